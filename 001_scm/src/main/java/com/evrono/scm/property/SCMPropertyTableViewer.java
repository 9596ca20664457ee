package com.evrono.scm.property;

import com.evrono.scm.eclipse.property.IPropertyDescriptorFactory;
import com.evrono.scm.eclipse.property.ui.PropertyTableLabelProvider;
import com.evrono.scm.eclipse.property.ui.PropertyTableViewer;
import com.evrono.scm.eclipse.xml.XMLTable;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IMemento;

/**
 * This class implements a PropertyTableViewer using the SCM property descriptor factory
 */
public class SCMPropertyTableViewer extends PropertyTableViewer {

    /**
     * Constructor: SCMPropertyTableViewer
     * @param parent
     * @param viewFile
     */
    public SCMPropertyTableViewer(Composite parent, String viewFile) {
        // Every constructor hands over the one shared factory and has that same factory load the
        // layout from viewFile, so the descriptors and the layout always come from the same
        // source.
        super(parent, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTable(viewFile));
    }

    /**
     * Constructor: SCMPropertyTableViewer
     * @param parent
     * @param type
     * @param viewFile
     */
    public SCMPropertyTableViewer(Composite parent, int type, String viewFile) {
        // The type value goes to the superclass unchanged. Like every variant here, this one
        // differs only in which superclass constructor it reaches.
        super(parent, type, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTable(viewFile));
    }

    /**
     * Constructor: SCMPropertyTableViewer
     * @param table
     * @param viewFile
     */
    public SCMPropertyTableViewer(Table table, String viewFile) {
        super(table, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTable(viewFile));
    }

    /**
     * Constructor: SCMPropertyTableViewer
     * @param parent
     * @param viewFile
     * @param memento
     */
    public SCMPropertyTableViewer(Composite parent, String viewFile, IMemento memento) {
        // The memento variants pass saved view state through to the superclass. The dialogSettings
        // variants below do the same with dialog settings, and both leave the factory and layout
        // handling unchanged.
        super(parent, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTable(viewFile), memento);
    }

    /**
     * Constructor: SCMPropertyTableViewer
     * @param parent
     * @param type
     * @param viewFile
     * @param memento
     */
    public SCMPropertyTableViewer(Composite parent, int type, String viewFile, IMemento memento) {
        super(parent, type, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTable(viewFile), memento);
    }

    /**
     * Constructor: SCMPropertyTableViewer
     * @param table
     * @param viewFile
     * @param memento
     */
    public SCMPropertyTableViewer(Table table, String viewFile, IMemento memento) {
        super(table, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTable(viewFile), memento);
    }

    /**
     * Constructor: SCMPropertyTableViewer
     * @param parent
     * @param viewFile
     * @param dialogSettings
     */
    public SCMPropertyTableViewer(Composite parent, String viewFile, IDialogSettings dialogSettings) {
        // The dialogSettings argument is forwarded as given. This class reads nothing from it.
        super(parent, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTable(viewFile),
              dialogSettings);
    }

    /**
     * Constructor: SCMPropertyTableViewer
     * @param parent
     * @param type
     * @param viewFile
     * @param dialogSettings
     */
    public SCMPropertyTableViewer(Composite parent, int type, String viewFile, IDialogSettings dialogSettings) {
        super(parent, type, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTable(viewFile),
              dialogSettings);
    }

    /**
     * Constructor: SCMPropertyTableViewer
     * @param table
     * @param viewFile
     * @param dialogSettings
     */
    public SCMPropertyTableViewer(Table table, String viewFile, IDialogSettings dialogSettings) {
        super(table, SCMPropertyDescriptorFactory.INSTANCE, SCMPropertyDescriptorFactory.INSTANCE.loadXMLTable(viewFile),
              dialogSettings);
    }

    /**
     * @see com.evrono.scm.eclipse.property.ui.PropertyTableViewer#createLabelProvider(com.evrono.scm.eclipse.property.IPropertyDescriptorFactory,
     *      com.evrono.scm.eclipse.xml.XMLTable)
     */
    protected ITableLabelProvider createLabelProvider(IPropertyDescriptorFactory propertyDescriptorFactory,
                                                      XMLTable xmlTable) {
        // Overridden so that cell text and images go through the repository decorating provider.
        // Each call builds a new provider, so viewers never share one.
        return new PropertyTableLabelProvider(new RepositoryDecoratingLabelProvider(), propertyDescriptorFactory, xmlTable);
    }
}
