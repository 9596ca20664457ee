/*
 * Represents one item on a shelf: it reads the item's content from the server as a stream, decides
 * whether the session user owns it, and picks an icon from the editor registered for its name.
 * Items loaded by Shelf.getItems get their owning shelf through setShelf. getContent makes its
 * proxy call under the shared proxies() lock and wraps whichever of the two returned result sets
 * is present.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.plugin.PluginImage;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbShelfProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IShelf;
import com.evrono.scm.repository.IShelfItem;
import com.evrono.scm.repository.io.FileContentInputStream;
import com.evrono.scm.util.SCMIcon;

import java.io.InputStream;
import java.util.logging.Logger;

import org.eclipse.ui.ide.IDE;

/**
 * The ShelfItem class provides access to the properties and contents of an RTB shelf item.
 */
public class ShelfItem extends CachedObject implements IShelfItem
{
    private static final Logger LOGGER = LoggerUtils.getLogger(ShelfItem.class);
    /**
     * Owning shelf, null until setShelf first runs.
     */
    private IShelf shelf = null;

    /**
     * Constructor
     */
    ShelfItem()
    {
        super(RTB.rtbShelfItem);
    }

    /**
     * @see com.evrono.scm.repository.IShelfItem#getContent()
     */
    public InputStream getContent() throws Exception
    {
        rtbShelfProxy shelfProxy = proxies().createAO_rtbShelfProxy();
        try
        {
            ErrorHolder errorHolder = new ErrorHolder();
            ResultSetHolder resultSetHolderA = new ResultSetHolder();
            ResultSetHolder resultSetHolderB = new ResultSetHolder();
            InputStream inputStream = null;
            // The item's "shelf-guid" property is the key the server uses to find its contents.
            String shelfGUID = getProperty("shelf-guid").getValue();
            LOGGER.fine("rtbShelfProxy.rtbGetShelfItemContents(" + shelfGUID + ")");
            synchronized (proxies())
            {
                shelfProxy.rtbGetShelfItemContents(shelfGUID, errorHolder, resultSetHolderA, resultSetHolderB);
                // When the first result set is present, the stream reads it with flag false and
                // the unused second set is closed; otherwise the stream reads the second set with
                // flag true.
                if (resultSetHolderA.getResultSetValue() != null)
                {
                    inputStream = new FileContentInputStream(resultSetHolderA, false);
                    if (resultSetHolderB.getResultSetValue() != null)
                    {
                        resultSetHolderB.getResultSetValue().close();
                    }
                } else
                {
                    inputStream = new FileContentInputStream(resultSetHolderB, true);
                }
            }
            // Errors the server reported are raised here, after the stream has been built, and the
            // proxy is still released in finally.
            errorHolder.doErrorCheck();
            return inputStream;
        } finally
        {
            shelfProxy._release();
        }
    }

    /**
     * @see com.evrono.scm.repository.IShelfItem#isPersonal()
     */
    public boolean isPersonal()
    {
        try
        {
            // Compares string values, using this item's lower-case "user-id" key against the
            // user's "User-id"; any exception, such as no session, yields false.
            return getRepository().getSession().getUser().getPropertyValue("User-id")
                    .equals(getPropertyValue("user-id"));
        } catch (Exception e)
        {
            return false;
        }
    }

    public IPluginImage getImage()
    {
        try
        {
            // The icon comes from the Eclipse editor registered for the item's name; if the lookup
            // throws or gives no descriptor, SCMIcon.OBJECT_TYPE_PCODE is used.
            return new PluginImage(SCMPlugin.getInstance(), IDE.getEditorDescriptor(getName()).getImageDescriptor());
        } catch (Exception e)
        {
            return SCMIcon.OBJECT_TYPE_PCODE;
        }
    }

    @Override
    public void add() throws Exception
    {
        // Adds nothing to the inherited behaviour.
        super.add();
    }

    @Override
    public boolean isDeletable()
    {
        // Can only delete your personal shelf items
        return isPersonal();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.IShelfItem#setShelf(com.evrono.scm.repository.IShelf)
     */
    public void setShelf(IShelf shelf)
    {
        // Only the first shelf set is kept and later calls are ignored, so an item stays tied to
        // the shelf that loaded it.
        if (this.shelf == null)
        {
            this.shelf = shelf;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.IShelfItem#getShelf()
     */
    public IShelf getShelf()
    {
        return shelf;
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IShelfItem#getName()
     */
    public String getName()
    {
        // The name also picks the editor icon in getImage.
        return getProperty("name").getValue();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IShelfItem#isBinary()
     */
    public boolean isBinary()
    {
        // The "shelfBinary" property is converted with toBoolean.
        return getProperty("shelfBinary").toBoolean();
    }
}
