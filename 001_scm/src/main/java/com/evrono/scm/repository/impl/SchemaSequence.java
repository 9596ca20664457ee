/*
 * Wraps a ProDataObject as a sequence schema change, with all behavior beyond construction
 * inherited from Schema.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ProDataObject;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISchemaSequence;

/**
 * Represents a sequence schema change
 */
public class SchemaSequence extends Schema implements ISchemaSequence
{

    public SchemaSequence(IRepository repository, ProDataObject proDataObject)
    {
        // Passes RTB.rtbSequence to Schema as the third constructor argument.
        super(repository, proDataObject, RTB.rtbSequence);
    }
}
