/*
 * Menu action whose submenu lists the parts of the selected lab object; choosing an entry opens
 * that part. isValidSelection enables the action only for a lab object that belongs to the active
 * task. fillMenu adds one push item for each part. Each item's SelectionHandler queues an
 * OpenLabPartRunner for asynchronous execution, and the runner does the actual opening.
 */
package com.evrono.scm.actions.lab.open;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.MenuAction;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.util.SCMUtils;

import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * OpenAction class provides the implementation for opening lab object parts using the system default editor based on the
 * file type.
 */
public class OpenAction extends MenuAction {

    /**
     * Set by isValidSelection each time the selection is checked.
     */
    private ITask activeTask;

    public static final String ID = OpenAction.class.getName();

    /**
     * Construct an OpenAction object.
     */
    public OpenAction() {
        super(4);
    }

    protected boolean isValidSelection() {
        // If the selected repository has no active task, the menu is disabled.
        activeTask = SCMUtils.getActiveTask(getAdaptedObject(IRepository.class));
        if (activeTask == null) {
            return false;
        }
        ILab labObject = (ILab) getAdaptedObject(ILab.class);
        if (labObject == null) {
            return false;
        }
        // The lab object must belong to the active task: its labTask must equal the task's
        // task-num.
        if (!labObject.getProperty("labTask").valueEquals(
                activeTask.getProperty("task-num"))) {
            return false;
        }
        if (labObject != null) {
            return true;
        } else {
            return false;
        }
    }

    protected void fillMenu(final Menu menu) {
        // The lab object is read again from the current selection here rather than kept from
        // isValidSelection.
        ILab labObject = (ILab) getAdaptedObject(ILab.class);
        // Items cover parts 1 through getPartCount inclusive. For example, two parts give the
        // items "1 - name" and "2 - name".
        for (int i = 1; i <= labObject.getPartCount(); i++) {
            MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
            menuItem.setText(i + " - " + labObject.getPartName(i));
            menuItem.addSelectionListener(new SelectionHandler(labObject, i));
        }
    }

    /**
     * Holds the lab object and part number captured when the menu was filled, so each item opens
     * its own part.
     */
    private class SelectionHandler extends SelectionAdapter {
        /** The part number */
        private final int partNumber;
        /** The lab */
        private final ILab labObject;

        /**
         * Create a SelectionHandler object.
         * 
         * @param labObject the lab object
         * @param partNumber the part number to open
         */
        private SelectionHandler(ILab labObject, int partNumber) {
            this.partNumber = partNumber;
            this.labObject = labObject;
        }

        @Override
        public void widgetSelected(SelectionEvent evt) {
            try {
                // The open is queued with asyncExec rather than run inside the listener; a failure
                // to schedule it is reported through UIUtils.handle.
                PluginUtils.asyncExec(new OpenLabPartRunner(getWorkbenchPage(), labObject, partNumber));
            } catch (Exception e) {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
    }
}
