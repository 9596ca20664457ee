/*
 * Deletes a file once one particular editor closes, by registering itself as a part listener on
 * that editor's workbench page. The static addListener and removeListener each build a fresh
 * instance from the editor and file pair and act through it. equals treats two instances as equal
 * when their editor parts and files are equal. After handling the close event, the listener
 * removes itself from the page.
 */
package com.evrono.scm.actions.open;

import com.evrono.scm.eclipse.event.PartListener2Adapter;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPartReference;

/**
 * This listener will delete the file when the respective editor is closed.
 */
class DeleteOnClose extends PartListener2Adapter {

    private static final Logger LOGGER = LoggerUtils.getLogger(DeleteOnClose.class);

    private final IEditorPart editorPart;
    private final IFile file;

    private DeleteOnClose(IEditorPart editorPart, IFile file) {
        super();
        this.editorPart = editorPart;
        this.file = file;
    }

    public IEditorPart getEditorPart() {
        return this.editorPart;
    }

    public IFile getFile() {
        return this.file;
    }

    @Override
    public void partClosed(IWorkbenchPartReference partRef) {
        // getPart(false) returns the part without restoring it, and the identity check means only
        // this exact editor instance triggers the deletion.
        if (partRef.getPart(false) == this.editorPart) {
            try {
                // force set to true deletes the resource even if it is out of sync with the local
                // file system; failures are only logged as warnings.
                this.file.delete(true, null);
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, e.toString(), e);
            } finally {
                // remove the listener, there is no need for it anymore
                removeListener();
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DeleteOnClose) {
            DeleteOnClose other = (DeleteOnClose) obj;
            // A null editorPart makes an instance equal to nothing, itself included; the file is
            // compared with equals, so the receiver's file must not be null.
            if ((this.editorPart == null) || (!this.editorPart.equals(other.getEditorPart()))) {
                return false;
            }
            if (this.file.equals(other.getFile())) {
                return true;
            }
        }
        return false;
    }

    protected void addListener() {
        if (this.editorPart != null) {
            // Remove first, to be sure isn't added twice
            removeListener();
            this.editorPart.getSite().getPage().addPartListener(this);
        }
    }

    protected void removeListener() {
        if (this.editorPart != null) {
            this.editorPart.getSite().getPage().removePartListener(this);
        }
    }

    /**
     * Both static helpers do nothing for a null editor and otherwise act through a new instance
     * built from the given pair.
     */
    public static void addListener(IEditorPart editorPart, IFile file) {
        if (editorPart != null) {
            DeleteOnClose listener = new DeleteOnClose(editorPart, file);
            listener.addListener();
        }
    }

    public static void removeListener(IEditorPart editorPart, IFile file) {
        if (editorPart != null) {
            DeleteOnClose listener = new DeleteOnClose(editorPart, file);
            listener.removeListener();
        }
    }
}
