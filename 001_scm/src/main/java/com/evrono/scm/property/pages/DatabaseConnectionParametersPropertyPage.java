/*
 * Lays out an IDatabaseConnectionParameters object as a property page. createPropertyGroups adds
 * one group, and that group's createFieldEditors adds eight fields, each by its repository
 * property name.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.IDatabaseConnectionParameters;

public class DatabaseConnectionParametersPropertyPage extends PropertyGroupPage<IDatabaseConnectionParameters> {

    /**
     * Constructor
     */
    public DatabaseConnectionParametersPropertyPage() {
        super(IDatabaseConnectionParameters.class);
    }

    @Override
    public void createPropertyGroups() {
        /* Add property groups */
        addPropertyGroup(new MainGroup());
    }

    /**
     * MainGroup holds every field on this page; a field placed outside it would need another
     * addPropertyGroup call.
     */
    private class MainGroup extends PropertyGroup {

        @Override
        public void createFieldEditors() {
            addField("rtb-connect-order");
            addField("dbparamDbtype"); /* Database Type */
            addField("dbparamDbslave");
            addField("auto-connect");
            addField("rtb_db-addr");
            addField("rtb_db-comm");
            addField("rtb_db-addr-server");
            addField("rtb_db-comm-server");
        }
    }
}
