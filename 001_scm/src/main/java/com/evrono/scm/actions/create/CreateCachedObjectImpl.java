package com.evrono.scm.actions.create;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.CachedObject;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.Collection;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Provides the underlying classes for creating a cached object.
 *
 */
public class CreateCachedObjectImpl extends WorkspaceModifyOperation
{
    private static final Logger LOGGER = LoggerUtils.getLogger(CreateCachedObjectImpl.class);
    private CachedObject[] cachedObjects;
    /**
     * Holds the objects whose add completed without an exception. isSuccessful compares these
     * against cachedObjects.
     */
    private HashSet<CachedObject> successes = new HashSet<CachedObject>();

    /**
     *==========================================================================
     * @param cachedObjects
     *==========================================================================
     */
    public CreateCachedObjectImpl(CachedObject... cachedObjects)
    {
        this.cachedObjects = cachedObjects;
    }

    /**
     * @return true if all of the objects were successfully created
     */
    public boolean isSuccessful()
    {
        // With no cached objects this returns true.
        for (CachedObject cachedObject : cachedObjects) {
            if (!successes.contains(cachedObject)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param cachedObject
     * @return true if the cached object was successfully created
     */
    public boolean isSuccessful(CachedObject cachedObject)
    {
        return successes.contains(cachedObject);
    }

    /**
     * @return the cached objects that were successfully added
     */
    public Collection<CachedObject> getSuccesses()
    {
        return successes;
    }

    /**
     * Adds the cachedObject to the repository.
     *
     * @param cachedObject the cachedObject to add
     * @throws Exception
     */
    protected void add(CachedObject cachedObject) throws Exception
    {
        // Subclasses may override this to change how each object is added.
        cachedObject.add();
    }

    /*
     * @see org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void execute(IProgressMonitor progressMonitor)
    {
        try {
            progressMonitor.beginTask(null, this.cachedObjects.length);
            // The first exception ends the loop. Objects already added stay in successes, and
            // later ones are not attempted.
            for (CachedObject cachedObject : this.cachedObjects) {
                progressMonitor.subTask("Creating " + RepositoryLabelProvider.getObjectText(cachedObject));
                progressMonitor.worked(1);
                add(cachedObject);
                this.successes.add(cachedObject);
                // Runs only after the add succeeded.
                RepositoryEventProvider.clear(cachedObject);
            }
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            // Completion and the change event happen even after a failure, so listeners also see
            // partially created sets.
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
