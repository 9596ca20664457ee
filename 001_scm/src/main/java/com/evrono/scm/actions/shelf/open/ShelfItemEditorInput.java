/*
 * Read-only editor input over a shelf item, which OpenActionRunner uses to open the item. The name
 * and contents come from the wrapped ShelfItemStorage, and the tooltip adds the shelf label.
 */
package com.evrono.scm.actions.shelf.open;

import com.evrono.scm.repository.IShelfItem;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IStorageEditorInput;

public class ShelfItemEditorInput implements IStorageEditorInput {

    private final IStorage shelfStorage;
    private final IShelfItem shelfItem;

    public ShelfItemEditorInput(IShelfItem shelfItem) {
        this.shelfItem = shelfItem;
        shelfStorage = new ShelfItemStorage(shelfItem);
    }

    @Override
    public boolean exists() {
        // Reports the input as existing regardless of the item's state.
        return true;
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return null;
    }

    @Override
    public String getName() {
        return shelfStorage.getName();
    }

    @Override
    public IPersistableElement getPersistable() {
        // With no persistable element, the editor is not restored when the workbench restarts.
        return null;
    }

    @Override
    public String getToolTipText() {
        // For example, an item named a.txt on a shelf labelled Dev gives "Shelf: /Dev/a.txt".
        return "Shelf: /" + shelfItem.getShelf().getLabel() + "/" + getName();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Object getAdapter(Class adapter) {
        return null;
    }

    @Override
    public IStorage getStorage() throws CoreException {
        return shelfStorage;
    }
}
