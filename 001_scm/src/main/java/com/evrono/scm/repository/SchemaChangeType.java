package com.evrono.scm.repository;

/**
 * The types of object a schema change is on. The names are the ObjectType and ParentType texts
 * of the schema load rows; the order is the order the rows are shown in.
 */
public enum SchemaChangeType {
    DBASE, TABLE, FIELD, INDEX, SEQUENCE
}
