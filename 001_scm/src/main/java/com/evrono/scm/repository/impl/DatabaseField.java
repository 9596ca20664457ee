/*
 * Field definition record from the rtbFlddef table, named by its "object" property, with its data
 * type kept in uppercase.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.eclipse.property.IPropertyStore;
import com.evrono.scm.repository.IDatabaseField;

/**
 * Implementation of IDatabaseField
 */
public class DatabaseField extends DatabaseObject implements IDatabaseField
{
    public DatabaseField()
    {
        super(RTB.rtbFlddef);
    }
    
    @Override
    public String getName()
    {
        return getProperty("object").toString();
    }
    
    @Override
    public void setData(IPropertyStore data)
    {
        // Runs after the superclass stores or merges the data. Setting the default and then
        // resetting to it overwrites the value, so "character" becomes "CHARACTER".
        super.setData(data);
        //
        // Keep the data type in uppercase.
        //
        getData().setDefault("rtb_Data-Type", data.getString("rtb_Data-Type").toUpperCase());
        getData().setToDefault("rtb_Data-Type");
       
    }
}
