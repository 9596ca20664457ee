/*
 * Replaces the icons of resources inside projects that have the SCM nature. The project itself
 * shows the ROUNDTABLE image, and folders directly below it whose names start with "Task_" show
 * the TASK image. Files, other folders, non-resources and resources of projects without the nature
 * keep their given image, and text is never changed.
 */
package com.evrono.scm.views;

import com.evrono.scm.SCMNature;
import com.evrono.scm.util.PluginImage;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * A label decorator that annotates resources of projects with the SCM nature.
 */
public class RepositoryResourceDecorator extends LabelProvider implements ILabelDecorator {
    		
    private static final Logger LOGGER = Logger.getLogger(RepositoryResourceDecorator.class
    .getName());

    /**
     * Creates a RepositoryResourceDecorator
     */
    public RepositoryResourceDecorator() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String decorateText(String text, Object element) {
    	return text;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Image decorateImage(Image image, Object element) {
        try {
            if (!(element instanceof IResource)) {
                return image;
            }
            IResource resource = (IResource)element;
            IProject project = resource.getProject();
            // The nature check comes first, so resources of other projects are never altered.
            if (!SCMNature.isEnabled(project)) {
            	return image;
            }
            // ignore files
            if (resource instanceof IFile) {
                return image;
            }
            if (element instanceof IProject) {
                // The whole image is swapped rather than overlaid.
                return PluginImage.ROUNDTABLE.getImage();
            }
            // task folders directly below the project
            if (resource.getParent() == project && resource.getName().startsWith("Task_")) {
                return PluginImage.TASK.getImage();
            }
        } catch (Exception e) {
            // Errors are logged and the method falls through to return the original image.
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return image;
    }
}
