/*
 * Field trigger node, exposing only the inherited schema property access.
 */
package com.evrono.scm.repository;

public interface ISchemaFieldTrigger extends ISchemaProperties
{
}
