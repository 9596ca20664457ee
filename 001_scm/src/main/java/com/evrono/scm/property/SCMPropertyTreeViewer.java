package com.evrono.scm.property;

import com.evrono.scm.eclipse.property.IPropertyDescriptorFactory;
import com.evrono.scm.eclipse.property.ui.PropertyTreeLabelProvider;
import com.evrono.scm.eclipse.property.ui.PropertyTreeViewer;
import com.evrono.scm.eclipse.xml.XMLTree;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IMemento;

/**
 * This class implements a PropertyTreeViewer using the SCM property descriptor factory
 */
public class SCMPropertyTreeViewer extends PropertyTreeViewer {

    /**
     * Constructor: SCMPropertyTreeViewer
     * @param parent
     * @param viewFile
     */
    public SCMPropertyTreeViewer(Composite parent, String viewFile) {
        // Every constructor hands over the one shared factory and has that same factory load the
        // tree layout from viewFile, so the descriptors and the layout always come from the same
        // source.
        super(parent, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTree(viewFile));
    }

    /**
     * Constructor: SCMPropertyTreeViewer
     * @param parent
     * @param type
     * @param viewFile
     */
    public SCMPropertyTreeViewer(Composite parent, int type, String viewFile) {
        // The type value goes to the superclass unchanged. Each variant differs only in which
        // superclass constructor it reaches.
        super(parent, type, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTree(viewFile));
    }

    /**
     * Constructor: SCMPropertyTreeViewer
     * @param tree
     * @param viewFile
     */
    public SCMPropertyTreeViewer(Tree tree, String viewFile) {
        super(tree, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTree(viewFile));
    }

    /**
     * Constructor: SCMPropertyTreeViewer
     * @param parent
     * @param viewFile
     * @param memento
     */
    public SCMPropertyTreeViewer(Composite parent, String viewFile, IMemento memento) {
        // A tree keeps no column state, so the memento and dialogSettings variants build the same
        // viewer as the plain ones.
        super(parent, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTree(viewFile));
    }

    /**
     * Constructor: SCMPropertyTreeViewer
     * @param parent
     * @param type
     * @param viewFile
     * @param memento
     */
    public SCMPropertyTreeViewer(Composite parent, int type, String viewFile, IMemento memento) {
        super(parent, type, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTree(viewFile));
    }

    /**
     * Constructor: SCMPropertyTreeViewer
     * @param tree
     * @param viewFile
     * @param memento
     */
    public SCMPropertyTreeViewer(Tree tree, String viewFile, IMemento memento) {
        super(tree, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTree(viewFile));
    }

    /**
     * Constructor: SCMPropertyTreeViewer
     * @param parent
     * @param viewFile
     * @param dialogSettings
     */
    public SCMPropertyTreeViewer(Composite parent, String viewFile, IDialogSettings dialogSettings) {
        // The dialogSettings argument is forwarded as given. This class reads nothing from it.
        super(parent, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTree(viewFile));
    }

    /**
     * Constructor: SCMPropertyTreeViewer
     * @param parent
     * @param type
     * @param viewFile
     * @param dialogSettings
     */
    public SCMPropertyTreeViewer(Composite parent, int type, String viewFile, IDialogSettings dialogSettings) {
        super(parent, type, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTree(viewFile));
    }

    /**
     * Constructor: SCMPropertyTreeViewer
     * @param tree
     * @param viewFile
     * @param dialogSettings
     */
    public SCMPropertyTreeViewer(Tree tree, String viewFile, IDialogSettings dialogSettings) {
        super(tree, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTree(viewFile));
    }

    /**
     * @see com.evrono.scm.eclipse.property.ui.PropertyTreeViewer#createLabelProvider(com.evrono.scm.eclipse.property.IPropertyDescriptorFactory,
     *      com.evrono.scm.eclipse.xml.XMLTree)
     */
    protected ILabelProvider createLabelProvider(IPropertyDescriptorFactory propertyDescriptorFactory, XMLTree xmlTree) {
        // Overridden so that node labels go through the repository decorating provider. Each call
        // builds a new provider, so trees never share one.
        return new PropertyTreeLabelProvider(new RepositoryDecoratingLabelProvider(), propertyDescriptorFactory, xmlTree);
    }
}
