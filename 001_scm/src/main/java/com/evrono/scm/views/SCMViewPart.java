package com.evrono.scm.views;

import com.evrono.scm.actions.delete.DeleteGlobalAction;
import com.evrono.scm.actions.refresh.SCMRefreshAction;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.ShowDuplicateViewAction;
import com.evrono.scm.eclipse.ui.view.AbstractViewPart;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.resource.EditorPartMonitor;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.dialogs.PropertyDialogAction;

/**
 * Provides a base class for all SCM view parts
 */
public abstract class SCMViewPart extends AbstractViewPart implements InputHandler
{
    protected static final Logger LOGGER = LoggerUtils.getLogger(SCMViewPart.class);
    private SCMInputLabel inputLabel;
    private Object input;

    /**
     * Order matters: createPartContents runs first because it is where subclasses set the site's
     * selection provider, and retargetGlobalActions registers nothing without one.
     */
    protected final void createPartControl(Composite parent, IMemento memento)
    {
        // eliminate gridlayout spacing
        GridLayout gridLayout = new GridLayout();
        // Zero margins so the view's content sits flush with the edges of the part.
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;

        // create the main composite
        Composite composite = new Composite(parent, SWT.NONE);
        // FILL_BOTH lets the main composite take all the space the parent's grid layout offers.
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(gridLayout);

        // add the stateful content for this view
        createPartContents(composite, memento);

        // add common toolbar actions
        addToolBarActions(getViewSite().getActionBars().getToolBarManager());

        // retarget global actions
        retargetGlobalActions();

        // monitor editor parts
        EditorPartMonitor.monitor(getSite().getPage());
    }

    /**
     * Add any common tool bar actions for this view
     *
     * @param toolBarManager - the toolbar manager
     */
    protected void addToolBarActions(IToolBarManager toolBarManager)
    {
        IConfigurationElement configurationElement = getConfigurationElement();
        // Boolean.valueOf yields false for a missing attribute or any value other than "true"
        // (case ignored), so such views get no duplicate action.
        boolean isAllowMultiple = Boolean.valueOf(configurationElement.getAttribute("allowMultiple"));
        if (isAllowMultiple)
        {
            // A failure here is only logged as a warning; the view is still created without the
            // duplicate action.
            try
            {
                String viewId = configurationElement.getAttribute("id");

                // add the show duplicate action to the toolbar
                ShowDuplicateViewAction showDuplicateViewAction = new ShowDuplicateViewAction();
                // Only the view id is passed as initialization data; the configuration element and
                // property name are null.
                showDuplicateViewAction.setInitializationData(null, null, viewId);
                showDuplicateViewAction.init(this);
                UIUtils.appendToGroup(toolBarManager, UIUtils.ToolBarGroup.VIEW, showDuplicateViewAction);
            }
            catch (Exception e)
            {
                LOGGER.log(Level.WARNING, e.toString(), e);
            }
        }
    }

    /**
     * Retarget global actions for this view
     */
    protected void retargetGlobalActions()
    {
        IViewSite viewSite = getViewSite();
        ISelectionProvider selectionProvider = viewSite.getSelectionProvider();
        // Without a selection provider, none of the refresh, delete or properties global actions
        // are registered.
        if (selectionProvider == null)
        {
            return;
        }

        // set global actions
        PluginUtils.setGlobalAction(viewSite, new IAction[] {new SCMRefreshAction(viewSite.getPart())});

        // special handling to directly initialize and set the global delete action
        DeleteGlobalAction.setGlobalAction(viewSite, selectionProvider);

        // retarget the properties action
        PropertyDialogAction properties = new PropertyDialogAction(viewSite, viewSite.getSelectionProvider());
        // The id is what marks this action as the workbench Properties global action.
        properties.setId(ActionFactory.PROPERTIES.getId());
        PluginUtils.setGlobalAction(viewSite, new IAction[] {properties});
    }

    /**
     * Create the sticky composite for this view, a label showing the current input
     *
     * @param parent - the parent composite
     * @return the sticky composite
     */
    protected Composite createStickyComposite(Composite parent)
    {
        // add the input label
        inputLabel = new SCMInputLabel(parent, SWT.NONE);
        // The label reads "Current:" until setInput supplies an input.
        inputLabel.setText("Current:");

        return inputLabel;
    }

    /**
     * Performs the initialization of the selection handler
     *
     * @param repositorySelectionHandler the selection handler to initialize
     */
    protected void initializeSelectionHandler(RepositorySelectionHandler repositorySelectionHandler)
    {
        // A null handler is ignored.
        if (repositorySelectionHandler == null)
        {
            return;
        }
        try
        {
            // get the workbench page selection service
            ISelectionService selectionService = getSite().getWorkbenchWindow().getSelectionService();
            // get the current selection
            ISelection selection = selectionService.getSelection();
            // if there is a selection then invoke the selection handler to set the current selection
            if (selection != null && !selection.isEmpty())
            {
                // The source part passed on is the page's active part, not this view. Any
                // exception is logged, so view creation still completes.
                repositorySelectionHandler.selectionChanged(getSite().getPage().getActivePart(), selection);
            }
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }

    /**
     * Create the custom contents of the view part
     *
     * @param parent - the parent composite
     * @param memento - the state
     */
    protected abstract void createPartContents(Composite parent, IMemento memento);

    /**
     * Set the input
     *
     * @param input the new input
     */
    public void setInput(Object input)
    {
        // The input is kept even when no sticky label exists; the label is only updated if
        // createStickyComposite has run.
        this.input = input;
        if (inputLabel != null)
        {
            inputLabel.setInput(input);
        }
    }

    /**
     * @see com.evrono.scm.eclipse.ui.InputHandler#getInput()
     */
    public Object getInput()
    {
        return input;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.InputHandler#refresh()
     */
    public void refresh()
    {
        // Only the input label is refreshed here; subclasses override this to reload their own
        // content.
        if (inputLabel != null)
        {
            inputLabel.refresh();
        }
    }
}
