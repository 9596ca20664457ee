/*
 * Plug-in lifecycle for the team bundle. On start it fills the static ProxyConfiguration fields:
 * credentials provider, certificate store directory, client version, debug directory and a new
 * in-memory node cache. It also registers itself as a listener on the SSL directory preference.
 * Whenever that preference changes, propertyChange copies the new value into ProxyConfiguration.
 * On stop it saves preferences and unregisters before the bundle shuts down.
 */
package com.evrono.scm.eclipse.team;

import com.evrono.scm.eclipse.credentials.CredentialsPreference;
import com.evrono.scm.eclipse.credentials.CredentialsProvider;
import com.evrono.scm.eclipse.plugin.BasePlugin;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.proxy.ProxyConfiguration;
import com.evrono.scm.eclipse.team.server.proxy.ProxyMemoryNodeCache;

import org.eclipse.core.runtime.Preferences;
import org.osgi.framework.BundleContext;

public class RTBTeamPlugin extends BasePlugin implements Preferences.IPropertyChangeListener {
    public final static String ID = RTBTeamPlugin.class.getPackage().getName();

    public static RTBTeamPlugin getInstance() {
        return (RTBTeamPlugin)getInstance(RTBTeamPlugin.class);
    }

    public String getVersion() {
        return PluginUtils.getVersion(this);
    }

    /**
     * This method is called upon plug-in activation
     */
    public void start(BundleContext context) throws Exception {
        // The base start has to run first, because the lines below read preferences and the
        // plug-in version through this instance.
        super.start(context);
        // Setup the credentials store
        CredentialsPreference.SSL_DIR.addPropertyChangeListener(this);
        ProxyConfiguration.CredentialsProvider = CredentialsProvider.getProvider();
        ProxyConfiguration.CertificateStore = CredentialsPreference.SSL_DIR.getValue().toString();
        ProxyConfiguration.ClientVersion = RTBTeamPlugin.getInstance().getVersion();
        ProxyConfiguration.DebugDirectory = RTBTeamPreference.DEBUG_DIR.getValue().toString();
        // Each start puts a fresh, empty memory cache in place, so cached nodes from an earlier
        // run are not reused.
        ProxyConfiguration.NodeCache = new ProxyMemoryNodeCache();
    }

    /**
     * This method is called when plug-in is stopped
     */
    public void stop(BundleContext context) throws Exception {
        savePluginPreferences();
        // Removing the listener keeps a stopped plug-in from reacting to later preference changes.
        CredentialsPreference.SSL_DIR.removePropertyChangeListener(this);
        super.stop(context);
    }

    public void propertyChange(Preferences.PropertyChangeEvent evt) {
        // The event's contents are not used; the current preference value is read again instead.
        ProxyConfiguration.CertificateStore = CredentialsPreference.SSL_DIR.getValue().toString();
    }
}
