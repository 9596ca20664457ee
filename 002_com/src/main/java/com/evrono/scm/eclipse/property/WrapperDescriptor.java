/*
 * Wraps a property descriptor and forwards each IPropertyDescriptor call to it, so a subclass can
 * change one answer, such as the id, while the editor, label provider, category and the rest still
 * come from the wrapped one. The wrapped descriptor is fixed at construction and can be read back
 * for unwrapping.
 */
package com.evrono.scm.eclipse.property;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * A property descriptor that passes every call on to the descriptor it wraps. Subclasses override
 * what they change, typically the id.
 */
public class WrapperDescriptor implements IPropertyDescriptor
{
    /**
     * Never reassigned after the constructor; if it is null, every forwarding method throws
     * NullPointerException.
     */
    private IPropertyDescriptor wrappedDescriptor;

    /**
     * @param wrappedDescriptor the descriptor to wrap
     */
    public WrapperDescriptor(IPropertyDescriptor wrappedDescriptor)
    {
        this.wrappedDescriptor = wrappedDescriptor;
    }

    /**
     * @return the wrapped descriptor
     */
    public IPropertyDescriptor getWrappedDescriptor()
    {
        return wrappedDescriptor;
    }

    @Override
    public CellEditor createPropertyEditor(Composite parent)
    {
        return wrappedDescriptor.createPropertyEditor(parent);
    }

    @Override
    public String getCategory()
    {
        return wrappedDescriptor.getCategory();
    }

    @Override
    public String getDescription()
    {
        return wrappedDescriptor.getDescription();
    }

    @Override
    public String getDisplayName()
    {
        return wrappedDescriptor.getDisplayName();
    }

    @Override
    public String[] getFilterFlags()
    {
        return wrappedDescriptor.getFilterFlags();
    }

    @Override
    public Object getHelpContextIds()
    {
        return wrappedDescriptor.getHelpContextIds();
    }

    @Override
    public Object getId()
    {
        return wrappedDescriptor.getId();
    }

    @Override
    public ILabelProvider getLabelProvider()
    {
        return wrappedDescriptor.getLabelProvider();
    }

    @Override
    public boolean isCompatibleWith(IPropertyDescriptor anotherProperty)
    {
        // Another wrapper is compared by what it wraps
        if (anotherProperty instanceof WrapperDescriptor)
        {
            // Only one level is removed, and the wrapped descriptor is checked against the other
            // wrapper's inner descriptor, so what the other wrapper overrides, such as its id,
            // plays no part in the result.
            anotherProperty = ((WrapperDescriptor)anotherProperty).getWrappedDescriptor();
        }
        return wrappedDescriptor.isCompatibleWith(anotherProperty);
    }
}
