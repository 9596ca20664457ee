/*
 * Wraps a field trigger row; its base and modified property sources are loaded as rtbFldtrig
 * repository objects by the inherited Schema logic.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ProDataObject;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISchemaFieldTrigger;

public class SchemaFieldTrigger extends Schema implements ISchemaFieldTrigger {

    public SchemaFieldTrigger(IRepository repository, ProDataObject proDataObject) {
        super(repository, proDataObject, RTB.rtbFldtrig);
    }
}
