package com.evrono.scm.eclipse.ui.view.filter;

import com.evrono.scm.eclipse.ui.enableable.Enableable;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Provides a filter that can be enabled or disabled
 * and supports change events when the enabled state
 * changes.
 */
public class Filter extends Enableable implements IFilter {

    /**
     * @param name the name of this enableable
     */
    public Filter(String name) {
        super(name);
    }

    /**
     * @param name the name of this enableable
     * @param label the label of this enableable (can be null)
     */
    public Filter(String name, String label) {
        super(name, label);
    }

    /**
     * @param name the name of this enableable
     * @param label the label of this enableable (can be null)
     * @param imageDescriptor the image descriptor of this enableable (can be null)
     */
    public Filter(String name, String label, ImageDescriptor imageDescriptor) {
        super(name, label, imageDescriptor);
    }

    /**
     * @param name the name of this enableable
     * @param label the label of this enableable (can be null)
     * @param imageDescriptor the image descriptor of this enableable (can be null)
     * @param isEnabled whether this enableable is enabled
     */
    public Filter(String name, String label, ImageDescriptor imageDescriptor, boolean isEnabled) {
        super(name, label, imageDescriptor, isEnabled);
    }

    /**
     * @return whether the element is filtered based on the isEnabled state
     */
    public boolean isFiltered(Object object) {
        // When enabled, the base filter hides every object. Subclasses narrow this by type or
        // property. ContentFilter checks isEnabled before calling this, so an enabled plain Filter
        // hides all content.
        return isEnabled();
    }
}
