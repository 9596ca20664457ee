/*
 * Bundle activator for the plug-in. On start it registers the repository adapter factory for
 * repository objects and editor inputs, starts resource monitoring and the prefetch job, and then
 * listens to the workbench; stop undoes these steps and then delegates to the base class. Static
 * accessors reach the shared instance through the base class, so other code can get preferences,
 * images and dialog settings without holding a reference. Before the workbench shuts down, all
 * sessions are logged out.
 */
package com.evrono.scm;

import com.evrono.scm.eclipse.plugin.BaseUIPlugin;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.adapterfactory.RepositoryAdapterFactory;
import com.evrono.scm.repository.impl.Session;
import com.evrono.scm.resource.ResourceMonitors;
import com.evrono.scm.resource.ResourcePrefetchJob;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.BundleContext;

public class SCMPlugin extends BaseUIPlugin implements IWorkbenchListener {

    /**
     * Derived from the package name, so it reads com.evrono.scm; it is used as the plug-in id in
     * error statuses.
     */
    public static final String ID = SCMPlugin.class.getPackage().getName();

    public static SCMPlugin getInstance() {
        return (SCMPlugin) getInstance(SCMPlugin.class);
    }

    /**
     * @return the preferences of this plug-in
     */
    @SuppressWarnings("deprecation")
    public static Preferences getPrefs() {
        return getInstance().getPluginPreferences();
    }

    /**
     * @return the image registry of this plug-in
     */
    public static ImageRegistry getImages() {
        return getInstance().getImageRegistry();
    }

    /**
     * @return the dialog settings of this plug-in
     */
    public static IDialogSettings getPluginSettings() {
        return getInstance().getDialogSettings();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.plugin.BaseUIPlugin#start(org.osgi.framework.BundleContext)
     */
    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        Platform.getAdapterManager().registerAdapters(RepositoryAdapterFactory.INSTANCE, IRepositoryObject.class);
        Platform.getAdapterManager().registerAdapters(RepositoryAdapterFactory.INSTANCE, IEditorInput.class);
        // The monitors receive this plug-in instance, and stop below shuts them down before the
        // adapters are unregistered and the base class stops.
        ResourceMonitors.start(this);
        ResourcePrefetchJob.start();
        PlatformUI.getWorkbench().addWorkbenchListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.plugin.BaseUIPlugin#stop(org.osgi.framework.BundleContext)
     */
    @Override
    public void stop(BundleContext context) throws Exception {
        // The listener is removed first so that no shutdown callback reaches a plug-in that is
        // being stopped.
        PlatformUI.getWorkbench().removeWorkbenchListener(this);
        ResourceMonitors.stop();
        ResourcePrefetchJob.stop();
        Platform.getAdapterManager().unregisterAdapters(RepositoryAdapterFactory.INSTANCE);
        super.stop(context);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.ui.IWorkbenchListener#preShutdown(org.eclipse.ui.IWorkbench, boolean)
     */
    @Override
    public boolean preShutdown(IWorkbench workbench, boolean forced) {
        // Returning true never vetoes shutdown, even when forced is false; the logout happens in
        // either case.
        Session.logoutAll();
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IWorkbenchListener#postShutdown(org.eclipse.ui.IWorkbench)
     */
    @Override
    public void postShutdown(IWorkbench workbench) {
    }

}
