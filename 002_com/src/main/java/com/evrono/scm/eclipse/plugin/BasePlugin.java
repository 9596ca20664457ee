package com.evrono.scm.eclipse.plugin;

import com.evrono.scm.eclipse.util.JavaUtils;

import java.util.Hashtable;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * Base plug-in implementation for plug-ins without UI (the sibling of BaseUIPlugin)
 */
public abstract class BasePlugin extends Plugin {

    /** The list plug-in instances - one instance per plug-in */
    private static Hashtable<Class<?>, Plugin> INSTANCES = new Hashtable<Class<?>, Plugin>();

    /**
     * Constructor
     */
    protected BasePlugin() {
        // Keyed by concrete class, so getInstance must be given the exact subclass.
        super();
        INSTANCES.put(this.getClass(), this);
        JavaUtils.registerClassLoader(this.getClass().getClassLoader());
    }

    /**
     * Returns the plugin for the specified class
     * @param aClass the class
     * @return the plugin instance (null if none of exactly this class was constructed)
     */
    protected static BasePlugin getInstance(Class<?> aClass) {
        return (BasePlugin) INSTANCES.get(aClass);
    }

    @Override
    public void start(BundleContext bundleContext) throws Exception {
        super.start(bundleContext);
        LogHandler.initialize(this);
    }
}
