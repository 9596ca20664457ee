package com.evrono.scm.repository;

import com.evrono.scm.eclipse.cache.IReferenceCache;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.eclipse.ui.action.refresh.Refreshable;
import com.evrono.scm.proxy.roundtable;

import java.sql.ResultSetMetaData;

/**
 * This interface defines the operations that IRepositoryObject objects can perform.
 */
public interface IRepositoryObject extends IReferenceCache, IPropertySource, Refreshable
{
    /**
     * @return the roundtable proxies
     */
    public roundtable proxies();
    
    /**
     * @param repository is the repository adapter
     */
    public void setRepository(IRepository repository);
    
    /**
     * @return the repository adapter
     */
    public IRepository getRepository();
    
    /**
     * @return the MetaData associated with this object
     */
    public ResultSetMetaData getMetaData();
}
