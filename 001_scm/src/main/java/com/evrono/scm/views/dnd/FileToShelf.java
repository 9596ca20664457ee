/*
 * Handles drops onto a shelf in a viewer. It accepts a single shelf item, an array of strings, or
 * an array holding shelf items. validateDrop accepts any IShelf target. performDrop then builds at
 * most one AddShelfItemRunner from the dropped data and schedules it asynchronously, returning
 * whether anything was scheduled. Personal shelf items are never added.
 */
package com.evrono.scm.views.dnd;

import com.evrono.scm.actions.shelf.add.AddShelfItemRunner;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IShelf;
import com.evrono.scm.repository.IShelfItem;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.TransferData;

/**
 * This class handles the DND Operation of:
 * <ul>
 *    <li>IShelfItem to IShelf</li>
 *    <li>String[] to IShelf</li>
 *    <li>Object[] of IShelfItem to IShelf</li>
 * </ul>
 */
public class FileToShelf extends ViewerDropAdapter
{
    public FileToShelf(Viewer viewer)
    {
        super(viewer);
    }

    /**
     * @see org.eclipse.jface.viewers.ViewerDropAdapter#performDrop(java.lang.Object)
     */
    @Override
    public boolean performDrop(Object data)
    {
        AddShelfItemRunner op = null;
        // The cast relies on validateDrop having accepted only IShelf targets.
        IShelf shelf = (IShelf)getCurrentTarget();
        
        if (data instanceof IShelfItem)
        {
            IShelfItem shelfItem = (IShelfItem)data;
            // A personal item produces no runner, so the drop reports false.
            if (!shelfItem.isPersonal())
                op = new AddShelfItemRunner(new IShelfItem[]{shelfItem}, shelf);
        }
        else
        if (data instanceof String[])
        {
            // String[] data is passed with a null second argument.
            op = new AddShelfItemRunner((String[])data, null, shelf);
        }

        // Not chained with else, so a String[] also enters this branch, since it is an Object[].
        // No string is an IShelfItem, so the list stays empty and the runner built above is kept.
        // For an IShelfItem[] holding two shared items and one personal item, the runner gets the
        // two shared items.
        if (data instanceof Object[])
        {
            List<IShelfItem> shelfItemList = new ArrayList<IShelfItem>();
            for (Object obj : (Object[])data)
            {
                if ((obj instanceof IShelfItem) && !((IShelfItem)obj).isPersonal())
                {
                    shelfItemList.add((IShelfItem)obj);
                }
            }

            if (!shelfItemList.isEmpty())
                op = new AddShelfItemRunner(shelfItemList.toArray(new IShelfItem[shelfItemList.size()]),
                        shelf);
        }

        // The runner runs later through PluginUtils.asyncExec. The true result therefore means
        // only that a runner was scheduled, not that it succeeded.
        if (op != null)
        {
            PluginUtils.asyncExec(op);
            return true;
        }
        return false;
    }

    /**
     * @see org.eclipse.jface.viewers.ViewerDropAdapter#validateDrop(java.lang.Object, int,
     *      org.eclipse.swt.dnd.TransferData)
     */
    @Override
    public boolean validateDrop(Object target, int operation, TransferData transferType)
    {
        return target instanceof IShelf;
    }
}
