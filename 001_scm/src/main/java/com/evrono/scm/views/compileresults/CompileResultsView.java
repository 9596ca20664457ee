/*
 * Displays compilation results held by the shared CompileResultsContentProvider instance in a
 * sortable table; that instance serves as both the viewer's content provider and its input.
 * Toolbar actions remove the selected results, or all of them, from the shared store and then
 * refresh the table. The view listens to two compile preferences from createPartContents until
 * dispose. It rebuilds the table when the errors-only setting changes, because the provider uses
 * that setting to decide whether successful compiles are listed.
 */
package com.evrono.scm.views.compileresults;

import com.evrono.scm.eclipse.property.ui.PropertyViewerComparator;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDragSource;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.repository.ICompilable;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.SCMContextMenu;
import com.evrono.scm.views.SCMViewPart;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

/**
 * Provides a view to maintain and review the results of compilations
 */
public class CompileResultsView extends SCMViewPart implements Preferences.IPropertyChangeListener
{
    public static final String ID = CompileResultsView.class.getName();
    private TableViewer tableViewer;

    /**
     * @see com.evrono.scm.views.SCMViewPart#dispose()
     */
    @Override
    public void dispose()
    {
        // Mirrors the two registrations at the end of createPartContents; without this the
        // preferences would keep calling a disposed view.
        SCMPreference.COMPILE_IS_ERRORS_ONLY.removePropertyChangeListener(this);
        SCMPreference.PROJECT_IS_SPECIFIC_PREFERENCES.removePropertyChangeListener(this);
        super.dispose();
    }

    /**
     * @see com.evrono.scm.views.SCMViewPart#saveState(org.eclipse.ui.IMemento)
     */
    @Override
    public void saveState(IMemento memento)
    {
        UIUtils.store(tableViewer.getTable(), memento);
    }

    /**
     * @see com.evrono.scm.views.SCMViewPart#createPartContents(org.eclipse.swt.widgets.Composite,
     *      org.eclipse.ui.IMemento)
     */
    @Override
    protected void createPartContents(Composite parent, IMemento memento)
    {
        tableViewer = new SCMPropertyTableViewer(parent, SWT.MULTI | SWT.FULL_SELECTION, //
            "/xml/views/compileresults/Table.xml", memento);
        // The provider is a static singleton shared by every open copy of this view, so results
        // outlive the view and removals made here show up in all copies.
        tableViewer.setContentProvider(CompileResultsContentProvider.INSTANCE);
        tableViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        // set the sort by column
        PropertyViewerComparator comparator = (PropertyViewerComparator) tableViewer.getComparator();
        comparator.setPropertyName("object");

        // The provider is also the input; getElements uses the input only to wrap each result it
        // returns.
        tableViewer.setInput(CompileResultsContentProvider.INSTANCE);
        getSite().setSelectionProvider(tableViewer);

        // add the remove selected action to the view's toolbar
        UIUtils.appendToToolBar(this, UIUtils.ToolBarGroup.CONTENT, new RemoveSelectionAction());

        // add the remove all action to the view's toolbar
        UIUtils.appendToToolBar(this, UIUtils.ToolBarGroup.CONTENT, new RemoveAllAction());

        // add support for DND
        DNDObjectDragSource dndObjectDragSource = new DNDObjectDragSource(tableViewer.getTable());
        dndObjectDragSource.setGlobalCopyAction(getViewSite());

        // add support for the context menu
        new SCMContextMenu(getViewSite(), tableViewer);

        // Both preferences are listened to, but propertyChange reacts only to the errors-only key.
        SCMPreference.COMPILE_IS_ERRORS_ONLY.addPropertyChangeListener(this);
        SCMPreference.PROJECT_IS_SPECIFIC_PREFERENCES.addPropertyChangeListener(this);
    }

    /**
     * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
     */
    public void setFocus()
    {
        tableViewer.getControl().setFocus();
    }

    /**
     * @see org.eclipse.core.runtime.Preferences.IPropertyChangeListener#propertyChange(org.eclipse.core.runtime.Preferences.PropertyChangeEvent)
     */
    public void propertyChange(Preferences.PropertyChangeEvent evt)
    {
        // Setting the input to itself makes the viewer call getElements again, which rereads the
        // preference and adds or drops successful compiles.
        if (evt.getProperty().equals(SCMPreference.COMPILE_IS_ERRORS_ONLY.getName()))
        {
            tableViewer.setInput(tableViewer.getInput());
        }
    }

    /**
     * Enabled only while the table has a selection. It listens to tableViewer in its constructor,
     * so it must be created after the table exists.
     */
    private class RemoveSelectionAction extends Action implements ISelectionChangedListener
    {
        public RemoveSelectionAction()
        {
            super("Remove Selected", IAction.AS_PUSH_BUTTON);
            setDescription(getText());
            setImageDescriptor(SharedIcon.X.getImageDescriptor());
            tableViewer.addSelectionChangedListener(this);
            // Starts disabled because a freshly built table has no selection yet.
            setEnabled(false);
        }

        public void selectionChanged(SelectionChangedEvent evt)
        {
            setEnabled(!tableViewer.getSelection().isEmpty());
        }

        public void run()
        {
            IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
            // Each row is cast to ICompilable, and the provider looks up its stored entries by the
            // row's rcode-file property. A wrapped row therefore still reaches the matching entry.
            for (Object object : selection.toArray())
            {
                ICompilable compilable = (ICompilable) object;
                CompileResultsContentProvider.INSTANCE.remove(compilable);
            }
            // The provider's remove does not refresh any viewer, so the table is refreshed
            // explicitly here.
            tableViewer.refresh();
        }
    }

    private class RemoveAllAction extends Action
    {
        public RemoveAllAction()
        {
            super("Remove All", IAction.AS_PUSH_BUTTON);
            setDescription(getText());
            setImageDescriptor(SharedIcon.XX.getImageDescriptor());
            // Stays enabled even on an empty table; clearing an empty store only empties empty
            // lists.
            setEnabled(true);
        }

        public void run()
        {
            // Clearing also detaches the provider's login listeners from every recorded session
            // before emptying the lists. It does not refresh, hence the refresh that follows.
            CompileResultsContentProvider.INSTANCE.clear();
            tableViewer.refresh();
        }
    }
}
