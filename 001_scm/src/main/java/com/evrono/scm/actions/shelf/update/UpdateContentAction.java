/*
 * Replaces the content of a personal shelf item with a local file the user picks. The selection
 * check allows only personal items. When run, a native open-file dialog gets the path, and the
 * upload is passed to UpdateShelfItemRunner through PluginUtils.asyncExec.
 */
package com.evrono.scm.actions.shelf.update;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IShelfItem;

import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

/**
 * The <code>UpdateContentAction</code> handles updating content of an item in a
 * personal shelf.
 */
public class UpdateContentAction extends PluginAction {

    public static final String ID = UpdateContentAction.class.getName();

    private IShelfItem item = null;

    /**
     * Default constructor.
     */
    public UpdateContentAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() {
        item = (IShelfItem) getAdaptedObject(IShelfItem.class);
        // Items that are not personal, and empty selections, disable the action.
        if ((item != null) && item.isPersonal()) {
            return true;
        }
        return false;
    }

    @Override
    protected void runAction() throws Exception {
        runActionWithProgress(null);
    }

    @Override
    protected void runActionWithProgress(IProgressMonitor progressMonitor) throws Exception {
        try {
            FileDialog selDialog = new FileDialog(getShell(), SWT.OPEN);
            // The single "*.*" filter shows every file.
            selDialog.setFilterExtensions(new String[] { "*.*" });
            String fileName = selDialog.open();

            // A null name means the user cancelled, so nothing is posted.
            if (fileName != null) {
                // The shelf item is adapted again from the current selection here, not read from
                // the field.
                PluginUtils.asyncExec(new UpdateShelfItemRunner(fileName, (IShelfItem) getAdaptedObject(IShelfItem.class)));
            }
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
