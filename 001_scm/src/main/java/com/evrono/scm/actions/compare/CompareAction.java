/*
 * Opens a compare editor for exactly two selected repository versions. isValidSelection enables
 * the action only when the selection holds two elements, both adapt to IVersion, and neither is a
 * schema type. run builds each side from a version the same way. It starts as a read-only version
 * node and is replaced by an editable workspace node only when the version is editable and locked
 * files can be obtained.
 */
package com.evrono.scm.actions.compare;

import com.evrono.scm.actions.ObjectAction;
import com.evrono.scm.actions.open.OpenImpl;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.eclipse.ui.CancelException;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareUI;
import org.eclipse.core.resources.IFile;

public class CompareAction extends ObjectAction
{
    public static final String ID = CompareAction.class.getName();
    private static final Logger LOGGER = Logger.getLogger(ID);

    /**
     * Creates a new instance.
     */
    public CompareAction()
    {
    }

    /**
     * Overrides the single-selection default in ObjectAction, which would otherwise disable the
     * action before isValidSelection runs.
     */
    @Override
    protected boolean isMultiSelect()
    {
        // Two versions are selected for a comparison
        return true;
    }

    @Override
    public boolean isValidSelection()
    {
        // if the size is not two
        if (this.getSelectionSize() != 2)
        {
            return false;
        }
        // if the number of versions is not two return false
        IVersion[] versions = this.getAdaptedObjects(IVersion.class);
        // Checked apart from the selection size, since the adapted array can differ in length from
        // the raw selection.
        if (versions.length != 2)
        {
            return false;
        }
        // If the version object is schema than we don't want to enable the action
        for (IVersion version : versions)
        {
            if (version.getObjectType().isSchemaType())
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public void run()
    {
        try
        {
            // Relies on isValidSelection having left exactly two versions, so indexes 0 and 1
            // exist.
            IVersion[] versions = this.getAdaptedObjects(IVersion.class);
            CompareConfiguration compareConfiguration = new CompareConfiguration();

            // Left
            NoDifferenceHandler leftHandler = new CompareVersionNode(versions[0]);
            compareConfiguration.setLeftLabel(RepositoryLabelProvider.getObjectText(versions[0]));
            // Read-only by default, so a version that is not editable or yields no files is still
            // compared.
            compareConfiguration.setLeftEditable(false);
            if (OpenImpl.isEditable(versions[0]))
            {
                IWorkspaceObject workspaceObject = (IWorkspaceObject)versions[0].getAdapter(IWorkspaceObject.class);
                // A null result keeps the read-only version node and label.
                IFile[] files = OpenImpl.getEditableFilesWithLock(this.getShell(), workspaceObject, 0);
                if (files != null)
                {
                    leftHandler = new CompareWorkspaceObjectNode(workspaceObject, files);
                    compareConfiguration.setLeftEditable(true);
                }
            }
            // Right
            NoDifferenceHandler rightHandler = new CompareVersionNode(versions[1]);
            compareConfiguration.setRightLabel(RepositoryLabelProvider.getObjectText(versions[1]));
            compareConfiguration.setRightEditable(false);
            // Same rule as the left side, applied independently, so one side can be editable while
            // the other is read-only.
            if (OpenImpl.isEditable(versions[1]))
            {
                IWorkspaceObject workspaceObject = (IWorkspaceObject)versions[1].getAdapter(IWorkspaceObject.class);
                IFile[] files = OpenImpl.getEditableFilesWithLock(this.getShell(), workspaceObject, 0);
                if (files != null)
                {
                    rightHandler = new CompareWorkspaceObjectNode(workspaceObject, files);
                    compareConfiguration.setRightEditable(true);
                }
            }
            // The labels and editability set above travel to the editor through the configuration.
            CompareUI.openCompareEditor(new CompareEditorInputImpl(compareConfiguration, leftHandler, rightHandler));
        }
        catch (CancelException e)
        {
            // Ignore
        }
        catch (Exception e)
        {
            // Any other failure is both logged and shown to the user, and no editor opens.
            LOGGER.log(Level.SEVERE, e.toString(), e);
            UIUtils.display(e);
        }
    }
}
