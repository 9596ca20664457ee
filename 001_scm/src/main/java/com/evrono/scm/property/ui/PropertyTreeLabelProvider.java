/*
 * Builds tree labels for property sources from per-object settings read once from an XMLTree. The
 * constructor indexes each node's property descriptors and optional format string by the node's
 * object name. getText looks up the element's XML object name, renders each described property
 * through that descriptor's label provider, and then either fills the format with those strings or
 * joins them with single spaces. Elements whose name has no entry get the inherited decorating
 * label.
 */
package com.evrono.scm.property.ui;

import com.evrono.scm.property.IProperty;
import com.evrono.scm.property.IPropertyDescriptor;
import com.evrono.scm.property.IPropertySource;
import com.evrono.scm.property.PropertyDescriptorFactory;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;
import com.evrono.scm.eclipse.xml.XMLTree;
import com.evrono.scm.eclipse.xml.XMLTreeNode;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ILabelProvider;

/**
 * Provides label text for a tree of property sources.
 * 
 */
public class PropertyTreeLabelProvider extends RepositoryDecoratingLabelProvider {

    /**
     * Keyed by XML object name; the array order fixes the order of the rendered values, and so the
     * positional arguments of any format.
     */
    private Map<String, IPropertyDescriptor[]> propertyDescriptorMap;
    private Map<String, String> formatMap;

    /**
     * Constructor
     * 
     * @param xmlTree the xmlTree that defines the structure of the properties to show
     */
    public PropertyTreeLabelProvider(XMLTree xmlTree) {
        propertyDescriptorMap = new HashMap<String, IPropertyDescriptor[]>();
        formatMap = new HashMap<String, String>();
        for (XMLTreeNode xmlTreeNode : xmlTree.getNode()) {
            propertyDescriptorMap.put(xmlTreeNode.getObject(), PropertyDescriptorFactory.getPropertyDescriptors(xmlTreeNode));
            if (xmlTreeNode.getFormat() != null) {
                formatMap.put(xmlTreeNode.getObject(), xmlTreeNode.getFormat());
            }
        }
    }

    @Override
    public String getText(Object element) {
        IPropertySource propertySource = (IPropertySource) element;
        String xmlObjectName = PropertyDescriptorFactory.getXMLObjectName(propertySource);
        IPropertyDescriptor[] propertyDescriptors = propertyDescriptorMap.get(xmlObjectName);
        if (propertyDescriptors == null) {
            return super.getText(element);
        }
        // Get text for each property in the property source
        Object[] args = new String[propertyDescriptors.length];
        for (int i = 0; i < args.length; ++i) {
            IPropertyDescriptor propertyDescriptor = propertyDescriptors[i];
            IProperty property = propertySource.getProperty(propertyDescriptor.getId());
            ILabelProvider labelProvider = propertyDescriptor.getLabelProvider();
            String propertyValue = property.toString();
            args[i] = labelProvider.getText(propertyValue);
        }
        // If a format exists, use it
        String format = formatMap.get(xmlObjectName);
        if (format != null) {
            // args is a String array passed as the varargs array, so each entry is one positional
            // argument: format "%s (%s)" with values "main" and "7" gives "main (7)".
            return String.format(format, args);
        }
        // Format is not provided, so return a format of all properties space separated
        StringBuffer sb = new StringBuffer();
        for (Object arg : args) {
            sb.append(arg.toString());
            sb.append(" ");
        }
        if (sb.length() > 0) {
            // Drops the space added after the last value, so "a" and "b" give "a b"; the length
            // check stops an empty descriptor array from setting a negative length, and that case
            // yields an empty label.
            sb.setLength(sb.length() - 1);
            sb.trimToSize();
        }
        return sb.toString();
    }
}
