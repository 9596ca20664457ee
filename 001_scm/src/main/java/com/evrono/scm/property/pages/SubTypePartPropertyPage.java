/*
 * Shows a sub type part's properties in one untitled group of six fields, each named by its
 * property key.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.ISubTypePart;

/**
 * Implements the subtype part property page.
 */
public class SubTypePartPropertyPage extends PropertyGroupPage<ISubTypePart>
{
    /** Defines the id for this page. */
    public static final String ID = SubTypePartPropertyPage.class.getName();

    /**
     * Constructs an instance of this page.
     */
    public SubTypePartPropertyPage()
    {
        super(ISubTypePart.class);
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
            // Fields appear in the order added, with the first three and the last three set apart
            // as two runs.
            addField("subtPart-idescs");
            addField("subtPart-dirs");
            addField("subtPart-templates");

            addField("subtPart-suffixes");
            addField("subtPart-exts");
            addField("subtPart-comps");
        }
    }
}
