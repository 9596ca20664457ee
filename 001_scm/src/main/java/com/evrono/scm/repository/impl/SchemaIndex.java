/*
 * Wraps an index row, exposing its index fields as children. It also exposes an activation flag
 * held in the ttIndexActive row whose IndexID matches this row's ID.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ProDataObject;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISchemaIndex;
import com.evrono.scm.repository.ISchemaIndexField;
import com.evrono.scm.repository.SchemaChangeAction;

public class SchemaIndex extends Schema implements ISchemaIndex {

    public SchemaIndex(IRepository repository, ProDataObject proDataObject) {
        super(repository, proDataObject, RTB.rtbIndex);
    }

    /**
     * With no ttIndexActive row the index reports itself active, and setActivate changes nothing.
     */
    @Override
    public boolean isActivate() {
        ProDataObject activate = this.getTTIndexActive();
        return activate == null ? true : activate.getBoolean(Property.Activate.name());
    }

    @Override
    public void setActivate(boolean isActivate) {
        ProDataObject activate = this.getTTIndexActive();
        if (activate != null) {
            activate.setBoolean(Property.Activate.name(), isActivate);
        }
    }

    /**
     * Only an index whose action is ADD may have its storage area changed.
     */
    @Override
    public boolean isAreaUpdatable() {
        if (this.getAction() == SchemaChangeAction.ADD) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasChildren() {
        if (this.getFields().length > 0) {
            return true;
        }
        return false;
    }

    @Override
    public ISchemaIndexField[] getFields() {
        return this.getChildren(Table.IndexField, ISchemaIndexField.class, SchemaIndexField.class);
    }

    private ProDataObject getTTIndexActive() {
        return this.findObject(Table.ttIndexActive, Property.IndexID, Property.ID);
    }

}
