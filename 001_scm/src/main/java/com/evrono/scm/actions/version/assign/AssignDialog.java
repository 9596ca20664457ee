/*
 * Lets the user review the selected versions and run the assignment on them. The constructor puts
 * an initial assign option and object group on each version. The table shows and edits those same
 * version objects, and AssignImpl later reads them from the same array. OK runs the assignment
 * with progress and closes the dialog only when it reports success. The table layout is saved to
 * and restored from the dialog settings.
 */
package com.evrono.scm.actions.version.assign;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.actions.version.assign.AssignImpl.OPTION;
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
import com.evrono.scm.repository.impl.RepositoryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class AssignDialog extends DialogWithSettings {

    private static final Logger LOGGER = LoggerUtils.getLogger(AssignDialog.class);

    private IWorkspace workspace;
    private ITask task;
    private IVersion[] versions;
    private TableViewer tableViewer;

    /**
     * The versions array is shared by this constructor, the table input and AssignImpl, so values
     * set here and edited in the table are what the assignment reads.
     */
    public AssignDialog(final Shell shell, IWorkspace workspace, ITask task, IVersion... versions) throws Exception {
        super(shell, SCMPlugin.getInstance(), true);
        this.workspace = workspace;
        this.task = task;
        this.versions = versions;
        setShellStyle(getShellStyle() | SWT.RESIZE);
        for (IVersion v : versions) {
            // Every row starts as plain assign: ordinal 0 is stored, and AssignImpl compares this
            // int against ASSIGN_SCHEMA.ordinal(), which is 1.
            v.getProperty(AssignImpl.OPTION_PROPERTY).set(OPTION.ASSIGN.ordinal());
            // If the object already exists in the workspace, its group is copied onto the version
            // so the editable obj-group column starts from the current group; otherwise the
            // version keeps its own value.
            IWorkspaceObject obj = RepositoryUtils.fetchWorkspaceObject(workspace, v);
            if (obj != null) {
                v.getProperty("obj-group").set(obj.getProperty("obj-group"));
            }
        }
    }

    /**
     * @see org.eclipse.jface.window.Window#getInitialSize()
     */
    @Override
    public Point getInitialSize() {
        Point p = super.getInitialSize();
        // Widens the dialog to at least 700 pixels, so a computed width of 520 becomes 700 while
        // 850 stays 850.
        p.x = Math.max(p.x, 700);
        return p;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithSettings#saveState(org.eclipse.jface.dialogs.IDialogSettings)
     */
    @Override
    protected void saveState(IDialogSettings dialogSettings) {
        // Relies on tableViewer having been created in createDialogContent, which happens before
        // the dialog can be closed.
        UIUtils.store(tableViewer.getTable(), dialogSettings);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithSettings#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        // This must come after the super call, which creates the OK button that is relabelled
        // here.
        getButton(IDialogConstants.OK_ID).setText("Assign");
    }

    protected Control createDialogContent(Composite parent, IDialogSettings dialogSettings) {
        getShell().setText("Roundtable - Assign");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());

        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout());
        // Column definitions come from the XML resource, and dialogSettings lets the viewer
        // restore the layout that saveState stored.
        tableViewer = new SCMPropertyTableViewer(composite, SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.MULTI,
                "/xml/actions/assign/Table.xml", dialogSettings);
        tableViewer.setContentProvider(new ArrayContentProvider());
        // The CellModifier constructor looks up the cell editors the viewer already holds, so it
        // has to be created after the viewer.
        tableViewer.setCellModifier(new CellModifier(tableViewer));
        // ArrayContentProvider makes each IVersion in the array one row.
        tableViewer.setInput(versions);
        return composite;
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    @Override
    protected void okPressed() {
        try {
            final AssignImpl impl = new AssignImpl(workspace, task, versions);
            // The dialog closes only when isSuccessful is true. A cancelled run, a reported
            // repository error or an exception leaves it false, so the dialog stays open.
            run(true, true, impl);
            if (impl.isSuccessful) {
                super.okPressed();
            }
        } catch (Exception e) {
            // Exceptions from building or running the operation are reported, and the dialog stays
            // open.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }

    /**
     * Only the obj-group and option columns can be edited; the option column is editable only for
     * object types that have more than one option.
     */
    private class CellModifier extends PropertyCellModifier {

        private AssignOptionPropertyEditor assignOptionPropertyEditor;

        private CellModifier(TableViewer tableViewer) {
            super(tableViewer);
            for (CellEditor cellEditor : tableViewer.getCellEditors()) {
                if (cellEditor instanceof AssignOptionPropertyEditor) {
                    assignOptionPropertyEditor = (AssignOptionPropertyEditor) cellEditor;
                }
            }
        }

        @Override
        public boolean canModify(Object element, String property) {
            IVersion v = (IVersion) element;
            // The object group can be changed on every row.
            if (property.equals("obj-group")) {
                return true;
            } else if (property.equals(AssignImpl.OPTION_PROPERTY)) {
                // The option list is rebuilt for each row, and the shared combo editor's items are
                // replaced with it. For example, a PFILE row gets two items and is editable, while
                // other types get only ASSIGN and return false.
                List<OPTION> options = new ArrayList<OPTION>();
                options.add(OPTION.ASSIGN);
                switch (v.getObjectType()) {
                case PFILE:
                case PDBASE:
                    options.add(OPTION.ASSIGN_SCHEMA);
                    break;
                default:
                    break;
                }
                assignOptionPropertyEditor.setOptions(options.toArray(new OPTION[options.size()]));
                return options.size() > 1;
            }
            // All other columns are read-only.
            return false;
        }
    }

}
