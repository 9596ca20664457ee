package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.eclipse.property.IPropertyStore;
import com.evrono.scm.eclipse.proxy.INullReference;
import com.evrono.scm.eclipse.proxy.NullReference;
import com.evrono.scm.eclipse.tester.Tester;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.eclipse.xml.XMLObject;
import com.evrono.scm.property.SCMPropertyDescriptorFactory;
import com.evrono.scm.proxy.rtbRepoProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ICachedObject;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.io.AddResultSet;
import com.evrono.scm.repository.io.DeleteResultSet;
import com.evrono.scm.repository.io.ObjectResultSet;
import com.evrono.scm.repository.io.ResultSetPropertyStore;
import com.evrono.scm.repository.io.UpdateResultSet;
import com.evrono.scm.util.Batch;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides a supporting implementation for all RTB repository types.
 */
public abstract class CachedObject extends RepositoryObject implements ICachedObject
{
    private static final Logger LOGGER = LoggerUtils.getLogger(CachedObject.class);
    /**
     * Fixes this object's server table name, interface type and implementation type.
     */
    private RTB rtb;

    /**
     * Constructor
     * 
     * @param rtb
     */
    CachedObject(RTB rtb)
    {
        this.rtb = rtb;
    }

    /**
     * @return the rtb enumeration type
     */
    RTB getRTB()
    {
        return rtb;
    }

