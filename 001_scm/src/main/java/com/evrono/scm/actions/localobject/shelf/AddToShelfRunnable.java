/*
 * Copies every part of each given local object onto the personal shelf of the first object's
 * repository, using a single shelf proxy. For each part it calls the inherited addItem with the
 * part name, content, proxy and the object's binary flag, then reports one unit of progress. The
 * proxy is released and a change event is fired on every exit, including errors and cancellation.
 */
package com.evrono.scm.actions.localobject.shelf;

import com.evrono.scm.actions.shelf.add.AddShelfItemRunner;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.proxy.rtbShelfProxy;
import com.evrono.scm.repository.ILocalObject;
import com.evrono.scm.repository.IShelf;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Adds the parts of ILocalObjects to the personal shelf.
 */
public class AddToShelfRunnable extends AddShelfItemRunner {

    private final IProgressMonitor progressMonitor;
    private final ILocalObject[] localObjects;

    public AddToShelfRunnable(ILocalObject[] localObjects, IProgressMonitor progressMonitor) {
        // The repository passed to the superclass comes from the first object only, so the array
        // must hold at least one element when the runnable is built.
        super(null, localObjects[0].getRepository());
        this.localObjects = localObjects;
        // A null monitor, as passed by AddToShelfAction.runAction, is replaced so the loop can
        // call isCanceled, subTask and worked without null checks.
        this.progressMonitor = progressMonitor != null ? progressMonitor : new NullProgressMonitor();
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        if (this.localObjects == null || this.localObjects.length == 0) {
            return;
        }
        rtbShelfProxy shelfProxy = null;
        try {
            IShelf shelf = this.localObjects[0].getRepository().getPersonalShelf();
            shelfProxy = shelf.proxies().createAO_rtbShelfProxy();
            for (ILocalObject item : this.localObjects) {
                // Parts are numbered from 1 to getPartCount inclusive; an object with 3 parts gets
                // addItem calls for parts 1, 2 and 3.
                for (int numPart = 1; numPart <= item.getPartCount(); numPart++) {
                    // Cancelling returns in the middle of the loop: parts already added stay on
                    // the shelf and RepositoryEventProvider.clear is skipped, but the finally
                    // block still runs.
                    if (progressMonitor.isCanceled()) {
                        return;
                    }
                    addItem(item.getPartName(numPart), item.getContent(numPart), shelfProxy, Boolean.valueOf(item
                            .isBinary()));
                    this.progressMonitor.subTask(item.getPart(numPart));
                    this.progressMonitor.worked(1);
                }
            }
            RepositoryEventProvider.clear(shelf);
        } catch (Exception e) {
            e.printStackTrace();
            MessageDialog.open("Add Item", e.getMessage(), Level.SEVERE);
        } finally {
            try {
                // shelfProxy is still null here if fetching the shelf or creating the proxy
                // failed; the empty catch absorbs any exception from this call, so the change
                // event below is still fired.
                shelfProxy._release();
            } catch (Exception e) {
            }
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
