package com.evrono.scm.eclipse.adapter;

import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * A base class implementation of an IAdapterFactory
 * 
 * @param <T>
 */
@SuppressWarnings("rawtypes")
public abstract class AdapterFactory<T> implements IAdapterFactory
{
    private static final Logger LOGGER = LoggerUtils.getLogger(AdapterFactory.class);
    private Class<T> type;
    private boolean isGlob;
    
    /**
     * Creates an adapter factory for the specified type of Object
     * @param type The source type
     */
    public AdapterFactory(Class<T> type)
    {
        this(type, false);
    }
    
    /**
     * Creates an adapter factory for the specified type of Object
     * @param type The source type
     * @param isGlob Set to true if the objects adapted are already globbed
     */
    public AdapterFactory(Class<T> type, boolean isGlob)
    {
        this.type = type;
        this.isGlob = isGlob;
    }
    
    /**
     * @return The type
     */
    public Class<T> getType()
    {
        return type;
    }
    
    /**
     * Adapts an object to the specified adapter type
     * @param object The object being adapted
     * @param adapterType The adapter type
     * @return The adapted object or null
     * @throws Exception
     */
    public abstract Object adapt(T object, Class<?> adapterType) throws Exception;
    
    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.IAdapterFactory#getAdapter(java.lang.Object, java.lang.Class)
     */
    @Override
    public Object getAdapter(Object object, Class adapterType)
    {
        try
        {
            // Objects not marked as globbed are passed through Globber.unGlob before adapt sees
            // them; globbed ones go to adapt unchanged.
            if (isGlob)
            {
                // type.cast throws ClassCastException when the object is not a T, which the catch
                // below turns into null.
                return adapt(type.cast(object), adapterType);
            }
            return adapt(Globber.unGlob(type, type.cast(object)), adapterType);
        }
        catch (Exception e)
        {
            // Any failure, whether a bad cast or an exception from adapt, is logged as a warning
            // and reported as null, meaning no adapter.
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return null;
    }
}
