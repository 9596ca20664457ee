/*
 * Schema node that reports whether it has an error, and its message.
 */
package com.evrono.scm.repository;

public interface ISchemaError extends ISchema
{
    public boolean hasError();
    public String getErrorMessage();
}
