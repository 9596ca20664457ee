/*
 * Acts as the root of the repository resource tree, with no parent and no repository object. Its
 * members are one RTBConfiguration per entry in ConfigurationsList.INSTANCE, or, once a
 * configuration is selected, that configuration's own members. getContainer returns whichever of
 * the two currently forms the top level.
 */
package com.evrono.scm.repository.resource;

import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.views.configurations.ConfigurationsList;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 *
 * Provides the implementation for an RTB workspace
 */
public class RTBWorkspace extends RTBContainer {

    private RTBConfiguration configuration;

    /**
     * Constructor
     */
    public RTBWorkspace() {
        super(null, null);
    }

    @Override
    public IResource[] members(int memberFlags) throws CoreException {
        if ((memberFlags & 2) != 0) {
            return new IResource[0];
        }
        // With a selection, the configuration level is skipped and its workspace products appear
        // directly. Wrappers are rebuilt on each call.
        return configuration != null ? configuration.members(memberFlags) : configurations();
    }

    /**
     * @return the rtb configurations
     */
    public RTBConfiguration[] configurations() {
        RTBConfiguration[] configurations = new RTBConfiguration[ConfigurationsList.INSTANCE.size()];
        for (int i = 0; i < configurations.length; i++) {
            configurations[i] = new RTBConfiguration(this,
                            (IConfiguration) ConfigurationsList.INSTANCE.get(i));
        }
        return configurations;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public boolean exists() {
        // Overridden because the base test would report false when no repository object is
        // wrapped.
        return true;
    }

    /**
     * @return the selected rtb configuration
     */
    public RTBConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * @param configuration
     *            the configuration to set
     */
    public void setConfiguration(IConfiguration configuration) {
        if (configuration == null) {
            this.configuration = null;
        } else {
            // Wrapped with no parent, so its full path is its name alone and getParent is null,
            // unlike configurations chosen by name, whose parent is this workspace.
            this.configuration = new RTBConfiguration(null, configuration);
        }
    }

    /**
     * Set the configuration by name
     * 
     * @param configuration
     *            the configuration name
     */
    public void setConfiguration(String configuration) {
        if (configuration != null) {
            // The first configuration whose name matches wins; a null name or no match clears the
            // selection.
            for (RTBConfiguration config : configurations()) {
                if (configuration.equals(config.getName())) {
                    this.configuration = config;
                    return;
                }
            }
        }
        this.configuration = null;
    }

    public IContainer getContainer() {
        return configuration != null ? configuration : this;
    }
}
