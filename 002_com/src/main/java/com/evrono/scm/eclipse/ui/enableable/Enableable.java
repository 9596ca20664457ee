/*
 * Holds a name, a label, an optional image descriptor and an enabled flag, and tells its change
 * listeners each time the enabled flag really changes. It is also a ChangeListener itself, so any
 * change event it receives is sent on to its own listeners as if it came from this object. Only
 * setEnabled fires events; changing the label or image stays silent.
 */
package com.evrono.scm.eclipse.ui.enableable;

import com.evrono.scm.eclipse.event.ChangeSupport;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Represents an IEnableable object.
 */
public class Enableable
    implements IEnableable, ChangeListener
{
    private String name;
    private String label;
    private ImageDescriptor imageDescriptor;
    private boolean isEnabled;
    /**
     * Holds whatever ChangeSupport.add and ChangeSupport.remove return. It stays null until the
     * first listener is added, which is why fireChange checks for null.
     */
    private ChangeListener changeListeners;

    public Enableable(String name)
    {
        // The name also serves as the label; the image stays null and the object starts disabled.
        this(name, name);
    }

    public Enableable(String name, String label)
    {
        this(name, label, null);
    }

    public Enableable(String name, String label, ImageDescriptor imageDescriptor)
    {
        this(name, label, imageDescriptor, false);
    }

    public Enableable(String name, String label, ImageDescriptor imageDescriptor, boolean isEnabled)
    {
        this.name = name;
        this.label = label;
        this.imageDescriptor = imageDescriptor;
        this.isEnabled = isEnabled;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Like setImageDescriptor, this sends no change event, so listeners must not rely on being
     * told about label changes.
     */
    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }

    public void setImageDescriptor(ImageDescriptor imageDescriptor)
    {
        this.imageDescriptor = imageDescriptor;
    }

    public ImageDescriptor getImageDescriptor()
    {
        return imageDescriptor;
    }

    public void setEnabled(boolean isEnabled)
    {
        // Calling setEnabled(true) twice fires only once. This guard also stops
        // ExclusiveEnableableGroup from looping when it disables an object that is already off.
        if (this.isEnabled == isEnabled)
        {
            return;
        }
        this.isEnabled = isEnabled;
        fireChange();
    }

    public boolean isEnabled()
    {
        return isEnabled;
    }

    public void addChangeListener(ChangeListener changeListener)
    {
        changeListeners = ChangeSupport.add(changeListeners, changeListener);
    }

    public void removeChangeListener(ChangeListener changeListener)
    {
        changeListeners = ChangeSupport.remove(changeListeners, changeListener);
    }

    protected void fireChange()
    {
        if (changeListeners != null)
        {
            // The source is this object, so listeners such as ExclusiveEnableableGroup can cast
            // getSource() to IEnableable.
            changeListeners.stateChanged(new ChangeEvent(this));
        }
    }

    @Override
    public void stateChanged(ChangeEvent evt)
    {
        // Sends any event it receives on again with this object as the source, not the object that
        // first raised it.
        fireChange();
    }
}
