package com.evrono.scm.actions.workspaceobject.checkin;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.property.ui.PropertyCellModifier;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithSettings;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;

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

/**
 * Dialog for capturing the parameters needed for checking in a list of {@link IWorkspaceObject}s
 */
public class CheckInDialog extends DialogWithSettings {

    private static final Logger LOGGER = LoggerUtils.getLogger(CheckInDialog.class);

    private ITask task;

    private TableViewer tableViewer;

    private IWorkspaceObject[] workspaceObjects;

    /**
     * Constructor
     *
     * @param parent The parent {@link Shell}
     * @param task The parent {@link ITask}
     * @param workspaceObjects The {@link IWorkspaceObject}s whose parameters will be edited
     */
    public CheckInDialog(Shell parent, ITask task, IWorkspaceObject... workspaceObjects) {
        super(parent, SCMPlugin.getInstance(), true);
        this.task = task;
        this.workspaceObjects = workspaceObjects;
        setShellStyle(getShellStyle() | SWT.RESIZE);

        // Force the IsStoreFull column to the proper state
        CellModifier cellModifier = new CellModifier(null);
        for (IWorkspaceObject workspaceObject : workspaceObjects) {
            // Objects that cannot be edited (binary or root version) are forced to true. Editable
            // ones start at false, overwriting any earlier value.
            workspaceObject.getProperty("IsStoreFull").set(!cellModifier.canModify(workspaceObject, "IsStoreFull"));
        }
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithSettings#saveState(org.eclipse.jface.dialogs.IDialogSettings)
     */
    @Override
    protected void saveState(IDialogSettings dialogSettings) {
        // Persists the table's column state between openings.
        UIUtils.store(tableViewer.getTable(), dialogSettings);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        getButton(IDialogConstants.OK_ID).setText("Check In");
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithSettings#createDialogContent(org.eclipse.swt.widgets.Composite,
     * org.eclipse.jface.dialogs.IDialogSettings)
     */
    @Override
    protected Control createDialogContent(Composite parent, IDialogSettings dialogSettings) {
        getShell().setText("Roundtable - Check In");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout());
        // Columns are defined by the XML resource, and the table state is restored from the dialog
        // settings.
        tableViewer = new SCMPropertyTableViewer(composite, SWT.MULTI | SWT.FULL_SELECTION | SWT.V_SCROLL,
                "/xml/actions/checkin/Table.xml", dialogSettings);
        tableViewer.setContentProvider(new ArrayContentProvider());
        // The modifier ignores the property name, so for binary or root-version objects every
        // column is locked.
        tableViewer.setCellModifier(new CellModifier(tableViewer));
        tableViewer.setInput(workspaceObjects);
        return composite;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    @Override
    protected void okPressed() {
        try {
            CheckInImpl action = new CheckInImpl(task, workspaceObjects);
            // Runs forked and cancelable. The dialog closes only on full success. After a cancel,
            // error or declined warning it stays open, though objects already checked in remain
            // checked in.
            run(true, true, action);
            if (action.isSuccessful) {
                super.okPressed();
            }
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }

    /**
     * Allows modification only for {@link IWorkspaceObject}s that are neither binary nor root versions
     */
    private class CellModifier extends PropertyCellModifier {

        /**
         * Constructor
         * 
         * @param tableViewer The parent {@link TableViewer} of the {@link CellModifier}
         */
        private CellModifier(TableViewer tableViewer) {
            super(tableViewer);
        }

        /**
         * Determine if the specified property can be modified
         * 
         * @param object The {@link IWorkspaceObject} to check for modification
         * @param property The value of property check for modification
         * @return true if the specified property can be modified, false otherwise
         */
        @Override
        public boolean canModify(Object object, String property) {
            // The input is an IWorkspaceObject array, so the cast holds for every row.
            IWorkspaceObject workspaceObject = (IWorkspaceObject) object;
            if (workspaceObject.getProperty("objBinary").toBoolean()) {
                return false;
            }
            if (workspaceObject.getProperty("objRootVer").toBoolean()) {
                return false;
            }
            return true;
        }
    }
}
