/*
 * A singleton that receives repository change notifications and forwards them to whichever
 * listeners have registered with it, combining them through RepositoryEventSupport. Add and remove
 * replace the stored listener reference, and each change is passed on later through
 * PluginUtils.asyncExec instead of on the caller's thread.
 */
package com.evrono.scm.eclipse.team.server.event;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.team.server.IRTBRepositoryListener;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Logger;

/**
 * This singleton class support repository listener functionality.
 */
public class RepositoryEventProvider implements IRTBRepositoryListener {

    private static final Logger LOGGER = LoggerUtils.getLogger(RepositoryEventProvider.class);
    public static final RepositoryEventProvider INSTANCE = new RepositoryEventProvider();
    /**
     * Either null, a single listener, or the combined listener that RepositoryEventSupport
     * returns; each add or remove swaps in a new reference.
     */
    private IRTBRepositoryListener repositoryListeners;

    /**
     * Constructor
     */
    private RepositoryEventProvider() {
    }

    /**
     * Adds a repository listener
     * 
     * @param listener The listener to add
     */
    public void addRepositoryListener(IRTBRepositoryListener listener) {
        repositoryListeners = RepositoryEventSupport.add(repositoryListeners, listener);
    }

    /**
     * Removes a repository listener
     * 
     * @param listener The listener to remove
     */
    public void removeRepositoryListener(IRTBRepositoryListener listener) {
        repositoryListeners = RepositoryEventSupport.remove(repositoryListeners, listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void repositoryChanged(final IRTBRepository repository) {
        LOGGER.finest("RepositoryEventProvider.repositoryChanged(" + repository.getURI() + ")");
        // The field is read when the runnable runs, so listeners registered or removed in between
        // count.
        PluginUtils.asyncExec(new Runnable() {
            @Override
            public void run() {
                // Null when no listener has been added.
                if (repositoryListeners != null) {
                    repositoryListeners.repositoryChanged(repository);
                }
            }
        });
    }

}
