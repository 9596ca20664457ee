/*
 * Wraps one field entry of an index; its property sources are loaded as rtbIdxfld repository
 * objects by Schema.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ProDataObject;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISchemaIndexField;

public class SchemaIndexField extends Schema implements ISchemaIndexField {

    public SchemaIndexField(IRepository repository, ProDataObject proDataObject) {
        super(repository, proDataObject, RTB.rtbIdxfld);
    }
}
