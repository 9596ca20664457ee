/*
 * Database-level schema node with property access, child aliases, sequences, tables and
 * procedures, and a way to add a new procedure.
 */
package com.evrono.scm.repository;

public interface ISchemaDatabase extends ISchemaProperties
{
    public boolean hasChildren();
    public boolean hasAliases();
    public ISchemaAlias[] getAliases();
    public boolean hasSequences();
    public ISchemaSequence[] getSequences();
    public boolean hasTables();
    public ISchemaTable[] getTables();
    public ISchemaProcedure[] getProcedures();
    public ISchemaProcedure addProcedure() throws Exception;
}
