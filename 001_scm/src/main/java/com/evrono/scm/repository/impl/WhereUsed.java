/*
 * Represents a where-used entry: the object it points at is found from the WhereUsedObjectRowid
 * property, and its type from WhereUsedObjectType. getXRefs first resolves that workspace object,
 * fetching and storing it on first use, then asks it for its cross references.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IWhereUsed;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IXRef;
import com.evrono.scm.repository.ObjectType;

public class WhereUsed extends ContentReference implements IWhereUsed
{
    /**
     * @see com.evrono.scm.repository.IWhereUsed#getXRefs()
     */
    @Override
    public IXRef [] getXRefs() throws Exception
    {
        return getWorkspaceObject().getXRefs();
    }
    
    /**
     * @see com.evrono.scm.repository.IWhereUsed#getObjectType()
     */
    @Override
    public ObjectType getObjectType()
    {
    	return ObjectType.getObjectType(getProperty("WhereUsedObjectType").toString());
    }
    
    /**
     * @see com.evrono.scm.repository.IWhereUsed#getWorkspaceObject()
     */
    @Override
    public IWorkspaceObject getWorkspaceObject() throws Exception
    {
        // The workspace object is stored under IWorkspaceObject.class, so the rowid lookup happens
        // once while it stays stored.
        IWorkspaceObject workspaceObject = (IWorkspaceObject) getReference(IWorkspaceObject.class);
        if (workspaceObject != null) {
        	return workspaceObject;
        }
        workspaceObject = RepositoryUtils.fetchWorkspaceObject(getRepository(), getProperty("WhereUsedObjectRowid").toString());
        putReference(IWorkspaceObject.class, workspaceObject);
        return workspaceObject;
    }
}
