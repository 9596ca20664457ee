package com.evrono.scm.repository.io;

import com.evrono.scm.eclipse.property.IPropertyStore;
import com.evrono.scm.repository.IRepositoryObject;

/**
 * Used to make an add call to the OE Server
 */
public class AddResultSet extends ObjectResultSet {

    /**
     * Constructor
     * 
     * @param repositoryObject The object to add
     */
    public AddResultSet(IRepositoryObject repositoryObject) {
        // Adds nothing to ObjectResultSet except the RowMod value below.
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
        /* Mark the row as added */
        if (columnName.equals("RowMod")) {
            // Returned before the superclass's default-value check, so RowMod is always "A", even
            // when the store holds only its original value.
            return "A";
        }

        /* Call the super class */
        return super.getColumnValue(propertyStore, columnName, columnType);
    }
}
