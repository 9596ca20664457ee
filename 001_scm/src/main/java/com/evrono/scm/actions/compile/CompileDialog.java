/*
 * Dialog that lets the user edit a CompileConfiguration for a smart compile. createDialogContent
 * builds a two-column grid of labelled fields and check boxes and preselects each one from the
 * configuration. Combo entries store data keyed by their display text (an Integer task number, or
 * the module object), so later code can map the chosen text back to a value. Choosing a module
 * triggers modifyText, which looks that module up and refills the group combo through update.
 * close copies every widget value back into the caller's configuration, and this is how
 * CompileAction receives the user's choices.
 */
package com.evrono.scm.actions.compile;

import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.util.PluginImage;
import com.evrono.scm.util.RTBUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithSettings;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IMemento;

/**
 * Provides the user interface for performing a smart compile
 */
public class CompileDialog extends DialogWithSettings implements ModifyListener {

    private static final Logger LOGGER = Logger.getLogger(CompileDialog.class.getName());
    /* The compile configuration to edit */
    private CompileConfiguration cc;
    /* Widgets */
    private Combo taskNumberCombo;
    private Text workspaceIDText;
    private Combo moduleNameCombo;
    private Combo groupNameCombo;
    private Combo objectTypeCombo;
    private Text objectText;
    private Button isXrefButton;
    private Button isListingButton;
    private Button isForceButton;
    private Button isStopOnErrorButton;

    /**
     * Constructor
     * 
     * @param parentShell The parent shell
     * @param cc The compile configuration to edit
     */
    public CompileDialog(Shell parentShell, CompileConfiguration cc) {
        super(parentShell);
        // The dialog keeps the caller's configuration object itself and writes straight into it in
        // close.
        this.cc = cc;
    }

