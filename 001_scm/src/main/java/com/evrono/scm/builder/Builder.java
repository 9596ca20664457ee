/*
 * Collects the project's files that map to workspace objects, by walking either the whole project
 * or the change delta, then compiles them all at once through a BuildJob run on the builder's own
 * thread. The two visit methods fill the shared workspaceObjects list during a walk, and build
 * empties it in its finally block, so the list only holds objects between those two steps.
 */
package com.evrono.scm.builder;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.resource.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class Builder extends IncrementalProjectBuilder implements IResourceVisitor, IResourceDeltaVisitor {

    public static final String ID = SCMPlugin.ID + ".RTBBuilder";
    private static final Logger LOGGER = LoggerUtils.getLogger(Builder.class);
    /**
     * Filled by the visit methods during one build and cleared at its end; duplicates are kept out
     * by a contains check, which is a linear scan over the list.
     */
    private List<IWorkspaceObject> workspaceObjects = new ArrayList<IWorkspaceObject>();

    @SuppressWarnings("rawtypes")
    @Override
    protected IProject[] build(int kind, Map args, IProgressMonitor progressMonitor) throws CoreException {
        IProject project = getProject();
        LOGGER.fine(getText(kind) + " " + project.getName());

        try {
            IResourceDelta resourceDelta = getDelta(project);
            // A full build, or a build where the platform has no delta to give, walks every
            // resource of the project; otherwise only the resources in the delta are visited.
            if ((kind == IncrementalProjectBuilder.FULL_BUILD) || (resourceDelta == null)) {
                // full build
                project.accept(this);
            } else {
                // process delta
                resourceDelta.accept(this);
            }

            if (workspaceObjects.size() > 0) {
                IWorkspace workspace = ResourceManager.getWorkspace(project, true);
                BuildJob buildJob = new BuildJob(workspace, workspaceObjects, true);
                // run is called directly rather than scheduled, so the compile finishes inside
                // this build and reports through the builder's own progress monitor.
                buildJob.run(progressMonitor);
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        } finally {
            progressMonitor.done();
            // Cause the repository tree view to refresh
            if (workspaceObjects.size() > 0) {
                RepositoryEventProvider.fireChange(Builder.class);
            }
            workspaceObjects.clear();
        }

        // The returned project is the one whose delta this builder asks for on its next run.
        return new IProject[] {
            project
        };
    }

    @Override
    public boolean visit(IResourceDelta resourceDelta) {
        // Only deltas whose kind has the CHANGED bit reach the file check; added or removed
        // entries are not collected, but returning true still descends into their children.
        if ((resourceDelta.getKind() & IResourceDelta.CHANGED) != 0) {
            return visit(resourceDelta.getResource());
        }
        return true;
    }

    @Override
    public boolean visit(IResource resource) {
        // Returning false for a linked resource, or for one under a linked folder, also keeps the
        // walk out of its children.
        if (resource.isLinked(IResource.CHECK_ANCESTORS)) {
            // ignore links
            return false;
        }
        if (resource instanceof IFile) {
            if (resource.exists()) {
                try {
                    IWorkspaceObject workspaceObject = ResourceManager.getWorkspaceObject((IFile) resource);
                    if (workspaceObject != null) {
                        if (!workspaceObjects.contains(workspaceObject)) {
                            workspaceObjects.add(workspaceObject);
                        }
                    }
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, e.toString(), e);
                }
            }
        }
        return true;
    }

    private static String getText(int kind) {
        switch (kind) {
        case AUTO_BUILD:
            return "Auto Build";
        case CLEAN_BUILD:
            return "Clean Build";
        case FULL_BUILD:
            return "Full Build";
        case INCREMENTAL_BUILD:
            return "Incremental Build";
        default:
            return "Unknown Build";
        }
    }
}
