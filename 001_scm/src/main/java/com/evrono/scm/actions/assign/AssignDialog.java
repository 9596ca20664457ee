/*
 * Shows the selected versions in an editable property table and, when Assign is pressed, runs
 * AssignImpl under a progress monitor to assign them to the workspace. The constructor seeds each
 * version's "obj-group" from the object currently assigned in the workspace. The table works on
 * those same version objects, and okPressed hands the array to AssignImpl, which reads "obj-group"
 * when it calls the server. The dialog closes only when AssignImpl reports success, and the table
 * state is saved through the dialog settings.
 */
package com.evrono.scm.actions.assign;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.property.ui.PropertyCellModifier;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithSettings;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.RepositoryUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

@SuppressWarnings("synthetic-access")
public class AssignDialog extends DialogWithSettings {

    private static final Logger LOGGER = LoggerUtils.getLogger(AssignDialog.class.getName());

    private IWorkspace workspace;
    private ITask task;
    private IVersion[] versions;
    private TableViewer tableViewer;

    public AssignDialog(Shell shell, IWorkspace workspace, ITask task, IVersion... versions) throws Exception {
        super(shell, SCMPlugin.getInstance(), true);
        this.workspace = workspace;
        this.task = task;
        this.versions = versions;
        setShellStyle(getShellStyle() | SWT.RESIZE);

        // Copy the object group of the assigned workspace object onto each version
        for (IVersion version : versions) {
            // Versions with no workspace object yet keep their own "obj-group". Otherwise the
            // workspace's current group becomes the value shown in the table and later sent by
            // AssignImpl.
            IWorkspaceObject workspaceObject = RepositoryUtils.fetchWorkspaceObject(workspace, version);
            if (workspaceObject != null) {
                version.getProperty("obj-group").set(workspaceObject.getProperty("obj-group"));
            }
        }
    }

    @Override
    protected void saveState(IDialogSettings settings) {
        // Persists the table's state into the settings, so createDialogContent must have created
        // tableViewer before this runs.
        UIUtils.store(this.tableViewer.getTable(), settings);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        getButton(IDialogConstants.OK_ID).setText("Assign");
    }

    @Override
    protected Control createDialogContent(Composite parent, IDialogSettings settings) {
        getShell().setText("Roundtable - Assign");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());

        Composite container = new Composite(parent, SWT.NONE);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        container.setLayout(new GridLayout());

        this.tableViewer = new SCMPropertyTableViewer(container, SWT.MULTI | SWT.V_SCROLL | SWT.FULL_SELECTION,
                "/xml/actions/assign/Table.xml", settings);
        this.tableViewer.setContentProvider(new ArrayContentProvider());
        this.tableViewer.setCellModifier(new CellModifier(this.tableViewer));
        // The same array later goes to AssignImpl, so the table rows and the versions being
        // assigned are the same objects.
        this.tableViewer.setInput(this.versions);

        return container;
    }

    @Override
    protected void okPressed() {
        // The change event after this block fires whether the assign succeeded, failed or threw,
        // since some versions may already have been assigned.
        try {
            // Run the assign in a progress monitor
            AssignImpl assignImpl = new AssignImpl(this.workspace, this.task, this.versions);
            // isSuccessful stays false if AssignImpl was cancelled, stopped on a server error or
            // threw; in that case the dialog stays open.
            run(true, true, assignImpl);
            if (assignImpl.isSuccessful) {
                super.okPressed();
            }
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        // Fire a repository change event
        RepositoryEventProvider.fireChange(getClass());
    }

    private class CellModifier extends PropertyCellModifier {

        private CellModifier(TableViewer tableViewer) {
            super(tableViewer);
        }

        @Override
        public boolean canModify(Object element, String property) {
            // Overrides the base check so that every column of every version row can be edited.
            return true;
        }
    }
}
