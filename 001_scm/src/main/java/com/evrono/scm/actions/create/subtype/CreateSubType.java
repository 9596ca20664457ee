package com.evrono.scm.actions.create.subtype;

import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.impl.SubType;

/**
 * Concrete Subtype class for new Subtypes.
 */
public class CreateSubType extends SubType {

    public CreateSubType(IRepository repository) throws Exception {
        setRepository(repository);
        createData();
    }

    /**
     * Does nothing, so calling update on a subtype that has not been stored has no effect.
     */
    @Override
    public void update() {
        // Intentionally empty for new subtypes
    }

}
