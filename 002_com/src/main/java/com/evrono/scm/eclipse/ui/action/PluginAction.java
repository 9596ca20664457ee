package com.evrono.scm.eclipse.ui.action;

import com.evrono.scm.eclipse.CorePlugin;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.treenode.ITreeNode;
import com.evrono.scm.eclipse.ui.view.AdaptedSelection;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/*
 * Wraps {@link IAction} and can be instantiated from the "ui.actions.action" extension point.
 * 
 * The instance serves both as an action and as an action delegate, and listens to selection changes so that it can
 * enable or disable itself.
 * <p>
 * <b>Life-cycle:</b>
 * <ul>
 * <li>All initialization must be done in the initialize method</li>
 * <li>IAction: selectionChanged(action, selection)</li>
 * <li>IViewActionDelegate: init(viewPart)</li>
 * <li>IObjectActionDelegate: setActivePart(action,targetPart)</li>
 * <li>IWorkbenchWindowActionDelegate: init(window)</li>
 * <li>ISelectionListener: selectionChanged(part, selection)</li>
 * </ul>
 */
public class PluginAction extends Action implements IObjectActionDelegate, IViewActionDelegate, IWorkbenchWindowActionDelegate, ISelectionListener, ISelectionChangedListener
{
    protected static final Logger LOGGER = LoggerUtils.getLogger(PluginAction.class);
    public static final String EXTENSION_ID = "ui.actions.action";
    private static final String ATTRIBUTE_CLASS = "class";

    private static final String ATTRIBUTE_LABEL = "label";
    private static final String ATTRIBUTE_ID = "id";
    private static final String ATTRIBUTE_ICON = "icon";

    private int style;
    private IAction action;
    private ISelection selection;
    private IWorkbenchPart workbenchPart;
    private IWorkbenchWindow workbenchWindow;
    /**
     * When a subclass sets this (usually in initialize), running the action asks doConfirmation
     * and then runs runActionWithProgress off the UI thread with the workbench progress dialog.
     */
    protected boolean isRunnableWithProgress;

    /**
     * Style 0 means no selection is needed; either bit 2 or bit 4 makes a selection required.
     * Example: 6 requires a selection and allows many elements, 4 requires exactly one, and 1
     * masks to 0.
     */
    public PluginAction(int style)
    {
        // keep only the selection style bits (2: multi select)
        this.style = style & 6;
    }

    public PluginAction(int style, IWorkbenchPart workbenchPart)
    {
        this(style);

        // Passing this as the IAction makes enablement changes land on this instance. Because
        // initialize may reset state, the selection is applied only after this call.
        setActivePart(this, workbenchPart);
        ISelectionProvider selectionProvider = getSelectionProvider();

        // Without a provider the action keeps whatever enabled state initialize left.
        if (selectionProvider != null)
        {
            // initialize the selection
            selectionChanged(workbenchPart, selectionProvider.getSelection());
            // now add it as a listener
            selectionProvider.addSelectionChangedListener(this);
        }
    }

    /********************************
     * ACTION DELEGATE IMPLEMENTATION
     *******************************/

    /*
     * @see org.eclipse.ui.IObjectActionDelegate#setActivePart(org.eclipse.jface.action.IAction, org.eclipse.ui.IWorkbenchPart)
     */
    @Override
    public final void setActivePart(IAction action, IWorkbenchPart targetPart)
    {
        // The action is stored before init so initialize can already use getAction.
        setAction(action);
        init(targetPart);
    }

