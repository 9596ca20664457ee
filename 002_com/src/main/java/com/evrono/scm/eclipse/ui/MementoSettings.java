package com.evrono.scm.eclipse.ui;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.ui.IMemento;

/**
 * This is an IMemento implementation that wraps a IDialogSettings.
 * It can be used in place of saving dialog settings with a memento.
 * 
 */
public class MementoSettings implements IMemento {

    /**
     * Text data is stored as an ordinary value under this key, so putString with the same key
     * overwrites it.
     */
    public static final String TAG_TEXT_DATA = "IMemento.internal.id.textdata";
    private String type;
    private IDialogSettings dialogSettings;

    /**
     * Returns a memento settings from a dialog settings
     * 
     * @param dialogSettings The dialog settings
     * @return a memento settings from a dialog settings, or null if the dialog settings are null
     */
    public static MementoSettings create(IDialogSettings dialogSettings) {
        return dialogSettings == null ? null : new MementoSettings(dialogSettings);
    }

    /**
     * Creates a MementoSettings from a IDialogSettings
     * 
     * @param dialogSettings The dialog settings
     */
    private MementoSettings(IDialogSettings dialogSettings) {
        this.dialogSettings = dialogSettings;
    }

    /**
     * @return Returns the type.
     */
    public String getType() {
        return type;
    }

    /**
     * @see IMemento#getAttributeKeys()
     */
    public String[] getAttributeKeys() {
        return new String[] {};
    }

    /*
     * @see IMemento#getID()
     */
    @Override
    public String getID() {
        // The id is kept under a reserved key inside this object's own section. createChild writes
        // it there.
        return dialogSettings.get("IMemento.internal.id");
    }

    /*
     * @see IMemento#createChild(String)
     */
    @Override
    public IMemento createChild(String type) {
        return createChild(type, null);
    }

    /*
     * @see IMemento#createChild(String, String)
     */
    @Override
    public IMemento createChild(String type, String id) {

        // Children are stored as sections named "type.N", with N counting from 0. This loop probes
        // for the first unused index, so with "item.0" and "item.1" present the new child becomes
        // "item.2".
        int index = 0;
        IDialogSettings child = dialogSettings.getSection(type + "." + index);
        while (child != null) {
            child = dialogSettings.getSection(type + "." + ++index);
        }
        child = dialogSettings.addNewSection(type + "." + index);
        // createChild(type) passes a null id, so no id value is written for that child.
        if (id != null) {
            child.put("IMemento.internal.id", id);
        }
        return withType(child, type);
    }

    private static MementoSettings withType(IDialogSettings settings, String type) {
        MementoSettings memento = new MementoSettings(settings);
        memento.type = type;
        return memento;
    }

    /*
     * @see IMemento#getChild(String)
     */
    @Override
    public IMemento getChild(String type) {
        // Only the child at index 0 is returned, even when several children of this type exist.
        IDialogSettings child = dialogSettings.getSection(type + ".0");
        return child == null ? null : withType(child, type);
    }

    /*
     * @see IMemento#getChildren(String)
     */
    @Override
    public IMemento[] getChildren(String type) {
        ArrayList<IMemento> children = new ArrayList<IMemento>();
        // Sections are read as "type.0", "type.1" and so on until the first gap. Children after a
        // missing index are not returned, so numbering must stay contiguous, which createChild
        // maintains.
        IDialogSettings child = dialogSettings.getSection(type + "." + children.size());
        while (child != null) {
            children.add(withType(child, type));
            child = dialogSettings.getSection(type + "." + children.size());
        }
        return children.toArray(new IMemento[children.size()]);
    }

    /*
     * @see IMemento#getChildren()
     */
    public IMemento[] getChildren() {
        ArrayList<IMemento> children = new ArrayList<IMemento>();
        // This returns every subsection, whatever its type prefix.
        for (IDialogSettings child : dialogSettings.getSections()) {
            children.add(new MementoSettings(child));
        }
        return children.toArray(new IMemento[children.size()]);
    }

    /*
     * @see IMemento#putBoolean(String, boolean)
     */
    @Override
    public void putBoolean(String key, boolean value) {
        dialogSettings.put(key, value);
    }

    /*
     * @see IMemento#getBoolean(String)
     */
    @Override
    public Boolean getBoolean(String key) {
        // The primitive result is boxed. An absent key returns null.
        return dialogSettings.get(key) == null ? null : dialogSettings.getBoolean(key);
    }

    /*
     * @see IMemento#putFloat(String, float)
     */
    public void putFloat(String key, float value) {
        dialogSettings.put(key, value);
    }

    /*
     * @see IMemento#getFloat(String)
     */
    public Float getFloat(String key) {
        // An absent key returns null. IDialogSettings.getFloat reports a non-numeric value by
        // throwing NumberFormatException.
        return dialogSettings.get(key) == null ? null : dialogSettings.getFloat(key);
    }

    /*
     * @see IMemento#putInteger(String, int)
     */
    @Override
    public void putInteger(String key, int value) {
        dialogSettings.put(key, value);
    }

    /*
     * @see IMemento#getInteger(String)
     */
    @Override
    public Integer getInteger(String key) {
        // The result is boxed. An absent key returns null. IDialogSettings.getInt reports a
        // non-numeric value by throwing NumberFormatException.
        return dialogSettings.get(key) == null ? null : dialogSettings.getInt(key);
    }

    /*
     * @see IMemento#putString(String, String)
     */
    @Override
    public void putString(String key, String value) {
        dialogSettings.put(key, value);
    }

    /*
     * @see IMemento#getString(String)
     */
    @Override
    public String getString(String key) {
        return dialogSettings.get(key);
    }

    /*
     * @see IMemento#putTextData(String)
     */
    public void putTextData(String data) {
        dialogSettings.put(TAG_TEXT_DATA, data);
    }

    /*
     * @see IMemento#getTextData()
     */
    public String getTextData() {
        return dialogSettings.get(TAG_TEXT_DATA);
    }

    /*
     * @see IMemento#putMemento(IMemento)
     */
    public void putMemento(IMemento memento) {
        // This throws Error rather than an Exception, so callers catching Exception do not
        // intercept it.
        throw new Error("Unsupported Method");
    }
}
