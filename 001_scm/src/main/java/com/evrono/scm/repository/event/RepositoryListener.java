package com.evrono.scm.repository.event;

import java.util.EventListener;

/**
 * Listener for repository refresh events
 */
public interface RepositoryListener extends EventListener {

    /**
     * Something in the repository has been modified
     */
    void refresh();
}
