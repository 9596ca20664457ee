/*
 * Schema node carrying a skip flag that can be read and set.
 */
package com.evrono.scm.repository;

public interface ISchemaSkippable extends ISchema
{
    public boolean isSkip();
    public void setSkip(boolean skip);
}
