package com.evrono.scm.views.imports;

import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.IPropertyStore;
import com.evrono.scm.eclipse.util.SafeList;
import com.evrono.scm.repository.impl.RepositoryObject;

import java.util.List;

/**
 * Defines an Import Object
 */
public class ImportObject extends RepositoryObject
{
    /**
     * Shared counter that hands each new instance the next number; it only ever increases.
     */
    private static int rowIdent = 0;
    /**
     * Each property is looked up by the field name declared in ImportResultSet, so renaming a
     * field there changes which stored value these accessors read and write.
     */
    private final IProperty alias = getProperty(ImportResultSet.ALIAS.getName());
    private final IProperty message = getProperty(ImportResultSet.MESSAGE.getName());
    private final IProperty object = getProperty(ImportResultSet.OBJECT.getName());
    private final IProperty objectDescription = getProperty(ImportResultSet.OBJECT_DESCRIPTION.getName());
    private final IProperty objectProductModuleName = getProperty(ImportResultSet.OBJECT_PRODUCT_MODULE_NAME.getName());
    private final IProperty objectSubtype = getProperty(ImportResultSet.OBJECT_SUBTYPE.getName());
    private final IProperty objectWorkspaceGroupName = getProperty(ImportResultSet.OBJECT_WORKSPACE_GROUP_NAME.getName());
    private final IProperty path = getProperty(ImportResultSet.PATH.getName());
    private final IProperty wrx = getProperty(ImportResultSet.WRX.getName());
    private boolean isLocked;
    /**
     * Fixed at construction, so the hash code stays the same while properties are edited. Each
     * instance gets its own number, so equals treats distinct instances as unequal even when their
     * fields match.
     */
    private int hashCode = rowIdent++;

    /**
     * Constructor
     */
    public ImportObject()
    {
        IPropertyStore store = getData();
        // Initialise every character field with an empty string
        for (ImportResultSet resultSet : ImportResultSet.values())
        {
            // Only type 1 fields are given "" up front, so their getters have a value before
            // anything is stored; other fields are left as the store holds them.
            if (resultSet.getSQLType() == 1)
            {
                store.setOriginal(resultSet.getName(), "", 1);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Class<?> getPropertySourceType()
    {
        return ImportObject.class;
    }

    /**
     * Returns true if the current object is valid, and false otherwise.
     * 
     * @return true if the current object is valid, false otherwise.
     */
    public boolean isValid()
    {
        // Validity rests only on a non-empty subtype. Invalid rows show their message instead of
        // the object name, and the cell modifier refuses every edit on them.
        return hasSubtype();
    }

    /**
     * Returns true if the current object is an alias, and false otherwise.
     * 
     * @return true if the current object is an alias, false otherwise.
     */
    public boolean isAlias()
    {
        return alias.toBoolean();
    }

    /**
     * Returns true if the current object is a .wrx file and false otherwise.
     * 
     * @return true if the current object is a .wrx file, false otherwise.
     */
    public boolean isWRX()
    {
        return wrx.toBoolean();
    }

    /**
     * Returns the message of the current object.
     * 
     * @return the message of the current object.
     */
    public String getMessage()
    {
        return message.toString();
    }

    public void setObject(String value)
    {
        object.set(value);
    }

    public String getObject()
    {
        return object.toString();
    }

    public void setDescription(String value)
    {
        objectDescription.set(value);
    }

    public String getDescription()
    {
        return objectDescription.toString();
    }

    public void setGroup(String value)
    {
        objectWorkspaceGroupName.set(value);
    }

    public String getGroup()
    {
        return objectWorkspaceGroupName.toString();
    }

    public void setPath(String paths)
    {
        this.path.set(paths);
    }

    public String getPath()
    {
        return path.toString();
    }

    public List<String> getPaths()
    {
        List<String> paths = new SafeList<String>();
        // The path holds a comma-separated list. Empty segments from leading, trailing or doubled
        // commas are dropped, e.g. "a.p,,b.w," gives [a.p, b.w], and an empty path gives an empty
        // list.
        for (String text : path.toString().split(","))
        {
            if (text.length() > 0)
            {
                paths.add(text);
            }
        }
        return paths;
    }

    public int getPartCount()
    {
        // Counts only non-empty segments, so an empty path gives 0.
        return getPaths().size();
    }

    public void setProductModule(String value)
    {
        objectProductModuleName.set(value);
    }

    public String getProductModule()
    {
        return objectProductModuleName.toString();
    }

    public void setSubtype(String subtype)
    {
        objectSubtype.set(subtype);
    }

    public boolean hasSubtype()
    {
        return !objectSubtype.isEmptyString();
    }

    public String[] getSubtypes()
    {
        // A plain object always has exactly one subtype; MultiTypeImportObject overrides this to
        // list one subtype per wrapped object.
        return new String[]
        { objectSubtype.toString() };
    }

    public String getSelectedSubtype()
    {
        // Index 0 always exists because getSubtypes returns a one-element array here.
        return getSubtypes()[0];
    }

    public void setSelectedSubtypeIndex(int index)
    {
    }

    public int getSelectedSubTypeIndex()
    {
        // Always 0 to match the single entry from getSubtypes.
        return 0;
    }

    public void setLocked(boolean isLocked)
    {
        this.isLocked = isLocked;
    }

    public boolean isLocked()
    {
        return isLocked;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object object)
    {
        // True only for another ImportObject, subclasses included, carrying the same counter
        // value.
        if ((ImportObject.class.isInstance(object)) && (hashCode() == object.hashCode()))
        {
            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        return hashCode;
    }
}
