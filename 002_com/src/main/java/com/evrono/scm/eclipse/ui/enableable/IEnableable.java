package com.evrono.scm.eclipse.ui.enableable;

import javax.swing.event.ChangeListener;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Interface used to implement a dynamically enablable object.
 */
public interface IEnableable
{

    /**
     * Returns the programmatic name of this object.
     * 
     * @return - the name
     */
    public String getName();

    /**
     * Returns the displayable label of this object.
     * 
     * @return - the label
     */
    public String getLabel();

    /**
     * Returns the image descriptor of this object.
     * 
     * @return - the image descriptor. null if none
     */
    public ImageDescriptor getImageDescriptor();

    /**
     * Sets the enabled state of this object.
     * 
     * @param isEnabled
     *            - pass true to enable; pass false otherwise
     */
    public void setEnabled(boolean isEnabled);

    /**
     * Determines if this object enabled.
     * 
     * @return - true if enabled, false otherwise
     */
    public boolean isEnabled();

    /**
     * Add the specified change listener.
     * 
     * @param changeListener
     *            - the change listener
     */
    public void addChangeListener(ChangeListener changeListener);

    /**
     * Removes the specified change listener.
     * 
     * @param changeListener
     *            - the change listener
     */
    public void removeChangeListener(ChangeListener changeListener);
}
