/*
 * Supplies an Eclipse tree viewer with a repository hierarchy: a repository holds workspaces, a
 * workspace holds modules, and a module holds its named groups followed by the objects of its
 * default group. Tasks hold versions and lab objects, and shelves hold items. Looking up children
 * first makes sure the repository session is logged in, asking the user to log in if needed, and
 * then picks the children by the parent's type. When the parent carries an IProject, the children
 * are wrapped with ProjectReference.create so the project mapping passes down the tree. Looking up
 * parents reverses the mapping, and a login listener follows the session of the viewer's current
 * input.
 */
package com.evrono.scm.views;

import com.evrono.scm.actions.login.LoginAction;
import com.evrono.scm.repository.IProjectReference;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ISession;
import com.evrono.scm.repository.IShelf;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.login.LoginStatus;
import com.evrono.scm.repository.login.LoginStatusEvent;
import com.evrono.scm.repository.login.LoginStatusListener;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.util.ProjectReference;
import com.evrono.scm.util.event.EventThreadAdapter;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.Viewer;

/**
 * Provides common ITreeContentProvider functionality for navigating a
 * repository.
 */
public class RepositoryContentProvider extends SCMTreeContentProvider implements LoginStatusListener
{
    /**
     * Used only to record exceptions from child and parent lookup, at SEVERE level with the
     * exception's toString as the message.
     */
    private static final Logger LOGGER = Logger.getLogger(RepositoryContentProvider.class.getName());
    /**
     * Sessions receive the wrapper built by EventThreadAdapter around this provider, not the
     * provider itself. Both adding and removing the listener in inputChanged use this one field,
     * so the listener removed is the same object that was added.
     */
    protected LoginStatusListener loginStatusListener = EventThreadAdapter.create(LoginStatusListener.class,
                                                                          this);

    /*-----------------------------------------------------------------------------
     * Constructors
     *---------------------------------------------------------------------------*/

