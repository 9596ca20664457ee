/*
 * Represents a cross-reference from content to a workspace object. It separates informal
 * references, whose "XrefObjectRowid" is empty, from formal ones. The target object is fetched by
 * row ID and cached. For the where-used list, informal and INDEX references query the object proxy
 * directly and cache the result. All other references hand the request to the resolved workspace
 * object.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.repository.IWhereUsed;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IXRef;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.XRefType;

import java.util.logging.Logger;

/**
 * Implementation class for IXRef.
 * 
 */
public class XRef extends ContentReference implements IXRef
{
    private static final Logger LOGGER = LoggerUtils.getLogger(XRef.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isInformal()
    {
        // A reference is informal exactly when its target row ID property holds an empty string.
        return getProperty("XrefObjectRowid").isEmptyString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ObjectType getObjectType()
    {
        return ObjectType.getObjectType(getProperty("XrefObjectType").toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IWorkspaceObject getWorkspaceObject() throws Exception
    {
        IWorkspaceObject workspaceObject = (IWorkspaceObject) getReference(IWorkspaceObject.class);
        if (workspaceObject != null)
        {
            return workspaceObject;
        }

        String rowIdent;

        // An informal reference has no target row ID, so the lookup falls back to the row ID of
        // the object that uses it.
        if (isInformal())
        {
            rowIdent = getProperty("WhereUsedObjectRowid").toString();
        }
        else
        {
            rowIdent = getProperty("XrefObjectRowid").toString();
        }

        // The object fetched by row ID is cached, so repeated calls make only one fetch.
        workspaceObject = RepositoryUtils.fetchWorkspaceObject(getRepository(), rowIdent);
        putReference(IWorkspaceObject.class, workspaceObject);
        return workspaceObject;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IWhereUsed[] getWhereUsed() throws Exception
    {
        // Only informal and INDEX references are answered here. Every other case falls through to
        // the workspace object's own where-used list.
        if (isInformal() || getXRefType() == XRefType.INDEX)
        {
            // get for informal or index
            IWhereUsed[] whereUseds = (IWhereUsed[]) getReference(IWhereUsed[].class);
            if (whereUseds != null)
            {
                return whereUseds;
            }

            rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();
            try
            {
                // The INDEX test comes first, so an informal reference whose type is INDEX takes
                // the index branch.
                if (getXRefType() == XRefType.INDEX)
                {
                    // must be an index
                    String rowIdent = getProperty("XrefObjectRowid").toString();
                    // The index lookup combines the target row ID with the "obj-text" property.
                    String text = getProperty("obj-text").toString();

                    ResultSetHolder whereUsedHolder = new ResultSetHolder();
                    LOGGER.fine("rtbObjectProxy.rtbGetObjectWhere(" + rowIdent + "," + text + ")");
                    synchronized (proxies())
                    {
                        objectProxy.rtbGetObjectWhere(new StringHolder(), 0, rowIdent, text, whereUsedHolder);
                        whereUseds = getRepository().getArray(WhereUsed.class, whereUsedHolder);
                    }
                }
                else
                {
                    // The informal lookup has no row ID, so it matches by workspace, reference
                    // type and referenced text.
                    String workspaceID = getProperty("wspace-id").toString();
                    String type = getProperty("XrefType").toString();
                    String text = getProperty("XrefObject").toString();

                    ResultSetHolder whereUsedHolder = new ResultSetHolder();
                    LOGGER.fine("rtbGetInformalObjectWhere(" + workspaceID + "," + type + "," + text
                            + ")");
                    synchronized (proxies())
                    {
                        objectProxy.rtbGetInformalObjectWhere(new StringHolder(), 0, workspaceID,
                                type, text, whereUsedHolder);
                        whereUseds = getRepository().getArray(WhereUsed.class, whereUsedHolder);
                    }
                }
            }
            finally
            {
                // Runs whether or not either query throws, so the proxy is always released.
                objectProxy._release();
            }

            // Only the results of these two direct-query branches are cached on this object. The
            // delegated path stores no where-used array here.
            putReference(IWhereUsed[].class, whereUseds);
            return whereUseds;
        }

        // treat it like a normal xref
        return getWorkspaceObject().getWhereUsed();
    }
}
