/*
 * Base for objects read from the repository: it holds the owning repository, inherits the
 * reference caches, and exposes the session's proxies so subclasses can call the server. refresh
 * only clears cached references. Equality and hash code come from the key RepositoryUtils derives
 * for the object, and every property change fires a change event for the concrete class.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.eclipse.property.IPropertyDescriptorFactory;
import com.evrono.scm.property.SCMPropertyDescriptorFactory;
import com.evrono.scm.proxy.roundtable;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.io.ResultSetPropertyStore;

import java.sql.ResultSetMetaData;

public class RepositoryObject extends ReferenceCache implements IRepositoryObject {

    private IRepository repository;

    /**
     * Default constructor
     */
    public RepositoryObject() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    public IPropertyDescriptorFactory getPropertyDescriptorFactory() {
        return SCMPropertyDescriptorFactory.INSTANCE;
    }

    /**
     * {@inheritDoc}
     */
    public Class<?> getPropertySourceType() {
        return IRepositoryObject.class;
    }

    /**
     * {@inheritDoc}
     */
    public void refresh() {
        clearReferences();
    }

    /**
     * {@inheritDoc}
     */
    public void setRepository(IRepository repository) {
        this.repository = repository;
    }

    /**
     * {@inheritDoc}
     */
    public IRepository getRepository() {
        return repository;
    }

    /**
     * @return the ResultSet meta data associated with this object
     */
    public ResultSetMetaData getMetaData() {
        // Throws ClassCastException unless the data was loaded as a ResultSetPropertyStore.
        return ((ResultSetPropertyStore)getData()).getMetaData();
    }

    /**
     * @return the rtb proxies of the repository session
     */
    public roundtable proxies() {
        // Requires setRepository to have been called, otherwise getRepository() is null and this
        // throws NullPointerException.
        return getRepository().getSession().getProxies();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPropertyValue(Object id, Object value) {
        super.setPropertyValue(id, value);
        // The event fires after the value is stored and names the runtime class, so listeners see
        // the new value.
        RepositoryEventProvider.fireChange(getClass());
    }

    @Override
    public boolean equals(Object obj) {
        // Objects are equal when the other object is of this object's property-source type and
        // their keys match.
        if (getPropertySourceType().isInstance(obj)) {
            // Equal hash codes are only a first filter: for another RepositoryObject the full key
            // strings must also match, while for other implementations of the type equal hash
            // codes are enough.
            if (hashCode() == obj.hashCode()) {
                return !(obj instanceof RepositoryObject)
                        || RepositoryUtils.getHashKey(this).equals(RepositoryUtils.getHashKey((RepositoryObject) obj));
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return RepositoryUtils.getHashKey(this).hashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String toString() {
        // Output is the class name and hash code, the data as written by RepositoryUtils, then a
        // separator line repeating the hash code; being final, subclasses cannot change it.
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getName());
        sb.append("(");
        sb.append(hashCode());
        sb.append(")");
        sb.append('\n');
        RepositoryUtils.toString(sb, getData(), true);
        sb.append("-----------------");
        sb.append(hashCode());
        sb.append("-----------------");
        return sb.toString();
    }

}
