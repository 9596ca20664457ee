/*
 * Wraps a field row, exposing its field triggers as children. It adds extra property sources from
 * the FieldDef row whose FieldID matches this row's ID. isAreaUpdatable allows changing the
 * storage area only for added BLOB or CLOB fields.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ProDataObject;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.eclipse.property.PropertyID;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IDatabaseField;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISchemaField;
import com.evrono.scm.repository.ISchemaFieldTrigger;
import com.evrono.scm.repository.SchemaChangeAction;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SchemaField extends Schema implements ISchemaField {

    private static final Logger LOGGER = LoggerUtils.getLogger(SchemaField.class);

    public SchemaField(IRepository repository, ProDataObject proDataObject) {
        super(repository, proDataObject, RTB.rtbField);
    }

    @Override
    public boolean isAreaUpdatable() {
        // Reads rtb_Data-Type from the modified sources only. If no modified source is an
        // IDatabaseField, getProperty returns null and the resulting exception is logged, which
        // gives false.
        if (this.getAction() == SchemaChangeAction.ADD) {
            try {
                PropertyID propertyID = new PropertyID(IDatabaseField.class, "rtb_Data-Type");
                String dataType = this.getProperty(propertyID, false);
                if (dataType.equals("BLOB") || dataType.equals("CLOB")) {
                    return true;
                }
            } catch (Exception exception) {
                LOGGER.log(Level.WARNING, exception.toString(), exception);
            }
        }
        return false;
    }

    @Override
    public boolean hasChildren() {
        if (this.getTriggers().length > 0) {
            return true;
        }
        return false;
    }

    @Override
    public ISchemaFieldTrigger[] getTriggers() {
        return this.getChildren(Table.FieldTrigger, ISchemaFieldTrigger.class, SchemaFieldTrigger.class);
    }

    /**
     * Order matters for getProperty: the field's own source comes first and the FieldDef source
     * second, and the first source matching a PropertyID's type answers.
     */
    @Override
    void addBaseSources(Collection<IPropertySource> sources) throws Exception {
        super.addBaseSources(sources);
        this.addSource(sources, this.findObject(Table.FieldDef, Property.FieldID, Property.ID), Property.BaseRowident,
                RTB.rtbFlddef);
    }

    @Override
    void addModifiedSources(Collection<IPropertySource> sources) throws Exception {
        super.addModifiedSources(sources);
        this.addSource(sources, this.findObject(Table.FieldDef, Property.FieldID, Property.ID), Property.ModRowident,
                RTB.rtbFlddef);
    }
}
