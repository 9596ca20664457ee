package com.evrono.scm.actions.create.workspace;

import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.impl.Workspace;

/**
 * This class represents a workspace that will be created.
 */
public class CreateWorkspace extends Workspace {

    /**
     * Constructor
     *
     * @param repository the repository
     * @throws Exception on error
     */
    public CreateWorkspace(IRepository repository) throws Exception {
        // The repository is set before createData() runs; keep this order.
        setRepository(repository);
        createData();
    }

    /**
     * Does nothing.
     */
    @Override
    public void update() {
    }
}
