/*
 * Uploads content to a repository shelf, taken either from local files or from existing shelf
 * items. run creates one rtbShelfProxy from the repository object's proxies and passes each item
 * or file to addItem. addItem decides whether the content is binary or text and wraps the stream
 * in a PartResultSet. It then calls rtbAddShelfItem while holding a lock on the proxies object,
 * clears the event cache for the affected shelf, and checks the ErrorHolder. Whatever happens, run
 * releases the proxy and fires a change event at the end, and it shows any error in a dialog.
 */
package com.evrono.scm.actions.shelf.add;

import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.proxy.rtbShelfProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.IShelf;
import com.evrono.scm.repository.IShelfItem;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.io.PartResultSet;
import com.evrono.scm.util.MimeType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.util.logging.Level;

/**
 * This class handles adding shelf items to a {@link IShelf}
 */
public class AddShelfItemRunner implements Runnable
{
    /**
     * Only one of fileNames and items is filled, depending on the constructor used; run checks
     * items first.
     */
    private String[] fileNames = null;
    private IShelfItem[] items = null;
    private String importNote = null;
    private final IRepositoryObject repositoryObject;

    /**
     * Constructor specifying the filenames
     * @param fileNames The files to add
     * @param importNote The import note
     * @param repositoryObject The repository object which provides the repository.
     */
    public AddShelfItemRunner(String[] fileNames, String importNote, IRepositoryObject repositoryObject)
    {
        super();
        this.fileNames = fileNames;
        this.importNote = importNote;
        this.repositoryObject = repositoryObject;
    }

    /**
     * Constructor specifying a single filename
     * @param fileName The file to add
     * @param importNote The import note
     * @param repositoryObject The repository object which provides the repository.
     */
    public AddShelfItemRunner(String fileName, String importNote, IRepositoryObject repositoryObject)
    {
        super();
        // A single name is wrapped in a one-element array so that run handles every case with the
        // same loop.
        this.fileNames = new String[]
        {fileName};
        this.importNote = importNote;
        this.repositoryObject = repositoryObject;
    }

    /**
     * Constructor specifying an array of shelf items
     * @param items The shelf items
     * @param repositoryObject The repository object which provides the repository.
     */
    public AddShelfItemRunner(IShelfItem[] items, IRepositoryObject repositoryObject)
    {
        super();
        // importNote stays null for this constructor, so items copied this way are added without a
        // note.
        this.items = items;
        this.repositoryObject = repositoryObject;
    }

    public void run()
    {
        rtbShelfProxy shelfProxy = null;
        try
        {
            // create a client side shelf object to add the item to
            shelfProxy = this.repositoryObject.proxies().createAO_rtbShelfProxy();
            // Items take priority; when items is set, fileNames is ignored.
            if (items != null)
            {
                for (IShelfItem item : items)
                {
                    this.addItem(item.getName(), item.getContent(), shelfProxy);
                }
            }
            else
            {
                for (String fileName : fileNames)
                {
                    File clientFile = new File(fileName);
                    InputStream is = new BufferedInputStream(new FileInputStream(clientFile));
                    // addItem closes the stream in its finally block, so the file is released even
                    // when the upload fails.
                    this.addItem(clientFile.getName(), is, shelfProxy);
                    is.close();
                }
            }
        }
        catch (Exception ex)
        {
            // The first failure stops the loop, so files added before it stay on the shelf and
            // later ones are skipped.
            MessageDialog.open("Add Item", ex.getMessage(), Level.SEVERE);
        }
        finally
        {
            try
            {
                // Exceptions from releasing the proxy are ignored, including the case where proxy
                // creation failed and shelfProxy is still null.
                shelfProxy._release();
            }
            catch (Exception ex)
            {
            }
            // The change event fires on failure as well, so listeners refresh after a partial
            // import.
            RepositoryEventProvider.fireChange(this.getClass());
        }
    }

    protected void addItem(String name, InputStream contentStream, rtbShelfProxy shelfProxy) throws Exception
    {
        // A null isBinary means the content type is detected from the stream and the name.
        this.addItem(name, contentStream, shelfProxy, null);
    }

    protected void addItem(String name, InputStream contentStream, rtbShelfProxy shelfProxy, Boolean isBinary)
            throws Exception
    {
        try
        {
            // The stream is wrapped so it supports mark, and this same wrapped stream is then used
            // both for MimeType.isBinary and for the PartResultSet.
            if (!contentStream.markSupported())
            {
                contentStream = new BufferedInputStream(contentStream);
            }
            if (isBinary == null)
            {
                isBinary = MimeType.isBinary(contentStream, name);
            }
            ResultSet contentResultSet = new PartResultSet(isBinary, contentStream);
            ErrorHolder errorHolder = new ErrorHolder();
            // Locking on the shared proxies object serializes shelf calls on this repository
            // across runners.
            synchronized (repositoryObject.proxies())
            {
                // Binary content goes in the fourth argument and text in the third, with the other
                // one null.
                if (isBinary)
                {
                    shelfProxy.rtbAddShelfItem(name, importNote, null, contentResultSet, errorHolder);
                }
                else
                {
                    shelfProxy.rtbAddShelfItem(name, importNote, contentResultSet, null, errorHolder);
                }
                // When the target is itself a shelf, its cached events are cleared; otherwise the
                // repository's personal shelf is cleared.
                if (this.repositoryObject instanceof IShelf)
                {
                    RepositoryEventProvider.clear(this.repositoryObject);
                }
                else
                {
                    RepositoryEventProvider.clear(this.repositoryObject.getRepository().getPersonalShelf());
                }
            }
            // Server-side errors collected in errorHolder are raised here, after the lock is
            // released, and they propagate to run.
            errorHolder.doErrorCheck();
        }
        finally
        {
            // Closing here also closes the BufferedInputStream wrapper created above.
            contentStream.close();
        }
    }
}
