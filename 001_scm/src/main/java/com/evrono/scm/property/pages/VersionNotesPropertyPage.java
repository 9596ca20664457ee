/*
 * Shows a version's update notes as a single text group bound to the upd-notes property of the
 * page's property source; it adds no other groups and no save handling of its own.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.eclipse.property.ui.PropertyTextGroup;
import com.evrono.scm.repository.IVersion;

public class VersionNotesPropertyPage
    extends PropertyGroupPage<IVersion>
{
    public static final String ID = VersionNotesPropertyPage.class.getName();

    public VersionNotesPropertyPage()
    {
        super(IVersion.class);
    }

    /* (non-Javadoc)
     * @see
     * com.evrono.scm.eclipse.property.ui.
     * PropertyGroupPage#createPropertyGroups()
     */
    public void createPropertyGroups()
    {
        addPreferenceGroup(new PropertyTextGroup(getPropertySource(), "upd-notes"));
    }
}
