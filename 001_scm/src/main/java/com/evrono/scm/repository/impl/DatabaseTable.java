/*
 * Represents a database table record whose name and child flags come from stored properties. Its
 * field assignments, triggers and indexes are loaded as arrays through the inherited lookup, keyed
 * by each child kind. The flags let a tree ask whether children exist without loading any array.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IDatabaseFieldAssignment;
import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.repository.IDatabaseTableIndex;
import com.evrono.scm.repository.IDatabaseTableTrigger;

/**
 * Provides an implementation of IDatabaseTable
 */
public class DatabaseTable extends DatabaseObject implements IDatabaseTable {

    public DatabaseTable() {
        // Tables are registered under the file kind, the same kind that triggers and table
        // assignments use to look up their table.
        super(RTB.rtbFile);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.model.IModelObject#getName()
     */
    @Override
    public String getName() {
        return getProperty("object").toString();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.model.IModelObject#hasChildren()
     */
    @Override
    public boolean hasChildren() {
        // Reports children when any one of the three flags is set; it reads only properties and
        // never calls the array getters, so it stays cheap and throws no checked exception.
        return hasDatabaseFieldAssignments() || hasDatabaseTableTriggers() || hasDatabaseTableIndexes();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IDatabaseTable#hasDatabaseFieldAssignments()
     */
    @Override
    public boolean hasDatabaseFieldAssignments() {
        return getProperty("hasFieldAssignment").toBoolean();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IDatabaseTable#getDatabaseFieldAssignments()
     */
    @Override
    public IDatabaseFieldAssignment[] getDatabaseFieldAssignments()
            throws Exception {

        // The array cast succeeds only if the lookup's array was created with this element type; a
        // plain Object array would throw ClassCastException.
        return (IDatabaseFieldAssignment[]) getArray(RTB.rtbField);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IDatabaseTable#hasDatabaseTableTriggers()
     */
    @Override
    public boolean hasDatabaseTableTriggers() {
        return getProperty("hasTrigger").toBoolean();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IDatabaseTable#getDatabaseTableTriggers()
     */
    @Override
    public IDatabaseTableTrigger[] getDatabaseTableTriggers() throws Exception {

        return (IDatabaseTableTrigger[]) getArray(RTB.rtbFiltrig);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IDatabaseTable#hasDatabaseTableIndexes()
     */
    @Override
    public boolean hasDatabaseTableIndexes() {
        return getProperty("hasIndex").toBoolean();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IDatabaseTable#getDatabaseTableIndexes()
     */
    @Override
    public IDatabaseTableIndex[] getDatabaseTableIndexes() throws Exception {

        return (IDatabaseTableIndex[]) getArray(RTB.rtbIndex);
    }
}
