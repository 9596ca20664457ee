/*
 * Opens an Eclipse compare editor with the lab object on the left, editable, and its workspace
 * object from the repository on the right, read-only. isValidSelection must run first: it stores
 * the active task and the selected lab object in fields that runActionWithProgress reads. When
 * both sides have exactly one part, the two parts are compared directly. Otherwise the two folder
 * nodes are compared, and each part appears as a child.
 */
package com.evrono.scm.actions.lab.compare;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.util.SCMUtils;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareUI;
import org.eclipse.compare.ITypedElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * This class implements the Compare With Repository action for a lab object.
 */
public class CompareWithRepository extends PluginAction {

    /**
     * Set by isValidSelection; runActionWithProgress relies on a prior successful check having
     * filled it.
     */
    private ILab labObject = null;
    private ITask activeTask;

    public static final String ID = CompareWithRepository.class.getName();

    /**
     * Constructs a CompareWithRepository object.
     */
    public CompareWithRepository() {
        super(4);
    }

    /** {@inheritDoc} */
    protected boolean isValidSelection() throws Exception {
        // Without an active task for the selected repository, the action stays disabled.
        activeTask = SCMUtils.getActiveTask(getAdaptedObject(IRepository.class));
        if (activeTask == null) {
            return false;
        }
        if (getSelectionSize() != 1) {
            return false;
        }
        labObject = (ILab) getAdaptedObject(ILab.class);
        if (labObject == null) {
            return false;
        }
        // The action is enabled only when the lab object's labTask property matches the active
        // task's task-num, so objects of other tasks cannot be compared.
        if (!labObject.getProperty("labTask").valueEquals(
                activeTask.getProperty("task-num"))) {
            return false;
        }
        // A lab object whose repository workspace object is deleted has nothing to compare
        // against.
        if (labObject != null && !labObject.isWorkspaceObjectDeleted()) {
            return true;
        } else {
            return false;
        }
    }

    /** {@inheritDoc} */
    protected void runAction() throws Exception {
        // The plain run passes a NullProgressMonitor, so no progress is reported.
        runActionWithProgress(new NullProgressMonitor());
    }

    /** {@inheritDoc} */
    protected void runActionWithProgress(IProgressMonitor progressMonitor) throws Exception {
        CompareConfiguration compareConfiguration = new CompareConfiguration();
        compareConfiguration.setLeftLabel("Lab");
        compareConfiguration.setRightLabel("Repository");
        compareConfiguration.setLeftEditable(true);
        compareConfiguration.setRightEditable(false);
        ITypedElement leftHandler;
        ITypedElement rightHandler;
        // Both sides need exactly one part for the direct comparison. For example, one lab part
        // against two repository parts falls through to the folder comparison.
        if (labObject.getPartCount() == 1 && labObject.getWorkspaceObject().getPartCount() == 1) {
            leftHandler = new CompareLabObjectPartNode(labObject, 1);
            rightHandler = new CompareWorkspaceObjectPartNode(labObject.getWorkspaceObject(), 1);
        } else {
            leftHandler = new CompareLabObjectNode(labObject);
            rightHandler = new CompareWorkspaceObjectNode(labObject.getWorkspaceObject());
        }
        CompareUI.openCompareEditor(new CompareEditorInputImpl(compareConfiguration, leftHandler, rightHandler));
    }
}
