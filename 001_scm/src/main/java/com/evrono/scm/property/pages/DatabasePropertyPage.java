/*
 * Shows an IDatabase in one group of three fields, seq-64, multi-tenant and table-partitioning,
 * each added by its property name.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.IDatabase;

public class DatabasePropertyPage extends PropertyGroupPage<IDatabase> {

    public DatabasePropertyPage() {
        super(IDatabase.class);
    }

    @Override
    public void createPropertyGroups() {
        addPropertyGroup(new TopGroup());
    }

    private class TopGroup extends PropertyGroup {

        @Override
        public void createFieldEditors() {
            addField("seq-64");
            addField("multi-tenant");
            addField("table-partitioning");
        }
    }
}
