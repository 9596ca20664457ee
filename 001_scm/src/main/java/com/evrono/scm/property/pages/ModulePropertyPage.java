/*
 * Property page for a module with a single group of module, description, directory, r-directory
 * and naming-code fields. The isCreate flag from the constructor decides the second argument given
 * when the module field is added.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.IModule;

/**
 * Module Property Page
 */
public class ModulePropertyPage extends PropertyGroupPage<IModule>
{
    public static final String ID = ModulePropertyPage.class.getName();
    /**
     * False unless the boolean constructor is used; TopGroup reads it when building its fields.
     */
    private boolean isCreate;

    public ModulePropertyPage()
    {
        super(IModule.class);
    }

    public ModulePropertyPage(boolean isCreate)
    {
        super(IModule.class);
        this.isCreate = isCreate;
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
        addPropertyGroup(new TopGroup());
    }

    private class TopGroup extends PropertyGroup
    {
        @Override
        public void createFieldEditors()
        {
            // Only this field depends on isCreate; the others use the one-argument addField.
            addField("module", isCreate);
            addField("description");
            addField("directory");
            addField("r-directory");
            addField("naming-code");
        }
    }
}
