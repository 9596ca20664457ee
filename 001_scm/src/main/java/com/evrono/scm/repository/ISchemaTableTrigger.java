/*
 * Table trigger node, exposing only the inherited schema property access.
 */
package com.evrono.scm.repository;

public interface ISchemaTableTrigger extends ISchemaProperties
{
}
