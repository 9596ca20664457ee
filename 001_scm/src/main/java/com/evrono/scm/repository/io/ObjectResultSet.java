package com.evrono.scm.repository.io;

import com.galletro.open4gl.InputResultSet;
import com.evrono.scm.eclipse.property.IPropertyStore;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IRepositoryObject;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Collection;
import java.util.logging.Logger;

/**
 * Presents repository objects as input rows, one row per object. Column values are read from each
 * object's property store.
 */
public class ObjectResultSet extends InputResultSet {

    static final Logger LOGGER = LoggerUtils.getLogger(ObjectResultSet.class);
    private ResultSetMetaData metaData;
    private IRepositoryObject[] repositoryObjects;
    /**
     * Starts at -1 so that the first next() lands on row 0. getObject must not be called before
     * next().
     */
    private int index = -1;

    /**
     * Constructor
     * 
     * @param collection of repository object(s) to write
     */
    public ObjectResultSet(Collection<? extends IRepositoryObject> collection) {
        this(collection.toArray(new IRepositoryObject[collection.size()]));
    }

    /**
     * Constructor
     * 
     * @param repositoryObject(s) to write
     */
    public ObjectResultSet(IRepositoryObject... repositoryObjects) {
        // Metadata comes from the first object, so the array must not be empty and every object
        // must fit those columns.
        this(repositoryObjects[0].getMetaData(), repositoryObjects);
    }

    /**
     * Constructor
     * 
     * @param metaData for this result set
     * @param collection of repository object(s) to write
     */
    public ObjectResultSet(ResultSetMetaData metaData, Collection<? extends IRepositoryObject> collection) {
        this(metaData, collection.toArray(new IRepositoryObject[collection.size()]));
    }

    /**
     * Constructor
     * 
     * @param repositoryObject(s) to write
     */
    public ObjectResultSet(ResultSetMetaData metaData, IRepositoryObject... repositoryObjects) {
        this.metaData = metaData;
        this.repositoryObjects = repositoryObjects;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galletro.open4gl.InputResultSet#getMetaData()
     */
    @Override
    public final ResultSetMetaData getMetaData() {
        return this.metaData;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galletro.open4gl.InputResultSet#getObject(int)
     */
    @Override
    public final Object getObject(int column) throws SQLException {
        String columnName = metaData.getColumnName(column);
        int columnType = metaData.getColumnType(column);
        // getObject is final. Subclasses change values only through getColumnValue, so the
        // metadata lookup and logging always apply.
        Object columnValue = getColumnValue(repositoryObjects[index].getData(), columnName, columnType);
        LOGGER.finer(index + ":" + columnName + ":" + columnValue);
        return columnValue;
    }

    /**
     * Gets the column value
     * 
     * @param propertyStore with the attribute value
     * @param columnName column name
     * @param columnType column type
     * @return the column value
     */
    Object getColumnValue(IPropertyStore propertyStore, String columnName, int columnType) {
        /* Handle the case where we want to pass only the default value */
        if (propertyStore.isDefault(columnName)) {
            // An unchanged column is sent as its stored original SQL value, with no string round
            // trip.
            return propertyStore.getOriginal(columnName);
        }

        /* Get the updated value */
        String stringValue = propertyStore.getString(columnName);
        // Changed values are held as strings and converted back to the column's SQL type. A failed
        // conversion sends null.
        Object sqlValue = ResultSetPropertyStore.toSQLType(stringValue, columnType);
        LOGGER.finest(index + ":" + columnName + ":" + stringValue);
        return sqlValue;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galletro.open4gl.InputResultSet#next()
     */
    @Override
    public boolean next() {
        // An empty object array gives no rows.
        if (++index < repositoryObjects.length) {
            return true;
        }
        return false;
    }

    /**
     * Indicates if this result set constructs data originating at the client
     * 
     * @return true if client side data; false otherwise
     */
    public boolean isUpdatedData() {
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galletro.open4gl.InputResultSet#getObject(int, java.lang.Class)
     */
    @Override
    public <T> T getObject(int column, Class<T> type) throws SQLException {
        Object ret = getObject(column);
        return (type.isInstance(ret) ? (T) ret : null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galletro.open4gl.InputResultSet#getObject(java.lang.String, java.lang.Class)
     */
    @Override
    public <T> T getObject(String column, Class<T> type) throws SQLException {
        Object ret = getObject(column);
        return (type.isInstance(ret) ? (T) ret : null);
    }
}
