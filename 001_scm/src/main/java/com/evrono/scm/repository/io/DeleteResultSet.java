package com.evrono.scm.repository.io;

import com.evrono.scm.eclipse.property.IPropertyStore;
import com.evrono.scm.repository.IRepositoryObject;

/**
 * Used to make a delete call to the OE Server
 */
public class DeleteResultSet extends ObjectResultSet {

    /**
     * Constructor
     * 
     * @param repositoryObject The object to delete
     */
    public DeleteResultSet(IRepositoryObject repositoryObject) {
        super(repositoryObject);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.evrono.scm.repository.io.ObjectResultSet#getColumnValue(com.evrono
     * .scm.eclipse.property.IPropertyStore, java.lang.String, int)
     */
    @Override
    Object getColumnValue(IPropertyStore propertyStore, String columnName, int columnType) {
        /* Mark the row as deleted */
        if (columnName.equals("RowMod")) {
            // Checked before the superclass's default-value check, so RowMod is always "D"
            // whatever the store holds.
            return "D";
        }

        /* Call the super class */
        return super.getColumnValue(propertyStore, columnName, columnType);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.io.ObjectResultSet#isUpdatedData()
     */
    @Override
    public boolean isUpdatedData() {
        // Unlike the superclass, this reports that the rows do not carry data originating at the
        // client.
        return false;
    }
}
