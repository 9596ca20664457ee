/*
 * Uploads a local file as the new content of a shelf item, through a shelf proxy created from the
 * item. The file is streamed into a PartResultSet and passed to rtbUpdateShelfItem together with
 * the value of the item's "shelf-guid" property. Errors collected in an ErrorHolder are checked
 * afterwards. Both success and failure end in a message dialog.
 */
package com.evrono.scm.actions.shelf.update;

import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.proxy.rtbShelfProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IShelfItem;
import com.evrono.scm.repository.io.PartResultSet;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.util.logging.Level;

/**
 * The <code>UpdateShelfItemRunner</code> replaces the content of the selected
 * shelf item with the content of the specified file.
 */
public class UpdateShelfItemRunner implements Runnable {

    private final String fileName;
    private final IShelfItem shelfItem;

    /**
     * Creates a runner for the given file and shelf item.
     */
    public UpdateShelfItemRunner(String fileName, IShelfItem shelfItem) {
        this.fileName = fileName;
        this.shelfItem = shelfItem;
    }

    /*
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {

        InputStream clientStream = null;
        rtbShelfProxy shelfProxy = null;

        try {
            // A proxy is created for each run and released in finally, so each update owns its own
            // proxy.
            shelfProxy = shelfItem.proxies().createAO_rtbShelfProxy();

            File clientFile = new File(fileName);
            clientStream = new BufferedInputStream(new FileInputStream(clientFile));
            ResultSet textResultSet = new PartResultSet(clientStream);
            ErrorHolder errorHolder = new ErrorHolder();

            // Calls are serialized on the item's proxies object, so updates that share it do not
            // interleave.
            synchronized (shelfItem.proxies()) {
                shelfProxy.rtbUpdateShelfItem(shelfItem.getProperty("shelf-guid").getValue(), textResultSet, null,
                        errorHolder);
            }
            // doErrorCheck runs before the success dialog, so an exception from it shows the
            // failure dialog instead.
            errorHolder.doErrorCheck();
            MessageDialog.open("Update Item", "Item content successfully updated.", Level.INFO);
        } catch (Exception e) {
            MessageDialog.open("Update Item", e.getMessage(), Level.SEVERE);
        } finally {
            // Failures while closing the stream or releasing the proxy are ignored, so they cannot
            // replace the dialog already shown.
            try {
                if (clientStream != null) {
                    clientStream.close();
                }
                if (shelfProxy != null) {
                    shelfProxy._release();
                }
            } catch (Exception ie) {
            }
        }
    }
}
