package com.evrono.scm.actions.compare;

import com.evrono.scm.actions.lab.compare.CompareLabObjectNode;
import com.evrono.scm.actions.lab.compare.CompareLabObjectPartNode;
import com.evrono.scm.actions.open.OpenImpl;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.CancelException;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IBackup;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.ILocalObject;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.views.RepositoryLabelProvider;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareUI;
import org.eclipse.core.resources.IFile;

/**
 * Compares one selected backup, shown on the right, with the local object it belongs to, shown on
 * the left. The local object can be a workspace object or a lab.
 */
public class CompareBackupWithObject extends PluginAction {

    /** Action Identifier */
    public static final String ID = CompareBackupWithObject.class.getName();

    /**
     * The backup being compared
     */
    IBackup backupObject = null;
    // The local object the backup belongs to
    ILocalObject workspaceObject = null;

    /**
     * Constructor
     */
    public CompareBackupWithObject() {
        super(4);
    }

    /**
     * @return true if valid selection, false otherwise
     */
    protected boolean isValidSelection() throws Exception {

        // Exactly one item must be selected.
        if (getSelectionSize() != 1) {
            return false;
        }
        backupObject = (IBackup) getAdaptedObject(IBackup.class);
        // The left side comes from the backup's local object, so a backup without one cannot be
        // compared.
        if ((backupObject == null) || (backupObject.getLocalObject() == null)) {
            return false;
        }
        return true;
    }

    /**
     * Runs the action
     */
    protected void runAction() throws Exception {

        // The backup is adapted again here rather than reusing the one cached by isValidSelection.
        // A CancelException ends the action without any message.
        try {
            backupObject = (IBackup) getAdaptedObject(IBackup.class);
            workspaceObject = backupObject.getLocalObject();

            // A direct part compare is used only when both sides have exactly one part. Otherwise
            // the full object is compared, with per-part children.
            if ((backupObject.getPartCount() == 1) && (workspaceObject.getPartCount() == 1)) {
                // Compare the one part to ws object
                this.doPartCompare();
            } else {
                // Do a full object compare
                this.doObjectCompare();
            }
        }
        catch (CancelException ok) {
        }
    }

    /**
     * Is object editable if the repository object is in the workspace
     * 
     * @return is the object editable
     */
    private boolean isObjectEditable() {

        // Any failure while checking is treated as not editable, so the left side opens read-only.
        try {
            // Can edit if lab object
            if (this.workspaceObject instanceof ILab) {
                return true;
            }
            // Non-lab objects are editable only when OpenImpl reports their version as editable.
            IVersion version = (IVersion) PluginUtils.adapt(this.workspaceObject, IVersion.class);
            return OpenImpl.isEditable(version);
        }
        catch (Exception ex) {
        }
        return false;
    }

    /**
     * Compares the objects
     */
    private void doObjectCompare() throws Exception {
        // Create comparison editor configuration
        CompareConfiguration compareConfiguration = new CompareConfiguration();
        compareConfiguration.setLeftLabel(this.getLeftLabel());
        compareConfiguration.setRightLabel(this.getRightLabel());
        // Left editability follows isObjectEditable; the backup side is given no setting here.
        compareConfiguration.setLeftEditable(this.isObjectEditable());

        // Get the left and right objects to be compared
        NoDifferenceHandler leftHandler = this.getObjectHandler(this.workspaceObject);
        // Right side hander
        NoDifferenceHandler rightHandler = new CompareBackupObjectNode(backupObject);
        // Open the compare editor
        CompareUI.openCompareEditor(new CompareEditorInputImpl(compareConfiguration, leftHandler, rightHandler));
    }