    public final void init(IWorkbenchPart workbenchPart)
    {
        this.workbenchPart = workbenchPart;
        // Failures in initialize are only logged, so the delegate still receives later calls.
        try
        {
            initialize();
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }

    /*
     * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
     */
    @Override
    public final void init(IWorkbenchWindow workbenchWindow)
    {
        this.workbenchWindow = workbenchWindow;
        try
        {
            initialize();
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }

    /*
     * @see org.eclipse.ui.IViewActionDelegate#init(org.eclipse.ui.IViewPart)
     */
    @Override
    public final void init(IViewPart viewPart)
    {
        this.workbenchPart = viewPart;
        try
        {
            initialize();
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }

    /**
     * Called whenever the action is initialized with a part or a window; subclasses do their setup here. It may be
     * called more than once for each instance.
     */
    protected void initialize() throws Exception
    {
    }

    @Override
    public final void selectionChanged(IAction action, ISelection selection)
    {
        setAction(action);

        // capture the selection
        this.selection = selection;
        // The checks below read getSelection, which prefers the provider's current selection over
        // the one just captured whenever the part has a provider.
        if (this.isSelectionRequired())
        {
            if (this.getSelectedObject() == null)
            {
                action.setEnabled(false);
                return;
            }
            // Single-select styles reject more than one element before isValidSelection is asked.
            if (!this.isMultiSelect() && this.getSelectionSize() > 1)
            {
                action.setEnabled(false);
                return;
            }
        }

        // user callback
        try
        {
            // An exception from the subclass check disables the action rather than leaving its
            // previous state.
            action.setEnabled(isValidSelection());
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            action.setEnabled(false);
        }
    }

    /**
     * Subclasses override this to decide whether the action is enabled for the current selection.
     */
    protected boolean isValidSelection() throws Exception
    {
        return true;
    }

    /*
     * @see org.eclipse.ui.ISelectionListener#selectionChanged(org.eclipse.ui.IWorkbenchPart, org.eclipse.jface.viewers.ISelection)
     */
    @Override
    public final void selectionChanged(IWorkbenchPart workbenchPart, ISelection selection)
    {
        // The part is recorded first so that later site, page and provider lookups follow the part
        // that reported the selection.
        this.workbenchPart = workbenchPart;
        selectionChanged(this, selection);
    }

    /*
     * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org
     * .eclipse.jface.viewers.SelectionChangedEvent)
     */
    @Override
    public final void selectionChanged(SelectionChangedEvent event)
    {
        // This instance is the target action, because the provider path supplies no separate
        // IAction.
        selectionChanged(this, event.getSelection());
    }

    /********************************
     * ACTION / DELEGATE SHARED METHODS
     *******************************/

    /**
     * Executes the action
     */
    public final void run(IAction action)
    {
        setAction(action);
        run();
    }

    /**
     * Executes the action
     */
    public final void run()
    {
        // Change cursor to busy
        Cursor currentCursor = UIUtils.setCursor(SWT.CURSOR_WAIT);
        // Exceptions are caught and reported here so the cursor restore below still runs.
        try
        {
            // user callback
            runAction();
        }
        catch (Exception e)
        {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        // Restore the previous cursor
        UIUtils.setCursor(currentCursor);
    }

    protected void runAction() throws Exception
    {
        if (isRunnableWithProgress && doConfirmation())
        {
            PluginUtils.run(true, new IRunnableWithProgress()
            {
                @Override
                public void run(IProgressMonitor progressMonitor) throws InvocationTargetException
                {
                    try
                    {
                        runActionWithProgress(progressMonitor);
                    }
                    catch (Exception e)
                    {
                        throw new InvocationTargetException(e);
                    }
                }
            });
        }
    }

    /**
     * Asked on the UI thread before runActionWithProgress runs
     * 
     * @return true to go on
     */
    protected boolean doConfirmation()
    {
        return true;
    }

    /**
     * The work of an action that runs with progress (see isRunnableWithProgress); it runs off the
     * UI thread.
     * 
     * @param progressMonitor the progress monitor
     * @throws Exception when the work fails
     */
    protected void runActionWithProgress(IProgressMonitor progressMonitor) throws Exception
    {
    }

    /********************************
     * PROTECTED METHODS
     *******************************/

    protected void setAction(IAction action)
    {
        this.action = action;
    }

    protected final IAction getAction()
    {
        return this.action;
    }

    protected final IWorkbenchPart getWorkbenchPart()
    {
        return this.workbenchPart;
    }

    protected final IWorkbenchPartSite getWorkbenchPartSite()
    {
        IWorkbenchPart part = this.getWorkbenchPart();
        return part == null ? null : part.getSite();
    }

    protected final IWorkbenchPage getWorkbenchPage()
    {
        IWorkbenchPartSite site = this.getWorkbenchPartSite();
        return site == null ? null : site.getPage();
    }

    protected final ISelectionProvider getSelectionProvider()
    {
        IWorkbenchPartSite site = this.getWorkbenchPartSite();
        return site == null ? null : site.getSelectionProvider();
    }

    protected final IWorkbenchWindow getWorkbenchWindow()
    {
        // The window is taken from the part's site on first use and then cached; a window set by
        // init is used as is.
        if (this.workbenchWindow == null)
        {
            IWorkbenchPartSite site = this.getWorkbenchPartSite();
            if (site != null)
            {
                this.workbenchWindow = site.getWorkbenchWindow();
            }
        }
        return this.workbenchWindow;
    }

    protected final IWorkbench getWorkbench()
    {
        IWorkbenchWindow window = this.getWorkbenchWindow();
        return window == null ? null : window.getWorkbench();
    }

    protected final Shell getShell()
    {
        IWorkbenchWindow window = this.getWorkbenchWindow();
        return window == null ? null : window.getShell();
    }

    protected final ISelectionService getSelectionService()
    {
        IWorkbenchWindow window = this.getWorkbenchWindow();
        return window == null ? null : window.getSelectionService();
    }

    protected final ISelection getSelection()
    {
        ISelectionProvider selectionProvider = this.getSelectionProvider();
        // The provider's live selection wins; the captured one only serves actions whose part has
        // no selection provider.
        return selectionProvider == null ? this.selection : selectionProvider.getSelection();
    }

    protected final IStructuredSelection getStructuredSelection()
    {
        ISelection selection = this.getSelection();
        // A null or non-structured selection becomes an empty one, so this never returns null; the
        // size is then 0 and the selected object null.
        return (selection instanceof IStructuredSelection) ? (IStructuredSelection)selection : new StructuredSelection();
    }

    protected final int getSelectionSize()
    {
        IStructuredSelection selection = this.getStructuredSelection();
        return selection == null ? 0 : selection.size();
    }

    protected final Object getSelectedObject()
    {
        IStructuredSelection selection = getStructuredSelection();
        return selection == null || selection.isEmpty() ? null : selection.getFirstElement();
    }

    protected final Object[] getSelectedObjects()
    {
        IStructuredSelection selection = getStructuredSelection();
        return selection == null ? new Object[0] : selection.toArray();
    }

    /**
     * @param type the type wanted
     * @return the selected object when it is of the type (not adapted), else null
     */
    protected final <T> T getCastObject(Class<T> type)
    {
        Object object = getSelectedObject();
        return type.isInstance(object) ? type.cast(object) : null;
    }

    /**
     * Returns the object of the selected tree node when the node holds a T and has E children.
     * 
     * @param objectType the type of the node's object
     * @param childType the type of the node's children
     * @param isAdapt true to fall back to the selection adapted to the object type when the
     *            selection is no such node
     * @return the object, or null
     */
    protected final <T> T getTreeNodeObject(Class<T> objectType, Class<?> childType, boolean isAdapt)
    {
        Object object = getSelectedObject();
        if (object instanceof ITreeNode)
        {
            ITreeNode<?, ?> treeNode = (ITreeNode<?, ?>) object;
            if (JavaUtils.areEqual(treeNode.getChildType(), childType) && objectType.isInstance(treeNode.getObject()))
            {
                return objectType.cast(treeNode.getObject());
            }
        }
        return isAdapt ? getAdaptedObject(objectType) : null;
    }

    protected final <T> T getAdaptedObject(Class<T> adapter)
    {
        AdaptedSelection<T> selection = new AdaptedSelection<T>(adapter, this.getStructuredSelection());
        // Null when the adapted selection is empty.
        return selection.size() == 0 ? null : selection.getFirstElement();
    }

    protected final <E> E[] getAdaptedObjects(Class<E> componentType)
    {
        AdaptedSelection<E> selection = new AdaptedSelection<E>(componentType, this.getStructuredSelection());
        // Builds a typed array so callers get E[] rather than Object[].
        return selection.toArray(JavaUtils.<E> newArray(componentType, selection.size()));
    }

    private boolean isSelectionRequired()
    {
        if (style != 0)
        {
            return true;
        }
        return false;
    }

    private boolean isMultiSelect()
    {
        if ((style & 2) != 0)
        {
            return true;
        }
        return false;
    }

    /********************************
     * LIFE CYCLE
     *******************************/

    @Override
    public void dispose()
    {
        // The captured selection is not cleared here.
        ISelectionProvider selectionProvider = getSelectionProvider();
        if (selectionProvider != null)
        {
            selectionProvider.removeSelectionChangedListener(this);
        }
        this.action = null;
        this.workbenchPart = null;
        this.workbenchWindow = null;
    }

    /********************************
     * STATIC METHODS
     *******************************/

    /**
     * Instantiates the action with the given id from the action extensions in the plugin registry.
     * 
     * @param id
     *            the action identifier
     * @param workbenchPart
     *            the part the action works on
     * @return the instantiated action, or null if none was found or it could not be created
     */
    public static PluginAction getAction(String id, IWorkbenchPart workbenchPart)
    {
        try
        {
            // The first element whose id attribute equals the given id is used; any exception
            // while searching or creating the action ends the search and yields null.
            for (IConfigurationElement configurationElement : PluginUtils.getConfigurationElements(CorePlugin.ID, PluginAction.EXTENSION_ID))
            {
                // Is this the action configuration we are looking for?
                if (configurationElement.getAttribute(ATTRIBUTE_ID).equals(id))
                {
                    // Get menu parameters
                    String label = configurationElement.getAttribute(ATTRIBUTE_LABEL);
                    ImageDescriptor icon = PluginUtils.getImageDescriptor(configurationElement, ATTRIBUTE_ICON, null);
                    // Instantiate the action class
                    PluginAction pluginAction = (PluginAction)configurationElement.createExecutableExtension(ATTRIBUTE_CLASS);
                    pluginAction.setText(label);
                    pluginAction.setImageDescriptor(icon);
                    // As with the part constructor, the initial selection is applied after
                    // initialize, so enablement is computed right away.
                    pluginAction.init(workbenchPart);
                    // listen to any future selection
                    ISelectionProvider selectionProvider = workbenchPart.getSite().getSelectionProvider();
                    if (selectionProvider != null)
                    {
                        pluginAction.selectionChanged(workbenchPart, selectionProvider.getSelection());
                        selectionProvider.addSelectionChangedListener(pluginAction);
                    }
                    return pluginAction;
                }
            }
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return null;
    }

}
