/*
 * Wraps a database row and gives access to its aliases, sequences and tables as child wrappers. It
 * also reaches data procedures kept in the separate ttDataProc table, linked by DbID rather than
 * by parent-child rows. getProcedures filters and orders those procedures, and addProcedure
 * creates a new ttDataProc row tied to this database.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ProDataGraph;
import com.galletro.open4gl.ProDataObject;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISchemaAlias;
import com.evrono.scm.repository.ISchemaDatabase;
import com.evrono.scm.repository.ISchemaProcedure;
import com.evrono.scm.repository.ISchemaSequence;
import com.evrono.scm.repository.ISchemaTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class SchemaDatabase extends Schema implements ISchemaDatabase {

    public SchemaDatabase(IRepository repository, ProDataObject proDataObject) {
        super(repository, proDataObject, RTB.rtbDbase);
    }

    // Short-circuits: aliases are built and checked first, and the checks stop at the first
    // non-empty array.
    @Override
    public boolean hasChildren() {
        if (this.hasAliases() || this.hasSequences() || this.hasTables()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasAliases() {
        // Each has-check builds the full child array only to test its length.
        if (this.getAliases().length > 0) {
            return true;
        }
        return false;
    }

    @Override
    public ISchemaAlias[] getAliases() {
        return this.getChildren(Table.DbAlias, ISchemaAlias.class, SchemaAlias.class);
    }

    @Override
    public boolean hasSequences() {
        if (this.getSequences().length > 0) {
            return true;
        }
        return false;
    }

    @Override
    public ISchemaSequence[] getSequences() {
        return this.getChildren(Table.DbSeq, ISchemaSequence.class, SchemaSequence.class);
    }

    @Override
    public boolean hasTables() {
        if (this.getTables().length > 0) {
            return true;
        }
        return false;
    }

    @Override
    public ISchemaTable[] getTables() {
        return this.getChildren(Table.DbTable, ISchemaTable.class, SchemaTable.class);
    }

    // Collects every ttDataProc row whose DbID equals this database's ID into a new list on each
    // call.
    @Override
    public ISchemaProcedure[] getProcedures() {
        String id = this.proDataObject.getString(Property.ID.name());
        ArrayList<ISchemaProcedure> list = new ArrayList<ISchemaProcedure>();
        for (ProDataObject object : this.findList(Table.ttDataProc)) {
            if (id.equals(object.getString(Property.DbID.name()))) {
                list.add(new SchemaProcedure(this.repository, object));
            }
        }
        // Pre procedures come before the others, and within each group a lower Order comes first.
        // Example: pre with order 2, post with order 1 and pre with order 1 sort as pre 1, pre 2,
        // post 1.
        Collections.sort(list, new Comparator<ISchemaProcedure>() {

            public int compare(ISchemaProcedure procedureA, ISchemaProcedure procedureB) {
                if (procedureA.isPre() && !procedureB.isPre()) {
                    return -1;
                } else if (!procedureA.isPre() && procedureB.isPre()) {
                    return 1;
                }

                return procedureA.getOrder() - procedureB.getOrder();
            }

            public boolean equals(Object obj) {
                return false;
            }
        });

        return list.toArray(new ISchemaProcedure[list.size()]);
    }

    // Sets only DbID on the new row before adding it to the graph; the other columns keep whatever
    // createProDataObject gave them.
    @Override
    public ISchemaProcedure addProcedure() throws Exception {
        ProDataGraph dataGraph = this.proDataObject.getDataGraph();
        ProDataObject procedure = dataGraph.createProDataObject(Table.ttDataProc.name());
        procedure.setString(Property.DbID.name(), this.proDataObject.getString(Property.ID.name()));
        dataGraph.addProDataObject(procedure);
        return new SchemaProcedure(this.repository, procedure);
    }
}