    @Override
    protected Control createDialogContent(Composite parent, IMemento memento) {
        /* Set the dialog attributes */
        getShell().setText("Roundtable - Smart Compile");
        getShell().setImage(PluginImage.ROUNDTABLE.getImage());
        /*
         * Initialize the layout
         */
        GridLayout gridLayout = new GridLayout();
        // Each label sits in the first column beside its field in the second, and each check box
        // spans both columns.
        gridLayout.numColumns = 2;
        /* Composite to hold dialog contents */
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(gridLayout);
        /* Task Number */
        Label label = new Label(composite, SWT.NONE);
        label.setText("&Task");
        taskNumberCombo = new Combo(composite, SWT.READ_ONLY);
        /* Workspace ID */
        label = new Label(composite, SWT.NONE);
        label.setText("&Workspace");
        workspaceIDText = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
        /* Module Name */
        label = new Label(composite, SWT.NONE);
        label.setText("&Module");
        moduleNameCombo = new Combo(composite, SWT.READ_ONLY);
        // Only the module combo has a listener, because the group choices depend on the module
        // that is selected.
        moduleNameCombo.addModifyListener(this);
        /** Group Name */
        label = new Label(composite, SWT.NONE);
        label.setText("&Group");
        // The group combo has no items until update runs for a chosen module.
        groupNameCombo = new Combo(composite, SWT.READ_ONLY);
        /* Object Type */
        label = new Label(composite, SWT.NONE);
        label.setText("T&ype");
        objectTypeCombo = new Combo(composite, SWT.READ_ONLY);
        /* Object */
        label = new Label(composite, SWT.NONE);
        label.setText("&Object");
        // Unlike the read-only combos, the object field accepts free text, so any object name can
        // be typed.
        objectText = new Text(composite, SWT.BORDER);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 200;
        // widthHint gives a preferred width of 200 pixels, and FILL_HORIZONTAL lets the field grow
        // wider with the dialog.
        objectText.setLayoutData(gridData);
        /* Xref button */
        isXrefButton = new Button(composite, SWT.CHECK);
        isXrefButton.setText("Compile with &Xref");
        gridData = new GridData();
        // A span of 2 puts each check box on a row of its own across both grid columns.
        gridData.horizontalSpan = 2;
        isXrefButton.setLayoutData(gridData);
        isXrefButton.setSelection(cc.isXref);
        /* Listings button */
        isListingButton = new Button(composite, SWT.CHECK);
        isListingButton.setText("Compile with &Listing");
        gridData = new GridData();
        gridData.horizontalSpan = 2;
        isListingButton.setLayoutData(gridData);
        isListingButton.setSelection(cc.isListings);
        /* Force button */
        isForceButton = new Button(composite, SWT.CHECK);
        isForceButton.setText("&Force Compile");
        gridData = new GridData();
        gridData.horizontalSpan = 2;
        isForceButton.setLayoutData(gridData);
        isForceButton.setSelection(cc.isForce);
        /* Stop On Error button */
        isStopOnErrorButton = new Button(composite, SWT.CHECK);
        isStopOnErrorButton.setText("&Stop on Error");
        gridData = new GridData();
        gridData.horizontalSpan = 2;
        isStopOnErrorButton.setLayoutData(gridData);
        isStopOnErrorButton.setSelection(cc.isStopOnError);
        /* Initialize Object Types */
        objectTypeCombo.add("");
        objectTypeCombo.select(0);
        for (ObjectType objectType : ObjectType.values()) {
            objectTypeCombo.add(objectType.getText());
            if (objectType.getText().equals(cc.objectType)) {
                // The item just added is at getItemCount() - 1; for example, after the blank entry
                // and three types, the third type is at index 3.
                objectTypeCombo.select(objectTypeCombo.getItemCount() - 1);
            }
        }
        objectText.setText(cc.object);
        /* Initialize Workspace Data */
        try {
            // The workspace ID is for display only and close never reads it; if this or any later
            // lookup throws, the catch logs it and the combos keep whatever entries were already
            // added.
            workspaceIDText.setText(cc.workspace.getProperty("wspace-id").toString());
            /* Initialize Task Number Combo */
            taskNumberCombo.add("");
            // The blank task entry maps to 0, so choosing no task makes close set taskNumber to 0.
            taskNumberCombo.setData("", 0);
            taskNumberCombo.select(0);
            for (ITask task : cc.workspace.getTasks()) {
                taskNumberCombo.add(RTBUtils.getTaskText(task));
                // Data is keyed by display text and setData replaces an existing key, so tasks
                // with identical text share the number of the last one added.
                taskNumberCombo.setData(RTBUtils.getTaskText(task), task.getProperty("task-num").toInt());
                // When cc.taskNumber is 0 and no task has that number, the blank entry stays
                // selected.
                if (task.getProperty("task-num").toInt() == cc.taskNumber) {
                    taskNumberCombo.select(taskNumberCombo.getItemCount() - 1);
                }
            }
            /* Initialize Module Name Combo */
            moduleNameCombo.add("");
            moduleNameCombo.select(0);
            for (IWorkspaceModule workspaceModule : cc.workspace.getWorkspaceModules()) {
                moduleNameCombo.add(workspaceModule.getProperty("module").toString());
                // The module object is stored under its name so modifyText can get it back; the
                // blank entry has no data.
                moduleNameCombo.setData(workspaceModule.getProperty("module").toString(), workspaceModule);
                if (workspaceModule.getProperty("module").toString().equals(cc.moduleName)) {
                    moduleNameCombo.select(moduleNameCombo.getItemCount() - 1);
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return composite;
    }

    /**
     * Updates the groups in response to new data
     */
    private void update(IWorkspaceModule workspaceModule) throws Exception {
        // Clearing first stops groups from an earlier module from piling up, and the blank entry
        // is re-added and selected as the fallback.
        groupNameCombo.removeAll();
        groupNameCombo.add("");
        groupNameCombo.select(0);
        for (IWorkspaceGroup workspaceGroup : workspaceModule.getWorkspaceGroups()) {
            groupNameCombo.add(workspaceGroup.getProperty("obj-group").toString());
            // cc.groupName changes only in close, so this preselects the group the configuration
            // held when the dialog opened.
            if (workspaceGroup.getProperty("obj-group").toString().equals(cc.groupName)) {
                groupNameCombo.select(groupNameCombo.getItemCount() - 1);
            }
        }
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#close()
     */
    @Override
    public boolean close() {
        /* Commit the widget data into the compile configuration */
        Integer taskNumber = (Integer)taskNumberCombo.getData(taskNumberCombo.getText());
        cc.taskNumber = taskNumber != null ? taskNumber : 0;
        // A blank selection gives "", the same as the configuration's default for these fields.
        cc.moduleName = moduleNameCombo.getText();
        cc.groupName = groupNameCombo.getText();
        cc.objectType = objectTypeCombo.getText();
        cc.object = objectText.getText();
        cc.isXref = isXrefButton.getSelection();
        cc.isListings = isListingButton.getSelection();
        cc.isForce = isForceButton.getSelection();
        cc.isStopOnError = isStopOnErrorButton.getSelection();
        // JFace calls close for both OK and Cancel, so the configuration is overwritten either
        // way, and CompileAction ignores it when open() does not return OK.
        return super.close();
    }

    /**
     * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
     */
    @Override
    public void modifyText(ModifyEvent event) {
        try {
            // Selecting the blank module gives null, so the group list keeps its previous entries.
            IWorkspaceModule workspaceModule = (IWorkspaceModule)moduleNameCombo.getData(moduleNameCombo.getText());
            if (workspaceModule != null) {
                update(workspaceModule);
            }
        } catch (Exception e) {
            // A failure while loading groups is only logged, and the group combo may be left
            // part-filled.
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }
}
