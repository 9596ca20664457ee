/*
 * Property page for a version in which a few fields can be edited only when the workspace object
 * is central and active, and, for name and product/module, also at version 10000. setElement
 * adapts the element to a workspace object, and the editability checks, createPropertyGroups and
 * performOk all read it, so it must be set before the groups are built. TopGroup swaps in custom
 * editors for name, sub-type and product/module when these are allowed, and it keeps the name and
 * product/module editors in fields. performOk first lets the groups store their values. It then
 * copies the name and product/module from those editors onto the workspace object and updates it
 * in the repository if the object is updatable and dirty.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.preference.fieldeditors.ComboFieldEditor;
import com.evrono.scm.eclipse.preference.fieldeditors.StringFieldEditor;
import com.evrono.scm.eclipse.property.IPropertyDescriptor;
import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.eclipse.property.ui.PropertyTextGroup;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.property.fieldeditors.WorkspaceProductModuleFieldEditor;
import com.evrono.scm.repository.ISubType;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.ShareStatus;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Composite;

/**
 * Implements the Version Property Page
 */
public class VersionPropertyPage extends PropertyGroupPage<IVersion>
{
    public static final String ID = VersionPropertyPage.class.getName();
    private static final Logger LOGGER = LoggerUtils.getLogger(VersionPropertyPage.class);

    /**
     * Null when the element does not adapt; every editability check then answers false, and the
     * workspace group is left out.
     */
    private IWorkspaceObject workspaceObject;
    /**
     * Set only when TopGroup finds the name editable; performOk copies the name back only when
     * this is non-null.
     */
    private NameFieldEditor nameFieldEditor;
    /**
     * Set only when TopGroup finds the product/module editable; performOk reads the selection from
     * it only when this is non-null.
     */
    private WorkspaceProductModuleFieldEditor productModuleEditor;

    public VersionPropertyPage()
    {
        super(IVersion.class);
    }

    @Override
    public void setElement(IAdaptable element)
    {
        super.setElement(element);
        workspaceObject = (IWorkspaceObject) PluginUtils.adapt(element, IWorkspaceObject.class);
    }

    /**
     * @return true if the name is editable
     */
    private boolean isEditableName()
    {
        // Allow editing of the version name iff
        // 1) the object is central
        // 2) the object is active
        // 3) the version is 10000
        if (isCentralAndActive() && workspaceObject.getProperty("version").toInt() == 10000)
        {
            // Example: a central, active object at version 10000 returns true; the same object at
            // version 10001, or with any other share status, returns false.
            return true;
        }
        return false;
    }

    /**
     * @return true if the product/module is editable
     */
    private boolean isEditableProductModule()
    {
        // Allow editing of the product/module iff
        // 1) the object is central
        // 2) the object is active
        // 3) the version is 10000
        // 4) either obj-type == DOC|PCODE
        if (isCentralAndActive() && workspaceObject.getProperty("version").toInt() == 10000
                && (workspaceObject.getObjectType() == ObjectType.DOC || workspaceObject.getObjectType() == ObjectType.PCODE))
        {
            // The object type must also be DOC or PCODE: a PCODE at version 10000 qualifies, while
            // a PCODE at any other version does not.
            return true;
        }
        return false;
    }

    /**
     * @return true if the sub-type is editable
     */
    private boolean isEditableSubType()
    {
        // Allow editing of the sub-type iff
        // 1) the object is central
        // 2) the object is active
        // 3) the obj-type is PCODE
        if (isCentralAndActive() && workspaceObject.getObjectType() == ObjectType.PCODE)
        {
            // Unlike name and product/module, there is no version check here: a central, active
            // PCODE at any version gets the sub-type combo.
            return true;
        }
        return false;
    }

    private boolean isCentralAndActive()
    {
        // Checked first, so the share-status and active calls are never made on null.
        if (workspaceObject == null)
        {
            return false;
        }
        if (workspaceObject.getObjectShareStatus() != ShareStatus.CENTRAL)
        {
            return false;
        }
        if (!workspaceObject.isActive())
        {
            return false;
        }
        return true;
    }