    /**
     * Compares a single object part
     */
    private void doPartCompare() throws Exception {
        // Create comparison editor configuration
        CompareConfiguration compareConfiguration = new CompareConfiguration();
        compareConfiguration.setLeftLabel(this.getLeftLabel());
        compareConfiguration.setRightLabel(this.getRightLabel());
        compareConfiguration.setLeftEditable(this.isObjectEditable());

        // Single-part objects are always compared on part number 1.
        final int PART_NUMBER = 1;

        // Get the left and right objects to be compared
        NoDifferenceHandler leftHandler = this.getPartHandler(this.workspaceObject, PART_NUMBER);
        NoDifferenceHandler rightHandler = new CompareBackupObjectPartNode(backupObject, PART_NUMBER);
        // Open the compare editor
        CompareUI.openCompareEditor(new CompareEditorInputImpl(compareConfiguration, leftHandler, rightHandler));
    }

    /**
     * Gets the compare handler to the given object
     * 
     * @param workspaceObject of interest
     * @return NoDifferenceHandler to object
     * @throws Exception upon failure
     */
    protected NoDifferenceHandler getObjectHandler(ILocalObject workspaceObject) throws Exception {
        // Dispatches on the runtime type. A local object that is neither a workspace object nor a
        // lab yields a null handler.
        if (workspaceObject instanceof IWorkspaceObject) {
            return this.getObjectHandler((IWorkspaceObject) workspaceObject);
        } else if (workspaceObject instanceof ILab) {
            return new CompareLabObjectNode((ILab) workspaceObject);
        }
        return null;
    }

    /**
     * Gets the compare handler to the given object part
     * 
     * @param workspaceObject the object of interest
     * @param partNum the part number of interest
     * @return NoDifferenceHandler to object part
     * @throws Exception upon failure
     */
    protected NoDifferenceHandler getPartHandler(ILocalObject workspaceObject, int partNum) throws Exception {
        if (workspaceObject instanceof IWorkspaceObject) {
            return this.getPartHandler((IWorkspaceObject) workspaceObject, partNum);
        } else if (workspaceObject instanceof ILab) {
            return new CompareLabObjectPartNode((ILab) workspaceObject, partNum);
        }
        return null;
    }

    /**
     * Gets the compare handler to the given object
     * 
     * @param workspaceObject of interest
     * @return NoDifferenceHandler to object
     * @throws Exception upon failure
     */
    protected NoDifferenceHandler getObjectHandler(IWorkspaceObject workspaceObject) throws Exception {
        IVersion version = (IVersion) PluginUtils.adapt(workspaceObject, IVersion.class);
        // If the object is editable, compare using the workspace
        // version, otherwise we will compare with the rtb version
        if (OpenImpl.isEditable(version)) {
            // When the files come back null, the compare falls back to the repository version
            // below.
            IFile[] files = OpenImpl.getEditableFilesWithLock(this.getShell(), workspaceObject, 0);
            if (files != null) {
                return new CompareWorkspaceObjectNode(workspaceObject, files);
            }
        }
        return new CompareVersionNode(version);
    }

    /**
     * Gets the compare handler to the given object part
     * 
     * @param workspaceObject the object of interest
     * @param partNumber the part number of interest
     * @return NoDifferenceHandler to object part
     * @throws Exception upon failure
     */
    protected NoDifferenceHandler getPartHandler(IWorkspaceObject workspaceObject, int partNumber) throws Exception {

        IVersion version = (IVersion) PluginUtils.adapt(workspaceObject, IVersion.class);
        // If the object is editable, compare using the workspace
        // version, otherwise we will compare with the rtb version
        if (OpenImpl.isEditable(version)) {
            IFile[] files = OpenImpl.getEditableFilesWithLock(this.getShell(), workspaceObject, 0);
            if (files != null) {
                // The files array is zero-based while part numbers start at 1, so part 1 uses
                // files[0].
                return new CompareWorkspaceObjectPartNode(files[partNumber - 1], workspaceObject, partNumber);
            }
        }
        return new CompareVersionPartNode(version, partNumber);
    }

    /**
     * @return the version to compare to on the left
     */
    protected String getLeftLabel() {
        return RepositoryLabelProvider.getObjectText(this.workspaceObject);
    }

    /**
     * @return the version to compare to on the right side
     */
    protected String getRightLabel() {
        return backupObject.getFullName();
    }
}
