package com.evrono.scm.actions.create.trigger;

import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.repository.IDatabaseTableTrigger;
import com.evrono.scm.repository.impl.DatabaseTableTrigger;

/**
 * Extends the DatabaseTableTrigger to interpose when creating a new DatabaseTableTrigger
 */
public class CreateTableTrigger extends DatabaseTableTrigger
{
    /**
     * Constructor
     * @param databaseTable the context database table for this trigger
     * @param type           the type of trigger
     */
    public CreateTableTrigger(IDatabaseTable databaseTable, IDatabaseTableTrigger.Type type) throws Exception
    {
        setRepository(databaseTable.getRepository());
        createData();
        // The event is the chosen type's text, the same text the dialog's event combo lists.
        getProperty("rtb_event").set(type.getText());
        // Version, pmod, object type and object are copied from the table. Unlike a field trigger,
        // no field-id is set.
        getProperty("version").set(databaseTable.getProperty("version"));
        getProperty("pmod").set(databaseTable.getProperty("pmod"));
        getProperty("obj-type").set(databaseTable.getProperty("obj-type"));
        getProperty("object").set(databaseTable.getProperty("object"));
        putReference(IDatabaseTable.class, databaseTable);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.impl.DatabaseTableTrigger#update()
     */
    @Override
    public void update()
    {
        // Ignore
    }
}
