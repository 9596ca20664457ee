/*
 * Menu action that offers blame views for the parts of a selected version and opens the chosen one
 * through a runner queued with asyncExec. A version qualifies only when it is not binary, its
 * object type is not a schema type and its status is not work in progress. If the selection itself
 * is a part, the menu holds just that part; otherwise it lists every used part except the WRX
 * part.
 */
package com.evrono.scm.actions.blame;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.MenuAction;
import com.evrono.scm.repository.IPart;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.Status;
import com.evrono.scm.views.RepositoryLabelProvider;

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
        IVersion version = (IVersion) getAdaptedObject(IVersion.class);
        // All four conditions must hold, and a null version short-circuits before any property is
        // read.
        if (version != null && !version.getProperty("verBinary").toBoolean()
                && !version.getObjectType().isSchemaType() && version.getObjectStatus() != Status.WORK_IN_PROGRESS) {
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
        IVersion version = (IVersion) getAdaptedObject(IVersion.class);
        int[] partsUsed = version.getPartsUsed();
        // When a single part is selected, only its number is offered, with the label the
        // repository view uses for that part.
        if (getSelectedObject() instanceof IPart) {
            IPart part = (IPart) getSelectedObject();
            MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
            menuItem.setText(RepositoryLabelProvider.getObjectText(part));
            menuItem.addSelectionListener(new SelectionHandler(part.getPartNumber()));
        } else {
            for (int i = 0; i < partsUsed.length; i++) {
                // The WRX part is skipped. For example, if the used parts are 1, 2 and WRX_PART,
                // the menu gets items for 1 and 2 only.
                if (partsUsed[i] != IVersion.WRX_PART) {
                    MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
                    menuItem.setText(partsUsed[i] + " - " + version.getPartName(partsUsed[i]));
                    menuItem.addSelectionListener(new SelectionHandler(partsUsed[i]));
                }
            }
        }
    }

    private class SelectionHandler extends SelectionAdapter {

        private final int partNumber;

        private SelectionHandler(int partNumber) {
            this.partNumber = partNumber;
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
                // The version is adapted again at click time instead of being captured when the
                // menu was built.
                PluginUtils.asyncExec(new OpenActionRunner(getWorkbenchPage(), (IVersion) getAdaptedObject(
                        IVersion.class), partNumber));
            } catch (Exception e) {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
    }
}
