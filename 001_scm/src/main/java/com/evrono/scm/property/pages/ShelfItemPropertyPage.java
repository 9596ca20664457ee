/*
 * Shows a shelf item's properties as a top group of keyed fields plus a Note text group. The
 * element is cast to IShelfItem when the groups are built, and a successful save of the top group
 * fires a repository change event.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.eclipse.property.ui.PropertyTextGroup;
import com.evrono.scm.repository.IShelfItem;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import org.eclipse.swt.SWT;

/**
 * Implements the shelf item property page.
 */
public class ShelfItemPropertyPage extends PropertyGroupPage<IShelfItem>
{
    /** Defines the id for this page. */
    public static final String ID = ShelfItemPropertyPage.class.getName();

    /**
     * Constructs an instance of this page.
     */
    public ShelfItemPropertyPage()
    {
        super(IShelfItem.class);
    }

    @Override
    public void createPropertyGroups()
    {
        // getElement must already hold an IShelfItem here. Its isPersonal result is passed as the
        // Note group's final argument.
        IShelfItem shelfItem = (IShelfItem) getElement();

        // add Top group
        addPropertyGroup(new TopGroup());

        // add Note group
        addPreferenceGroup(new PropertyTextGroup("Note", SWT.NONE, "note", shelfItem.isPersonal()));
    }

    private class TopGroup extends PropertyGroup
    {
        @Override
        public void createFieldEditors()
        {
            addField("user-id");
            addField("name");
            addField("shelfTimestamp");
        }

        @Override
        public boolean performOk()
        {
            if (super.performOk())
            {
                // The change event fires only after the group's save succeeds, and the TopGroup
                // class is passed as its argument.
                RepositoryEventProvider.fireChange(getClass());
                return true;
            }
            return false;
        }
    }
}
