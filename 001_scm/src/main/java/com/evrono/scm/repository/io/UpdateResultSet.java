package com.evrono.scm.repository.io;

import com.evrono.scm.eclipse.property.IPropertyStore;
import com.evrono.scm.repository.IRepositoryObject;

import java.util.Collection;

/**
 * Used to make an update call to the OE Server. Each object is returned twice: first with its updated values, then
 * with its original values.
 */
public class UpdateResultSet extends ObjectResultSet {

    private boolean returnOriginal = true;

    /**
     * Constructor
     * 
     * @param collection to write
     */
    public UpdateResultSet(Collection<? extends IRepositoryObject> collection) {
        // The metadata still comes from the first element, so the collection must not be empty.
        super(collection.toArray(new IRepositoryObject[collection.size()]));
    }

    /**
     * Constructor
     * 
     * @param repositoryObject(s) to write
     */
    public UpdateResultSet(IRepositoryObject... repositoryObjects) {
        super(repositoryObjects[0].getMetaData(), repositoryObjects);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.io.ObjectResultSet#getColumnValue(com.evrono.scm.eclipse.property.IPropertyStore,
     * java.lang.String, int)
     */
    @Override
    Object getColumnValue(IPropertyStore propertyStore, String columnName, int columnType) {
        // On the second row for each object, every column is sent as its original value, RowMod
        // included.
        if (returnOriginal) {
            return propertyStore.getOriginal(columnName);
        }
        /* Mark the row as updated */
        if (columnName.equals("RowMod")) {
            return "U";
        }
        /* Call the super class */
        return super.getColumnValue(propertyStore, columnName, columnType);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.io.ObjectResultSet#next()
     */
    @Override
    public boolean next() {
        // Each object gives two rows. The first next() advances to the object and sends updated
        // values; the second stays on the same object and sends originals. With 2 objects, next()
        // returns true 4 times.
        boolean hasNext = (returnOriginal ? super.next() : true);
        returnOriginal = !returnOriginal;
        return hasNext;
    }
}
