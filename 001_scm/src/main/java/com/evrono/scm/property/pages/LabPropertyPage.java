/*
 * Property page for a lab entry: one group of lab fields, then a text group for the update notes.
 * When the group's OK succeeds, it fires a repository change event.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.eclipse.property.ui.PropertyTextGroup;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import org.eclipse.swt.SWT;

public class LabPropertyPage extends PropertyGroupPage<ILab>
{
    public static final String ID = LabPropertyPage.class.getName();

    public LabPropertyPage()
    {
        super(ILab.class);
    }

    @Override
    public void createPropertyGroups()
    {
        addPropertyGroup(new TopGroup());
        addPreferenceGroup(new PropertyTextGroup("Update Notes", SWT.NONE, "upd-notes", true));
    }

    private class TopGroup extends PropertyGroup
    {

        @Override
        public void createFieldEditors()
        {
            ILab labObject = null;
            if (LabPropertyPage.this.getElement() instanceof ILab)
            {
                labObject = (ILab) LabPropertyPage.this.getElement();
            }

            addField("labPmod");
            addField("labObject");
            addField("labObjectType");
            addField("labVersion");
            addField("labObjectVersion");
            addField("labDirty");
            // The second argument is true only for an ILab element that is dirty or already
            // reviewed; an element that is not an ILab, or one that is clean and unreviewed,
            // passes false.
            addField("reviewed", labObject != null && (labObject.isObjectDirty() || labObject.isReviewed()));
        }

        @Override
        public boolean performOk()
        {
            if (super.performOk())
            {
                // Fired only after the superclass OK succeeds; the event carries TopGroup's class,
                // not the page's.
                RepositoryEventProvider.fireChange(getClass());
                return true;
            }
            return false;
        }

    }

}
