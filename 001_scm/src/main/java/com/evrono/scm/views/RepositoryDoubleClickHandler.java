/*
 * Opens repository objects when an entry in a viewer is double-clicked. Each selected element is
 * adapted in turn to a shelf item, a lab and then a version, and the first match decides how it is
 * opened. Shelf items and labs are queued through PluginUtils.asyncExec, while versions are opened
 * by OpenImpl through PluginUtils.run. Binary items and schema-type versions are skipped. Any
 * exception stops handling of the remaining selection and is logged as a warning.
 */
package com.evrono.scm.views;

import com.evrono.scm.actions.lab.open.OpenLabPartRunner;
import com.evrono.scm.actions.open.OpenImpl;
import com.evrono.scm.actions.shelf.open.OpenActionRunner;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IPart;
import com.evrono.scm.repository.IShelfItem;
import com.evrono.scm.repository.IVersion;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Handles the double-clicking on a repository resource.
 */
public class RepositoryDoubleClickHandler implements IDoubleClickListener
{
    private static final Logger LOGGER = LoggerUtils.getLogger(RepositoryDoubleClickHandler.class);
    /**
     * Passed to every opener, so each item opens in the page of the view that owns this handler.
     */
    private IWorkbenchPage workbenchPage;

    /**
     * Constructor.
     * 
     * @param workbenchPage of the view.
     */
    public RepositoryDoubleClickHandler(IWorkbenchPage workbenchPage)
    {
        this.workbenchPage = workbenchPage;
    }

    /**
     * @see org.eclipse.jface.viewers.IDoubleClickListener#doubleClick(org.eclipse.jface.viewers.DoubleClickEvent)
     */
    @Override
    public void doubleClick(DoubleClickEvent evt)
    {
        try
        {
            ISelection selection = evt.getSelection();
            // A selection that is not structured has no elements to open, so the event is ignored.
            if (!(selection instanceof IStructuredSelection))
            {
                return;
            }
            IStructuredSelection structuredSelection = (IStructuredSelection) selection;
            // Every selected element is handled, so one double-click on a multi-selection can open
            // several items.
            for (Object selectedObject : structuredSelection.toArray())
            {
                // Open shelf
                IShelfItem shelfItem = PluginUtils.adapt(selectedObject, IShelfItem.class);
                if (shelfItem != null)
                {
                    if (shelfItem.isBinary())
                    {
                        continue;
                    }
                    PluginUtils.asyncExec(new OpenActionRunner(workbenchPage, shelfItem));
                    // Continuing here means an element that adapts to several types is opened
                    // once, as a shelf item, before the lab and version checks run.
                    continue;
                }
                // Open lab
                ILab labItem = PluginUtils.adapt(selectedObject, ILab.class);
                if (labItem != null)
                {
                    if (labItem.isBinary())
                    {
                        continue;
                    }
                    // Labs are always opened at part 1.
                    PluginUtils.asyncExec(new OpenLabPartRunner(workbenchPage, labItem, 1));
                    continue;
                }
                // Open version
                IVersion version = PluginUtils.adapt(selectedObject, IVersion.class);
                if (version != null)
                {
                    if (!version.getObjectType().isSchemaType())
                    {
                        int partNumber = 1;
                        // The part number is taken only when the selected object is itself an
                        // IPart, not merely adaptable to one; for example, a selected part 3 opens
                        // part 3, and any other version opens part 1.
                        if (selectedObject instanceof IPart)
                        {
                            partNumber = ((IPart) selectedObject).getPartNumber();
                        }
                        OpenImpl openImpl = new OpenImpl(workbenchPage, partNumber, version);
                        PluginUtils.run(true, openImpl);
                    }
                    continue;
                }
            }
        }
        catch (Exception e)
        {
            // The exception is attached so the log keeps its stack trace, not only its message.
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }
}
