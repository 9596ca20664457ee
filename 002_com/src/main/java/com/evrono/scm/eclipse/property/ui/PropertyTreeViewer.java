package com.evrono.scm.eclipse.property.ui;

import com.evrono.scm.eclipse.property.IPropertyDescriptorFactory;
import com.evrono.scm.eclipse.xml.XMLTree;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

/**
 * Extends the TreeViewer and sets the label provider.
 * 
 */
public class PropertyTreeViewer extends TreeViewer {

    /**
     * Constructor
     * 
     * @param parent the parent composite
     * @param propertyDescriptorFactory the factory of the nodes' property descriptors
     * @param xmlTree the XML tree definition
     */
    public PropertyTreeViewer(Composite parent, IPropertyDescriptorFactory propertyDescriptorFactory, XMLTree xmlTree) {
        super(parent);
        // Every constructor calls initialize after super, so this label provider replaces the
        // viewer's default one.
        initialize(propertyDescriptorFactory, xmlTree);
    }

    /**
     * Constructor
     * 
     * @param parent the parent composite
     * @param style the style to use
     * @param propertyDescriptorFactory the factory of the nodes' property descriptors
     * @param xmlTree the XML tree definition
     */
    public PropertyTreeViewer(Composite parent, int style, IPropertyDescriptorFactory propertyDescriptorFactory, XMLTree xmlTree) {
        super(parent, style);
        initialize(propertyDescriptorFactory, xmlTree);
    }

    /**
     * Constructor
     * 
     * @param tree the tree
     * @param propertyDescriptorFactory the factory of the nodes' property descriptors
     * @param xmlTree the XML tree definition
     */
    public PropertyTreeViewer(Tree tree, IPropertyDescriptorFactory propertyDescriptorFactory, XMLTree xmlTree) {
        super(tree);
        initialize(propertyDescriptorFactory, xmlTree);
    }

    /**
     * Initialize
     * 
     * @param propertyDescriptorFactory the factory of the nodes' property descriptors
     * @param xmlTree the XML tree definition
     */
    private void initialize(IPropertyDescriptorFactory propertyDescriptorFactory, XMLTree xmlTree) {
        setLabelProvider(createLabelProvider(propertyDescriptorFactory, xmlTree));
    }

    /**
     * Creates the label provider of the tree's nodes
     * 
     * @param propertyDescriptorFactory the factory of the nodes' property descriptors
     * @param xmlTree the XML tree definition
     * @return the label provider
     */
    protected ILabelProvider createLabelProvider(IPropertyDescriptorFactory propertyDescriptorFactory, XMLTree xmlTree) {
        return new PropertyTreeLabelProvider(propertyDescriptorFactory, xmlTree);
    }
}
