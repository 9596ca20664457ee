package com.evrono.scm.views.imports;

import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.runtime.CoreException;

public class ImportMonitor implements IResourceDeltaVisitor {

    private static final Logger LOGGER = LoggerUtils.getLogger(ImportMonitor.class);

    public static final ImportMonitor INSTANCE = new ImportMonitor();
    private boolean isFireChange;
    private Set<ImportList> importLists = new HashSet<ImportList>();

    /**
     * Private Constructor
     */
    private ImportMonitor() {
    }

    /**
     * Process resource changes and determine if import folders have been affected in one way or another and therefore
     * need to notify listeners.
     *
     * @param evt
     * @return Whether or not listeners need to be informed of a change to the import folders.
     */
    public boolean process(IResourceChangeEvent evt) {
        // Only post-change events are handled. Each call starts with fresh state.
        if (evt.getType() != IResourceChangeEvent.POST_CHANGE) {
            return false;
        }
        isFireChange = false;
        importLists.clear();
        try {
            IResourceDelta resourceDelta = evt.getDelta();
            if (resourceDelta != null) {
                resourceDelta.accept(this);
            }
        } catch (CoreException ex) {
            LOGGER.log(Level.WARNING, ex.toString(), ex);
        }
        // The lists were already checked against the changed files during the visit, so no search
        // is needed here. They are updated only if dirty.
        for (ImportList importList : importLists) {
            isFireChange |= importList.refresh(false, false);
        }
        return isFireChange;
    }

    @Override
    public boolean visit(IResourceDelta resourceDelta) {
        IResource resource = resourceDelta.getResource();
        // Linked resources are not processed
        if (resource.isLinked(512)) {
            return false;
        }
        if (resource instanceof IFile) {
            check((IFile) resource, resource.getParent());
        }
        // A container that no longer exists drops its cached lists, which reports a change.
        if (resource instanceof IContainer && !resource.exists()) {
            // container deleted
            isFireChange |= ImportList.deleteImportLists((IContainer) resource);
        }
        return true;
    }

    /**
     * Recursively checks the file against the import lists of the container and its parent folders
     */
    private void check(IFile file, IContainer container) {
        if (!container.exists()) {
            return; // folder may have been removed
        }
        for (ImportList importList : ImportList.getImportLists(container)) {
            importLists.add(importList);
            importList.check(file);
        }
        // The walk goes up through parent folders and stops at the project, so lists on any
        // ancestor folder see the file.
        if (container instanceof IFolder) {
            check(file, container.getParent());
        }
    }
}
