package com.evrono.scm.actions.create.sequence;

import com.evrono.scm.repository.IDatabase;
import com.evrono.scm.repository.impl.DatabaseSequence;

/**
 * Concrete sequence class for new sequences.
 */
public class CreateSequence extends DatabaseSequence {

    /**
     * Creates a new sequence for the given database.
     */
    public CreateSequence(IDatabase database) throws Exception {
        // The repository is set and the data created before any property is written; the four
        // values copied below tie the new sequence to the given database.
        setRepository(database.getRepository());
        createData();
        getProperty("version").set(database.getProperty("version"));
        getProperty("pmod").set(database.getProperty("pmod"));
        getProperty("obj-type").set(database.getProperty("obj-type"));
        getProperty("object").set(database.getProperty("object"));
        putReference(IDatabase.class, database);
    }

    @Override
    public void update() {
        // Intentionally empty for new sequences
    }
}
