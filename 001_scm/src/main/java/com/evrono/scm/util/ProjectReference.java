package com.evrono.scm.util;

import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.property.SCMPropertyDescriptorFactory;
import com.evrono.scm.repository.IProjectReference;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;

/**
 * Forms a proxy wrapper around objects that carries an IProject reference. <br>
 * The IProject reference is used when required by certain methods such as getAdapter.
 */
public class ProjectReference implements InvocationHandler
{
    private static final Logger LOGGER = Logger.getLogger(ProjectReference.class.getName());

    /**
     * Each of these is matched in invoke by Method.equals, which includes the declaring class.
     * getPropertyDescriptor comes from the plugin's IPropertySource and getPropertyDescriptors
     * from Eclipse's, so only calls declared by exactly these interfaces are intercepted.
     */
    private static Method equalsMethod;
    private static Method hashCodeMethod;
    private static Method getAdapterMethod;
    private static Method getProjectMethod;
    private static Method getPropertyDescriptorMethod;
    private static Method getPropertyDescriptorsMethod;
    static
    {
        try
        {
            equalsMethod = Object.class.getDeclaredMethod("equals", Object.class);
            hashCodeMethod = Object.class.getDeclaredMethod("hashCode");
            getAdapterMethod = IAdaptable.class.getDeclaredMethod("getAdapter", Class.class);
            getProjectMethod = IProjectReference.class.getDeclaredMethod("getProject");
            getPropertyDescriptorMethod = IPropertySource.class.getDeclaredMethod("getPropertyDescriptor", String.class);
            getPropertyDescriptorsMethod = org.eclipse.ui.views.properties.IPropertySource.class
                    .getDeclaredMethod("getPropertyDescriptors");
        }
        catch (NoSuchMethodException e)
        {
            // Wraps NoSuchMethodException so the class fails to initialise if any lookup fails.
            throw new RuntimeException(e);
        }
    }

    /**
     * Wraps an object with a project reference given a corresponding parent object. <br>
     * If the parent object does not impart a project reference, the object is returned unwrapped.
     * 
     * @param <T>
     * @param object The object to wrap.
     * @param pObject The parent object contributing the project reference.
     * @param type The type of wrapper
     * @return The wrapped object
     */
    public static <T> T wrap(T object, Object pObject, Class<T> type)
    {
        IProject project = getProject(pObject);
        // Only wraps when pObject is a project or itself carries one. Otherwise the object passes
        // through unchanged.
        return project == null ? object : create(object, project, type);
    }

    /**
     * Create a wrapped object
     * 
     * @param <T>
     * @param object The object to wrap
     * @param project The project to provide the reference
     * @param type The type of wrapper
     * @return The wrapped object
     */
    @SuppressWarnings("unchecked")
    public static <T> T create(Object object, IProject project, Class<T> type)
    {
        try
        {
            // Adding IProjectReference lets getProject find the project on the proxy. Children
            // wrapped with this proxy as their parent therefore inherit the same project.
            Class[] types = {type, IProjectReference.class};
            ProjectReference projectReference = new ProjectReference(object, project);
            return (T) Proxy.newProxyInstance(ProjectReference.class.getClassLoader(), types, projectReference);
        }
        catch (Exception e)
        {
            // For example, a non-interface type makes proxy creation fail. That is logged at
            // FINEST, and the unwrapped object is returned.
            LOGGER.log(Level.FINEST, e.toString(), e);
        }
        return (T) object;
    }
    
    /**
     * Wraps an array of objects with a project reference given a corresponding parent object. <br>
     * If the parent object does not impart a project reference, the object is returned unwrapped.
     * 
     * @param <T>
     * @param objects The objects to wrap.
     * @param pObject The parent object contributing the project reference.
     * @param type The type of wrapper
     * @return The wrapped objects
     */
    public static <T> T[] wrap(T[] objects, Object pObject, Class<T> type)
    {
        IProject project = getProject(pObject);
        return project == null ? objects : create(objects, project, type);
    }

