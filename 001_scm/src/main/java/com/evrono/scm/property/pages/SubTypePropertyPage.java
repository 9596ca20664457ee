package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.ISubType;

/**
 * Implements the subtype property page.
 */
public class SubTypePropertyPage extends PropertyGroupPage<ISubType>
{
    /** Defines the id for this page. */
    public static final String ID = SubTypePropertyPage.class.getName();

    /**
     * This is false unless the create-wizard constructor sets it.
     */
    private boolean isCreate;

    /**
     * Constructs an instance of this page.
     */
    public SubTypePropertyPage()
    {
        super(ISubType.class);
    }

    /**
     * Constructs an instance of this page when it is being used in Create Sub Type Wizard.
     * Needed to enable sub-type name editing during creation of sub type.
     * 
     * @param isCreate whether the page is part of create sub type wizard or not
     */
    public SubTypePropertyPage(boolean isCreate)
    {
        super(ISubType.class);
        this.isCreate = isCreate;
    }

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
            // Only the sub-type name takes the isCreate flag. A page built with the no-arg
            // constructor passes false here.
            addField("sub-type", isCreate);
            addField("program");
            addField("name-prog");
            addField("build-prog");
            addField("edit-prog");
            addField("rcode-dir");
            addField("inactive");
        }
    }
}
