/*
 * Narrows the shared search dialog to compiled PCODE objects in one workspace. doQuery adds fixed
 * criteria to every query before the inherited search runs, and createDialogContent sets the
 * window title once the inherited content is built.
 */
package com.evrono.scm.actions.schema.update;

import com.evrono.scm.actions.search.SearchDialog;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.views.search.SearchQuery;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Search dialog for searching for pcode objects
 */
public class SchemaProcedureSearchDialog extends SearchDialog {

    private IWorkspace workspace;

    /**
     * Constructs a SchemaProcedureSearchDialog.
     * @param shell
     * @param workspace
     */
    public SchemaProcedureSearchDialog(Shell shell, IWorkspace workspace) {
        super(shell, 4, "UpdateProcedure");
        this.workspace = workspace;
        // The workspace is also registered as the dialog's adaptable.
        setAdaptable(workspace);
    }

    /**
     * Assumes a workspace query
     *
     * @param query
     *            the SearchQuery
     * @throws Exception
     * @see com.evrono.scm.actions.search.SearchDialog#doQuery(com.evrono.scm.views.search.SearchQuery)
     */
    @Override
    protected void doQuery(SearchQuery query) throws Exception {
        // These three criteria are added before delegating, so every search returns only compiling
        // PCODE objects with this workspace's wspace-id.
        query.query("obj-type", ObjectType.PCODE.name());
        query.query("objCompiles", true);
        query.query("wspace-id", this.workspace.getProperty("wspace-id").toString());
        super.doQuery(query);
    }

    @Override
    protected Control createDialogContent(Composite parent, IDialogSettings dialogSettings) {
        Control result = super.createDialogContent(parent, dialogSettings);
        this.getShell().setText("Roundtable - Search - Update Procedure ");
        return result;
    }

}
