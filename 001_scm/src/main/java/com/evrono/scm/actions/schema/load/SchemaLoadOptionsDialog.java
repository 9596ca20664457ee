/*
 * Edits a SchemaLoadOptions object. createDialogArea builds the fully-qualify box, the check-out
 * level combo, the product module field and three automatic check boxes, then loads their values
 * from the options. okPressed writes the values back before closing, and no other shown path
 * changes the object. The levels offered depend on the user's CHECKOUT_LEVEL permission and on the
 * workspace's checkout-level property.
 */
package com.evrono.scm.actions.schema.load;

import com.evrono.scm.actions.workspaceobject.checkout.CheckOutLevel;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.util.ui.WorkspaceProductModuleField;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

class SchemaLoadOptionsDialog extends Dialog {
    private static final Logger LOGGER = LoggerUtils.getLogger(SchemaLoadOptionsDialog.class);

    /**
     * The modules offered by the product module field.
     */
    private IWorkspaceProductModule[] workspaceProductModules;
    /**
     * Shared with the caller; changed only in okPressed.
     */
    private SchemaLoadOptions schemaLoadOptions;
    private WorkspaceProductModuleField productModuleField;
    private IWorkspace workspace;
    private Combo checkOutLevelCombo;
    private Button fullyQualifyButton;
    private Button checkInButton;
    private Button notesButton;
    private Button deleteButton;

    SchemaLoadOptionsDialog(Shell shell, SchemaLoadOptions schemaLoadOptions, IWorkspace workspace,
            IWorkspaceProductModule... workspaceProductModules) {
        super(shell);
        this.schemaLoadOptions = schemaLoadOptions;
        this.workspaceProductModules = workspaceProductModules;
        this.workspace = workspace;
    }

    @Override
    public Point getInitialSize() {
        Point size = super.getInitialSize();
        // Widens the default computed size by 80 pixels and makes it 20 pixels taller.
        size.x += 80;
        size.y += 20;
        return size;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        getShell().setText("Roundtable - Schema Load Options");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout(1, false));
        Group group = new Group(composite, SWT.NONE);
        group.setLayoutData(new GridData(GridData.FILL_BOTH));
        group.setLayout(new GridLayout(2, false));
        group.setText("Version Options");
        Label label = new Label(group, SWT.NONE);
        label.setText("Fully Qualify Names:");
        fullyQualifyButton = new Button(group, SWT.CHECK);
        label = new Label(group, SWT.NONE);
        label.setText("Check Out Level:");
        checkOutLevelCombo = new Combo(group, SWT.READ_ONLY);
        // Starts false, so a failed permission lookup counts as no permission unless the workspace
        // default turns out to be blank.
        boolean isAllLevels = false;
        try {
            // Check to see if the user has permission to specify a different check out level
            isAllLevels = workspace.getUserPermissions().contains(UserPermission.CHECKOUT_LEVEL);
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        String defaultCheckOutLevel = workspace.getProperty("checkout-level").getValue();
        // A null or blank workspace default opens every level whatever the permission, since there
        // is no level to force.
        if (defaultCheckOutLevel == null || defaultCheckOutLevel.trim().length() == 0) {
            isAllLevels = true;
        }
        if (isAllLevels) {
            // Provide access to all levels
            for (CheckOutLevel checkOutLevel : CheckOutLevel.values()) {
                checkOutLevelCombo.add(checkOutLevel.name());
            }
            // Preselects the level stored in the options, which is revision until something else
            // is saved.
            checkOutLevelCombo.setText(schemaLoadOptions.getCheckOutLevel());
        } else {
            // If user is NOT permitted to specify a Check Out level, then set it to the
            // level defined at the Workspace.
            checkOutLevelCombo.add(defaultCheckOutLevel);
            checkOutLevelCombo.setText(defaultCheckOutLevel);
        }
        label = new Label(group, SWT.NONE);
        label.setText("Product Module:");
        productModuleField = new WorkspaceProductModuleField(group, workspaceProductModules);
        productModuleField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        group = new Group(composite, SWT.NONE);
        group.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Three equal columns, one for each automatic check box.
        group.setLayout(new GridLayout(3, true));
        group.setText("Automatic");

        checkInButton = new Button(group, SWT.CHECK);
        checkInButton.setText("Check-In");

        notesButton = new Button(group, SWT.CHECK);
        notesButton.setText("Notes");

        deleteButton = new Button(group, SWT.CHECK);
        deleteButton.setText("Delete");

        // Values are loaded only after every widget exists.
        productModuleField.setValue(schemaLoadOptions.getPmod());
        fullyQualifyButton.setSelection(schemaLoadOptions.isFullyQualify);
        checkInButton.setSelection(schemaLoadOptions.isAutoCheckIn);
        notesButton.setSelection(schemaLoadOptions.isAutoNotes);
        deleteButton.setSelection(schemaLoadOptions.isAutoDelete);
        return composite;
    }

    @Override
    protected void okPressed() {
        // setPmod and setCheckOutLevel replace null with their defaults; the four flags are copied
        // as they are.
        schemaLoadOptions.setPmod(productModuleField.getValue());
        schemaLoadOptions.setCheckOutLevel(checkOutLevelCombo.getText());
        schemaLoadOptions.isFullyQualify = fullyQualifyButton.getSelection();
        schemaLoadOptions.isAutoCheckIn = checkInButton.getSelection();
        schemaLoadOptions.isAutoNotes = notesButton.getSelection();
        schemaLoadOptions.isAutoDelete = deleteButton.getSelection();
        // Runs after the copy, so the options are complete by the time the dialog closes with OK.
        super.okPressed();
    }
}
