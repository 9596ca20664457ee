/*
 * Schema node whose properties are described by Eclipse property descriptors and read as strings,
 * optionally in raw form.
 */
package com.evrono.scm.repository;

import org.eclipse.ui.views.properties.IPropertyDescriptor;

public interface ISchemaProperties extends ISchema
{
    public IPropertyDescriptor[] getPropertyDescriptors() throws Exception;
    public String getProperty(Object id) throws Exception;
    public String getProperty(Object id, boolean rawValue) throws Exception;
}
