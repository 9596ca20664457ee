/*
 * A repository object seen as an ICompilable that finds its workspace object lazily: the first
 * call fetches it from the repository by the "rowident" property and stores it as a reference, so
 * later calls return the stored object without a fetch.
 */
package com.evrono.scm.actions.workspaceobject.compile;

import com.evrono.scm.repository.ICompilable;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.impl.RepositoryObject;
import com.evrono.scm.repository.impl.RepositoryUtils;

public class Compilable extends RepositoryObject implements ICompilable {

    @Override
    public Class<?> getPropertySourceType() {
        return ICompilable.class;
    }

    @Override
    public IWorkspaceObject getWorkspaceObject() throws Exception {
        IWorkspaceObject workspaceObject = getReference(IWorkspaceObject.class);
        if (workspaceObject != null) {
            return workspaceObject;
        }
        workspaceObject = RepositoryUtils.fetchWorkspaceObject(getRepository(), getProperty(
            "rowident").toString());
        putReference(IWorkspaceObject.class, workspaceObject);
        return workspaceObject;
    }
}
