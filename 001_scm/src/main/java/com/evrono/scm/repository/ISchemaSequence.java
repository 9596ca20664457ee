/*
 * Sequence node with properties, a skip flag and error state.
 */
package com.evrono.scm.repository;

public interface ISchemaSequence extends ISchemaProperties, ISchemaSkippable, ISchemaError
{
}
