/*
 * Holds, as a single shared instance, one Configuration for each workspace project whose SCM
 * nature is enabled, built when the class is first loaded. Adding a configuration subscribes the
 * list to its login events and removing one disposes it and unsubscribes; events received are
 * passed on unchanged to listeners registered on the list, which is how
 * ConfigurationsContentProvider hears about them. Lookups match configurations by project through
 * SCMContextReference or by workspace equality.
 */
package com.evrono.scm.views.configurations;

import com.evrono.scm.SCMNature;
import com.evrono.scm.eclipse.util.SafeList;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.login.LoginStatusEvent;
import com.evrono.scm.repository.login.LoginStatusEventSupport;
import com.evrono.scm.repository.login.LoginStatusListener;
import com.evrono.scm.util.SCMContextReference;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * Represents a list of configurations
 */
public class ConfigurationsList extends SafeList<IConfiguration> implements LoginStatusListener {

    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LoggerUtils.getLogger(ConfigurationsList.class);
    public static final ConfigurationsList INSTANCE = new ConfigurationsList();
    private LoginStatusListener loginStatusListeners;

    private ConfigurationsList() {
        Set<String> projectNames = new HashSet<String>();
        IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
        // A failure, from the nature check or from creating a Configuration, ends the scan;
        // configurations added before it stay in the list and a warning is logged.
        try {
            for (IProject project : workspaceRoot.getProjects()) {
                if (SCMNature.isEnabled(project)) {
                    projectNames.add(project.getName());
                    add(new Configuration(project));
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }

    /**
     * Returns the configuration for the Object
     * 
     * @param object
     * @return configuration
     */
    public IConfiguration getConfiguration(Object object) {

        // Projects are compared by reference, so the first configuration whose project is the very
        // same object wins; null when none matches.
        IProject project = SCMContextReference.getProject(object);
        for (IConfiguration configuration : this) {
            if (SCMContextReference.getProject(configuration) == project) {
                return configuration;
            }
        }
        return null;
    }

    /**
     * Returns the configurations for the workspace
     * 
     * @param workspace
     * @return array of configurations
     * @throws Exception
     */
    public IConfiguration[] getConfigurations(IWorkspace workspace) throws Exception {
        // Configurations without an existing workspace are compared as null because
        // getWorkspace(false) does not create one; the result is an empty array when nothing
        // matches.
        List<IConfiguration> configurations = new SafeList<IConfiguration>();
        for (IConfiguration configuration : this) {
            if (SCMContextReference.areEqual(workspace, configuration.getWorkspace(false))) {
                configurations.add(configuration);
            }
        }
        return configurations.toArray(new IConfiguration[configurations.size()]);
    }

    @Override
    public boolean add(IConfiguration configuration) {
        // The subscription is attached only when the base list reports the element as added, so a
        // rejected add leaves no listener behind.
        if (super.add(configuration)) {
            configuration.addLoginStatusListener(this);
            return true;
        }
        return false;
    }

    public boolean remove(IConfiguration configuration) {
        if (super.remove(configuration)) {
            // The configuration is disposed, which unsubscribes it from its session, before the
            // list unsubscribes from the configuration.
            configuration.dispose();
            configuration.removeLoginStatusListener(this);
            return true;
        }
        return false;
    }

    public void addLoginStatusListener(LoginStatusListener listener) {
        this.loginStatusListeners = LoginStatusEventSupport.add(this.loginStatusListeners, listener);
    }

    public void removeLoginStatusListener(LoginStatusListener listener) {
        this.loginStatusListeners = LoginStatusEventSupport.remove(this.loginStatusListeners, listener);
    }

    public void loginStatusChanged(LoginStatusEvent evt) {
        if (this.loginStatusListeners != null) {
            // The event is passed on as received, so its source stays the configuration and not
            // this list.
            this.loginStatusListeners.loginStatusChanged(evt);
        }
    }
}
