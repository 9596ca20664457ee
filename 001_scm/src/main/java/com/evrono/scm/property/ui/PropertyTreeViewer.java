package com.evrono.scm.property.ui;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.xml.XMLTree;

import java.net.URL;

import javax.xml.bind.JAXB;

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
     * @param path - the path of a resource that contains the XML tree definition
     */
    public PropertyTreeViewer(Composite parent, String path) {
        super(parent);
        // Every constructor calls initialize after super, so this label provider replaces the
        // viewer's default one.
        initialize(path);
    }

    /**
     * Constructor
     * 
     * @param parent the parent composite
     * @param style the style to use
     * @param path - the path of a resource that contains the XML tree definition
     */
    public PropertyTreeViewer(Composite parent, int style, String path) {
        super(parent, style);
        initialize(path);
    }

    /**
     * Constructor
     * 
     * @param tree the tree
     * @param path - the path of a resource that contains the XML tree definition
     */
    public PropertyTreeViewer(Tree tree, String path) {
        super(tree);
        initialize(path);
    }

    /**
     * Initialize
     * 
     * @param path - the path of a resource that contains the XML tree definition
     */
    private void initialize(String path) {
        // The path is resolved through SCMPlugin, not the file system.
        URL xmlURL = SCMPlugin.getURL(path);
        // The XML is read once per viewer, at construction; JAXB.unmarshal reports a failure by
        // throwing DataBindingException, which escapes the constructor.
        XMLTree xmlTree = JAXB.unmarshal(xmlURL, XMLTree.class);
        PropertyTreeLabelProvider propertyTreeLabelProvider = new PropertyTreeLabelProvider(xmlTree);
        setLabelProvider(propertyTreeLabelProvider);
    }
}
