package com.evrono.scm.eclipse.team.ui.views.properties;

import com.evrono.scm.eclipse.property.WrapperDescriptor;
import com.evrono.scm.eclipse.team.server.IRTBNodeEntity;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * The NodeEntityPropertySource class represents an IRTBNodeEntity.
 */
abstract class NodeEntityPropertySource extends DataEntityPropertySource {
    private IPropertySource nodePropertySource;

    /**
     * Constructs the NodeEntityPropertySource for the given nodeEntity, category and filterFlags.
     * 
     * @param nodeEntity The IRTBNodeEntity
     * @param category The category.
     * @param filterFlags The IPropertySource2 filterFlags to use.
     */
    NodeEntityPropertySource(IRTBNodeEntity nodeEntity, String category, String... filterFlags) {
        super(nodeEntity, category, filterFlags);
        // Hook up property source for node
        nodePropertySource = RTBPropertySourceProvider.INSTANCE.getPropertySource(nodeEntity.getNode());
        for (IPropertyDescriptor propertyDescriptor : nodePropertySource.getPropertyDescriptors()) {
            // Wrapping gives each node property an id distinct from this entity's own ids, such as
            // NAME, which both sides define.
            addPropertyDescriptor(new NodeDescriptor(propertyDescriptor));
        }
    }

    /**
     * @return the IRTBNodeEntity
     */
    IRTBNodeEntity getNodeEntity() {
        return (IRTBNodeEntity)getEntity();
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.evrono.scm.eclipse.team.ui.views.properties.DataEntityPropertySource#getPropertyValue(java.lang.Object)
     */
    @Override
    public Object getPropertyValue(Object id) {
        if (id instanceof NodeDescriptor) {
            // The id is unwrapped so that the node's own source can answer with its original id.
            return nodePropertySource.getPropertyValue(((NodeDescriptor)id).getWrappedDescriptor().getId());
        }
        return super.getPropertyValue(id);
    }

    private class NodeDescriptor extends WrapperDescriptor {

        /**
         * Constructs a NodeDescriptor for the given propertyDescriptor.
         * 
         * @param propertyDescriptor The IPropertyDescriptor.
         */
        private NodeDescriptor(IPropertyDescriptor propertyDescriptor) {
            super(propertyDescriptor);
        }

        /**
         * {@inheritDoc}
         * 
         * @see com.evrono.scm.eclipse.property.WrapperDescriptor#getId()
         */
        @Override
        public Object getId() {
            // The descriptor is its own id. That lets getPropertyValue recognise it by type and
            // reach the wrapped descriptor.
            return this;
        }
    }
}
