/*
 * Builds a new alias record for a database. The constructor binds it to the database's repository,
 * creates its data and sets the given alias name. It copies the version, pmod, obj-type and object
 * properties from the database and keeps the database as its IDatabase reference.
 */
package com.evrono.scm.actions.create.alias;

import com.evrono.scm.repository.IDatabase;
import com.evrono.scm.repository.impl.DatabaseAlias;

/**
 * <p>Title: CreateAlias</p>
 *
 */
public class CreateAlias  extends DatabaseAlias {

    /**
     * Constructor
     * @param name String
     * @param database IDatabase
     * @throws Exception
     */
    public CreateAlias(String name, IDatabase database) throws Exception {
        setRepository(database.getRepository());
        createData();
        getProperty("alias-name").set(name);
        getProperty("version").set(database.getProperty("version"));
        getProperty("pmod").set(database.getProperty("pmod"));
        getProperty("obj-type").set(database.getProperty("obj-type"));
        getProperty("object").set(database.getProperty("object"));
        putReference(IDatabase.class, database);
    }

    /**
     * @see com.evrono.scm.repository.impl.DatabaseAlias#update()
     */
    @Override
    public void update() {
    }
}
