package com.evrono.scm.eclipse.proxy;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IPropertyDescriptorFactory;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.eclipse.property.PropertyID;
import com.evrono.scm.eclipse.tester.Tester;
import com.evrono.scm.eclipse.util.JavaUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IActionFilter;
import org.eclipse.ui.views.properties.IPropertySource2;

/**
 * Proxies objects that are being adapted to:
 * {@link org.eclipse.ui.views.properties.IPropertySource}
 * <br><br>
 * Adds the following methods on every instance:
 * <ul>
 * <li>{@link IContextReference#getContext()}</li>
 * </ul>
 * <br><br>
 * Overrides behavior for the following methods:
 * <ul>
 * <li>{@link IAdaptable#getAdapter(Class)}<br>
 * <ul>
 * <li>Intercept call to allow testing for properties
 *     <ul>
 *     <li>{@link IActionFilter}</li>
 *     </ul>
 * </li>
 * </ul>
 * </li>
 * <li>{@link IPropertySource#getPropertyDescriptor(String)}<br>
 * <ul>
 * <li>Intercept the call and delegate to the property source's property descriptor factory
 * </li>
 * </ul>
 * </li>
 * <li>{@link IPropertySource#getPropertyDescriptors()}<br>
 * <ul>
 * <li>Intercept the call and delegate to the property source's property descriptor factory
 * </li>
 * </ul>
 * </li>
 * <li>{@link org.eclipse.ui.views.properties.IPropertySource#getPropertyValue(Object)}<br>
 * <ul><li>Accepts a {@link PropertyID} id, that knows how to adapt to the object</li></ul>
 * </li>
 * <li>{@link org.eclipse.ui.views.properties.IPropertySource#setPropertyValue(Object, Object)}<br>
 * <ul><li>Accepts a {@link PropertyID} id, that knows how to adapt to the object</li></ul>
 * </li>
 * <li>{@link org.eclipse.ui.views.properties.IPropertySource#isPropertySet(Object)}<br>
 * <ul><li>Accepts a {@link PropertyID} id, that knows how to adapt to the object</li></ul>
 * </li>
 * <li>{@link IPropertySource2#isPropertyResettable(Object)}<br>
 * <ul><li>Accepts a {@link PropertyID} id, that knows how to adapt to the object</li></ul>
 * </li>
 * <li>{@link org.eclipse.ui.views.properties.IPropertySource#resetPropertyValue(Object)}<br>
 * <ul><li>Accepts a {@link PropertyID} id, that knows how to adapt to the object</li></ul>
 * </li>
 * </ul>
 */
public class PropertySourceContextReference extends ContextReference
{
    /**
     * These Method objects are the keys that each new instance registers with addIntercept. They
     * are looked up once, when the class loads, and shared by all proxies.
     */
    private static Method GET_ADAPTER_METHOD;
    private static Method GET_PROPERTY_DESCRIPTOR_METHOD;
    private static Method GET_PROPERTY_DESCRIPTORS_METHOD;
    private static Method GET_PROPERTY_VALUE_METHOD;
    private static Method SET_PROPERTY_VALUE_METHOD;
    private static Method IS_PROPERTY_SET_METHOD;
    private static Method IS_PROPERTY_RESETTABLE_METHOD;
    private static Method RESET_PROPERTY_VALUE_METHOD;
    
    private static Intercept GET_ADAPTER_INTERCEPT;
    private static Intercept GET_PROPERTY_DESCRIPTOR_INTERCEPT;
    private static Intercept GET_PROPERTY_DESCRIPTORS_INTERCEPT;
    private static Intercept PROPERTY_SOURCE_INTERCEPT;
    
