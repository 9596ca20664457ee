package com.evrono.scm.eclipse.team.ui.views.properties;

import com.evrono.scm.eclipse.team.server.IRTBEntity;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource2;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * The EntityPropertySource class represents the properties for an IRTBEntity.
 */
abstract class EntityPropertySource implements IPropertySource2 {
    private IRTBEntity entity;
    private String category;
    private String[] filterFlags;
    /**
     * Descriptors are kept in the order they are added: the base entity properties first, then
     * each subclass's additions.
     */
    private List<IPropertyDescriptor> propertyDescriptors = new ArrayList<IPropertyDescriptor>();

    /**
     * Constructs the EntityPropertySource for the given entity, category and filterFlags.
     * 
     * @param entity The IRTBEntity
     * @param category The category.
     * @param filterFlags The IPropertySource2 filterFlags to use.
     */
    EntityPropertySource(IRTBEntity entity, String category, String... filterFlags) {
        this.entity = entity;
        this.category = category;
        // These flags become the default for every three-argument addPropertyDescriptor call. The
        // array is empty when a caller passes no flags.
        this.filterFlags = filterFlags;
    }

    /**
     * @return the IRTBEntity
     */
    IRTBEntity getEntity() {
        return entity;
    }

    /**
     * Adds the given id, name and description as an IPropertyDescriptor, using all the current filterFlags.
     * 
     * @param id The id of the property.
     * @param name The name of the property.
     * @param description The description of the property
     */
    void addPropertyDescriptor(Object id, String name, String description) {
        // Subclasses may override this overload to drop properties. The four-argument overload
        // bypasses any such override.
        addPropertyDescriptor(id, name, description, filterFlags);
    }

    /**
     * Adds the given id, name, description and filterFlags as an IPropertyDescriptor.
     * 
     * @param id The id of the property.
     * @param name The name of the property.
     * @param description The description of the property
     * @param filterFlags The filterFlags for the property descriptor.
     */
    void addPropertyDescriptor(Object id, String name, String description, String... filterFlags) {
        // The id given here is the key that the view later passes back to getPropertyValue.
        PropertyDescriptor propertyDescriptor = new PropertyDescriptor(id, name);
        propertyDescriptor.setCategory(category);
        propertyDescriptor.setDescription(description);
        // The given flags replace the defaults; they are not merged with them.
        propertyDescriptor.setFilterFlags(filterFlags);
        addPropertyDescriptor(propertyDescriptor);
    }

    /**
     * Adds the given propertyDescriptor to this source.
     * 
     * @param propertyDescriptor
     */
    void addPropertyDescriptor(IPropertyDescriptor propertyDescriptor) {
        propertyDescriptors.add(propertyDescriptor);
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyDescriptors()
     */
    @Override
    public IPropertyDescriptor[] getPropertyDescriptors() {
        // A new array is returned on each call, so callers cannot change the stored list.
        return propertyDescriptors.toArray(new IPropertyDescriptor[propertyDescriptors.size()]);
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyValue(java.lang.Object)
     */
    @Override
    @SuppressWarnings("unused")
    public Object getPropertyValue(Object id) {
        // This is the end of every getPropertyValue chain, so an id that no subclass recognises
        // yields null.
        return null;
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.views.properties.IPropertySource#setPropertyValue(java.lang.Object, java.lang.Object)
     */
    @Override
    @SuppressWarnings("unused")
    public void setPropertyValue(Object id, Object value) {
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.views.properties.IPropertySource2#isPropertySet(java.lang.Object)
     */
    @Override
    @SuppressWarnings("unused")
    public boolean isPropertySet(Object id) {
        // Every property counts as set. Together with isPropertyResettable returning false and
        // setPropertyValue doing nothing, all properties are read-only.
        return true;
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.views.properties.IPropertySource#getEditableValue()
     */
    @Override
    public Object getEditableValue() {
        // There is no single editable value for the whole entity.
        return null;
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.views.properties.IPropertySource2#isPropertyResettable(java.lang.Object)
     */
    @Override
    @SuppressWarnings("unused")
    public boolean isPropertyResettable(Object id) {
        return false;
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.views.properties.IPropertySource#resetPropertyValue(java.lang.Object)
     */
    @Override
    @SuppressWarnings("unused")
    public void resetPropertyValue(Object id) {
    }
}
