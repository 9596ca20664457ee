/*
 * Field assignment record from the rtbField table, named by "local-field-name". It rewrites
 * "fieldDataType" to uppercase on each setData and reports children from its "hasTrigger" flag. It
 * reaches its trigger, and per workspace its field definition, through the inherited cached get
 * lookups.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.eclipse.property.IPropertyStore;
import com.evrono.scm.repository.IDatabaseField;
import com.evrono.scm.repository.IDatabaseFieldAssignment;
import com.evrono.scm.repository.IDatabaseFieldTrigger;
import com.evrono.scm.repository.IWorkspace;

/**
 * Implementation of IDatabaseFieldAssignment
 */
public class DatabaseFieldAssignment extends DatabaseAssignment implements IDatabaseFieldAssignment
{
    public DatabaseFieldAssignment()
    {
        super(RTB.rtbField);
    }
    
    @Override
    public String getName()
    {
        return getProperty("local-field-name").toString();
    }
    
    @Override
    public void setData(IPropertyStore data)
    {
        super.setData(data);
        //
        // Keep the data type in uppercase.
        //
        getData().setDefault("fieldDataType", data.getString("fieldDataType").toUpperCase());
        getData().setToDefault("fieldDataType");
       
    }

    @Override
    public boolean hasChildren() throws Exception
    {
        return getProperty("hasTrigger").toBoolean();
    }

    @Override
    public IDatabaseFieldTrigger getDatabaseFieldTrigger() throws Exception
    {
        // A lookup with no workspace; the trigger is cached here and linked back to this
        // assignment.
        return get(RTB.rtbFldtrig);
    }
    
    @Override
    public IDatabaseField getDatabaseField(IWorkspace workspace) throws Exception
    {
        // Cached per workspace id but not linked back, so the field definition gains no reference
        // to this assignment.
        return workspace == null ? null : get(workspace.getProperty("wspace-id").toString(),
                RTB.rtbFlddef, true, false);
    }
}
