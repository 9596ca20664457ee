package com.evrono.scm.actions.create.trigger;

import com.evrono.scm.repository.IDatabaseFieldAssignment;
import com.evrono.scm.repository.impl.DatabaseFieldTrigger;

/**
 * Extends the DatabaseFieldTrigger to interpose when creating a new DatabaseFieldTrigger
 */
public class CreateFieldTrigger extends DatabaseFieldTrigger
{
    /**
     * Constructor
     * @param databaseFieldAssignment the context database field assignment for this trigger
     */
    public CreateFieldTrigger(IDatabaseFieldAssignment databaseFieldAssignment) throws Exception
    {
        setRepository(databaseFieldAssignment.getRepository());
        createData();
        // Field triggers always use the ASSIGN event. Table triggers instead take their event from
        // the chosen type.
        getProperty("rtb_event").set("ASSIGN");
        // The field id, version, pmod, object type and object are copied from the assignment, so
        // the trigger carries the same keys as its assignment.
        getProperty("field-id").set(databaseFieldAssignment.getProperty("field-id"));
        getProperty("version").set(databaseFieldAssignment.getProperty("version"));
        getProperty("pmod").set(databaseFieldAssignment.getProperty("pmod"));
        getProperty("obj-type").set(databaseFieldAssignment.getProperty("obj-type"));
        getProperty("object").set(databaseFieldAssignment.getProperty("object"));
        putReference(IDatabaseFieldAssignment.class, databaseFieldAssignment);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.impl.DatabaseFieldTrigger#update()
     */
    @Override
    public void update()
    {
        // Ignore
    }
}
