package com.evrono.scm.eclipse.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrono.scm.eclipse.xml.XMLTable;

import org.eclipse.core.runtime.Plugin;
import org.junit.Test;

/**
 * A table's columns are described from the XML definition of its object: the factory reads the
 * table and object files of the plug-in, finds each column's property, and takes labels, value
 * lists, editability and the tooltip property from the definitions.
 */
public class PropertyDescriptorFactoryTest
{
    /** The property source type the object definition names */
    public interface ITask extends IPropertySource
    {
    }

    @Test
    public void describesTableColumnsFromTheObjectDefinition()
    {
        PropertyDescriptorFactory factory = new PropertyDescriptorFactory(new Plugin()
        {
        });
        XMLTable xmlTable = factory.loadXMLTable("/xml/views/Tasks.xml");

        IPropertyDescriptor[] descriptors = factory.getPropertyDescriptors(xmlTable);

        assertEquals(2, descriptors.length);
        IPropertyDescriptor status = descriptors[0];
        assertEquals("status", status.getName());
        assertEquals("Status", status.getDisplayName());
        assertEquals(ITask.class, ((PropertyID) status.getId()).getType());
        assertEquals("Complete", status.getLabelProvider().getText("C"));
        assertTrue(status.isEditable());
        assertEquals("Task Number", descriptors[1].getDisplayName());
        assertFalse(descriptors[1].isEditable());
        // The table names no tooltip property, so the object's is taken.
        assertEquals("summary", xmlTable.getToolTipPropertyName());
    }
}
