/*
 * Finds the workspace object for this compilable repository record and caches it.
 * getWorkspaceObject first checks the reference cache. On a miss it asks a server proxy for the
 * object by the record's "rowident" property and builds a WorkspaceObject from the returned result
 * set through the repository. It then stores the result with putReference so later calls skip the
 * server call, and it releases the proxy whether or not the lookup succeeds.
 */
package com.evrono.scm.actions.compile;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.repository.ICompilable;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.impl.RepositoryObject;
import com.evrono.scm.repository.impl.WorkspaceObject;

import java.util.logging.Logger;

public class Compilable extends RepositoryObject implements ICompilable {

    private static final Logger LOGGER = Logger.getLogger(Compilable.class.getName());

    /**
     * @see com.evrono.scm.repository.ICompilable#getWorkspaceObject()
     */
    @Override
    public IWorkspaceObject getWorkspaceObject() throws Exception {
        IWorkspaceObject workspaceObject = getReference(IWorkspaceObject.class);
        if (workspaceObject != null) {
            return workspaceObject;
        }
        // A new proxy is created on each cache miss, and the finally block releases it even when
        // the lookup throws.
        rtbObjectProxy proxy = this.proxies().createAO_rtbObjectProxy();
        try {
            String rowIdent = this.getProperty("rowident").toString();
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine(new StringBuilder("rtbObjectProxy.rtbGetObjectByRowid(")
                    .append(rowIdent).append(")").toString());
            // The server call and the repository build both run while holding the lock on the
            // shared proxies object, so callers that share it do not interleave calls.
            synchronized (this.proxies()) {
                proxy.rtbGetObjectByRowid(rowIdent, resultSetHolder);
                workspaceObject = this.getRepository().get(WorkspaceObject.class, resultSetHolder);
            }
            // If the lookup threw, this line is never reached and nothing is cached, so the next
            // call tries the server again.
            this.putReference(IWorkspaceObject.class, workspaceObject);
        } finally {
            proxy._release();
        }
        return workspaceObject;
    }
}
