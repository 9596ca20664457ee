/*
 * Extends the standard Eclipse resource properties with those of the RTB node that the resource
 * adapts to. The constructor looks up the node's property source once. Each descriptor request
 * then lists the resource rows followed by the node rows wrapped as NodeDescriptor. Value requests
 * for a wrapper are forwarded to the node source with the wrapped id.
 */
package com.evrono.scm.eclipse.team.ui.views.properties;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.WrapperDescriptor;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.util.JavaUtils;

import java.util.ArrayList;

import org.eclipse.core.resources.IResource;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.ResourcePropertySource;

/**
 * The RTBResourcePropertySource provides the properties for IResources.
 */
class RTBResourcePropertySource extends ResourcePropertySource {
    /**
     * Source for the adapted node, set once in the constructor and read by both descriptor and
     * value lookups.
     */
    private IPropertySource nodePropertySource;

    /**
     * Constructs RTBResourcePropertySource for the given resource.
     * 
     * @param resource The IResource
     */
    RTBResourcePropertySource(IResource resource) {
        super(resource);
        // Hook up the property source for the node
        nodePropertySource = RTBPropertySourceProvider.INSTANCE.getPropertySource(PluginUtils.adapt(resource, IRTBNode.class));
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.views.properties.ResourcePropertySource#getPropertyDescriptors()
     */
    @Override
    public IPropertyDescriptor[] getPropertyDescriptors() {
        // Built fresh on each call, so every call also creates new NodeDescriptor wrappers.
        ArrayList<IPropertyDescriptor> propertyDescriptors = new ArrayList<IPropertyDescriptor>();
        JavaUtils.addAll(propertyDescriptors, super.getPropertyDescriptors());
        for (IPropertyDescriptor propertyDescriptor : nodePropertySource.getPropertyDescriptors()) {
            propertyDescriptors.add(new NodeDescriptor(propertyDescriptor));
        }
        return propertyDescriptors.toArray(new IPropertyDescriptor[propertyDescriptors.size()]);
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.views.properties.ResourcePropertySource#getPropertyValue(java.lang.Object)
     */
    @Override
    public Object getPropertyValue(Object id) {
        // The wrapper is its own id, so the sheet hands it back here; unwrapping restores the node
        // source's own id, which ResourcePropertySource would not recognise.
        if (id instanceof NodeDescriptor) {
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
            // Returning this instead of the wrapped id is what lets getPropertyValue tell node
            // rows from resource rows with an instanceof check.
            return this;
        }
    }

}
