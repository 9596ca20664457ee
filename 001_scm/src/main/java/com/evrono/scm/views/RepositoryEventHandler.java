package com.evrono.scm.views;

import com.evrono.scm.eclipse.event.PartListener2Adapter;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.ContextReference;
import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.proxy.SWTThreadSafe;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.SafeList;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.event.RepositoryListener;
import com.evrono.scm.repository.login.LoginStatus;
import com.evrono.scm.repository.login.LoginStatusEvent;
import com.evrono.scm.repository.login.LoginStatusListener;
import com.evrono.scm.util.SCMContextReference;

import java.util.List;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.actions.ActionFactory;

/**
 * String literals here are not meant for translation.
 */
@SuppressWarnings({"nls"})
public class RepositoryEventHandler<T extends IRepositoryObject> extends PartListener2Adapter implements
    LoginStatusListener, RepositoryListener
{
    private static final Logger LOGGER = LoggerUtils.getLogger(RepositoryEventHandler.class);
    protected IViewPart viewPart;
    private boolean isIgnoreVisible;
    private Object input;
    private List<InputHandler> inputHandlers = new SafeList<InputHandler>();
    // These wrappers, not this object, are what get registered with the repository event provider
    // and the session. Removal must pass the same wrapper instance that was added, so they are
    // created once and kept in fields.
    private RepositoryListener repositoryListener = SWTThreadSafe.create(RepositoryListener.class, this);
    private LoginStatusListener loginStatusListener = SWTThreadSafe.create(LoginStatusListener.class, this);

    /**
     * 
     * Constructor
     * 
     * @param viewPart of the view associated with this part listener.
     */
    public RepositoryEventHandler(IViewPart viewPart)
    {
        this.viewPart = viewPart;
        // The handler listens to all parts on the page. It stops listening only in partClosed for
        // its own view.
        viewPart.getSite().getPage().addPartListener(this);
    }

    /**
     * Adds an input handler that gets notified whenever the input changes.
     * 
     * @param inputHandler to add.
     */
    public void addInputHandler(InputHandler inputHandler)
    {
        inputHandlers.add(inputHandler);
    }

    /**
     * Sets whether the UI state of the part should be taken into account when accepting updates. If set true, then
     * updates are accepted regardless of the UI state of the part.
     * 
     * @param isIgnoreVisible true if visibility should be ignored, false if not.
     */
    public void setIgnoreVisible(boolean isIgnoreVisible)
    {
        this.isIgnoreVisible = isIgnoreVisible;
    }

    /**
     * @return true if ignore visibility is enabled, false if not.
     */
    public boolean isIgnoreVisible()
    {
        return isIgnoreVisible;
    }

    /**
     * @param workbenchPartReference to check
     * @return true if the specified workbenchPartReference encapsulates this view part, false if not.
     */
    boolean isViewPart(IWorkbenchPartReference workbenchPartReference)
    {
        // Passing false looks at the part without restoring it, so a part that was never created
        // does not match.
        IWorkbenchPart workbenchPart = workbenchPartReference.getPart(false);
        if (workbenchPart == viewPart)
        {
            return true;
        }
        return false;
    }

    /**
     * @return true if the view part is visible, false if not.
     */
    boolean isViewPartVisible()
    {
        // When visibility is ignored, a hidden view still counts as visible.
        if (!isIgnoreVisible && !viewPart.getSite().getPage().isPartVisible(viewPart))
        {
            return false;
        }
        return true;
    }

    /**
     * @return the current repository.
     */
    private IRepository getRepository()
    {
        return PluginUtils.adapt(input, IRepository.class);
    }

    /**
     * Sets the input.
     * 
     * @param input to set.
     */
    void setInput(Object input)
    {
        // The old repository is derived from the current input. Its login listener must be removed
        // before the input is replaced, or the stale session keeps calling back.
        LOGGER.fine("[" + hashCode() + "] setInput(" + toString(input) + ")");
        // remove listeners from old repository
        if (getRepository() != null)
        {
            getRepository().getSession().removeLoginStatusListener(loginStatusListener);
        }
        // set new input
        this.input = input;
        // Only repository-backed input gets a login listener, so a logout can clear it.
        if (getRepository() != null)
        {
            // add listeners to new repository
            getRepository().getSession().addLoginStatusListener(loginStatusListener);
        }
        // update registered input handlers
        for (InputHandler inputHandler : inputHandlers)
        {
            // only update when the view part is visible and new input is different
            if (!isSameInput(inputHandler.getInput(), input) && (input == null || isViewPartVisible()))
            {
                // This runs only when the input really differs. A null input reaches every handler
                // even while the view is hidden, so hidden views release their content. A non-null
                // input waits until the view is visible.
                LOGGER
                    .fine(inputHandler.getClass().getSimpleName()
                        + ".setInput("
                        + (input == null ? null : input.getClass().getSimpleName() + "[" + input.hashCode() + "]")
                        + ")");
                inputHandler.setInput(input);
            }
        }
    }

    /**
     * @return the current input
     */
    Object getInput()
    {
        return input;
    }

    /**
     * Refreshes the registered input handlers.
     */
    public void refresh()
    {
        LOGGER.fine("[" + hashCode() + "] refresh(" + toString(input) + ")");
        // clear the input when the associated project has been closed or deleted
        if (input instanceof IContextReference)
        {
            // Input tied to a project that is closed or deleted is cleared instead of refreshed.
            // No handler refresh happens in that case.
            IProject project = SCMContextReference.getProject(input);
            if (!project.isAccessible())
            {
                LOGGER.fine("Project is not accessible for " + toString(input));
                setInput(null);
                return;
            }
        }
        // Paired with setCursor(-1) below; the two calls bracket the handler refresh loop.
        UIUtils.setCursor(1);
        for (InputHandler inputHandler : inputHandlers)
        {
            // only update when the view part is visible
            if (isViewPartVisible())
            {
                LOGGER.fine(inputHandler.getClass().getSimpleName() + ".refresh("
                    + toString(inputHandler.getInput()) + ")");
                inputHandler.refresh();
            }
        }
        UIUtils.setCursor(-1);
    }

    /**
     * Calls setInput twice so that the content is completely reloaded.
     */
    public void reload()
    {
        // Setting null first makes the original input count as different on the second call.
        // Handlers then reload it in full, and the login listener is removed and re-added. If the
        // view is hidden, handlers are left holding null.
        Object input = getInput();
        setInput(null);
        setInput(input);
    }

    /**
     * @see com.evrono.scm.eclipse.event.PartListener2Adapter#partOpened(org.eclipse.ui.IWorkbenchPartReference)
     */
    @Override
    public void partOpened(IWorkbenchPartReference workbenchPartReference)
    {
        if (!isViewPart(workbenchPartReference))
        {
            return;
        }
        // Repository events are received only between this view's open and close.
        RepositoryEventProvider.addRepositoryListener(repositoryListener);
    }

    /**
     * @see com.evrono.scm.eclipse.event.PartListener2Adapter#partClosed(org.eclipse.ui.IWorkbenchPartReference)
     */
    @Override
    public void partClosed(IWorkbenchPartReference workbenchPartReference)
    {
        if (!isViewPart(workbenchPartReference))
        {
            return;
        }
        RepositoryEventProvider.removeRepositoryListener(repositoryListener);
        if (getRepository() != null)
        {
            getRepository().getSession().removeLoginStatusListener(loginStatusListener);
        }
        // The part listener is removed too. After a close this handler gets no more part events,
        // so reopening the view needs a new handler.
        viewPart.getSite().getPage().removePartListener(this);
    }

    /**
     * @see com.evrono.scm.repository.login.LoginStatusListener#loginStatusChanged(com.evrono.scm.repository.login.LoginStatusEvent)
     */
    @Override
    public void loginStatusChanged(LoginStatusEvent evt)
    {
        // Only a logout clears the input; other login status changes are ignored.
        if (evt.getLoginStatus() == LoginStatus.LOGGING_OUT)
        {
            setInput(null);
        }
    }

    /**
     * Determines if the two input objects are the same.
     * 
     * @param objectA to check.
     * @param objectB to check.
     * @return true if the two input objects are the same, false if not.
     */
    private static boolean isSameInput(Object objectA, Object objectB)
    {
        // Equal objects are still different inputs if they are bound to different contexts. Two
        // objects with no context at all count as the same.
        if (!JavaUtils.areEqual(objectA, objectB))
        {
            return false;
        }
        IContext contextA = ContextReference.getContext(objectA);
        IContext contextB = ContextReference.getContext(objectB);
        if ((contextA == null) && (contextB == null))
        {
            return true;
        }
        return JavaUtils.areEqual(contextA, contextB);
    }

    /**
     * @param object to represent as a String.
     * @return the object represented as a String for this class.
     */
    private String toString(Object object)
    {
        // Log form: simple class name plus hash code, such as "String[99]", or "null".
        return object == null ? "null" : object.getClass().getSimpleName() + "[" + object.hashCode() + "]";
    }

    // Shares its label, icon and global REFRESH id with ReloadAction. It refreshes handlers in
    // place and keeps the current input.
    private class RefreshAction extends Action
    {
        /**
         * Constructor.
         */
        public RefreshAction()
        {
            super("Refresh");
            setImageDescriptor(SharedIcon.REFRESH.getImageDescriptor());
            setId(ActionFactory.REFRESH.getId());
        }

        /**
         * @see org.eclipse.jface.action.Action#run()
         */
        public void run()
        {
            refresh();
        }
    }

    // Same label, icon and global REFRESH id as RefreshAction. This one resets the input instead,
    // forcing a full reload.
    private class ReloadAction extends Action
    {
        /**
         * Constructor.
         */
        public ReloadAction()
        {
            super("Refresh");
            setImageDescriptor(SharedIcon.REFRESH.getImageDescriptor());
            setId(ActionFactory.REFRESH.getId());
        }

        /**
         * @see org.eclipse.jface.action.Action#run()
         */
        public void run()
        {
            reload();
        }
    }

    /**
     * @param viewPart to add the refresh action to.
     * @return the IAction associated with the RefreshAction.
     */
    public IAction addRefreshAction(IViewPart viewPart)
    {
        RefreshAction refreshAction = new RefreshAction();
        UIUtils.appendToToolBar(viewPart, UIUtils.ToolBarGroup.CONTENT, refreshAction);
        PluginUtils.setGlobalAction(viewPart.getViewSite(), refreshAction);
        return refreshAction;
    }

    /**
     * @param viewPart to add the reload action to.
     * @return the IAction associated with the ReloadAction.
     */
    public IAction addReloadAction(IViewPart viewPart)
    {
        ReloadAction reloadAction = new ReloadAction();
        UIUtils.appendToToolBar(viewPart, UIUtils.ToolBarGroup.CONTENT, reloadAction);
        PluginUtils.setGlobalAction(viewPart.getViewSite(), reloadAction);
        return reloadAction;
    }
}
