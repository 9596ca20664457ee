package com.evrono.scm.property;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * This interface provides the additional functionality implemented by objects to support the creation of editing
 * components for a specific property
 */
public interface IPropertyDescriptor extends org.eclipse.ui.views.properties.IPropertyDescriptor
{
    /**
     * Returns true if this property descriptor has a property editor or property field editor
     * 
     * @return true if this property descriptor has a property editor or property field editor
     */
    public boolean isEditable();

    /**
     * Creates a field editor intended to be used for editing the associated property
     * 
     * @param parent The parent <code>Composite</code>
     * @return the field editor for the property
     */
    public FieldEditor createPropertyFieldEditor(Composite parent);
}
