/*
 * Wraps a ProDataObject as a table trigger schema change, and everything except construction comes
 * from Schema.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ProDataObject;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISchemaTableTrigger;

/**
 * Represents a table trigger schema change
 */
public class SchemaTableTrigger extends Schema implements ISchemaTableTrigger
{

    public SchemaTableTrigger(IRepository repository, ProDataObject proDataObject)
    {
        // RTB.rtbFiltrig is handed to Schema here.
        super(repository, proDataObject, RTB.rtbFiltrig);
    }
}
