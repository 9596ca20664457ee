/*
 * Builds display labels for tree elements, using per-type property descriptors and optional format
 * strings taken from an XMLTree. The constructor fills two maps, keyed by each node's object
 * string; getText later looks them up by the simple class name of an element's property source
 * type. Tree nodes, and sources whose type has no descriptors, fall back to the wrapped label
 * provider if one was given, otherwise to the base LabelProvider.
 */
package com.evrono.scm.eclipse.property.ui;

import com.evrono.scm.eclipse.property.IPropertyDescriptor;
import com.evrono.scm.eclipse.property.IPropertyDescriptorFactory;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.eclipse.ui.view.ITreeNode;
import com.evrono.scm.eclipse.xml.XMLTree;
import com.evrono.scm.eclipse.xml.XMLTreeNode;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class PropertyTreeLabelProvider extends LabelProvider
{
    private ILabelProvider labelProvider;
    /**
     * Keyed by XMLTreeNode.getObject(), which getText matches against a simple class name, so two
     * nodes with the same object string keep only the later descriptors.
     */
    private Map<String, IPropertyDescriptor[]> propertyDescriptorMap = new HashMap<String, IPropertyDescriptor[]>();
    /**
     * Only nodes with a non-null format get an entry; a missing key makes getText join values with
     * spaces instead.
     */
    private Map<String, String> formatMap = new HashMap<String, String>();

    public PropertyTreeLabelProvider(IPropertyDescriptorFactory propertyDescriptorFactory, XMLTree xmlTree)
    {
        this(null, propertyDescriptorFactory, xmlTree);
    }

    public PropertyTreeLabelProvider(
            ILabelProvider labelProvider, IPropertyDescriptorFactory propertyDescriptorFactory, XMLTree xmlTree)
    {
        this.labelProvider = labelProvider;
        for (XMLTreeNode xmlTreeNode : xmlTree.getNode())
        {
            this.propertyDescriptorMap.put(xmlTreeNode.getObject(),
                    propertyDescriptorFactory.getPropertyDescriptors(xmlTreeNode));
            if (xmlTreeNode.getFormat() != null)
            {
                this.formatMap.put(xmlTreeNode.getObject(), xmlTreeNode.getFormat());
            }
        }
    }

    @Override
    public Image getImage(Object element)
    {
        return this.labelProvider == null ? super.getImage(element) : this.labelProvider.getImage(element);
    }

    @Override
    public String getText(Object element)
    {
        // Tree nodes have no property values, so they are labelled by the delegate or the base
        // provider.
        if (element instanceof ITreeNode)
        {
            return this.labelProvider == null ? super.getText(element) : this.labelProvider.getText(element);
        }
        IPropertySource propertySource = (IPropertySource) element;
        Class<?> propertySourceType = propertySource.getPropertySourceType();
        IPropertyDescriptor[] propertyDescriptors = propertyDescriptorMap.get(propertySourceType.getSimpleName());
        if (propertyDescriptors == null)
        {
            return this.labelProvider == null ? super.getText(element) : this.labelProvider.getText(element);
        }
        // One slot per descriptor, filled in descriptor order, so format placeholders refer to
        // properties by that order.
        Object[] args = new String[propertyDescriptors.length];
        for (int i = 0; i < args.length; i++)
        {
            IPropertyDescriptor propertyDescriptor = propertyDescriptors[i];
            ILabelProvider labelProvider = propertyDescriptor.getLabelProvider();
            Object value = propertySource.getPropertyValue(propertyDescriptor.getId());
            args[i] = labelProvider.getText(value);
        }
        String format = this.formatMap.get(propertySourceType.getSimpleName());
        if (format != null)
        {
            // Positional arguments: a format "%s (%s)" with texts "main" and "v1" gives "main
            // (v1)".
            return String.format(format, args);
        }
        StringBuffer sb = new StringBuffer();
        for (Object arg : args)
        {
            sb.append(arg.toString());
            sb.append(" ");
        }
        // Drops the trailing space added after the last value: "a", "b" builds "a b " and returns
        // "a b"; with no descriptors the result is the empty string.
        if (sb.length() > 0)
        {
            sb.setLength(sb.length() - 1);
            sb.trimToSize();
        }
        return sb.toString();
    }
}
