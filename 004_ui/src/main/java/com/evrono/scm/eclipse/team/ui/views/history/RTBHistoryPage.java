/*
 * Shows the history of a node or repository in three linked panels. createControl builds a
 * vertical sash with the change list table on top. Below it, a horizontal sash holds the change
 * table and a read-only text box. inputSet loads the page input into the upper table. Selecting a
 * change list feeds it to the change table and shows its description, and selecting a change shows
 * its comment. Both tables report their selections through one CompositeSelectionProvider.
 * createControl must run before inputSet, refresh or setFocus, because those methods use the
 * controls it creates.
 */
package com.evrono.scm.eclipse.team.ui.views.history;

import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.RTBTeamUtils;
import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBChangeList;
import com.evrono.scm.eclipse.team.ui.RTBContextMenu;
import com.evrono.scm.eclipse.team.ui.RTBWorkbenchAdapter;
import com.evrono.scm.eclipse.ui.CompositeSelectionProvider;
import com.evrono.scm.eclipse.ui.action.open.OpenListener;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.team.ui.history.HistoryPage;
import org.eclipse.team.ui.history.IHistoryPageSite;
import org.eclipse.ui.IWorkbenchPartSite;

//@formatter:off
/**
 * The History page shows the change lists for the input.
 * <p>
 * The page contains three panels. An upper panel shows a table of change lists, one per row. A lower panel shows the
 * changes of the change list selected in the upper panel. The last panel shows the description of the selected change
 * list or the comment of the selected change.
 * </p>
 */
//@formatter:on
@SuppressWarnings("deprecation")
public class RTBHistoryPage extends HistoryPage
{
    /**
     * Root control returned by getControl; it is null until createControl has run.
     */
    private SashForm mainSash;
    private TableViewer changeListViewer;
    private TableViewer changeViewer;
    /**
     * Both selection listeners write to this box, so it shows the text for whichever table's
     * selection changed last.
     */
    private Text text;

    @Override
    public boolean inputSet()
    {
        // Clears the change table and the text, so nothing from the previous input stays visible
        // until a change list is selected.
        changeListViewer.setInput(getInput());
        changeListViewer.setSelection(null);
        changeViewer.setInput(null);
        changeViewer.setSelection(null);
        text.setText("");
        return true;
    }

    @Override
    public void createControl(Composite parent)
    {
        IHistoryPageSite historyPageSite = getHistoryPageSite();
        // Null when the site has no part; the context menus are then skipped for both tables.
        IWorkbenchPartSite partSite = historyPageSite.getPart() == null ? null : historyPageSite.getPart().getSite();
        // Kept in a local variable so that its fetch actions can be added to the toolbar at the
        // end.
        ChangeListContentProvider changeListContentProvider = new ChangeListContentProvider();

        mainSash = new SashForm(parent, SWT.VERTICAL | SWT.SMOOTH);
        mainSash.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Create change list viewer
        changeListViewer = ChangeListTable.createTableViewer(mainSash, changeListContentProvider, null);
        changeListViewer.addDoubleClickListener(new OpenListener(getSite().getPage()));
        changeListViewer.addSelectionChangedListener(new ISelectionChangedListener()
        {
            public void selectionChanged(SelectionChangedEvent event)
            {
                IRTBChangeList changeList = (IRTBChangeList)((IStructuredSelection)event.getSelection())
                    .getFirstElement();
                // Unglobbing comes before both the comparison and setInput, so the change table
                // receives the plain change list rather than the row object.
                changeList = (IRTBChangeList)Globber.unGlob(IRTBChangeList.class, changeList);
                text.setText(RTBTeamUtils.getDescriptionText(changeList));

                // Setting the same change list again is skipped, so the change table does not
                // reload it.
                if (changeViewer.getInput() != changeList)
                {
                    changeViewer.setInput(changeList);
                }
            }
        });
        if (partSite != null)
        {
            new RTBContextMenu(partSite, changeListViewer);
        }

        // Create sash containing the change viewer and desc viewer
        SashForm sash = new SashForm(mainSash, SWT.HORIZONTAL | SWT.SMOOTH);
        sash.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Create change viewer
        changeViewer = ChangeTable.createTableViewer(sash, null);
        changeViewer.addDoubleClickListener(new OpenListener(getSite().getPage()));
        changeViewer.addSelectionChangedListener(new ISelectionChangedListener()
        {
            public void selectionChanged(SelectionChangedEvent event)
            {
                IRTBChange change = (IRTBChange)((IStructuredSelection)event.getSelection()).getFirstElement();
                // The row is unglobbed first, so the comment is read from the plain change's data
                // entity.
                change = (IRTBChange)Globber.unGlob(IRTBChange.class, change);
                text.setText(RTBTeamUtils.getCommentText(RTBTeamUtils.getDataEntity(change)));
            }
        });
        if (partSite != null)
        {
            new RTBContextMenu(partSite, changeViewer);
        }

        // Create desc viewer
        text = new Text(sash, SWT.WRAP | SWT.V_SCROLL);
        text.setEditable(false);
        text.setBackground(text.getDisplay().getSystemColor(SWT.COLOR_WHITE));

        // Register both viewers as the history page site's selection provider
        CompositeSelectionProvider compositeSelectionProvider = new CompositeSelectionProvider();
        changeListViewer.addSelectionChangedListener(compositeSelectionProvider);
        changeViewer.addSelectionChangedListener(compositeSelectionProvider);
        historyPageSite.setSelectionProvider(compositeSelectionProvider);

        IToolBarManager toolBarManager = historyPageSite.getToolBarManager();
        toolBarManager.add(new Separator("content"));
        // The upper table's actions for fetching more or all change lists go into the toolbar's
        // content group.
        toolBarManager.appendToGroup("content", changeListContentProvider.fetchMoreAction);
        toolBarManager.appendToGroup("content", changeListContentProvider.fetchAllAction);
    }

    @Override
    public Control getControl()
    {
        return mainSash;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFocus()
    {
        changeListViewer.getControl().setFocus();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription()
    {
        // The name and the description are both the workbench label of the current input.
        return RTBWorkbenchAdapter.getInstance().getLabel(getInput());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        return RTBWorkbenchAdapter.getInstance().getLabel(getInput());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isValidInput(Object object)
    {
        // Delegates to the page source, so the page accepts exactly the inputs that
        // canShowHistoryFor accepts.
        return RTBHistoryPageSource.getInstance().canShowHistoryFor(object);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh()
    {
        // Reload the history for the current input
        inputSet();
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public Object getAdapter(Class adapter)
    {
        // Adapters come from the platform's adapter manager, with this page as the adaptable
        // object.
        return Platform.getAdapterManager().getAdapter(this, adapter);
    }
}
