package com.evrono.scm.util;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.eclipse.proxy.BasicInvocationHandler;
import com.evrono.scm.eclipse.proxy.Context;
import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.proxy.PropertySourceContextReference;
import com.evrono.scm.eclipse.proxy.ProxyUtils;
import com.evrono.scm.eclipse.tester.Tester;
import com.evrono.scm.eclipse.ui.action.delete.Deletable;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.xml.XMLObject;
import com.evrono.scm.property.SCMPropertyDescriptorFactory;
import com.evrono.scm.repository.IWorkspace;

import java.lang.reflect.Method;

import org.eclipse.core.resources.IProject;

/**
 * This class implements a context reference that inherits the Project and Workspace context.
 */
public class SCMContextReference
    extends PropertySourceContextReference {
    /**
     * Both are resolved once for the class; a failure is rethrown from the static initializer, so
     * the class fails to load at all.
     */
    private static Method IS_DELETABLE_METHOD;
    private static BasicInvocationHandler.Intercept IS_DELETABLE_INTERCEPT;

    static {
        try {
            IS_DELETABLE_METHOD = Deletable.class.getMethod("isDeletable");
            IS_DELETABLE_INTERCEPT = new IsDeletableIntercept();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /************************
     * Constructor
     ************************/
    protected SCMContextReference(Object object, IContext context) {
        super(object, context);
        // Every instance routes isDeletable calls through the intercept instead of straight to the
        // wrapped object.
        addIntercept(IS_DELETABLE_METHOD, IS_DELETABLE_INTERCEPT);
    }

    /**
     * @see com.evrono.scm.eclipse.proxy.BasicInvocationHandler.Intercept
     */
    private static class IsDeletableIntercept
        extends BasicInvocationHandler.Intercept {

        @Override
        public Object invoke(Object proxy, Method method, Object object, Object[] args)
            throws Throwable {
            // The target must be an IPropertySource; its XML descriptor is loaded by the simple
            // name of its property source type.
            IPropertySource propertySource = (IPropertySource) object;
            XMLObject xmlObject = SCMPropertyDescriptorFactory.INSTANCE
                .loadXMLObject(propertySource.getPropertySourceType()
                    .getSimpleName());
            // With no descriptor the object is reported as not deletable; otherwise the
            // descriptor's deletable test decides.
            return xmlObject == null ? false : Tester.test(propertySource, xmlObject.getDeletableTest(), true);
        }
    }

    /**
     * Wraps an object with a ContextReference Allows support for many interfaces to be wrapped within a single
     * ContextReference.
     * 
     * @param type
     * @param t
     * @param cObject
     * @return the new object or the <code>object</code> if it is already a ContextReference
     */
    public static <T> T wrap(Class<T> type, T t, Object cObject) {
        // Null in gives null out, before any context is looked up or created.
        if (t == null) {
            return null;
        }
        IContext context = getContext(cObject);
        if (context == null) {
            // The object's own context takes priority; a new one is built only when none exists.
            context = createContext(cObject);
        }
        if (context == null) {
            // With no context available, as when cObject has no project, t is returned unwrapped.
            return t;
        }
        // An existing reference has its context replaced in place, so no second proxy layer is
        // stacked on it.
        if (t instanceof IContextReference) {
            ((IContextReference) t).setContext(context);
            return t;
        } else {
            t = (T) getObject(type, t);
            // The proxy exposes all of t's interfaces plus IContextReference, so a later wrap of
            // it takes the in-place branch above.
            Class<?>[] proxyTypes = JavaUtils.getAllInterfaces(t, new Class[]{
                IContextReference.class
            });
            SCMContextReference scmContextReference = new SCMContextReference(t, context);
            return (T) ProxyUtils.newProxy(type, proxyTypes, scmContextReference);
        }
    }

    /**
     * Wraps an array of objects with a ContextReference Allows support for many interfaces to be wrapped within a single
     * ContextReference.
     * 
     * @param type
     * @param tArray
     * @param cObject
     * @return the new array or the <code>array</code> if its elements are already a ContextReference
     */
    public static <T> T[] wrap(Class<T> type, T[] tArray, Object cObject) {
        if (tArray == null) {
            return null;
        }
        // Always a new array of the given component type; each element is wrapped on its own, so
        // null elements stay null.
        Object[] output = JavaUtils.newArray(type, tArray.length);
        for (int i = 0; i < tArray.length; i++) {
            output[i] = wrap(type, tArray[i], cObject);
        }
        return (T[]) output;
    }

    /**
     * Wraps an array of objects with a ContextReference Allows support for many interfaces to be wrapped within a single
     * ContextReference.
     * 
     * @param tArray
     * @param cObject
     * @return the new array or the <code>array</code> if its elements are already a ContextReference
     */
    public static Object[] wrap(Object[] tArray, Object cObject) {
        if (tArray == null) {
            return null;
        }
        Object[] output = JavaUtils.newArray(Object.class, tArray.length);
        for (int i = 0; i < tArray.length; i++) {
            // Elements are wrapped with Object.class as the requested type.
            output[i] = wrap(Object.class, tArray[i], cObject);
        }
        return output;
    }

    /**
     * Creates a context holding the project and, if available, the workspace of the object.
     * 
     * @param object
     * @return the new context or null if the object has no project
     */
    public static IContext createContext(Object object) {
        IProject project = getProject(object);
        if (project == null) {
            // No project means no context, and wrap then leaves the object unwrapped.
            return null;
        }
        IContext context = new Context();
        context.putReference(IProject.class, project);
        IWorkspace workspace = getWorkspace(object);
        if (workspace == null) {
            // Adaptation is only a fallback when the object's context holds no workspace; if both
            // fail the context holds the project alone.
            workspace = (IWorkspace) PluginUtils.adapt(object, IWorkspace.class);
        }
        if (workspace != null) {
            context.putReference(IWorkspace.class, workspace);
        }
        return context;
    }

    /**
     * @param object
     * @return the IProject context for the object or null
     */
    public static IProject getProject(Object object) {
        // A project is its own project; anything else must carry a context to have one.
        if (object instanceof IProject) {
            return (IProject) object;
        }
        IContext context = getContext(object);
        return context == null ? null : (IProject) context.getReference(IProject.class);
    }

    /**
     * @param object
     * @return the IWorkspace context for the object or null
     */
    public static IWorkspace getWorkspace(Object object) {
        if (object instanceof IWorkspace) {
            return (IWorkspace) object;
        }
        IContext context = getContext(object);
        return context == null ? null : (IWorkspace) context.getReference(IWorkspace.class);
    }
}
