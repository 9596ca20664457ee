/*
 * Index field node, exposing only the inherited schema property access.
 */
package com.evrono.scm.repository;

public interface ISchemaIndexField extends ISchemaProperties
{
}
