package com.evrono.scm.eclipse.property;

import com.evrono.scm.eclipse.xml.XMLTable;
import com.evrono.scm.eclipse.xml.XMLTreeNode;

/**
 * Makes the property descriptors of property sources, tables and tree nodes from their XML
 * definitions
 */
public interface IPropertyDescriptorFactory
{
    /**
     * @param propertySource the property source
     * @param propertyName the property's name
     * @return the descriptor of the source's property, or null
     */
    IPropertyDescriptor getPropertyDescriptor(IPropertySource propertySource, String propertyName);

    /**
     * @param propertySource the property source
     * @return the descriptors of the properties the source shows
     */
    IPropertyDescriptor[] getPropertyDescriptors(IPropertySource propertySource);

    /**
     * @param xmlTable the table definition
     * @return the descriptors of the table's columns
     */
    IPropertyDescriptor[] getPropertyDescriptors(XMLTable xmlTable);

    /**
     * @param xmlTreeNode the tree node definition
     * @return the descriptors of the node's text properties
     */
    IPropertyDescriptor[] getPropertyDescriptors(XMLTreeNode xmlTreeNode);
}
