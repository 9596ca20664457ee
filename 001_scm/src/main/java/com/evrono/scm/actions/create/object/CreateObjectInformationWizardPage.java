/*
 * Wizard page that collects what is needed to create a new object: product module, group, object
 * name, alias flag, description, object type and sub type. createControl builds the form from the
 * task's workspace and the ObjectType lists, then preselects values from whatever the adaptable
 * adapts to. Each combo item's text is also its setData key, so the getters and isPageComplete
 * turn the current text back into its backing object, and text matching no item yields null. The
 * page listens to its own widgets: a product module change reloads the groups, an object type
 * change resets the alias box and sub types, and every change recomputes completeness. getNextPage
 * goes to the aliases page only when the alias box is checked.
 */
package com.evrono.scm.actions.create.object;

import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.Property;
import com.evrono.scm.eclipse.property.PropertyUtils;
import com.evrono.scm.repository.ISubType;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.util.RTBUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Object information page 
 */
class CreateObjectInformationWizardPage extends WizardPage implements ModifyListener, SelectionListener
{
    private static final Logger LOGGER = Logger.getLogger(CreateObjectInformationWizardPage.class.getName());
    /**
     * Source of preselected values; createControl asks it for an IWorkspaceModule, IWorkspaceGroup
     * and IWorkspaceObject, and each of these may be absent.
     */
    private IAdaptable adaptable;
    /**
     * Supplies the workspace, repository and display values; createControl and both update methods
     * dereference it.
     */
    private ITask task;
    private Text taskText;
    private Text workspaceIDText;
    private Combo workspaceProductModuleCombo;
    private Combo workspaceGroupCombo;
    private Text objectText;
    private Button isAliasButton;
    private Text objectDescription;
    private Combo objectTypeCombo;
    private Combo objectSubTypeCombo;

    /**
     * Constructs a CreateObjectInformationWizardPage with the specified task
     * 
     * @param task The task
     * @param adaptable An IAdaptable
     */
    CreateObjectInformationWizardPage(ITask task, IAdaptable adaptable) {
        // Construct
        super(CreateObjectInformationWizardPage.class.getName());
        this.task = task;
        this.adaptable = adaptable;
        // Configure
        setTitle("Object Information");
    }

