/*
 * Shows a chosen workspace product module as read-only text with a "Select..." button that opens
 * the selection dialog over the modules given at construction. The module object is kept as the
 * field's data, and its pmod text is the value shown.
 */
package com.evrono.scm.util.ui;

import com.evrono.scm.eclipse.ui.widgets.StringButtonField;
import com.evrono.scm.repository.IWorkspaceProductModule;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * This string button field class manages the selection of a repository workspace and a product module.
 */
public class WorkspaceProductModuleField extends StringButtonField {

    private IWorkspaceProductModule[] workspaceProductModules;

    /**
     * @param parent Composite
     * @param workspaceProductModules IWorkspaceProductModule[]
     */
    public WorkspaceProductModuleField(Composite parent, IWorkspaceProductModule... workspaceProductModules) {
        super(parent, SWT.READ_ONLY);
        this.workspaceProductModules = workspaceProductModules;
        getButtonControl().setText("Select...");
    }

    /**
     * @param workspaceProductModule IWorkspaceProductModule
     */
    public void setWorkspaceProductModule(IWorkspaceProductModule workspaceProductModule) {
        // Keeps the module object as data next to its pmod text; a null module passes null for
        // both.
        super.setData(workspaceProductModule);
        String value = workspaceProductModule == null ? null : workspaceProductModule.getProperty("pmod").toString();
        setValue(value);
    }

    /**
     * @return IWorkspaceProductModule
     */
    public IWorkspaceProductModule getWorkspaceProductModule() {
        return (IWorkspaceProductModule) getData();
    }

    protected String changePressed() {
        WorkspaceProductModuleDialog workspaceProductModuleDialog =
                new WorkspaceProductModuleDialog(getShell(), workspaceProductModules);
        workspaceProductModuleDialog.setWorkspaceProductModule(getWorkspaceProductModule());
        // open blocks until the dialog closes; on cancel the dialog still returns the module
        // preloaded above, so the field keeps its current choice.
        workspaceProductModuleDialog.open();

        setWorkspaceProductModule(workspaceProductModuleDialog.getWorkspaceProductModule());
        // Returns the chosen module's pmod text, or null when none is chosen.
        return workspaceProductModuleDialog.getText();
    }
}
