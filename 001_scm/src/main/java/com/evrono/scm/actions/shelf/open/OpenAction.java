package com.evrono.scm.actions.shelf.open;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IShelfItem;

import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The <code>OpenAction</code> handles performs the open action on the selected
 * shelf item. An appropriate editor is opened in the context of the selection
 * of the shelf item content.
 */
@SuppressWarnings("restriction")
public class OpenAction extends PluginAction {

    /**
     * Exposed so other code can refer to this action by its class name.
     */
    public static final String ID = OpenAction.class.getName();

    private IShelfItem shelfItem = null;

    /**
     * Default constructor.
     */
    public OpenAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() {
        // Caches the adapted item as a side effect; runActionWithProgress uses this field, so the
        // selection must be checked before the action runs.
        shelfItem = (IShelfItem) getAdaptedObject(IShelfItem.class);
        // Binary items are never offered for opening, since their content is shown in an editor.
        if ((shelfItem != null) && !shelfItem.isBinary()) {
            return true;
        }
        return false;
    }

    @Override
    protected void runAction() throws Exception {
        // A null monitor is passed on unchanged; opening the editor does not report progress.
        runActionWithProgress(null);
    }

    @Override
    protected void runActionWithProgress(IProgressMonitor progressMonitor) throws Exception {
        try {
            // Failures inside the runner are handled there; this catch covers only building and
            // handing off the runner.
            PluginUtils.asyncExec(new OpenActionRunner(getWorkbenchPage(), shelfItem));
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
