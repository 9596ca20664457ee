/*
 * Keeps the shared configurations list in step with the workspace's projects. process takes a
 * POST_CHANGE resource event, clears a flag and walks the event's delta with this visitor. visit
 * adds or removes a project's configuration and ORs each list change into that flag, which process
 * then returns. The flag is state on the one shared instance, so it only holds the result of the
 * call in progress.
 */
package com.evrono.scm.resource;

import com.evrono.scm.SCMNature;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.views.configurations.Configuration;
import com.evrono.scm.views.configurations.ConfigurationsList;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;

/**
 * Monitors projects and updates the configurations list accordingly
 */
class ProjectMonitor implements IResourceDeltaVisitor {
    private static final Logger LOGGER = LoggerUtils.getLogger(ProjectMonitor.class);
    static final ProjectMonitor INSTANCE = new ProjectMonitor();
    private boolean isFireChange;

    /**
     * private constructor
     */
    private ProjectMonitor() {
    }

    /**
     * Visits the delta of a POST_CHANGE event; other events are ignored.
     * 
     * @return true if the configurations list was changed
     */
    boolean process(IResourceChangeEvent evt) {
        if (evt.getType() == IResourceChangeEvent.POST_CHANGE) {
            // Cleared first so that a change found during an earlier event is not reported again
            // for this one.
            isFireChange = false;
            try {
                IResourceDelta resourceDelta = evt.getDelta();
                if (resourceDelta != null) {
                    resourceDelta.accept(this);
                }
            } catch (CoreException exception) {
                LOGGER.log(Level.WARNING, exception.toString(), exception);
            }
            // For example, if one added project has the SCM nature enabled and add reports a
            // change, this returns true; if no project changed the list, it returns false.
            return isFireChange;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.resources.IResourceDeltaVisitor#visit(org.eclipse.core.resources.IResourceDelta)
     */
    public boolean visit(IResourceDelta resourceDelta) {
        IResource resource = resourceDelta.getResource();
        try {
            if (resource instanceof IProject) {
                IProject project = (IProject) resource;
                IConfiguration configuration = ConfigurationsList.INSTANCE.getConfiguration(project);
                // ADDED and CHANGED are handled the same way: a known project is dropped once it
                // is closed, and an unknown project gets a configuration only when its SCM nature
                // is enabled.
                switch (resourceDelta.getKind()) {
                case IResourceDelta.ADDED:
                case IResourceDelta.CHANGED:
                    if (configuration != null) {
                        if (!project.isOpen()) {
                            // The OR keeps the flag true once any project in the delta has changed
                            // the list.
                            isFireChange |= ConfigurationsList.INSTANCE.remove(configuration);
                        }
                    } else {
                        if (SCMNature.isEnabled(project)) {
                            isFireChange |= ConfigurationsList.INSTANCE.add(new Configuration(project));
                        }
                    }
                    break;
                case IResourceDelta.REMOVED:
                    if (configuration != null) {
                        isFireChange |= ConfigurationsList.INSTANCE.remove(configuration);
                    }
                    break;
                }
            }
        } catch (CoreException exception) {
            LOGGER.log(Level.WARNING, exception.toString(), exception);
        }
        // Descends only from the workspace root, so project deltas are visited but never the files
        // and folders inside them.
        return resource instanceof IWorkspaceRoot;
    }
}
