/*
 * Stores an IMemento tree in IDialogSettings: attributes become settings keys, and each child
 * becomes a section named after its type plus a running index. createChild picks the next free
 * index, getChild reads index 0, and getChildren(type) walks indexes from 0 until one is missing,
 * so children of one type are found only when numbered without gaps. A child's ID and text data
 * are kept as ordinary keys in its own section.
 */
package com.evrono.scm.util.memento;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.ui.IMemento;

/**
 * This class implements the IMemento interface using IDialogSettings.
 */
public class MementoSettings implements IMemento
{
    /**
     * Key under which text data is stored, prefixed with this class's name.
     */
    public static final String TAG_TEXT = MementoSettings.class.getName() + ".TEXT";
    /**
     * Set only for children made by createChild; mementos from the public constructor, getChild or
     * getChildren report a null type.
     */
    private String type;
    private IDialogSettings dialogSettings;

    public MementoSettings(IDialogSettings dialogSettings)
    {
        this.dialogSettings = dialogSettings;
    }

    /**
     * Constructs a child memento with the given type and id from a dialog settings.
     */
    private MementoSettings(IDialogSettings dialogSettings, String type, String id)
    {
        this(dialogSettings);
        this.type = type;
        // The ID lives in the child's own section, so getID still finds it after the settings are
        // saved and reloaded; createChild(type) stores an empty string here.
        dialogSettings.put("IMemento.internal.id", id);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#getType()
     */
    public String getType()
    {
        return type;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#getAttributeKeys()
     */
    public String[] getAttributeKeys()
    {
        // Always an empty array, even when attributes have been stored.
        return new String[0];
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#getID()
     */
    public String getID()
    {
        return dialogSettings.get("IMemento.internal.id");
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#createChild(java.lang.String)
     */
    public IMemento createChild(String type)
    {
        return createChild(type, "");
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#createChild(java.lang.String, java.lang.String)
     */
    public IMemento createChild(String type, String id)
    {
        // Finds the first unused index: with sections "Column.0" and "Column.1" present, the loop
        // stops at 2 and adds "Column.2".
        int index = 0;
        IDialogSettings child = dialogSettings.getSection(type + "." + index);
        while (child != null)
        {
            index++;
            child = dialogSettings.getSection(type + "." + index);
        }
        child = dialogSettings.addNewSection(type + "." + index);
        return new MementoSettings(child, type, id);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#getChild(java.lang.String)
     */
    public IMemento getChild(String type)
    {
        // Only the child at index 0 is returned, even if more children of that type exist.
        IDialogSettings child = dialogSettings.getSection(type + ".0");
        return (child == null) ? null : new MementoSettings(child);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#getChildren(java.lang.String)
     */
    public IMemento[] getChildren(String type)
    {
        ArrayList<IMemento> children = new ArrayList<IMemento>();
        // The list size doubles as the next index to probe, so the loop ends at the first missing
        // index; with "Weight.0" and "Weight.2" only one child is returned.
        IDialogSettings child = dialogSettings.getSection(type + "." + children.size());
        while (child != null)
        {
            children.add(new MementoSettings(child));
            child = dialogSettings.getSection(type + "." + children.size());
        }
        return children.toArray(new IMemento[children.size()]);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#getChildren()
     */
    public IMemento[] getChildren()
    {
        // Children are the sections of this settings node, whatever their type.
        ArrayList<IMemento> children = new ArrayList<IMemento>();
        // Section names carry the type and index, but the wrapped children have no type set.
        for (IDialogSettings child : dialogSettings.getSections())
        {
            children.add(new MementoSettings(child));
        }
        return children.toArray(new IMemento[children.size()]);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#putBoolean(java.lang.String, boolean)
     */
    public void putBoolean(String key, boolean value)
    {
        dialogSettings.put(key, value);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#getBoolean(java.lang.String)
     */
    public Boolean getBoolean(String key)
    {
        // Returns null when the key was never stored, so callers can tell a missing value from
        // false; getFloat and getInteger below use the same check.
        return dialogSettings.get(key) == null ? null : dialogSettings.getBoolean(key);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#putFloat(java.lang.String, float)
     */
    public void putFloat(String key, float value)
    {
        dialogSettings.put(key, value);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#getFloat(java.lang.String)
     */
    public Float getFloat(String key)
    {
        return dialogSettings.get(key) == null ? null : dialogSettings.getFloat(key);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#putInteger(java.lang.String, int)
     */
    public void putInteger(String key, int value)
    {
        dialogSettings.put(key, value);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#getInteger(java.lang.String)
     */
    public Integer getInteger(String key)
    {
        // One branch is null, so the int from getInt is boxed to Integer and a missing key yields
        // null instead of an exception.
        return dialogSettings.get(key) == null ? null : dialogSettings.getInt(key);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#putString(java.lang.String, java.lang.String)
     */
    public void putString(String key, String value)
    {
        dialogSettings.put(key, value);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#getString(java.lang.String)
     */
    public String getString(String key)
    {
        return dialogSettings.get(key);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#putTextData(java.lang.String)
     */
    public void putTextData(String data)
    {
        // Text data shares the key space of this section with the attributes.
        dialogSettings.put(TAG_TEXT, data);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#getTextData()
     */
    public String getTextData()
    {
        return dialogSettings.get(TAG_TEXT);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IMemento#putMemento(org.eclipse.ui.IMemento)
     */
    public void putMemento(IMemento memento)
    {
        // Always throws Error, so copying one memento into another is not available on this class.
        throw new Error("Unsupported Method");
    }
}
