/*
 * Wraps an alias row of the schema graph; it passes no repository object type, so rtb stays null.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ProDataObject;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISchemaAlias;

public class SchemaAlias extends Schema implements ISchemaAlias {

    public SchemaAlias(IRepository repository, ProDataObject proDataObject) {
        super(repository, proDataObject);
    }
}
