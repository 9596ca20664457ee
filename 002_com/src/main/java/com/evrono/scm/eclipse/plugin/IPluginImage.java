package com.evrono.scm.eclipse.plugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * An image with an enabled and a disabled state. The images are shared: callers must not dispose
 * them.
 */
public interface IPluginImage
{
    /**
     * @return the enabled image
     */
    Image getImage();

    /**
     * @param isEnabled the state
     * @return the image for the state
     */
    Image getImage(boolean isEnabled);

    /**
     * @return the enabled image descriptor
     */
    ImageDescriptor getImageDescriptor();

    /**
     * @param isEnabled the state
     * @return the image descriptor for the state
     */
    ImageDescriptor getImageDescriptor(boolean isEnabled);
}
