/*
 * Wraps one shelf record, exposing only its "User-id" property and loading the shelf's items from
 * the server through a shelf proxy. getItems caches the loaded array under the IShelfItem[] key,
 * and isEmpty reuses that array when it is present, otherwise it asks the server and reads only
 * whether a first row exists. The emptiness answer is kept in its own field, and refresh clears
 * both it and the cached array. Each proxy call runs while holding the lock on the shared
 * proxies() object, and the proxy is released in a finally block.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbShelfProxy;
import com.evrono.scm.repository.IShelf;
import com.evrono.scm.repository.IShelfItem;

import java.sql.ResultSet;
import java.util.logging.Logger;

/**
 * The Shelf class provides access to the properties and items of an RTB shelf.
 */
public class Shelf extends CachedObject implements IShelf
{
    private static final Logger LOGGER = LoggerUtils.getLogger(Shelf.class);
    /**
     * Cached answer for isEmpty, where null means not yet checked; refresh resets it, and it is
     * kept apart from the item array so a cheap check does not load every item.
     */
    private Boolean empty = null;

    /**
     * Constructor
     */
    Shelf()
    {
        super(RTB.rtbShelf);
    }

    /**
     * Only the "User-id" property is exposed.
     */
    @Override
    public IProperty getProperty(String name)
    {
        // The comparison is case-sensitive, so any other name, even "user-id" in lower case,
        // yields null.
        if ("User-id".equals(name))
        {
            return super.getProperty(name);
        }
        return null;
    }

    public String getLabel()
    {
        // "User-id" is the one property getProperty returns, so a shelf that is not the session
        // user's own is labelled with its owner's id.
        return isPersonal() ? "My Shelf" : getProperty("User-id").getValue();
    }

    /**
     * @see com.evrono.scm.repository.IShelf#getItems()
     */
    public IShelfItem[] getItems() throws Exception
    {
        // An array from an earlier call is reused until refresh clears it.
        IShelfItem[] shelfItems = getReference(IShelfItem[].class);
        if (shelfItems != null)
        {
            return shelfItems;
        }
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbShelfProxy shelfProxy = proxies().createAO_rtbShelfProxy();
        try
        {
            String userID = getProperty("User-id").getValue();
            LOGGER.fine("rtbShelfProxy.rtbGetShelfItems('', 0, " + userID + ")");
            // The call and the building of items share one lock on proxies(), so calls from other
            // threads cannot interleave on the shared proxy connection.
            synchronized (proxies())
            {
                shelfProxy.rtbGetShelfItems(new StringHolder(), 0, userID, resultSetHolder);
                shelfItems = RepositoryUtils.createArray(ShelfItem.class, getRepository(), resultSetHolder);
                for (IShelfItem shelfItem : shelfItems)
                {
                    // Gives each item its back link for getShelf; setShelf keeps only the first
                    // shelf it is given.
                    shelfItem.setShelf(this);
                }
            }
        } finally
        {
            // The proxy is released even when the call throws; the exception still propagates and
            // nothing is cached.
            shelfProxy._release();
        }
        putReference(IShelfItem[].class, shelfItems);
        return shelfItems;
    }

    /**
     * @see com.evrono.scm.repository.IShelf#isEmpty()
     */
    public boolean isEmpty()
    {
        if (empty != null)
        {
            return empty;
        }
        // When the full item list is already loaded, its length answers the question without a
        // server call, and the empty field is left unset.
        IShelfItem[] shelfItems = getReference(IShelfItem[].class);
        if (shelfItems != null)
        {
            if (shelfItems.length == 0)
            {
                return true;
            }
            return false;
        }
        ResultSetHolder resultSetHolder = null;
        rtbShelfProxy shelfProxy = null;
        // default expected result, set in case of an exception
        empty = true;
        try
        {
            resultSetHolder = new ResultSetHolder();
            shelfProxy = proxies().createAO_rtbShelfProxy();
            String userID = getProperty("User-id").getValue();
            LOGGER.fine("rtbShelfProxy.rtbGetShelfItems('', 1, " + userID + ")");
            synchronized (proxies())
            {
                // This passes 1 where getItems passes 0, and only the first row of the result is
                // looked at.
                shelfProxy.rtbGetShelfItems(new StringHolder(), 1, userID, resultSetHolder);
                ResultSet rs = resultSetHolder.getResultSetValue();
                if (rs != null)
                {
                    try
                    {
                        // One row is enough to say the shelf has items; the stored answer lets
                        // later calls skip the server.
                        empty = !rs.next();
                        return empty;
                    } finally
                    {
                        rs.close();
                    }
                }
            }
        } catch (Exception e)
        {
            // ignore
        } finally
        {
            try
            {
                if (shelfProxy != null)
                {
                    shelfProxy._release();
                }
            } catch (Exception e)
            {
                // ignore
            }
        }
        // Reached when the call failed or returned no result set, giving true.
        return empty;
    }

    public boolean isPersonal()
    {
        try
        {
            // Compares the session user's property object with this shelf's through equals; any
            // exception, such as no session or user, yields false.
            return getRepository().getSession().getUser().getProperty("User-id").equals(getProperty("User-id"));
        } catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public void refresh()
    {
        // After this, the next getItems or isEmpty fetches from the server again.
        clearReferences();
        empty = null;
    }

    @Override
    public boolean isDeletable()
    {
        // Shelves themselves are never deletable or updatable here.
        return false;
    }

    public boolean isUpdatable()
    {
        return false;
    }
}
