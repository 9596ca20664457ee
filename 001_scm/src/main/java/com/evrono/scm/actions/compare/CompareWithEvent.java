package com.evrono.scm.actions.compare;

import com.evrono.scm.eclipse.ui.CancelException;
import com.evrono.scm.repository.IWorkspaceObject;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;

/**
 * Compares a schema with a specific event.
 */
public class CompareWithEvent extends CompareWithOther {

    /** Constant identifying this action */
    public static final String ID = CompareWithEvent.class.getName();

    /**
     * Constructor.
     *
     */
    public CompareWithEvent() {
        super(SWT.SINGLE);
    }

    /**
     * Returns true if the single selection is an IWorkspaceObject of a schema type.
     *
     * @see com.evrono.scm.actions.compare.CompareWithOther#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() {
        // Only a single selected item that adapts to a workspace object of a schema type can be
        // compared with an event.
        if (getSelectionSize() != 1) {
            return false;
        }
        IWorkspaceObject workspaceObject = getAdaptedObject(IWorkspaceObject.class);
        if (workspaceObject == null) {
            return false;
        }
        if (!workspaceObject.getObjectType().isSchemaType()) {
            return false;
        }
        return true;
    }

    /**
     * Sets up the objects and events to compare.
     *
     * @throws Exception upon error
     */
    @Override
    void setCompareItems() throws Exception {
        IWorkspaceObject workspaceObject = getAdaptedObject(IWorkspaceObject.class);

        CompareWithEventDialog compareWithHistoryDialog = new CompareWithEventDialog(getShell(), workspaceObject);
        // Cancelling aborts through CancelException, which runAction swallows, so no editor opens.
        if (compareWithHistoryDialog.open() != Window.OK) {
            throw new CancelException();
        }

        // Compare the chosen event (left) with the current schema (right)
        objects = new Object[]{workspaceObject, workspaceObject};
        // 0 stands for the current schema; doSchemaCompare gives that side its plain label instead
        // of a bracketed event number.
        events = new int[]{compareWithHistoryDialog.getEventNumber(), 0};
    }
}
