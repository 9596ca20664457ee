/*
 * A blank module for the creation dialog: the constructor binds the repository and runs
 * createData, and update is a no-op.
 */
package com.evrono.scm.actions.create.module;

import com.evrono.scm.repository.IRepository;

public class CreateModule extends com.evrono.scm.repository.impl.Module {

    public CreateModule(IRepository repository) throws Exception {
        setRepository(repository);
        createData();
    }

    @Override
    public void update() {
        // do nothing
    }
}