    /**
     * Default Constructor
     */
    public RepositoryContentProvider()
    {
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    public void dispose()
    {
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(
                             org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
     */
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
    {
        // Keeps the viewer for the asynchronous refreshes and for logout handling. It is null until
        // the first inputChanged.
        super.inputChanged(viewer, oldInput, newInput);
        // Detaches from the previous input's session so that a replaced input stops notifying this
        // provider.
        if ((oldInput != null) && (oldInput instanceof IRepositoryObject))
        {
            IRepositoryObject repositoryObject = (IRepositoryObject) oldInput;
            repositoryObject.getRepository().getSession().removeLoginStatusListener(loginStatusListener);
        }
        // Only repository objects get a listener; any other input leaves the provider without
        // login notifications.
        if ((newInput != null) && (newInput instanceof IRepositoryObject))
        {
            IRepositoryObject repositoryObject = (IRepositoryObject) newInput;
            repositoryObject.getRepository().getSession().addLoginStatusListener(loginStatusListener);
        }
    }

    /**
     * @return the thread adapter
     */
    protected LoginStatusListener getThreadAdapter()
    {
        // Exposes the same wrapper that inputChanged registers, so subclasses can add or remove it
        // on other sessions.
        return loginStatusListener;
    }

    /**
     * @return the viewer
     */
    protected Viewer getViewer()
    {
        return viewer;
    }

    /**
     * @param element the element
     * @return whether the element has children
     * @throws Exception
     */
    protected boolean hasChildrenFor(Object element) throws Exception
    {
        // Answers from the element's type alone, without fetching or logging in. The viewer
        // therefore shows an expand arrow for these types even when a later fetch returns no
        // children.
        if (element instanceof IRepository)
        {
            return true;
        }
        if (element instanceof IWorkspace)
        {
            return true;
        }
        if (element instanceof IWorkspaceModule)
        {
            return true;
        }
        if (element instanceof IWorkspaceGroup)
        {
            return true;
        }
        if (element instanceof ITask)
        {
            return true;
        }
        if (element instanceof IShelf)
        {
            return true;
        }
        // Workspace objects and all unlisted types are leaves. The checks run in order, so a type
        // implementing both IWorkspaceGroup and IWorkspaceObject would get true from the earlier
        // check.
        if (element instanceof IWorkspaceObject)
        {
            return false;
        }
        return false;
    }

    /**
     * @param repositoryObject to test
     * @return true if the repository is logged in
     */
    private boolean isLoggedIn(IRepositoryObject repositoryObject)
    {
        ISession session = repositoryObject.getRepository().getSession();
        if (!session.isLoggedIn())
        {
            // Prompts for a login during tree expansion. Success is judged by reading the session
            // state again afterwards, not by anything this call returns.
            LoginAction.doLogin(repositoryObject.getRepository());
            if (session.isLoggedIn())
            {
                // Other listeners are notified only when the login attempt actually succeeded.
                RepositoryEventProvider.fireChange(RepositoryContentProvider.class);
            }
            // The refresh is scheduled whether or not the login worked. The inner asyncExec queues
            // a second refresh that runs after the first one, so the tree is refreshed twice.
            PluginUtils.asyncExec(new Runnable()
            {
                public void run()
                {
                    viewer.refresh();
                    PluginUtils.asyncExec(new Runnable()
                    {
                        public void run()
                        {
                            viewer.refresh();
                        }
                    });
                }
            });
        }
        // Returns the state after the attempt, and false makes the caller return no children.
        return session.isLoggedIn();
    }

    /**
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(
     *                                     java.lang.Object)
     */
    protected Object[] getChildrenFor(Object parent)
    {
        // Every parent must be an IRepositoryObject. The cast and the login check sit outside the
        // try, so their failures are not caught here.
        IRepositoryObject repositoryObject = (IRepositoryObject) parent;
        if (!isLoggedIn(repositoryObject))
        {
            return new Object[0];
        }
        try
        {
            // Resolves to the IRepositoryObject overload because of the variable's static type.
            // Any exception from fetching is logged and turned into an empty array.
            return getChildrenFor(repositoryObject);
        }
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            return new Object[0];
        }
    }

    /**
     * @param repositoryObject the parent
     * @return the children of the parent
     * @throws Exception
     */
    protected Object[] getChildrenFor(IRepositoryObject repositoryObject) throws Exception
    {
        // The project stays null unless the parent is itself project-wrapped, and a null project
        // makes getChildren return unwrapped objects.
        IProject project = null;
        if (repositoryObject instanceof IProjectReference)
        {
            project = ((IProjectReference) repositoryObject).getProject();
        }
        return getChildren(repositoryObject, project);
    }

    /**
     * This method is broken out seperate from getChildren to allow external
     * implementations to support project mapping
     * 
     * @param repositoryObject
     * @param project
     * @return the array of children or new Object[0]
     * @throws Exception
     */
    protected Object[] getChildren(IRepositoryObject repositoryObject, IProject project)
            throws Exception
    {
        if (repositoryObject instanceof IRepository)
        {
            IRepository repository = (IRepository) repositoryObject;
            // Workspaces are returned unwrapped even when a project is given.
            return repository.getWorkspaces();
        }
        if (repositoryObject instanceof IWorkspace)
        {
            IWorkspace workspace = (IWorkspace) repositoryObject;
            IWorkspaceModule[] workspaceModules = workspace.getWorkspaceModules();
            if (project != null)
            {
                // Wraps each module with the project, so when the viewer later asks for that
                // module's children, getChildrenFor finds the project again.
                workspaceModules = ProjectReference.create(workspaceModules, project,
                    IWorkspaceModule.class);
            }
            return workspaceModules;
        }
        if (repositoryObject instanceof IWorkspaceModule)
        {
            IWorkspaceModule workspaceModule = (IWorkspaceModule) repositoryObject;
            IWorkspaceGroup[] workspaceGroups = workspaceModule.getWorkspaceGroups();
            // Objects of the module's default group appear directly under the module rather than
            // under a group node, and getParent mirrors this.
            IWorkspaceObject[] workspaceObjects = workspaceModule.getDefaultWorkspaceGroup().getWorkspaceObjects();
            if (project != null)
            {
                workspaceGroups = ProjectReference.create(workspaceGroups, project,
                    IWorkspaceGroup.class);
                workspaceObjects = ProjectReference.create(workspaceObjects, project,
                    IWorkspaceObject.class);
            }
            // Named groups come first and default-group objects after them. For example, 2 groups
            // and 3 objects give an array of 5, with the groups at indexes 0–1 and the objects at
            // 2–4.
            Object[] children = new Object[workspaceGroups.length + workspaceObjects.length];
            System.arraycopy(workspaceGroups, 0, children, 0, workspaceGroups.length);
            System.arraycopy(workspaceObjects, 0, children, workspaceGroups.length,
                             workspaceObjects.length);
            return children;
        }
        if (repositoryObject instanceof IWorkspaceGroup)
        {
            IWorkspaceGroup workspaceGroup = (IWorkspaceGroup) repositoryObject;
            IWorkspaceObject[] workspaceObjects = workspaceGroup.getWorkspaceObjects();
            if (project != null)
            {
                workspaceObjects = ProjectReference.create(workspaceObjects, project,
                    IWorkspaceObject.class);
            }
            return workspaceObjects;
        }
        if (repositoryObject instanceof ITask)
        {
            // A task's children are its versions followed by its lab objects.
            ITask task = (ITask) repositoryObject;
            IVersion[] versions = task.getVersions();
            ILab[] labs = task.getLabObjects();
            if (project != null)
            {
                versions = ProjectReference.create(versions, project, IVersion.class);
                labs = ProjectReference.create(labs, project, ILab.class);
            }
            // Same concatenation as for modules. For example, one version and two labs give
            // [version, lab1, lab2].
            Object[] children = new Object[versions.length + labs.length];
            System.arraycopy(versions, 0, children, 0, versions.length);
            System.arraycopy(labs, 0, children, versions.length, labs.length);
            return children;
        }
        if (repositoryObject instanceof IShelf)
        {
            // A shelf's children are its items (the Shelf view shows the personal shelf).
            return ((IShelf) repositoryObject).getItems();
        }
        // Any other type has no children here, which matches hasChildrenFor returning false for
        // it.
        return new Object[0];
    }

    /**
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(
     *                                     java.lang.Object)
     */
    protected Object getParentFor(Object child) throws Exception
    {
        // The parent the child was fetched for comes first; otherwise it is worked out.
        Object parent = super.getParentFor(child);
        if (parent != null)
        {
            return parent;
        }
        // As with children, only repository objects are expected here; the cast precedes the try.
        IRepositoryObject repositoryObject = (IRepositoryObject) child;
        IProject project = null;
        if (child instanceof IProjectReference)
        {
            project = ((IProjectReference) child).getProject();
        }
        try
        {
            // Failures are logged and reported as no parent.
            return getParent(repositoryObject, project);
        }
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            return null;
        }
    }

    /**
     * This method is broken out seperate from getParent to allow external
     * implementations to support project mapping
     * 
     * @param repositoryObject
     * @param project
     * @return Object parent or null if top node
     * @throws Exception
     */
    protected Object getParent(IRepositoryObject repositoryObject, IProject project) throws Exception
    {
        if (repositoryObject instanceof IWorkspaceModule)
        {
            IWorkspaceModule workspaceModule = (IWorkspaceModule) repositoryObject;
            IWorkspace workspace = workspaceModule.getWorkspace();
            if (project != null)
            {
                // The parent is wrapped with the same project as the child, so the viewer can
                // match it against the wrapped element it created during child lookup.
                workspace = ProjectReference.create(workspace, project, IWorkspace.class);
            }
            return workspace;
        }
        if (repositoryObject instanceof IWorkspaceGroup)
        {
            IWorkspaceGroup workspaceGroup = (IWorkspaceGroup) repositoryObject;
            IWorkspaceModule workspaceModule = workspaceGroup.getWorkspaceModule();
            if (project != null)
            {
                workspaceModule = ProjectReference.create(workspaceModule, project,
                    IWorkspaceModule.class);
            }
            return workspaceModule;
        }
        if (repositoryObject instanceof IWorkspaceObject)
        {
            IWorkspaceObject workspaceObject = (IWorkspaceObject) repositoryObject;
            IWorkspaceGroup workspaceGroup = workspaceObject.getWorkspaceGroup();
            IWorkspaceModule workspaceModule = workspaceGroup.getWorkspaceModule();
            // An object in the default group was listed directly under its module by getChildren,
            // so the module is reported as its parent. Objects in any other group report that
            // group.
            if (workspaceGroup.isDefault())
            {
                if (project != null)
                {
                    workspaceModule = ProjectReference.create(workspaceModule, project,
                        IWorkspaceModule.class);
                }
                return workspaceModule;
            }
            if (project != null)
            {
                workspaceGroup = ProjectReference.create(workspaceGroup, project,
                    IWorkspaceGroup.class);
            }
            return workspaceGroup;
        }
        // Repositories, workspaces, tasks, versions, labs and shelf items get null here, so their
        // parent can come only from super.getParentFor.
        return null;
    }

    /**
     * (non-Javadoc)
     * @see com.evrono.scm.repository.login.LoginStatusListener#
                                 loginStatusChanged(
                                 com.evrono.scm.repository.login.LoginStatusEvent)
     */
    public void loginStatusChanged(LoginStatusEvent evt)
    {
        // Only the logging-out status is acted on; every other status is ignored. Setting the
        // current input again makes the viewer call inputChanged, which removes the listener and
        // adds it back, and the viewer then rebuilds the tree. The viewer is non-null at this
        // point because the listener is registered only from inputChanged.
        if (evt.getLoginStatus() == LoginStatus.LOGGING_OUT)
        {
            // Make sure all listeners are cleaned up
            viewer.setInput(viewer.getInput());
        }
    }
}
