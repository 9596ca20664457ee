package com.evrono.scm.actions.schema.areas;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.ISchemaDatabase;
import com.evrono.scm.repository.IWorkspace;

/**
 * Opens the areas dialog for the selected schema database.
 */
public class SchemaAreasAction extends PluginAction {

    private IWorkspace workspace;
    private ISchemaDatabase schemaDatabase;
    private String[] areas;

    /** Constructor. */
    public SchemaAreasAction() {
        super(4);
    }

    /**
     * Constructor.
     * 
     * @param workspace The workspace containing the schema database
     */
    public SchemaAreasAction(IWorkspace workspace) {
        // With a workspace, each run loads that workspace's area names for the database. The
        // no-argument constructor leaves areas null.
        super(4);
        this.workspace = workspace;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        this.schemaDatabase = (ISchemaDatabase) getAdaptedObject(ISchemaDatabase.class);
        if (this.schemaDatabase == null) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        // If a workspace was passed in, then get
        // the database areas from it.
        if (this.workspace != null) {
            // Looked up by database name on every run, so the dialog sees current areas.
            this.areas = this.workspace.getDatabaseAreas(this.schemaDatabase.getName());
        }
        // The areas passed may be null when no workspace was given.
        SchemaAreasDialog schemaAreasDialog = new SchemaAreasDialog(getShell(), this.schemaDatabase, this.areas);
        schemaAreasDialog.open();
    }
}
