package com.evrono.scm.eclipse.plugin;

import com.evrono.scm.eclipse.ui.dialog.IDialogSettingsStore;
import com.evrono.scm.eclipse.util.JavaUtils;

import java.net.URL;
import java.util.Hashtable;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Base UI plug-in implementation
 */
public abstract class BaseUIPlugin extends AbstractUIPlugin implements IDialogSettingsStore {

    /** The list plug-in instances - one instance per plug-in */
    private static Hashtable<Class<?>, Plugin> INSTANCES = new Hashtable<Class<?>, Plugin>();
    
    /**
     * Constructor
     */
    protected BaseUIPlugin() {
        // Keyed by concrete class, so getInstance must be given the exact subclass. A second
        // instance of the same class replaces the first.
        super();
        INSTANCES.put(this.getClass(), this);
        JavaUtils.registerClassLoader(this.getClass().getClassLoader());
    }
    
    /**
     * Returns the plugin for the specified class 
     * @param aClass the class
     * @return the plugin instance
     */
    protected static BaseUIPlugin getInstance(Class<?> aClass) {
        // Returns null if no plugin of exactly this class has been constructed; superclasses are
        // not searched.
        return (BaseUIPlugin) INSTANCES.get(aClass);
    }

    @Override
    public void start(BundleContext bundleContext) throws Exception {
        super.start(bundleContext);
        // Runs after super.start, so the plugin is started before its log handling is set up.
        LogHandler.initialize(this);
    }
    
    /**
     * Returns the name of this plug-in as specified in the bundle's symbolic name key located in the MANIFEST.MF file
     * @return the symbolic name of the bundle
     */
    public String getName() {
        return PluginUtils.getName(this);
    }
    
    /**
     * Returns the version of this plug-in as specified in the bundle's version key located in the MANIFEST.MF file
     * @return the version of the bundle
     */
    public String getVersion() {
        return PluginUtils.getVersion(this);
    }
    
    /**
     * @param path the path
     * @return the url representing a resource by combining the given path with the path to the plugin.
     */ 
    public URL getURL(String path) { 
        return PluginUtils.getURL(this, path); 
    }

    /**
     * Create a new section with the specific name.
     * @param settingsName the settings name
     * @return the created section
     */
    @Override
    public IDialogSettings createDialogSettings(String settingsName) {
        // Each call adds a new section under the plugin's dialog settings.
        return getDialogSettings().addNewSection(settingsName);
    }

    /**
     * Returns the section with the specific name.
     * @param settingsName the settings name
     * @return the section found (may be null)
     */
    @Override
    public IDialogSettings getDialogSettings(String settingsName) {
        // Returns null when no section with this name exists.
        return getDialogSettings().getSection(settingsName);
    }
    
}
