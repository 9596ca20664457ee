/*
 * Wraps a workspace product module in a dynamic proxy whose handler also carries the workspace
 * object references that TaskProduct grouped under that module; getWorkspaceObjects hands them out
 * as an array.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.eclipse.proxy.BasicInvocationHandler;
import com.evrono.scm.eclipse.proxy.ProxyUtils;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.IWorkspaceObjectReference;
import com.evrono.scm.repository.IWorkspaceProductModule;

import java.lang.reflect.InvocationHandler;
import java.util.List;

public class TaskProductModule extends BasicInvocationHandler
{
    private final List<IWorkspaceObjectReference> workspaceObjects;

    protected TaskProductModule(IWorkspaceProductModule pmodule,
            List<IWorkspaceObjectReference> workspaceObjects)
    {
        super(pmodule);
        this.workspaceObjects = workspaceObjects;
    }

    public IWorkspaceObjectReference[] getWorkspaceObjects()
    {
        // A null list gives an empty array, so callers never get null.
        return workspaceObjects == null ? new IWorkspaceObjectReference[0] :
                workspaceObjects.toArray(new IWorkspaceObjectReference[workspaceObjects.size()]);
    }

    public static IWorkspaceProductModule wrap(IWorkspaceProductModule productModule,
            List<IWorkspaceObjectReference> workspaceObjects)
    {
        // A null module gives null rather than a proxy.
        if (productModule == null) return null;
        Class<?>[] proxyTypes = JavaUtils.getAllInterfaces(productModule, IProductModule.class);
        InvocationHandler invocationHandler = new TaskProductModule(productModule, workspaceObjects);
        return (IWorkspaceProductModule) ProxyUtils.newProxy(IWorkspaceProductModule.class,
                proxyTypes, invocationHandler);
    }

}
