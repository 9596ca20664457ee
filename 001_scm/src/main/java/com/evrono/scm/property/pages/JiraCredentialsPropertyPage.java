/*
 * Property page for a user with a single group holding the JiraUser and JiraPass fields, each
 * added with true as the second argument of addField.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.IUser;

public class JiraCredentialsPropertyPage extends PropertyGroupPage<IUser>
{
    /**
     * The class name serves as the page identifier.
     */
    public static final String ID = JiraCredentialsPropertyPage.class.getName();

    public JiraCredentialsPropertyPage()
    {
        super(IUser.class);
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
            addField("JiraUser", true);
            addField("JiraPass", true);
        }
    }
}
