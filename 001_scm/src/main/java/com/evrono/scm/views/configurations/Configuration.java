/*
 * Wraps an Eclipse project as a configuration whose name defaults to the project name. The
 * repository is looked up lazily through ResourceManager and stored with setRepository, and on
 * that lookup this object subscribes to the repository session's login events. A session event
 * closes the repository's editors on logging out, drops the project's workspace session property
 * once logged out, and is then re-sent with this configuration as its source to listeners
 * registered here, such as ConfigurationsList. The workspace is not stored here; each call asks
 * ResourceManager for it again.
 */
package com.evrono.scm.views.configurations;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IBatch;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.impl.RepositoryObject;
import com.evrono.scm.repository.login.LoginStatus;
import com.evrono.scm.repository.login.LoginStatusEvent;
import com.evrono.scm.repository.login.LoginStatusEventSupport;
import com.evrono.scm.repository.login.LoginStatusListener;
import com.evrono.scm.resource.EditorPartMonitor;
import com.evrono.scm.eclipse.util.ResourceAccessor;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMContextReference;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Represents a Configuration object
 */
public class Configuration extends RepositoryObject implements IConfiguration, LoginStatusListener {

    private static final Logger LOGGER = LoggerUtils.getLogger(Configuration.class);
    private IProject project;
    private IContext context;
    private LoginStatusListener loginStatusListeners;

    /**
     * Constructor
     * 
     * @param project
     * @throws CoreException
     */
    public Configuration(IProject project) throws CoreException {
        this.project = project;
        getProperty("name").setDefault(project.getName());
    }

    @Override
    public Class<?> getPropertySourceType() {
        return IConfiguration.class;
    }

    @Override
    public IRepository getRepository() {
        return getRepository(true);
    }

    /**
     * The flag is handed to ResourceManager; the public getRepository passes true while dispose
     * passes false. The session subscription happens only on the branch where the inherited lookup
     * returned null, i.e. when the repository is resolved and stored here.
     */
    private IRepository getRepository(boolean isOpenProject) {
        IRepository repository = super.getRepository();
        if (repository == null) {
            try {
                repository = ResourceManager.getRepository(project, isOpenProject);
                if (repository != null) {
                    repository.getSession().addLoginStatusListener(this);
                    setRepository(repository);
                }
            } catch (Exception e) {
                // Any failure during lookup or subscription is logged and the method returns null,
                // so callers must handle a missing repository.
                LOGGER.log(Level.SEVERE, e.toString(), e);
            }
        }
        return repository;
    }

    @Override
    public void dispose() {
        // Uses false so that unsubscribing does not ask ResourceManager to open the project; with
        // no repository there is nothing to unsubscribe.
        IRepository repository = getRepository(false);
        if (repository != null) {
            repository.getSession().removeLoginStatusListener(this);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        try {
            // Passing false means refresh only refreshes a workspace that ResourceManager already
            // has and never asks it to create one.
            IWorkspace workspace = getWorkspace(false);
            if (workspace != null) {
                workspace.refresh();
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }

    public void setContext(IContext context) {
    }

    /**
     * The context is created once per configuration, but every call re-puts the current workspace
     * into it when one exists; errors while fetching the workspace are ignored and the context is
     * returned anyway.
     */
    public IContext getContext() {
        if (context == null) {
            context = SCMContextReference.createContext(project);
        }
        try {
            IWorkspace workspace = getWorkspace(false);
            if (workspace != null) {
                context.putReference(IWorkspace.class, workspace);
            }
        } catch (Exception e) {
        }
        return context;
    }

    public IWorkspace getWorkspace(boolean isOpenAndCreate) throws CoreException, Exception {
        return ResourceManager.getWorkspace(project, isOpenAndCreate);
    }

    public IHistory[] getHistory(IBatch batch) throws Exception {
        // Finds the workspace through adaptation rather than getWorkspace, and returns an empty
        // array when no adapter is found.
        IWorkspace workspace = (IWorkspace)PluginUtils.adapt(this, IWorkspace.class);
        return workspace == null ? new IHistory[0] : workspace.getHistory(batch);
    }

    public void addLoginStatusListener(LoginStatusListener listener) {
        this.loginStatusListeners = LoginStatusEventSupport.add(this.loginStatusListeners, listener);
    }

    public void removeLoginStatusListener(LoginStatusListener listener) {
        this.loginStatusListeners = LoginStatusEventSupport.remove(this.loginStatusListeners, listener);
    }

    /**
     * Cleanup runs before forwarding, and forwarding sits outside the try so listeners are told
     * even when closing editors or removing the property throws.
     */
    public void loginStatusChanged(LoginStatusEvent evt) {
        try {
            if (evt.getLoginStatus() == LoginStatus.LOGGING_OUT) {
                EditorPartMonitor.closeEditors(getRepository());
            }
            if (evt.getLoginStatus() == LoginStatus.LOGGED_OUT) {
                ResourceAccessor.removeSessionProperty(project, IWorkspace.class);
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
        if (this.loginStatusListeners != null) {
            // The new event carries this configuration as its source;
            // ConfigurationsContentProvider casts the source to IConfiguration.
            this.loginStatusListeners.loginStatusChanged(new LoginStatusEvent(this, evt.getLoginStatus()));
        }
    }
}