    @Override
    public boolean performOk()
    {
        // Update the data model from the UI
        if (!super.performOk())
        {
            // The groups must store their values first; a failure stops here, before anything
            // reaches the repository.
            return false;
        }
        // If editing the name
        if (nameFieldEditor != null)
        {
            // Trimmed before being set on the object; this is the only place the edited name is
            // written.
            workspaceObject.getProperty("object").set(nameFieldEditor.getStringValue().trim());
        }
        // If editing the product/module
        if (productModuleEditor != null)
        {
            IWorkspaceProductModule workspaceProductModule = productModuleEditor.getWorkspaceProductModule();
            // If no product/module is chosen in the editor, pmod stays unchanged.
            if (workspaceProductModule != null)
            {
                // Copies the pmod value of the chosen workspace product/module onto the object.
                workspaceObject.getProperty("pmod").set(workspaceProductModule.getProperty("pmod").getValue());
            }
        }
        // Update the data model in the repository
        try
        {
            // Skipped when nothing changed; a null workspace object also ends in true here.
            if (workspaceObject != null && workspaceObject.isUpdatable() && workspaceObject.isDirty())
            {
                workspaceObject.update();
            }
            return true;
        }
        catch (Exception e)
        {
            // An update failure is reported and OK returns false.
            handleException(LOGGER, Level.WARNING, e);
        }
        return false;
    }

    /**
     * 
     * {@inheritDoc}
     * 
     * @see com.evrono.scm.eclipse.property.ui.PropertyGroupPage#createPropertyGroups()
     */
    @Override
    public void createPropertyGroups()
    {
        // The order fixes the layout: top, workspace (only with a workspace object), bottom, then
        // the version text description.
        addPropertyGroup(new TopGroup());
        if (workspaceObject != null)
        {
            addPropertyGroup(new WorkspaceObjectGroup());
        }
        addPropertyGroup(new BottomGroup());
        addPreferenceGroup(new PropertyTextGroup(getPropertySource(), "verTextDesc"));
    }

    private class TopGroup extends PropertyGroup
    {
        @Override
        public void createFieldEditors()
        {
            if (isEditableName())
            {
                // The descriptor supplies only the label; the editor is kept in a field so
                // performOk can read it.
                IPropertyDescriptor propertyDescriptor = workspaceObject.getPropertyDescriptor("object");
                nameFieldEditor = new NameFieldEditor("object", propertyDescriptor.getDisplayName(),
                        getFieldEditorParent());
                addField(nameFieldEditor);
            }
            else
            {
                addField("object");
            }
            addField("version");
            addField("obj-type");
            if (isEditableSubType())
            {
                // Make the subType field editable with a combo
                try
                {
                    ISubType[] subTypes = workspaceObject.getRepository().getValidSubTypes();
                    // Each row repeats the sub-type string in both columns; with three valid
                    // sub-types the array is 3 by 2.
                    String[][] options = new String[subTypes.length][2];
                    for (int i = 0; i < subTypes.length; i++)
                    {
                        options[i][0] = subTypes[i].getProperty("sub-type").toString();
                        options[i][1] = options[i][0];
                    }
                    IPropertyDescriptor propertyDescriptor = getPropertySource().getPropertyDescriptor("sub-type");
                    addField(new ComboFieldEditor(propertyDescriptor.getName(), propertyDescriptor.getDisplayName(), options,
                            true, true, getFieldEditorParent()));
                }
                catch (Exception e)
                {
                    // Loading the sub-types failed, so the field falls back to the plain form.
                    LOGGER.log(Level.WARNING, e.toString(), e);
                    addField("sub-type");
                }
            }
            else
            {
                addField("sub-type");
            }
            if (isEditableProductModule())
            {
                IPropertyDescriptor propertyDescriptor = workspaceObject.getPropertyDescriptor("pmod");
                // The descriptor gives the label; the editor is kept in a field so performOk can
                // copy its pmod onto the workspace object.
                productModuleEditor = new WorkspaceProductModuleFieldEditor("pmod",
                        propertyDescriptor.getDisplayName(), getFieldEditorParent());
                addField(productModuleEditor);
            }
            else
            {
                addField("pmod");
            }
        }
    }

    private class WorkspaceObjectGroup extends PropertyGroup
    {
        private WorkspaceObjectGroup()
        {
            super(IWorkspaceObject.class);
            // Marked updatable, while the top and bottom groups leave the default.
            setUpdatable(true);
        }

        @Override
        public void createFieldEditors()
        {
            addField("obj-group");
            // xref-level appears only for PCODE objects; this group is created only with a
            // non-null workspace object, so this call never sees null.
            if (workspaceObject.getObjectType() == ObjectType.PCODE)
            {
                addField("xref-level");
            }
            addField("share-status");
            addField("update-status");
            addField("objInfo");
        }
    }

    private class BottomGroup extends PropertyGroup
    {
        @Override
        public void createFieldEditors()
        {
            addField("obj-status");
            addField("description");
        }
    }

    /**
     * String editor whose store step does nothing, which leaves the write to performOk.
     */
    private class NameFieldEditor extends StringFieldEditor
    {
        private NameFieldEditor(String name, String labelText, Composite parent)
        {
            super(name, labelText, parent);
        }

        @Override
        protected void doStore()
        {
            // Do nothing handled explicitly in the performOk
        }
    }
}
