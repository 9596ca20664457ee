/*
 * Supplies the text, images and fonts for a table whose rows are property sources and whose
 * columns match an array of property descriptors by index. A column's text is the row's value for
 * that descriptor's id, turned into text by the descriptor's own label provider. Images, fonts and
 * any column without a descriptor fall back to a wrapped label provider, or to the plain defaults
 * when none was given.
 */
package com.evrono.scm.eclipse.property.ui;

import com.evrono.scm.eclipse.property.IPropertyDescriptor;
import com.evrono.scm.eclipse.property.IPropertyDescriptorFactory;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.eclipse.xml.XMLTable;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public class PropertyTableLabelProvider extends LabelProvider implements ITableLabelProvider, ITableFontProvider
{
    private ILabelProvider labelProvider;
    private IPropertyDescriptor[] propertyDescriptors;

    public PropertyTableLabelProvider(ILabelProvider labelProvider,
        IPropertyDescriptorFactory propertyDescriptorFactory, XMLTable xmlTable)
    {
        // The column descriptors are those the factory builds for the given XML table.
        this(labelProvider, propertyDescriptorFactory.getPropertyDescriptors(xmlTable));
    }

    public PropertyTableLabelProvider(ILabelProvider labelProvider,
        IPropertyDescriptor[] propertyDescriptors)
    {
        this.labelProvider = labelProvider;
        this.propertyDescriptors = propertyDescriptors;
    }

    public ILabelProvider getLabelProvider()
    {
        return labelProvider;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
     */
    @Override
    public Image getImage(Object element)
    {
        // With no wrapped provider, the default LabelProvider image is used.
        return (labelProvider == null) ? super.getImage(element) : labelProvider.getImage(element);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
     */
    @Override
    public String getText(Object element)
    {
        return (labelProvider == null) ? super.getText(element) : labelProvider.getText(element);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
     */
    public Image getColumnImage(Object element, int columnIndex)
    {
        // Only the first column shows an image; every other column gets none.
        return columnIndex == 0 ? getImage(element) : null;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
     */
    public String getColumnText(Object element, int columnIndex)
    {
        // Columns past the end of the descriptor array show the row's own text. For example, with
        // three descriptors, column 3 falls back to getText.
        if (columnIndex >= propertyDescriptors.length)
        {
            return getText(element);
        }
        // Any column that has a descriptor requires the row to be an IPropertySource, or this cast
        // throws.
        IPropertySource propertySource = (IPropertySource) element;
        IPropertyDescriptor propertyDescriptor = propertyDescriptors[columnIndex];
        ILabelProvider labelProvider = propertyDescriptor.getLabelProvider();
        Object value = propertySource.getPropertyValue(propertyDescriptor.getId());
        // If the descriptor has no label provider, the cell shows the row's text rather than the
        // raw value.
        return (labelProvider == null) ? getText(element) : labelProvider.getText(value);
    }

    @Override
    public Font getFont(Object object, int index)
    {
        // A font is given only when the wrapped provider also supplies table fonts; otherwise null
        // leaves the viewer's default font.
        return (getLabelProvider() instanceof ITableFontProvider) ?
            ((ITableFontProvider) getLabelProvider()).getFont(object, index) : null;
    }
}
