/*
 * Builds a new index field assignment for a table index in memory: it takes the repository from
 * the index, creates empty data, then sets the field name and field id from the given field
 * assignment, the given sequence, and the index id plus the version key (version, pmod, obj-type,
 * object) from the index. The caller stores it afterwards with add().
 */
package com.evrono.scm.views.schema;

import com.evrono.scm.repository.IDatabaseFieldAssignment;
import com.evrono.scm.repository.IDatabaseTableIndex;
import com.evrono.scm.repository.impl.DatabaseIndexFieldAssignment;

public class CreateIndexFieldAssignment extends DatabaseIndexFieldAssignment
{
    public CreateIndexFieldAssignment(IDatabaseTableIndex tableIndex, IDatabaseFieldAssignment fieldAssignment, int seq) throws Exception
    {
        setRepository(tableIndex.getRepository());
        createData();
        getProperty("idxfldFieldName").set(fieldAssignment.getProperty("local-field-name"));
        getProperty("field-id").set(fieldAssignment.getProperty("field-id"));
        // The sequence is used as given; IndexAddFieldHandler passes the next number from
        // findNext, one past the highest in use.
        getProperty("rtb_index-seq").set(seq);
        getProperty("index-id").set(tableIndex.getProperty("index-id"));
        getProperty("version").set(tableIndex.getProperty("version"));
        getProperty("pmod").set(tableIndex.getProperty("pmod"));
        getProperty("obj-type").set(tableIndex.getProperty("obj-type"));
        getProperty("object").set(tableIndex.getProperty("object"));
    }
}