    static
    {
        // A failed lookup is rethrown unchecked. So if a method is renamed or missing from one of
        // the interfaces, the class fails to initialize, and no intercept is ever registered under
        // a null key.
        try
        {
            GET_ADAPTER_METHOD = IAdaptable.class.getDeclaredMethod("getAdapter", Class.class);
            // getPropertyDescriptor(String) is looked up on the plugin's own IPropertySource. The
            // other property methods come from the Eclipse interface.
            GET_PROPERTY_DESCRIPTOR_METHOD = IPropertySource.class.getDeclaredMethod("getPropertyDescriptor", String.class);
            GET_PROPERTY_DESCRIPTORS_METHOD = org.eclipse.ui.views.properties.IPropertySource.class.getDeclaredMethod("getPropertyDescriptors");
            GET_PROPERTY_VALUE_METHOD = org.eclipse.ui.views.properties.IPropertySource.class.getDeclaredMethod("getPropertyValue", Object.class);
            SET_PROPERTY_VALUE_METHOD = org.eclipse.ui.views.properties.IPropertySource.class.getDeclaredMethod("setPropertyValue", Object.class, Object.class);
            IS_PROPERTY_SET_METHOD = org.eclipse.ui.views.properties.IPropertySource.class.getDeclaredMethod("isPropertySet", Object.class);
            // isPropertyResettable is declared on IPropertySource2, not on IPropertySource, so it
            // has to be looked up there.
            IS_PROPERTY_RESETTABLE_METHOD = IPropertySource2.class.getDeclaredMethod("isPropertyResettable", Object.class);
            RESET_PROPERTY_VALUE_METHOD = org.eclipse.ui.views.properties.IPropertySource.class.getDeclaredMethod("resetPropertyValue", Object.class);
            
            // None of the intercept classes declares a field, so one instance of each serves every
            // proxy.
            GET_ADAPTER_INTERCEPT = new GetAdapterIntercept();
            GET_PROPERTY_DESCRIPTOR_INTERCEPT = new GetPropertyDescriptorIntercept();
            GET_PROPERTY_DESCRIPTORS_INTERCEPT = new GetPropertyDescriptorsIntercept();
            PROPERTY_SOURCE_INTERCEPT = new PropertySourceIntercept();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * @param object that is being proxied
     * @param context the context
     */
    protected PropertySourceContextReference(Object object, IContext context)
    {
        super(object, context);
        
        addIntercept(GET_ADAPTER_METHOD, GET_ADAPTER_INTERCEPT);
        addIntercept(GET_PROPERTY_DESCRIPTOR_METHOD, GET_PROPERTY_DESCRIPTOR_INTERCEPT);
        addIntercept(GET_PROPERTY_DESCRIPTORS_METHOD, GET_PROPERTY_DESCRIPTORS_INTERCEPT);
        // All five id-taking property methods share one intercept, which rewrites a PropertyID
        // argument before delegating.
        addIntercept(GET_PROPERTY_VALUE_METHOD, PROPERTY_SOURCE_INTERCEPT);
        addIntercept(SET_PROPERTY_VALUE_METHOD, PROPERTY_SOURCE_INTERCEPT);
        addIntercept(IS_PROPERTY_SET_METHOD, PROPERTY_SOURCE_INTERCEPT);
        addIntercept(IS_PROPERTY_RESETTABLE_METHOD, PROPERTY_SOURCE_INTERCEPT);
        addIntercept(RESET_PROPERTY_VALUE_METHOD, PROPERTY_SOURCE_INTERCEPT);
    }
    
    private static class GetAdapterIntercept extends Intercept
    {
        @Override
        public Object invoke(Object proxy, Method method, Object object, Object[] args) throws Throwable
        {
            // args[0] is the adapter class being requested.
            Class type = (Class) args[0];
            
            // An IActionFilter request always gets the shared Tester. Every other type goes to the
            // adapter manager with the proxy rather than the wrapped object, so adapter factories
            // receive the object that carries the context.
            if (IActionFilter.class == type)
            {
                return Tester.INSTANCE;
            }
            return Platform.getAdapterManager().getAdapter(proxy, type);
        }
    }
    
    private static class GetPropertyDescriptorIntercept extends Intercept
    {
        @Override
        public Object invoke(Object proxy, Method method, Object object, Object[] args) throws Throwable
        {
            // The cast is applied to the proxy, so the factory call goes through the proxy, and
            // the factory is handed the proxy as the property source.
            IPropertySource propertySource = (IPropertySource) proxy;
            IPropertyDescriptorFactory propertyDescriptorFactory = propertySource.getPropertyDescriptorFactory();
            
            return propertyDescriptorFactory.getPropertyDescriptor(propertySource, (String) args[0]);
        }
    }
    
    private static class GetPropertyDescriptorsIntercept extends Intercept
    {
        @Override
        public Object invoke(Object proxy, Method method, Object object, Object[] args) throws Throwable
        {
            IPropertySource propertySource = (IPropertySource) proxy;
            IPropertyDescriptorFactory propertyDescriptorFactory = propertySource.getPropertyDescriptorFactory();
                    
            return propertyDescriptorFactory.getPropertyDescriptors(propertySource);
        }
    }
    
    private static class PropertySourceIntercept extends Intercept
    {
        @Override
        public Object invoke(Object proxy, Method method, Object object, Object[] args) throws Throwable
        {
            // A PropertyID redirects the call. For an id with type X and name "n", the call
            // becomes the same method on adapt(proxy, X), with "n" as the first argument. The args
            // array is changed in place. Any other id passes through to the wrapped object
            // unchanged.
            if (args[0] instanceof PropertyID)
            {
                PropertyID propertyID = (PropertyID) args[0];
                
                object = PluginUtils.adapt(proxy, propertyID.getType());
                args[0] = propertyID.getName();
            }
            return super.invoke(proxy, method, object, args);
        }
    }
    
    /**
     * @param type the proxied type
     * @param object to check for wrapping
     * @param context the object whose {@link IContext} is used
     * @return the object wrapped with this {@link PropertySourceContextReference} aspect, if the
     * context object has an associated {@link IContext}; otherwise the object itself.
     */
    public static <T> T wrap(Class<T> type, T object, Object context)
    {
        // A null object is returned as null; no proxy is built for it.
        if (object == null)
        {
            return null;
        }
        T wrapped;
        IContext objectContext = getContext(context);
        
        // Without a context, the object comes back unwrapped. Callers therefore cannot rely on the
        // result implementing IContextReference.
        if (objectContext == null)
        {
            wrapped = object;
        }
        else
        {
            object = getObject(type, object);
            
            Class[] proxyTypes = JavaUtils.getAllInterfaces(object, IContextReference.class);
            // IContextReference is passed so that the proxy also answers getContext().
            InvocationHandler invocationHandler = new PropertySourceContextReference(object, objectContext);
            
            wrapped =  (T) ProxyUtils.newProxy(type, proxyTypes, invocationHandler);
        }
        return wrapped;
    }

    /**
     * @param type the proxied type
     * @param array to check for wrapping
     * @param context the object whose {@link IContext} is used
     * @return a new array with each element passed through {@link #wrap(Class, Object, Object)}.
     */
    public static <T> T[] wrap(Class<T> type, T[] array, Object context)
    {
        if (array == null)
        {
            return null;
        }
        // The result is a new array of the same length. Null elements stay null, because the
        // single-object wrap returns null for them.
        Object[] objects = JavaUtils.newArray(type, array.length);
        
        for (int i = 0; i < array.length; i++)
        {
            objects[i] = wrap(type, array[i], context);
        }
        return (T[]) objects;
    }
}
