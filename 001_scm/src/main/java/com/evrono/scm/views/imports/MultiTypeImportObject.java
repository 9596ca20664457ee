/*
 * Wraps several ImportObject rows as one table row and lets a subtype index choose which wrapped
 * object answers. The getters, setObject, setLocked and isLocked go to the object at
 * selectedSubTypeIndex, while setDescription and setGroup write to every wrapped object.
 * getSubtypes lists each wrapped object's selected subtype in add order, so a combo position
 * equals a list index: wrapping A with subtype "x" then B with "y" offers [x, y], and picking "y"
 * sets the index to 1, so the row shows B's object, paths and lock.
 */
package com.evrono.scm.views.imports;

import com.evrono.scm.eclipse.util.SafeList;

import java.util.List;

/**
 * This is a wrapper to assist in multi type imports.
 */
class MultiTypeImportObject extends ImportObject
{
    /**
     * Wrapped objects in add order; the constructor adds the first, so index 0 has an entry.
     */
    private List<ImportObject> importObjects = new SafeList<ImportObject>();
    // Default to 0.
    private int selectedSubTypeIndex;

    /**
     * Constructor
     */
    MultiTypeImportObject(ImportObject importObject)
    {
        add(importObject);
    }

    /**
     * Always returns true.
     */
    @Override
    public boolean isValid()
    {
        // Valid whatever the wrapped objects hold, so the row never shows the error image and
        // passes canModify's validity check.
        return true;
    }

    /**
     * Adds an import object to the list.
     * 
     * @param importObject The {@link ImportObject} to add to the list of objects.
     */
    void add(ImportObject importObject)
    {
        importObjects.add(importObject);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAlias()
    {
        return getSelected().isAlias();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setObject(String object)
    {
        getSelected().setObject(object);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getObject()
    {
        return getSelected().getObject();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDescription(String description)
    {
        // Written to every wrapped object so the value stays when another subtype is selected.
        for (ImportObject importObject : importObjects)
        {
            importObject.setDescription(description);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription()
    {
        return getSelected().getDescription();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGroup(String group)
    {
        // Group is shared by all wrapped objects in the same way as the description.
        for (ImportObject importObject : importObjects)
        {
            importObject.setGroup(group);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getGroup()
    {
        return getSelected().getGroup();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPath()
    {
        return getSelected().getPath();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> getPaths()
    {
        return getSelected().getPaths();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPartCount()
    {
        return getSelected().getPartCount();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getProductModule()
    {
        return getSelected().getProductModule();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String[] getSubtypes()
    {
        List<String> subtypes = new SafeList<String>();
        for (ImportObject importObject : importObjects)
        {
            // One entry per wrapped object, taken from that object's own selected subtype.
            subtypes.add(importObject.getSelectedSubtype());
        }
        return subtypes.toArray(new String[subtypes.size()]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSelectedSubtypeIndex(int selectedSubTypeIndex)
    {
        // The index comes from the column 1 combo, whose items getSubtypes builds in importObjects
        // order, so it points into that list.
        this.selectedSubTypeIndex = selectedSubTypeIndex;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSelectedSubTypeIndex()
    {
        return selectedSubTypeIndex;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSelectedSubtype()
    {
        return getSelected().getSelectedSubtype();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLocked(boolean isLocked)
    {
        // Locks only the selected object; switching subtype shows the other object's own lock
        // state.
        getSelected().setLocked(isLocked);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLocked()
    {
        return getSelected().isLocked();
    }

    /**
     * Return the currently selected import object.
     */
    ImportObject getSelected()
    {
        // Every per-subtype getter and setter here resolves its target through this lookup.
        return importObjects.get(selectedSubTypeIndex);
    }
}
