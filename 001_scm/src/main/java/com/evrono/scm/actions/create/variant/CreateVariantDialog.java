/*
 * Dialog that shows the selected workspace objects in a table and lets the user pick the variant
 * product module and a check-out level before variants are created. createDialogContent builds a
 * FormLayout in which each row attaches to the row above: a description, the product module field,
 * a read-only combo of CheckOutLevel names, and a table bound to the objects array. On OK,
 * okPressed builds a CreateVariantImpl from the field value, the combo text, the stored task and
 * the objects. It runs the operation and closes the dialog only if the operation set its success
 * flag. saveState stores the table's state in the dialog settings.
 */
package com.evrono.scm.actions.create.variant;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.actions.workspaceobject.checkout.CheckOutLevel;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithSettings;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.util.ui.WorkspaceProductModuleField;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/**
 * Dialog to create a variant
 *
 * 
 */
public class CreateVariantDialog extends DialogWithSettings {

    private static final Logger LOGGER = LoggerUtils.getLogger(CreateVariantDialog.class);
    private ITask task;
    private IWorkspaceProductModule[] workspaceProductModules;
    private IWorkspaceObject[] workspaceObjects;
    /**
     * Created in createDialogContent; okPressed reads its value, so OK depends on the content
     * having been built.
     */
    private WorkspaceProductModuleField productModuleField;
    /**
     * Holds exactly the CheckOutLevel constant names, which okPressed turns back into the enum
     * with valueOf.
     */
    private Combo checkOutLevelCombo;
    /**
     * Kept as a field so saveState can store the table's state after the content is built.
     */
    private TableViewer tableViewer;

    /**
     * Constructor
     * 
     * @param parent
     * @param task
     * @param workspaceProductModules
     * @param workspaceObjects
     */
    public CreateVariantDialog(Shell parent, ITask task, IWorkspaceProductModule[] workspaceProductModules,
            IWorkspaceObject... workspaceObjects) {
        super(parent, SCMPlugin.getInstance(), true);
        this.task = task;
        this.workspaceProductModules = workspaceProductModules;
        this.workspaceObjects = workspaceObjects;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithSettings#isResizable()
     */
    @Override
    public boolean isResizable() {
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithSettings#saveState(org.eclipse.jface.dialogs.IDialogSettings)
     */
    @Override
    protected void saveState(IDialogSettings dialogSettings) {
        // Depends on createDialogContent having run, since tableViewer is assigned there.
        UIUtils.store(tableViewer.getTable(), dialogSettings);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        // The OK button is relabelled only after the superclass has created it; getButton would
        // not find it earlier.
        getButton(IDialogConstants.OK_ID).setText("Create Variant");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithSettings#createDialogContent(org.eclipse.swt.widgets.Composite,
     * org.eclipse.jface.dialogs.IDialogSettings)
     */
    @Override
    protected Control createDialogContent(Composite parent, IDialogSettings dialogSettings) {
        getShell().setText("Roundtable - Create Variant");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());

        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // FormLayout lets each row be placed relative to the control above it instead of in a
        // fixed grid.
        composite.setLayout(new FormLayout());
        // Description
        FormData formData = new FormData();
        formData.top = new FormAttachment(0);
        formData.left = new FormAttachment(0);
        // Attached from 0 to 100 percent so the wrapping description spans the full dialog width.
        formData.right = new FormAttachment(100);
        Label descriptionLabel = new Label(composite, SWT.WRAP);
        descriptionLabel.setText("Creating variants of the selected Objects will replace the existing Objects in the Workspace with\n"
                + "new Objects of the same name but in a different Product Module.");
        descriptionLabel.setLayoutData(formData);
        // Product Module Field
        formData = new FormData();
        formData.top = new FormAttachment(descriptionLabel, 20);
        formData.left = new FormAttachment(0);
        Label label = new Label(composite, SWT.NONE);
        label.setText("Variant Product Module");
        label.setLayoutData(formData);
        formData = new FormData();
        // The field starts 5 pixels higher than its label, which is attached 20 pixels below the
        // description.
        formData.top = new FormAttachment(descriptionLabel, 15);
        formData.left = new FormAttachment(label, 5);
        // The field stretches to the right edge, starting 5 pixels after its label.
        formData.right = new FormAttachment(100);
        productModuleField = new WorkspaceProductModuleField(composite, workspaceProductModules);
        productModuleField.setLayoutData(formData);
        // Check Out Level
        formData = new FormData();
        formData.top = new FormAttachment(productModuleField, 8);
        formData.left = new FormAttachment(0);
        label = new Label(composite, SWT.NONE);
        label.setText("Check Out Level");
        label.setLayoutData(formData);
        formData = new FormData();
        formData.top = new FormAttachment(productModuleField, 5);
        formData.left = new FormAttachment(label, 43);
        checkOutLevelCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
        checkOutLevelCombo.setLayoutData(formData);
        // Entries are added in enum order by name(), so index 0 is the first declared
        // CheckOutLevel.
        for (CheckOutLevel checkOutLevel : CheckOutLevel.values()) {
            checkOutLevelCombo.add(checkOutLevel.name());
        }
        // Preselects the first level so the read-only combo never yields empty text when OK is
        // pressed.
        checkOutLevelCombo.select(0);
        // Table
        formData = new FormData();
        formData.top = new FormAttachment(checkOutLevelCombo, 20);
        formData.left = new FormAttachment(0);
        formData.right = new FormAttachment(100);
        // Only the table is attached to the bottom edge, so it alone takes extra height when the
        // dialog is resized.
        formData.bottom = new FormAttachment(100);
        Table table = new Table(composite, SWT.SINGLE | SWT.FULL_SELECTION);
        table.setLayoutData(formData);
        // Column layout is read from the given XML resource path together with the dialog
        // settings.
        tableViewer = new SCMPropertyTableViewer(table, "/xml/actions/create/variant/Table.xml", dialogSettings);
        tableViewer.setContentProvider(new ArrayContentProvider());
        // ArrayContentProvider makes each element of the objects array one table row.
        tableViewer.setInput(workspaceObjects);

        return composite;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    @Override
    protected void okPressed() {
        try {
            // valueOf succeeds because the read-only combo offers only CheckOutLevel names and
            // always has one selected.
            CreateVariantImpl impl = new CreateVariantImpl(task, productModuleField.getValue(),
                    CheckOutLevel.valueOf(checkOutLevelCombo.getText()), workspaceObjects);
            run(true, true, impl);
            // The operation reports its own failures, so isSuccessful is the only sign that every
            // object was processed; after a cancel or an error the dialog stays open.
            if (impl.isSuccessful) {
                super.okPressed();
            }
        } catch (Exception e) {
            // Failures while building or running the operation are reported here, and the dialog
            // stays open.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
