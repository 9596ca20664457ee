/*
 * Builds the version configuration page from four groups: encryption check boxes, attribute check
 * boxes, a compile-parameters override, and two field editors for the path and name properties.
 * The first three build their own SWT widgets and move values between those widgets and the
 * preference store by key in doLoad, doLoadDefault and doStore, so each key has to be spelled the
 * same in all four of that group's methods. Every check box takes its label and enabled state from
 * the page's property descriptor for its key.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.preference.AbstractPreferenceGroup;
import com.evrono.scm.eclipse.property.IPropertyDescriptor;
import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.IVersion;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class VersionConfigPropertyPage
    extends PropertyGroupPage<IVersion>
{
    public static final String ID = VersionConfigPropertyPage.class.getName();

    public VersionConfigPropertyPage()
    {
        super(IVersion.class);
    }

    /* (non-Javadoc)
     * @see
     * com.evrono.scm.eclipse.property.ui.PropertyGroupPage#createPropertyGroups()
     */
    public void createPropertyGroups()
    {
        // The three hand-built groups go in through addPreferenceGroup, while the field-editor
        // group goes in through addPropertyGroup.
        addPreferenceGroup(new EncryptionGroup());
        addPreferenceGroup(new AttributesGroup());
        addPreferenceGroup(new CompileParametersGroup());
        addPropertyGroup(new WRXGroup());
    }

    /**
     * Maps four check boxes to the verEncryptRuntime, verEncryptDevel, verEncryptQuery and
     * verEncryptSource keys.
     */
    private class EncryptionGroup
        extends AbstractPreferenceGroup
    {
        /**
         * Created in createGroupContents; the load and store methods dereference them, so those
         * methods depend on the contents having been built first.
         */
        private Button runtime;
        private Button devel;
        private Button query;
        private Button source;

        private EncryptionGroup()
        {
            super("Encryption", 16);
        }

        /* (non-Javadoc)
         * @see
         * com.evrono.scm.eclipse.preference.
         * AbstractPreferenceGroup
         * #createGroupContents
         * (org.eclipse.swt.widgets.Composite)
         */
        protected Control createGroupContents(Composite parent)
        {
            Composite composite = new Composite(parent, SWT.NONE);
            composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            // Two columns, so the four boxes fall into two rows: runtime beside devel, then query
            // beside source.
            composite.setLayout(new GridLayout(2, false));
            IPropertyDescriptor propertyDescriptor;
            // Looks up the descriptor through the enclosing page; its display name becomes the
            // label and its editable flag decides whether the box can be toggled.
            propertyDescriptor = VersionConfigPropertyPage.this.getPropertyDescriptor("verEncryptRuntime");
            runtime = new Button(composite, SWT.CHECK);
            runtime.setText(propertyDescriptor.getDisplayName());
            runtime.setEnabled(propertyDescriptor.isEditable());
            propertyDescriptor = VersionConfigPropertyPage.this.getPropertyDescriptor("verEncryptDevel");
            devel = new Button(composite, SWT.CHECK);
            devel.setText(propertyDescriptor.getDisplayName());
            devel.setEnabled(propertyDescriptor.isEditable());
            propertyDescriptor = VersionConfigPropertyPage.this.getPropertyDescriptor("verEncryptQuery");
            query = new Button(composite, SWT.CHECK);
            query.setText(propertyDescriptor.getDisplayName());
            query.setEnabled(propertyDescriptor.isEditable());
            propertyDescriptor = VersionConfigPropertyPage.this.getPropertyDescriptor("verEncryptSource");
            source = new Button(composite, SWT.CHECK);
            source.setText(propertyDescriptor.getDisplayName());
            source.setEnabled(propertyDescriptor.isEditable());
            return composite;
        }

        /* (non-Javadoc)
         * @see com.evrono.scm.eclipse.preference.IPreferenceGroup#doLoad()
         */
        protected void doLoad()
        {
            // getBoolean reads the current stored value, whereas doLoadDefault below reads the
            // store's default for the same key.
            runtime.setSelection(getPreferenceStore().getBoolean("verEncryptRuntime"));
            devel.setSelection(getPreferenceStore().getBoolean("verEncryptDevel"));
            query.setSelection(getPreferenceStore().getBoolean("verEncryptQuery"));
            source.setSelection(getPreferenceStore().getBoolean("verEncryptSource"));
        }

        /* (non-Javadoc)
         * @see
         * com.evrono.scm.eclipse.preference.IPreferenceGroup#doLoadDefault()
         */
        protected void doLoadDefault()
        {
            runtime.setSelection(getPreferenceStore().getDefaultBoolean("verEncryptRuntime"));
            devel.setSelection(getPreferenceStore().getDefaultBoolean("verEncryptDevel"));
            query.setSelection(getPreferenceStore().getDefaultBoolean("verEncryptQuery"));
            source.setSelection(getPreferenceStore().getDefaultBoolean("verEncryptSource"));
        }

        /* (non-Javadoc)
         * @see com.evrono.scm.eclipse.preference.IPreferenceGroup#doStore()
         */
        protected void doStore()
        {
            // Writes each box's checked state back under the key it was loaded from.
            getPreferenceStore().setValue("verEncryptRuntime", runtime.getSelection());
            getPreferenceStore().setValue("verEncryptDevel", devel.getSelection());
            getPreferenceStore().setValue("verEncryptQuery", query.getSelection());
            getPreferenceStore().setValue("verEncryptSource", source.getSelection());
        }
    }

    /**
     * Maps six check boxes to the Compiles, verDeploy, runable, verBinary, comp-save and objcopy
     * keys; the key text, including its case, must match in all four methods.
     */
    private class AttributesGroup
        extends AbstractPreferenceGroup
    {
        private Button compiles;
        private Button deploy;
        private Button runable;
        private Button binary;
        private Button saveRCode;
        private Button objectCopy;

        private AttributesGroup()
        {
            super("Attributes", 16);
        }

        /* (non-Javadoc)
         * @see
         * com.evrono.scm.eclipse.preference.
         * AbstractPreferenceGroup
         * #createGroupContents
         * (org.eclipse.swt.widgets.Composite)
         */
        protected Control createGroupContents(Composite parent)
        {
            Composite composite = new Composite(parent, SWT.NONE);
            composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            // With two columns the six boxes fill three rows: compiles and deploy, runable and
            // binary, then the save and copy boxes.
            composite.setLayout(new GridLayout(2, false));
            IPropertyDescriptor propertyDescriptor;
            propertyDescriptor = VersionConfigPropertyPage.this.getPropertyDescriptor("Compiles");
            compiles = new Button(composite, SWT.CHECK);
            compiles.setText(propertyDescriptor.getDisplayName());
            compiles.setEnabled(propertyDescriptor.isEditable());
            propertyDescriptor = VersionConfigPropertyPage.this.getPropertyDescriptor("verDeploy");
            deploy = new Button(composite, SWT.CHECK);
            deploy.setText(propertyDescriptor.getDisplayName());
            deploy.setEnabled(propertyDescriptor.isEditable());
            propertyDescriptor = VersionConfigPropertyPage.this.getPropertyDescriptor("runable");
            runable = new Button(composite, SWT.CHECK);
            runable.setText(propertyDescriptor.getDisplayName());
            runable.setEnabled(propertyDescriptor.isEditable());
            propertyDescriptor = VersionConfigPropertyPage.this.getPropertyDescriptor("verBinary");
            binary = new Button(composite, SWT.CHECK);
            binary.setText(propertyDescriptor.getDisplayName());
            binary.setEnabled(propertyDescriptor.isEditable());
            // The saveRCode box is bound to the comp-save key and objectCopy to objcopy, so the
            // field names do not match the keys they load and store.
            propertyDescriptor = VersionConfigPropertyPage.this.getPropertyDescriptor("comp-save");
            saveRCode = new Button(composite, SWT.CHECK);
            saveRCode.setText(propertyDescriptor.getDisplayName());
            saveRCode.setEnabled(propertyDescriptor.isEditable());
            propertyDescriptor = VersionConfigPropertyPage.this.getPropertyDescriptor("objcopy");
            objectCopy = new Button(composite, SWT.CHECK);
            objectCopy.setText(propertyDescriptor.getDisplayName());
            objectCopy.setEnabled(propertyDescriptor.isEditable());
            return composite;
        }

        /* (non-Javadoc)
         * @see com.evrono.scm.eclipse.preference.IPreferenceGroup#doLoad()
         */
        protected void doLoad()
        {
            // Each box is set from the stored value of the key its descriptor came from in
            // createGroupContents.
            compiles.setSelection(getPreferenceStore().getBoolean("Compiles"));
            deploy.setSelection(getPreferenceStore().getBoolean("verDeploy"));
            runable.setSelection(getPreferenceStore().getBoolean("runable"));
            binary.setSelection(getPreferenceStore().getBoolean("verBinary"));
            saveRCode.setSelection(getPreferenceStore().getBoolean("comp-save"));
            objectCopy.setSelection(getPreferenceStore().getBoolean("objcopy"));
        }

        /* (non-Javadoc)
         * @see
         * com.evrono.scm.eclipse.preference.IPreferenceGroup#doLoadDefault()
         */
        protected void doLoadDefault()
        {
            compiles.setSelection(getPreferenceStore().getDefaultBoolean("Compiles"));
            deploy.setSelection(getPreferenceStore().getDefaultBoolean("verDeploy"));
            runable.setSelection(getPreferenceStore().getDefaultBoolean("runable"));
            binary.setSelection(getPreferenceStore().getDefaultBoolean("verBinary"));
            saveRCode.setSelection(getPreferenceStore().getDefaultBoolean("comp-save"));
            objectCopy.setSelection(getPreferenceStore().getDefaultBoolean("objcopy"));
        }

        /* (non-Javadoc)
         * @see com.evrono.scm.eclipse.preference.IPreferenceGroup#doStore()
         */
        protected void doStore()
        {
            // Stores all six states, including those of boxes disabled because their property is
            // not editable.
            getPreferenceStore().setValue("Compiles", compiles.getSelection());
            getPreferenceStore().setValue("verDeploy", deploy.getSelection());
            getPreferenceStore().setValue("runable", runable.getSelection());
            getPreferenceStore().setValue("verBinary", binary.getSelection());
            getPreferenceStore().setValue("comp-save", saveRCode.getSelection());
            getPreferenceStore().setValue("objcopy", objectCopy.getSelection());
        }
    }

    /**
     * Pairs an override check box with a free-text parameters field under the verCompOverride and
     * verCompParams keys; the text is editable only while the override is both enabled and
     * checked.
     */
    private class CompileParametersGroup
        extends AbstractPreferenceGroup
    {
        private Button override;
        /**
         * A plain Text control rather than a field editor, so its editable state is managed here
         * by doStateCheck.
         */
        private Text compileParameters;

        private CompileParametersGroup()
        {
            super("Compile Parameters", 16);
        }

        /* (non-Javadoc)
         * @see
         * com.evrono.scm.eclipse.preference.
         * AbstractPreferenceGroup
         * #createGroupContents
         * (org.eclipse.swt.widgets.Composite)
         */
        protected Control createGroupContents(Composite parent)
        {
            Composite composite = new Composite(parent, SWT.NONE);
            composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            composite.setLayout(new GridLayout(2, false));
            IPropertyDescriptor propertyDescriptor;
            propertyDescriptor = VersionConfigPropertyPage.this.getPropertyDescriptor("verCompOverride");
            override = new Button(composite, SWT.CHECK);
            override.setText(propertyDescriptor.getDisplayName());
            override.setEnabled(propertyDescriptor.isEditable());
            // Both selection callbacks rerun doStateCheck, so checking or clearing the box turns
            // editing of the parameters on or off at once.
            override.addSelectionListener(new SelectionListener()
            {
                /* (non-Javadoc)
                 * @see
                 * org.eclipse.swt.events.SelectionListener#widgetDefaultSelected
                 * (org.eclipse.swt.events.SelectionEvent)
                 */
                public void widgetDefaultSelected(SelectionEvent evt)
                {
                    doStateCheck();
                }

                /* (non-Javadoc)
                 * @see
                 * org.eclipse.swt.events.SelectionListener#widgetSelected
                 * (org.eclipse.swt.events.SelectionEvent)
                 */
                public void widgetSelected(SelectionEvent evt)
                {
                    doStateCheck();
                }
            });
            // Sits in the second column beside the check box and stretches across the remaining
            // width.
            compileParameters = new Text(composite, SWT.BORDER);
            compileParameters.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            // Starts read-only; doLoad and doLoadDefault settle the real state through
            // doStateCheck once values are in place.
            compileParameters.setEditable(false);
            return composite;
        }

        /**
         * Parameters are editable only while the override box is enabled and checked.
         */
        private void doStateCheck()
        {
            // For example, a checked box whose property is not editable is disabled, so the
            // parameters stay read-only even though its selection is true.
            compileParameters.setEditable(override.isEnabled() && override.getSelection());
        }

        /* (non-Javadoc)
         * @see com.evrono.scm.eclipse.preference.IPreferenceGroup#doLoad()
         */
        protected void doLoad()
        {
            override.setSelection(getPreferenceStore().getBoolean("verCompOverride"));
            compileParameters.setText(getPreferenceStore().getString("verCompParams"));
            // SWT's setSelection sends no selection event, so the listener does not run on load
            // and the editable state must be recomputed by hand.
            doStateCheck();
        }

        /* (non-Javadoc)
         * @see
         * com.evrono.scm.eclipse.preference.IPreferenceGroup#doLoadDefault()
         */
        protected void doLoadDefault()
        {
            override.setSelection(getPreferenceStore().getDefaultBoolean("verCompOverride"));
            compileParameters.setText(getPreferenceStore().getDefaultString("verCompParams"));
            // Same reason as in doLoad: restoring the default selection fires no event.
            doStateCheck();
        }

        /* (non-Javadoc)
         * @see com.evrono.scm.eclipse.preference.IPreferenceGroup#doStore()
         */
        protected void doStore()
        {
            // The override flag and the parameters are stored separately, so the text is kept even
            // when the override is off.
            getPreferenceStore().setValue("verCompOverride", override.getSelection());
            // Surrounding blanks are trimmed before storing; for example "  a b " is saved as "a
            // b".
            getPreferenceStore().setValue("verCompParams", compileParameters.getText().trim());
        }
    }

    /**
     * Holds the verWrxPath and verWrxName properties as ordinary field editors, laid out by
     * PropertyGroup instead of by hand.
     */
    private class WRXGroup
        extends PropertyGroup
    {
        /* (non-Javadoc)
         * @see
         * com.evrono.scm.eclipse.property.ui.
         * PropertyGroup#createFieldEditors()
         */
        public void createFieldEditors()
        {
            addField("verWrxPath");
            addField("verWrxName");
        }
    }
}
