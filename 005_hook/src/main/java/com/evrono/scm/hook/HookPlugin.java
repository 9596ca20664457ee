/*
 * Keeps a HookManager session property on each project in step with whether the project is open
 * and carries HookNature. start passes every workspace project through checkProject before
 * registering for resource changes, and stop unregisters. Each change event first disposes the
 * manager of a project about to be deleted or closed, then walks the event's delta one level down
 * so each changed project is rechecked. enableHooks and disableHooks are the only methods here
 * that create or remove the property, and HookNature calls them as well.
 */
package com.evrono.scm.hook;

import com.evrono.scm.eclipse.plugin.BaseUIPlugin;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.eclipse.util.ResourceAccessor;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.ISaveContext;
import org.eclipse.core.resources.ISaveParticipant;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.IStartup;
import org.osgi.framework.BundleContext;

/**
 * Defines the Plugin for the com.evrono.scm.hook plugin and is responsible for listening for
 * project nature changes to determine if an Eclipse project is enabled to receive hook events.
 */
public class HookPlugin
    extends BaseUIPlugin
    implements IResourceChangeListener, IResourceDeltaVisitor, ISaveParticipant, IStartup
{
    /**
     * The plugin id is the package name string.
     */
    public static final String ID = HookPlugin.class.getPackage ().getName ();
    private static final Logger LOGGER = LoggerUtils.getLogger (HookPlugin.class);

    /**
     * Returns the shared instance of this plugin.
     */
    public static HookPlugin getInstance ()
    {
        // Looks up the shared instance keyed by this class.
        return (HookPlugin) BaseUIPlugin.getInstance (HookPlugin.class);
    }

    /*
     * @see com.evrono.scm.eclipse.plugin.BaseUIPlugin#start(org.osgi.framework.BundleContext)
     */
    @Override
    public void start (BundleContext context)
        throws Exception
    {
        super.start (context);
        // Projects that already carry the nature at startup get their managers here, because the
        // listener only reports later changes.
        for (IProject project : ResourcesPlugin.getWorkspace ().getRoot ().getProjects ())
        {
            checkProject (project);
        }
        // With no event mask, Eclipse delivers PRE_CLOSE, PRE_DELETE and POST_CHANGE events.
        ResourcesPlugin.getWorkspace ().addResourceChangeListener (this);
    }

    /*
     * @see com.evrono.scm.eclipse.plugin.BaseUIPlugin#stop(org.osgi.framework.BundleContext)
     */
    @Override
    public void stop (BundleContext context)
        throws Exception
    {
        // Unregistering before super.stop keeps events from reaching a stopped plugin.
        ResourcesPlugin.getWorkspace ().removeResourceChangeListener (this);
        super.stop (context);
    }

    /*
     * @see
     * org.eclipse.core.resources.IResourceChangeListener#resourceChanged(org.eclipse.core.resources
     * .IResourceChangeEvent)
     */
    @Override
    public void resourceChanged (IResourceChangeEvent event)
    {
        try
        {
            // PRE_CLOSE and PRE_DELETE events name the project as their resource and have no
            // delta.
            if (event.getResource () instanceof IProject)
            {
                switch (event.getType ())
                {
                    case IResourceChangeEvent.PRE_DELETE:
                    case IResourceChangeEvent.PRE_CLOSE:
                        disableHooks ((IProject) event.getResource ());
                        break;
                    default:
                        break;
                }
            }
            // The delta is null for the pre-close and pre-delete events, so only change events are
            // walked.
            IResourceDelta delta = event.getDelta ();
            if (delta != null)
            {
                delta.accept (this);
            }
        }
        catch (CoreException e)
        {
            // Failures are only logged, so the listener never throws back into the workspace.
            LOGGER.log (Level.WARNING, e.toString (), e);
        }
    }

    /*
     * @see
     * org.eclipse.core.resources.IResourceDeltaVisitor#visit(org.eclipse.core.resources.IResourceDelta
     * )
     */
    @Override
    public boolean visit (IResourceDelta delta)
    {
        IResource fileResource = delta.getResource ();
        try
        {
            if (fileResource instanceof IProject)
            {
                checkProject ((IProject) fileResource);
            }
        }
        catch (CoreException e)
        {
            // A failure on one project is logged and the walk still continues.
            LOGGER.log (Level.SEVERE, e.toString (), e);
        }
        // Returning true only for the workspace root limits the walk to its direct children. For
        // example, an edit to a file in project P visits the root, then visits P and rechecks it,
        // then stops, so the file itself is never visited.
        return fileResource instanceof IWorkspaceRoot;
    }

    /*
     * @see org.eclipse.core.resources.ISaveParticipant#saving(org.eclipse.core.resources.ISaveContext)
     */
    @Override
    public void saving (ISaveContext context)
    {
        // Asks the workspace to keep a resource delta for this participant.
        context.needDelta ();
    }

    /*
     * @see org.eclipse.core.resources.ISaveParticipant#doneSaving(org.eclipse.core.resources.ISaveContext)
     */
    @Override
    public void doneSaving (ISaveContext context)
    {
    }

    /*
     * @see org.eclipse.core.resources.ISaveParticipant#prepareToSave(org.eclipse.core.resources.ISaveContext)
     */
    @Override
    public void prepareToSave (ISaveContext contenxt)
    {
    }

    /*
     * @see org.eclipse.core.resources.ISaveParticipant#rollback(org.eclipse.core.resources.ISaveContext)
     */
    @Override
    public void rollback (ISaveContext contenxt)
    {
    }

    /*
     * @see org.eclipse.ui.IStartup#earlyStartup()
     */
    @Override
    public void earlyStartup ()
    {
    }

    private static void checkProject (IProject project)
        throws CoreException
    {
        // An inaccessible project, or one without the nature, loses its manager.
        if (project.isAccessible () && project.isNatureEnabled (HookNature.ID))
        {
            enableHooks (project);
        }
        else
        {
            disableHooks (project);
        }
    }

    static void enableHooks (IProject project)
        throws CoreException
    {
        HookManager manager = (HookManager) ResourceAccessor.getSessionProperty (project, HookManager.class);
        // A manager is created only when none is stored, so the repeated checks on every change
        // keep the existing one.
        if (manager == null)
        {
            ResourceAccessor.setSessionProperty (project, HookManager.class, new HookManager (project));
        }
    }

    static void disableHooks (IProject project)
        throws CoreException
    {
        HookManager manager = (HookManager) ResourceAccessor.removeSessionProperty (project, HookManager.class);
        // Disposal happens only if a manager was actually removed, so disabling an
        // already-disabled project does nothing.
        if (manager != null)
        {
            manager.dispose ();
        }
    }
}
