/*
 * Binds a User to the given repository, then calls createData; update is overridden to do nothing.
 */
package com.evrono.scm.actions.create.user;

import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.impl.User;

/**
 * Creates an user
 *
 * 
 */
public class CreateUser extends User {

    /**
     * Constructor
     *
     * @param repository
     * @throws Exception
     */
    public CreateUser(IRepository repository) throws Exception {
        this.setRepository(repository);
        createData();
    }

    @Override
    public void update() {
    }
}
