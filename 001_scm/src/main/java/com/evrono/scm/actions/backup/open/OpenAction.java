/*
 * Menu action that, when the selection adapts to a backup, offers one push item per backup part
 * and opens the chosen part in an editor. Each item carries its own handler, which holds the
 * backup and the part number. The opening is queued with asyncExec through a runner, so it runs
 * after the selection callback returns.
 */
package com.evrono.scm.actions.backup.open;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.MenuAction;
import com.evrono.scm.repository.IBackup;

import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class OpenAction extends MenuAction {

    public static final String ID = OpenAction.class.getName();

    public OpenAction() {
        super(4);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.MenuAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() {
        IBackup backupObject = (IBackup) getAdaptedObject(IBackup.class);
        if (backupObject != null) {
            return true;
        }

        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.MenuAction#fillMenu(org.eclipse.swt.widgets.Menu)
     */
    @Override
    protected void fillMenu(Menu menu) {
        IBackup backupObject = (IBackup) getAdaptedObject(IBackup.class);
        // Parts run from 1 to getPartCount inclusive. For example, a backup with 3 parts gives
        // items labelled 1, 2 and 3, and a backup with 0 parts leaves the menu empty.
        for (int i = 1; i <= backupObject.getPartCount(); i++) {
            MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
            menuItem.setText(i + " - " + backupObject.getPartName(i));
            menuItem.addSelectionListener(new SelectionHandler(backupObject, i));
        }
    }

    private class SelectionHandler extends SelectionAdapter {

        private final int partNumber;
        private final IBackup backupObject;

        private SelectionHandler(IBackup backupObject, int partNumber) {
            this.partNumber = partNumber;
            this.backupObject = backupObject;
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
         */
        @Override
        public void widgetSelected(SelectionEvent evt) {
            try {
                // The workbench page is read when the item is clicked, not when the menu was
                // filled.
                PluginUtils.asyncExec(new OpenActionRunner(getWorkbenchPage(), backupObject, partNumber));
            } catch (Exception e) {
                // Scheduling failures are reported through UIUtils at severe level instead of
                // reaching SWT.
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
    }
}
