package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.cache.EntryCache;
import com.evrono.scm.eclipse.cache.ICache;
import com.evrono.scm.eclipse.property.IPropertyStore;
import com.evrono.scm.eclipse.util.SafeList;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.ICachedObject;
import com.evrono.scm.repository.IRepositoryObject;

import java.lang.reflect.Array;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

/**
 * Interns repository objects per type and hash key, so a row fetched twice maps to one instance
 * whose data is replaced by the latest fetch.
 */
public abstract class RepositoryCache extends RepositoryObject {

    private static final Logger LOGGER = LoggerUtils.getLogger(RepositoryCache.class);

    /**
     * One soft cache per object type, created lazily by getCache and dropped wholesale by
     * clearCache.
     */
    private HashMap<Class, ICache<String, ICachedObject>> MAP = new HashMap<Class, ICache<String, ICachedObject>>();

    synchronized void clearCache() {
        MAP.clear();
    }

    /**
     * @param oType the data type
     * @param resultSetHolder the holder
     * @return an array of the specified data type from the internal map
     * @throws Exception when an error occurs
     */
    public <E extends IRepositoryObject> E[] getArray(Class<E> oType, ResultSetHolder resultSetHolder) throws Exception {
        List<E> list = new SafeList();
        ResultSet resultSet = resultSetHolder.getResultSetValue();
        // A null result set yields an empty array, never null.
        if (resultSet != null) {
            for (IPropertyStore data : RepositoryUtils.createDataList(oType, resultSetHolder)) {
                list.add(get(oType, data));
            }
        } else {
            LOGGER.fine("ResultSet is null");
        }
        // Array.newInstance builds an array of the runtime element type, so callers can cast the
        // result to, for example, IModule[].
        return list.toArray((E[])Array.newInstance(oType, list.size()));
    }

    /**
     * @param <T> the data type
     * @param objectType the object type
     * @param resultSetHolder the holder to read from
     * @return an instantiation of the specified data type from the resultSetHolder or null if none found
     * @throws Exception when an error occurs
     */
    public <T extends IRepositoryObject> T get(Class<T> objectType, ResultSetHolder resultSetHolder) throws Exception {
        T t = null;
        ResultSet resultSet = resultSetHolder.getResultSetValue();
        if (resultSet != null) {
            t = get(objectType, RepositoryUtils.createData(objectType, resultSetHolder));
        } else {
            LOGGER.fine("ResultSet is null");
        }
        return t;
    }

    /**
     * Removes from the cache the cached object associated with the specified repositoryData
     * 
     * @param <T> the object type
     * @param objectType the object type class
     * @param repositoryData the cached object to remove
     */
    public synchronized <T extends IRepositoryObject> void remove(Class<T> objectType, IRepositoryObject repositoryData) {
        ICache cache = getCache(objectType);
        String hashKey = RepositoryUtils.getHashKey(objectType, repositoryData.getData());
        // Objects with an empty hash key are never cached, so there is nothing to remove.
        if (hashKey.length() == 0) {
            return;
        }
        cache.remove(hashKey);
    }

    /**
     * @param <T> the data type
     * @param oType the data type
     * @param data the data
     * @return an instantiation of the specified data type and data
     */
    private synchronized <T extends IRepositoryObject> T get(Class<T> oType, IPropertyStore data) {
        // Synchronized so two threads resolving the same key cannot both create an instance and
        // cache it.
        ICache cache = getCache(oType);
        String hashKey = RepositoryUtils.getHashKey(oType, data);
        if (hashKey.length() == 0) {
            // Rows with an empty hash key give null and are never cached; getArray adds this null
            // to its list.
            return null;
        }
        T object = (T)cache.get(hashKey);
        if (object == null) {
            object = RepositoryUtils.create(oType, getRepository(), data);
            cache.put(hashKey, object);
        } else {
            /* Reinitialize the object with the new data */
            object.setData(data);
        }
        return object;
    }

    private ICache getCache(Class objectType) {
        ICache cache = MAP.get(objectType);
        if (cache == null) {
            cache = new EntryCache(EntryCache.Type.SOFT);
            MAP.put(objectType, cache);
        }
        return cache;
    }

}
