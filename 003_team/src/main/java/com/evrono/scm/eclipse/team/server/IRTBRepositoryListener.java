package com.evrono.scm.eclipse.team.server;

import java.util.EventListener;

/**
 * Told when a repository has changed.
 */
public interface IRTBRepositoryListener extends EventListener {

    void repositoryChanged(IRTBRepository repository);
}