    /**
     * Create the controls for the page
     * 
     * @param parent The parent composite
     */
    public void createControl(Composite parent) {
        Label label;
        GridData gridData;
        Composite composite;

        composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Three columns: label, field and a trailing cell, which holds the alias check box, an
        // empty Label filler, or a field spanning two columns, so that every row stays aligned.
        composite.setLayout(new GridLayout(3, false));
        // task label
        label = new Label(composite, SWT.NONE);
        label.setText("Task");
        // task
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 2;
        taskText = new Text(composite, SWT.READ_ONLY | SWT.BORDER);
        taskText.setLayoutData(gridData);
        taskText.setText(RTBUtils.getTaskText(task));
        // workspace label
        label = new Label(composite, SWT.NONE);
        label.setText("Workspace");
        // workspace ID
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 2;
        workspaceIDText = new Text(composite, SWT.READ_ONLY | SWT.BORDER);
        workspaceIDText.setLayoutData(gridData);
        workspaceIDText.setText(task.getProperty("wspace-id").toString());
        // workspace product module label
        label = new Label(composite, SWT.NONE);
        label.setText("Product Module");
        // workspace product module
        workspaceProductModuleCombo = new Combo(composite, SWT.READ_ONLY);
        workspaceProductModuleCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        workspaceProductModuleCombo.addModifyListener(this);
        new Label(composite, SWT.NONE);
        // workspace group label
        label = new Label(composite, SWT.NONE);
        label.setText("Group");
        // workspace group
        workspaceGroupCombo = new Combo(composite, SWT.NONE);
        workspaceGroupCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(composite, SWT.NONE);
        // object label
        label = new Label(composite, SWT.NONE);
        label.setText("Object");
        // object
        objectText = new Text(composite, SWT.BORDER);
        objectText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        objectText.addModifyListener(this);
        // alias
        isAliasButton = new Button(composite, SWT.CHECK);
        isAliasButton.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));
        isAliasButton.setText("Alias");
        // Stays disabled until update(ObjectType) sees PCODE.
        isAliasButton.setEnabled(false);
        isAliasButton.addSelectionListener(this);
        // description label
        label = new Label(composite, SWT.NONE);
        label.setText("Description");
        // description
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 2;
        objectDescription = new Text(composite, SWT.BORDER);
        objectDescription.setLayoutData(gridData);
        // Object type
        label = new Label(composite, SWT.NONE);
        label.setText("Object Type");
        objectTypeCombo = new Combo(composite, SWT.READ_ONLY);
        objectTypeCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        objectTypeCombo.addModifyListener(this);
        // The file types come first and PDBASE is appended last; each item's text maps back to its
        // ObjectType through setData.
        for(ObjectType objectType : ObjectType.FILE_TYPES) {
            objectTypeCombo.add(objectType.getText());
            objectTypeCombo.setData(objectType.getText(), objectType);
        }
        objectTypeCombo.add(ObjectType.PDBASE.getText());
        objectTypeCombo.setData(ObjectType.PDBASE.getText(), ObjectType.PDBASE);
        new Label(composite, SWT.NONE);
        // sub-type label
        label = new Label(composite, SWT.NONE);
        label.setText("Sub Type");
        objectSubTypeCombo = new Combo(composite, SWT.READ_ONLY);
        objectSubTypeCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // Enabled only for PCODE by update(ObjectType).
        objectSubTypeCombo.setEnabled(false);
        objectSubTypeCombo.addModifyListener(this);
        new Label(composite, SWT.NONE);

        // A failure while loading product modules is logged and the rest of the page is still
        // built.
        try {
            boolean hasSelection = false;
            IWorkspaceModule workspaceModule = (IWorkspaceModule)adaptable.getAdapter(IWorkspaceModule.class);
            IWorkspaceProductModule[] workspaceProductModules = task.getWorkspace().getValidWorkspaceProductModules();
            for(IWorkspaceProductModule workspaceProductModule : workspaceProductModules) {
                String workspaceProductModuleName = workspaceProductModule.getProperty("pmod")
                        .toString();
                workspaceProductModuleCombo.add(workspaceProductModuleName);
                workspaceProductModuleCombo.setData(workspaceProductModuleName, workspaceProductModule);
                // The first product module whose wspmodModule equals the adapted module's "module"
                // property is selected; hasSelection stops later matches from replacing it.
                if(workspaceModule != null && !hasSelection
                        && workspaceProductModule.getProperty("wspmodModule")
                                .valueEquals(workspaceModule.getProperty("module"))) {
                    workspaceProductModuleCombo.setText(workspaceProductModuleName);
                    hasSelection = true;
                }
            }
            // With no match, or no adapted module, the first item is selected if there is one.
            if(!hasSelection && workspaceProductModuleCombo.getItemCount() > 0) {
                workspaceProductModuleCombo.select(0);
            }
        } catch(Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        // Comes after the product module selection because update(IWorkspaceProductModule) clears
        // the group combo's text.
        IWorkspaceGroup workspaceGroup = (IWorkspaceGroup)adaptable.getAdapter(IWorkspaceGroup.class);
        if(workspaceGroup != null) {
            workspaceGroupCombo.setText(workspaceGroup.getProperty("obj-group")
                    .toString());
        }
        // An adapted object overrides the product module chosen above. The sub type is set after
        // the type because update(ObjectType) removes all sub type items.
        IWorkspaceObject workspaceObject = (IWorkspaceObject)adaptable.getAdapter(IWorkspaceObject.class);
        if(workspaceObject != null) {
            workspaceProductModuleCombo.setText(workspaceObject.getProperty("pmod")
                    .toString());
            objectTypeCombo.setText(workspaceObject.getProperty("obj-type")
                    .toString());
            objectSubTypeCombo.setText(workspaceObject.getProperty("objSubtype")
                    .toString());
        }
        setControl(composite);
    }

    /**
     * Update the specified workspace product module
     * 
     * @param workspaceProductModule The workspace product module
     */
    private void update(IWorkspaceProductModule workspaceProductModule)
            throws Exception {
        // Drops the groups and typed text left from the previous product module.
        workspaceGroupCombo.removeAll();
        workspaceGroupCombo.setText("");

        // Lookup key: a "module" property carrying this product module's wspmodModule value,
        // matched against the workspace modules.
        IProperty workspaceModuleName =
                new Property("module", workspaceProductModule.getProperty(
                    "wspmodModule").toString());

        // Find the workspace module
        IWorkspace workspace = task.getWorkspace();
        IWorkspaceModule workspaceModule = PropertyUtils.find(workspace.getWorkspaceModules(),
                workspaceModuleName);

        // Each group name becomes both an item and the data key for its IWorkspaceGroup.
        for(IWorkspaceGroup workspaceGroup : workspaceModule.getWorkspaceGroups()) {
            workspaceGroupCombo.add(workspaceGroup.getProperty("obj-group")
                    .toString());
            workspaceGroupCombo.setData(workspaceGroup.getProperty("obj-group")
                    .toString(), workspaceGroup);
        }
    }

    /**
     * Update the specified object type
     * 
     * @param objectType The object type
     */
    private void update(ObjectType objectType)
            throws Exception {
        // The alias box is usable only for PCODE. A checked box stays checked while the type stays
        // PCODE and is cleared on any other type: switching to PDBASE gives true && false = false.
        isAliasButton.setEnabled(objectType == ObjectType.PCODE);
        isAliasButton.setSelection(isAliasButton.getSelection() && objectType == ObjectType.PCODE);
        // Clears old items first, so a non-PCODE type leaves an empty, disabled combo.
        objectSubTypeCombo.removeAll();
        objectSubTypeCombo.setEnabled(objectType == ObjectType.PCODE);
        if(objectSubTypeCombo.isEnabled()) {
            // Sub types are reloaded from the repository each time PCODE is chosen.
            for(ISubType subType : task.getRepository().getSubTypes()) {
                objectSubTypeCombo.add(subType.getProperty("sub-type").toString());
                objectSubTypeCombo.setData(subType.getProperty("sub-type").toString(),
                        subType);
            }
        }
    }

    /**
     * Skip the aliases page unless alias is selected
     */
    public IWizardPage getNextPage() {
        IWizardPage wizardPage;
        IWizard wizard = getWizard();
        wizardPage = wizard.getPage(CreateObjectAliasesWizardPage.class.getName());
        // The error set here also makes isPageComplete return false from then on.
        if(wizardPage == null) {
            setErrorMessage(CreateObjectAliasesWizardPage.class.getSimpleName() + 
            	" can not be found");
        }
        // Checked: the aliases page. Otherwise the page after it, which skips it.
        if(isAliasButton.getSelection()) {
            return wizardPage;
        }
        return wizard.getNextPage(wizardPage);
    }

    /**
     * @return true if the page is complete
     */
    public boolean isPageComplete() {
        // A null lookup means no product module item is selected, including when the combo has no
        // items.
        if(workspaceProductModuleCombo.getData(workspaceProductModuleCombo.getText()) == null) {
            setMessage("Select Product Module");
            return false;
        }
        // Only emptiness is checked here; getObject trims the text later.
        if(objectText.getText().length() == 0) {
            setMessage("Specify Object");
            return false;
        }
        // Side effect: for PCODE, a name typed with a leading "@" checks the alias box
        // automatically, for example " @foo".
        if(isAliasButton.isEnabled() && objectText.getText().trim().startsWith("@")) {
            isAliasButton.setSelection(true);
        }
        if(objectTypeCombo.getData(objectTypeCombo.getText()) == null) {
            setMessage("Select Object Type");
            return false;
        }
        // A sub type is required only while the combo is enabled, that is, for PCODE.
        if(objectSubTypeCombo.isEnabled() && objectSubTypeCombo.getData(objectSubTypeCombo.getText()) == null) {
            setMessage("Select Sub Type");
            return false;
        }
        setMessage("Verify information");
        // Even with every field valid, an error message such as the one from getNextPage keeps the
        // page incomplete.
        if(getErrorMessage() == null || getErrorMessage().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Raw combo text, which matches an item whenever isPageComplete has passed.
     */
    public String getProductModule() {
        return workspaceProductModuleCombo.getText();
    }

    public String getGroup() {
        return workspaceGroupCombo.getText();
    }

    public String getObject() {
        String object = objectText.getText().trim();
        if(isAlias() && !object.startsWith("@")) {
            object = "@" + object;
        }
        return object;
    }

    public boolean isAlias() {
        return isAliasButton.getSelection();
    }

    public String getObjectDescription() {
        return objectDescription.getText().trim();
    }

    /**
     * Null when the text matches no item, for example before any type is selected.
     */
    public ObjectType getObjectType() {
        return (ObjectType)objectTypeCombo.getData(objectTypeCombo.getText());
    }

    public String getObjectTypeText() {
        return objectTypeCombo.getText();
    }

    /**
     * Null for non-PCODE types, because update(ObjectType) empties the combo.
     */
    public ISubType getSubType() {
        return (ISubType)objectSubTypeCombo.getData(objectSubTypeCombo.getText());
    }

    public String getSubTypeText() {
        // Empty string for every type except PCODE.
        return this.getObjectType() == ObjectType.PCODE ? objectSubTypeCombo.getText() : "";
    }

    /**
     * React to modify events
     */
    public void modifyText(ModifyEvent evt) {
        try {
            // Only the product module and object type combos refresh dependent widgets; the object
            // name and sub type only lead to the completeness check below.
            if(evt.getSource() == workspaceProductModuleCombo) {
                IWorkspaceProductModule workspaceProductModule =
                        (IWorkspaceProductModule)workspaceProductModuleCombo.getData(workspaceProductModuleCombo
                                .getText());
                // A null lookup, for example an empty combo, skips the refresh.
                if(workspaceProductModule != null) {
                    update(workspaceProductModule);
                }
            }
            if(evt.getSource() == objectTypeCombo) {
                ObjectType objectType = (ObjectType)objectTypeCombo.getData(objectTypeCombo.getText());
                if(objectType != null) {
                    update(objectType);
                }
            }
        } catch(Exception e) {
            // Refresh failures are logged and not rethrown, so completeness is still recomputed.
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        // Runs after every change so the wizard's Next and Finish buttons follow the page state.
        setPageComplete(isPageComplete());
    }

    /**
     * React to default selection events
     */
    public void widgetDefaultSelected(SelectionEvent evt) {
        // Default selection (for example Enter) is handled exactly like a normal selection.
        widgetSelected(evt);
    }

    /**
     * React to selection events
     */
    public void widgetSelected(SelectionEvent evt) {
        // Called for the alias box; toggling it changes no field rule but refreshes the page state
        // and message.
        setPageComplete(isPageComplete());
    }
}