    /**
     * Creates wrapped objects
     * 
     * @param <T>
     * @param objects The objects to wrap
     * @param project The project to provide the reference
     * @param type The type of wrapper
     * @return The wrapped objects
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] create(T[] objects, IProject project, Class<T> type)
    {
        try
        {
            // The array keeps the requested component type, and the elements are wrapped one by
            // one. If creating the array fails, the original array is returned.
            Object[] projectReferences = (Object[]) Array.newInstance(type, objects.length);
            for (int i = 0; i < objects.length; i++)
            {
                projectReferences[i] = create(objects[i], project, type);
            }
            return (T[]) projectReferences;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.FINEST, e.toString(), e);
        }
        return objects;
    }

    /**
     * Acquires the project reference from an object if possible.
     * 
     * @param object The object to acquire the project reference from.
     * @return The project referenced by the object.
     */
    public static IProject getProject(Object object)
    {
        // An IProject is checked first, then IProjectReference. Anything else, including null,
        // yields null.
        if (object instanceof IProject)
        {
            return (IProject) object;
        }
        if (object instanceof IProjectReference)
        {
            return ((IProjectReference) object).getProject();
        }
        return null;
    }

    private IProject project;
    private Object object;

    private ProjectReference(Object object, IProject project)
    {
        this.object = object;
        this.project = project;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method, java.lang.Object[])
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        // Equal only to another ProjectReference proxy whose project and object are both equal. A
        // comparison with the bare object is false, which is why isEqual exists.
        if (method.equals(equalsMethod))
        {
            if (!(args[0] instanceof Proxy))
            {
                return false;
            }
            InvocationHandler invocationHandler = Proxy.getInvocationHandler(args[0]);
            if (!(invocationHandler instanceof ProjectReference))
            {
                return false;
            }
            ProjectReference projectReference = (ProjectReference) invocationHandler;
            if (projectReference.project.equals(project) && projectReference.object.equals(object))
            {
                return true;
            }
            return false;
        }
        else if (method.equals(hashCodeMethod))
        {
            // Combines both hash codes through a string, for example 12 and 34 give
            // "12:34".hashCode(). Equal project and object give equal strings, which keeps this
            // consistent with equals.
            return (project.hashCode() + ":" + object.hashCode()).hashCode();
        }
        else if (method.equals(getAdapterMethod))
        {
            Class<?> type = (Class<?>) args[0];
            // The proxy already implements the requested type, so it answers directly.
            if (type.isInstance(proxy))
            {
                return proxy;
            }
            // The proxy is passed rather than the wrapped object, so adapter factories also see
            // the project reference.
            return Platform.getAdapterManager().getAdapter(proxy, type);
        }
        else if (method.equals(getPropertyDescriptorMethod))
        {
            // Descriptors are built from the proxy, so the factory sees the wrapper rather than
            // the bare object.
            return SCMPropertyDescriptorFactory.INSTANCE.getPropertyDescriptor((IPropertySource) proxy, (String) args[0]);
        }
        else if (method.equals(getPropertyDescriptorsMethod))
        {
            return SCMPropertyDescriptorFactory.INSTANCE.getPropertyDescriptors((IPropertySource) proxy);
        }
        else if (method.equals(getProjectMethod))
        {
            return project;
        }
        try
        {
            // All other calls, toString included, go to the wrapped object's public method with
            // the same name and parameter types.
            method = object.getClass().getMethod(method.getName(), method.getParameterTypes());
            return method.invoke(object, args);
        }
        catch (NoSuchMethodException e)
        {
            throw new InvocationTargetException(e);
        }
        catch (InvocationTargetException e)
        {
            // Rethrow what the wrapped object's method threw, so callers see the original exception.
            throw e.getTargetException();
        }
    }

    /**
     * Compares two objects, unwrapping either of them first if it is a project reference wrapper
     * 
     * @param objectA The first object
     * @param objectB The second object
     * @return true if the two object are equal, either by being the wrapped object or the object itself
     */
    public static boolean isEqual(Object objectA, Object objectB)
    {
        // Unwrap both sides, so a proxy around X compared with X becomes X.equals(X).
        objectA = getWrappedObject(objectA);
        objectB = getWrappedObject(objectB);
        if (objectA == null || objectB == null)
        {
            // Two nulls are equal. One null is not equal to anything.
            return objectA == objectB;
        }
        return objectA.equals(objectB);
    }

    /**
     * @param object The object to get the wrapped (if in fact it is wrapped)
     * @return The wrapped object if the object is wrapped or the same object if it isn't
     */
    private static Object getWrappedObject(Object object)
    {
        // Only ProjectReference proxies are unwrapped. Other proxies, Ducker's included, are
        // returned as they are.
        if (!(object instanceof Proxy))
        {
            return object;
        }
        InvocationHandler invocationHandler = Proxy.getInvocationHandler(object);
        if (!(invocationHandler instanceof ProjectReference))
        {
            return object;
        }
        return ((ProjectReference) invocationHandler).object;
    }
}