    @Override
    public Class<?> getPropertySourceType()
    {
        return rtb.getIType();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.impl.RepositoryObject#refresh()
     */
    @Override
    public void refresh()
    {
        // Errors while reloading are logged, not thrown, so refresh never fails on a server error.
        super.refresh();
        try
        {
            refreshData();
        }
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }

    @Override
    public void refreshData() throws Exception
    {
        // Sends this object's own row as the key and replaces the data with the row returned.
        loadRowValues(new ObjectResultSet(this));
    }

    /**
     * Creates the data for an new object that has been added.
     * 
     * @throws Exception
     */
    protected void createData() throws Exception
    {
        // Like refreshData, but no result set is sent in; the returned row becomes this object's
        // data.
        loadRowValues(null);
    }

    @Override
    public void setData(IPropertyStore data)
    {
        // Result-set-backed data is merged in place instead of replaced; if the merge fails, the
        // new store replaces it.
        IPropertyStore oldData = getData();

        // update may contain modifications by the proxy!
        if (oldData instanceof ResultSetPropertyStore)
        {
            try
            {
                ((ResultSetPropertyStore) oldData).update(data);
            }
            catch (Exception e)
            {
                LOGGER.log(Level.SEVERE, e.toString(), e);
                super.setData(data);
            }
        }
        else
        {
            super.setData(data);
        }
    }

    @Override
    public void update() throws Exception
    {
        // Events are cleared both before and after the write, and super.update() runs only if the
        // write did not throw.
        RepositoryEventProvider.clear(this);
        setRowValues(new UpdateResultSet(this));
        RepositoryEventProvider.clear(this);
        super.update();
    }

    public void add() throws Exception
    {
        // Unlike update, add does not call super.update().
        setRowValues(new AddResultSet(this));
        RepositoryEventProvider.clear(this);
    }

    /**
     * Uses the deletable test of this type's XML object to determine when this object is deletable.
     * 
     * @return true if the object is deletable
     */
    public boolean isDeletable()
    {
        // The descriptor is found by the simple name of the interface type, for example
        // "IDatabase".
        XMLObject xmlObject = SCMPropertyDescriptorFactory.INSTANCE.loadXMLObject(getPropertySourceType()
                .getSimpleName());

        return Tester.test(this, xmlObject.getDeletableTest(), true);
    }

    public void delete() throws Exception
    {
        RepositoryEventProvider.clear(this);
        // The object is removed from the repository only when the server delete raised no error.
        setRowValues(new DeleteResultSet(this));
        getRepository().remove(rtb.getOType(), this);
    }

    /**
     * Sends the result set to the repository server to set the values of a row in this object's table.
     */
    private void setRowValues(ObjectResultSet objectResultSet) throws Exception
    {
        // Sending the row in this holder lets the server write changed values back into the same
        // holder.
        ResultSetHolder resultSetHolder = new ResultSetHolder(objectResultSet);
        ErrorHolder errorHolder = new ErrorHolder();
        rtbRepoProxy rtbRepoProxy = proxies().createAO_rtbRepoProxy();
        try
        {
            LOGGER.fine("rtbRepoProxy.rtbSetRowValues(" + rtb.getTableName() + ")");
            // n.b. - the Progress OpenEdge proxy is not thread safe
            synchronized (proxies())
            {
                rtbRepoProxy.rtbSetRowValues(rtb.getTableName(), resultSetHolder, errorHolder);
                // proxy has set any updated values in the result set with new values for add and update
                if (objectResultSet.isUpdatedData() && !errorHolder.isError())
                {
                    setData(RepositoryUtils.createData(rtb.getOType(), resultSetHolder));
                }
                else
                {
                    // When nothing is read back, the returned result set is closed here.
                    resultSetHolder.getResultSetValue().close();
                }
            }
        }
        finally
        {
            rtbRepoProxy._release();
        }
        // Raised after the proxy is released; on error the data was not replaced, since it is only
        // set when no error was recorded.
        errorHolder.doErrorCheck();
    }

    /**
     * Gets the row values of this object's table from the repository server and sets them as this object's data.
     */
    private void loadRowValues(ResultSet resultSet) throws Exception
    {
        ResultSetHolder resultSetHolder = new ResultSetHolder(resultSet);
        rtbRepoProxy rtbRepoProxy = proxies().createAO_rtbRepoProxy();
        try
        {
            LOGGER.fine("rtbRepoProxy.rtbGetRowValues(" + rtb.getTableName() + ")");
            // n.b. - the Progress OpenEdge proxy is not thread safe
            synchronized (proxies())
            {
                // There is no error holder, so failures surface only as exceptions from the proxy.
                rtbRepoProxy.rtbGetRowValues(new StringHolder(), 0, rtb.getTableName(), resultSetHolder, false);
                setData(RepositoryUtils.createData(rtb.getOType(), resultSetHolder));
            }
        }
        finally
        {
            rtbRepoProxy._release();
        }
    }

    /**
     * A relationship from this object to objects of another RTB type, queried by key properties.
     */
    protected class Relationship<I extends ICachedObject, O extends I>
    {
        /**
         * qRTB is the target type; the cache key is workspaceID plus the target interface type.
         */
        private RTB<I, O> qRTB;
        private boolean isCached;
        private boolean isLinked;
        private String workspaceID;
        private HashMap<String, Object> queryData;

        /**
         * Constructor.
         * 
         * @param qRTB
         */
        protected Relationship(RTB<I, O> qRTB)
        {
            // Defaults to cached and linked.
            this(qRTB, true, true);
        }

        /**
         * Constructor.
         * 
         * @param qRTB
         * @param isCached
         * @param isLinked
         */
        protected Relationship(RTB<I, O> qRTB, boolean isCached, boolean isLinked)
        {
            this.queryData = new HashMap<String, Object>();
            this.qRTB = qRTB;
            this.isCached = isCached;
            this.isLinked = isLinked;
        }

        /**
         * Sets the workspace property to be used in the query.
         * 
         * @param workspaceProperty
         */
        protected void setWorkspaceProperty(String workspaceProperty)
        {
            // The workspace id is read once, here; later changes to the property are not seen. A
            // null name means no workspace.
            this.workspaceID = workspaceProperty == null ? null : getProperty(workspaceProperty).toString();
        }

        /**
         * Adds a source and target pair of properties to be used as query keys.
         * 
         * @param sourceProperty property case sensitive name from this object
         * @param targetProperty property case sensitive name from the target (qRTB)
         */
        protected void addKey(String sourceProperty, String targetProperty)
        {
            // The source value is captured as a string when the key is added, not at query time.
            queryData.put(targetProperty, getProperty(sourceProperty).toString());
        }

        /**
         * Gets the relationship object.
         * 
         * @return the relationship object
         */
        @SuppressWarnings("unchecked")
        protected I get() throws Exception
        {
            I relationship = null;

            if (isCached)
            {
                // A NullReference marker means an earlier query found nothing, so null is returned
                // without a server call.
                relationship = (I) getReference(workspaceID, qRTB.getIType());

                if (relationship != null)
                {
                    return relationship instanceof INullReference ? null : relationship;
                }
            }
            relationship = (I) RepositoryUtils.query(getRepository(), qRTB, queryData);
            if (isCached)
            {
                // A missing result is cached as a NullReference marker, so "none" is remembered
                // too.
                putReference(workspaceID, qRTB.getIType(),
                        relationship == null ? (I) NullReference.get(qRTB.getIType()) : relationship);
            }
            if (isLinked && relationship != null)
            {
                // The target gets a reference back to this object, keyed by this object's
                // interface type.
                relationship.putReference(rtb.getIType(), CachedObject.this);
            }
            return relationship;
        }

        /**
         * Gets the array of relationship objects.
         * 
         * @return the array of relationship objects
         */
        @SuppressWarnings("unchecked")
        protected I[] getArray() throws Exception
        {
            ICachedObject[] relationshipArray = null;
            if (isCached)
            {
                relationshipArray = (ICachedObject[]) getReference(workspaceID,
                        JavaUtils.getArrayClass(qRTB.getIType()));

                // Arrays have no null marker; any cached array, including an empty one, is
                // returned as is.
                if (relationshipArray != null)
                {
                    return (I[]) relationshipArray;
                }
            }
            // A new Batch is used for each query.
            relationshipArray = RepositoryUtils.queryArray(getRepository(), qRTB, queryData, new Batch());
            if (isCached)
            {
                putReference(workspaceID, JavaUtils.getArrayClass(qRTB.getIType()), (I[]) relationshipArray);
            }
            if (isLinked)
            {
                // Every element gets a reference back to this object.
                for (I relationship : (I[]) relationshipArray)
                {
                    relationship.putReference(rtb.getIType(), CachedObject.this);
                }
            }
            return (I[]) relationshipArray;
        }
    }

    /**
     * Calls the appropriate proxy method based on the result set definition. Gets the result set from the server. Loads
     * result set into ICachedReferences.
     */
    <T extends ICachedObject, O extends T> T get(RTB<T, O> output) throws Exception
    {
        // Uses no workspace and is cached and linked.
        return get(null, output, true, true);
    }

    /**
     * Calls the appropriate proxy method based on the result set definition. Gets the result set from the server. Loads
     * result set into ICachedReferences.
     */
    <T extends ICachedObject, O extends T> T get(String workspaceID, RTB<T, O> output, boolean isCached,
            boolean isLinked) throws Exception
    {
        return get(workspaceID, output.getIType(), output.getOType(), output.getTableName(), isCached, isLinked);
    }

    /**
     * Calls the appropriate proxy method based on the result set definition. Gets the result set from the server. Loads
     * result set into ICachedReferences.
     */
    @SuppressWarnings("unchecked")
    <T extends ICachedObject, O extends T> T get(String workspaceID, Class<T> iType, Class<O> oType, String tableName,
            boolean isCached, boolean isLinked) throws Exception
    {
        T t = null;
        if (isCached)
        {
            // A NullReference marker means an earlier call found nothing, so null is returned
            // without a server call.
            t = (T) getReference(workspaceID, iType);
            if (t != null)
            {
                return t instanceof INullReference ? null : t;
            }
        }
        // This object's own row is sent as the parent key for the query on tableName.
        ResultSet resultSet = new ObjectResultSet(this);
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        ErrorHolder errorHolder = new ErrorHolder();

        rtbRepoProxy rtbRepoProxy = proxies().createAO_rtbRepoProxy();
        try
        {
            LOGGER.fine("rtbRepoProxy.rtbGet(" + workspaceID + ",null," + rtb.getTableName() + "," + tableName + ")");
            // n.b. - the Progress OpenEdge proxy is not thread safe
            synchronized (proxies())
            {
                rtbRepoProxy.rtbGet(workspaceID, null, rtb.getTableName(), resultSet, tableName, resultSetHolder,
                        errorHolder);
                // The result is converted while the lock is still held, before another thread can
                // use the proxy.
                t = (T) getRepository().get(oType, resultSetHolder);
            }
        }
        finally
        {
            rtbRepoProxy._release();
        }
        // On error nothing is cached or linked, because the exception leaves the method here.
        errorHolder.doErrorCheck();
        //
        // Save the reference if it should be tracked
        //
        if (isCached)
        {
            // A null result is stored as a NullReference marker, so later calls return null
            // without a server call.
            putReference(workspaceID, iType, t == null ? (T) NullReference.get(iType) : t);
        }
        // if there is a link back to this object, then create one
        if (isLinked && t != null)
        {
            // The back reference is keyed by this object's interface type, not by workspace.
            t.putReference(rtb.getIType(), this);
        }
        return t;
    }

    /**
     * Calls the appropriate proxy method based on the result set definition. Gets the result set from the server. Loads
     * result set into ICachedReferences.
     */
    <T extends ICachedObject, O extends T> T[] getArray(RTB<T, O> output) throws Exception
    {
        // Uses no workspace and is cached and linked.
        return getArray(null, output.getIType(), output.getOType(), output.getTableName(), true, true);
    }

    /**
     * Calls the appropriate proxy method based on the result set definition. Gets the result set from the server. Loads
     * result set into ICachedReferences.
     */
    <T extends ICachedObject, O extends T> T[] getArray(String workspaceID, RTB<T, O> output, boolean isCached,
            boolean isLinked) throws Exception
    {
        return getArray(workspaceID, output.getIType(), output.getOType(), output.getTableName(), isCached, isLinked);
    }

    /**
     * Calls the appropriate proxy method based on the result set definition. Gets the result set from the server. Loads
     * result set into ICachedReferences.
     */
    @SuppressWarnings("unchecked")
    <T extends ICachedObject, O extends T> T[] getArray(String workspaceID, Class<T> iType, Class<O> oType,
            String tableName, boolean isCached, boolean isLinked) throws Exception
    {
        T[] tArray = null;

        if (isCached)
        {
            // Arrays have no null marker; any cached array is returned without a server call.
            tArray = (T[]) getReference(workspaceID, JavaUtils.getArrayClass(iType));

            if (tArray != null)
            {
                return tArray;
            }
        }
        ResultSet resultSet = new ObjectResultSet(this);
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        ErrorHolder errorHolder = new ErrorHolder();
        rtbRepoProxy rtbRepoProxy = proxies().createAO_rtbRepoProxy();

        try
        {
            LOGGER.fine("rtbRepoProxy.rtbGet(" + workspaceID + ",null," + rtb.getTableName() + "," + tableName + ")");
            // n.b. - the Progress OpenEdge proxy is not thread safe
            synchronized (proxies())
            {
                rtbRepoProxy.rtbGet(workspaceID, null, rtb.getTableName(), resultSet, tableName, resultSetHolder,
                        errorHolder);
                tArray = (T[]) getRepository().getArray(oType, resultSetHolder);
            }
        }
        finally
        {
            rtbRepoProxy._release();
        }
        // On error nothing is cached or linked, because the exception leaves the method here.
        errorHolder.doErrorCheck();
        //
        // Save the reference if it should be tracked
        //
        if (isCached)
        {
            // Cached per workspace id and array type of the interface type.
            putReference(workspaceID, JavaUtils.getArrayClass(iType), tArray);
        }
        // if there is a link back to this object, then create one
        if (isLinked)
        {
            for (T t : tArray)
            {
                t.putReference(rtb.getIType(), this);
            }
        }
        return tArray;
    }
}
