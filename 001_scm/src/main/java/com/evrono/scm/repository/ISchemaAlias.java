/*
 * Schema node type for aliases, adding nothing to the base contract.
 */
package com.evrono.scm.repository;

public interface ISchemaAlias extends ISchema
{
}
