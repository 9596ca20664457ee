/*
 * Listens to Eclipse workspace resource changes through one shared instance and hands each event
 * to four monitors: project, WRX, file content and import. start needs the plugin. It registers
 * the instance as a save participant first, replays any saved deltas through resourceChanged, and
 * only then adds the live listener, so changes made while the plugin was down are also handled.
 * stop removes the live listener. If any monitor reports a change, one repository change
 * notification is fired for that event.
 */
package com.evrono.scm.resource;

import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.views.imports.ImportMonitor;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.ISaveContext;
import org.eclipse.core.resources.ISaveParticipant;
import org.eclipse.core.resources.ISavedState;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Plugin;

/**
 * This class monitors various resource changes.
 */
public class ResourceMonitors implements IResourceChangeListener, IResourceDeltaVisitor, ISaveParticipant {

    private static final Logger LOGGER = LoggerUtils.getLogger(ResourceMonitors.class);

    /**
     * The single instance serves as listener, delta visitor and save participant; the private
     * constructor keeps it the only one.
     */
    private static final ResourceMonitors INSTANCE = new ResourceMonitors();

    /**
     * @param plugin The plugin
     * @throws CoreException If an error occurs
     */
    public static void start(Plugin plugin) throws CoreException {
        // addSaveParticipant returns null when the workspace has no saved state for this plugin,
        // so the replay below only happens after an earlier save.
        ISavedState savedState = ResourcesPlugin.getWorkspace().addSaveParticipant(plugin, INSTANCE);
        if (savedState != null) {
            savedState.processResourceChangeEvents(INSTANCE);
        }
        ResourcesPlugin.getWorkspace().addResourceChangeListener(INSTANCE);
    }

    /**
     * Stop monitoring changes
     */
    public static void stop() {
        ResourcesPlugin.getWorkspace().removeResourceChangeListener(INSTANCE);
    }

    /**
     * Construct an object
     */
    private ResourceMonitors() {
        super();
    }

    /**
     * @see org.eclipse.core.resources.ISaveParticipant#saving(org.eclipse.core.resources.ISaveContext)
     */
    @Override
    public void saving(ISaveContext context) {
        // Asking for a delta makes the workspace keep the changes made after this save, which is
        // what the replay in start later receives.
        context.needDelta();
    }

    /**
     * @see org.eclipse.core.resources.ISaveParticipant#doneSaving(org.eclipse.core.resources.ISaveContext)
     */
    @Override
    public void doneSaving(ISaveContext context) {
    }

    /**
     * @see org.eclipse.core.resources.ISaveParticipant#prepareToSave(org.eclipse.core.resources.ISaveContext)
     */
    @Override
    public void prepareToSave(ISaveContext context) {
    }

    /**
     * @see org.eclipse.core.resources.ISaveParticipant#rollback(org.eclipse.core.resources.ISaveContext)
     */
    @Override
    public void rollback(ISaveContext context) {
    }

    /**
     * @see org.eclipse.core.resources.IResourceChangeListener#resourceChanged(org.eclipse.core.resources.IResourceChangeEvent)
     */
    @Override
    public void resourceChanged(IResourceChangeEvent evt) {
        // Starts false and is OR-ed with each monitor's result, so one true from any monitor leads
        // to the notification below.
        boolean isFireChange = false;
        if (LOGGER.isLoggable(Level.FINE)) {
            StringBuffer sb = new StringBuffer();
            switch (evt.getType()) {
                case IResourceChangeEvent.POST_CHANGE:
                    sb.append("POST_CHANGE[" + evt.hashCode() + "]");
                    break;
                default:
                    sb.append("RESOURCE_CHANGED(" + evt.getType() + ")[" + evt.hashCode() + "]");
                    break;
            }
            LOGGER.fine(sb.toString());
            // The delta is walked only at FINEST and only for POST_CHANGE; visit just logs each
            // node, so this step changes no state.
            if (LOGGER.isLoggable(Level.FINEST) && evt.getType() == IResourceChangeEvent.POST_CHANGE) {
                try {
                    IResourceDelta resourceDelta = evt.getDelta();
                    if (resourceDelta != null) {
                        // CoreException from the walk is logged as a warning and does not stop the
                        // monitors below from running.
                        resourceDelta.accept(this);
                    }
                } catch (CoreException e) {
                    LOGGER.log(Level.WARNING, e.toString(), e);
                }
            }
        }
        // The timing covers only the four monitor calls, not the logging around them.
        long time = System.currentTimeMillis();
        // The non-short-circuit |= makes every monitor run for every event. For example, if the
        // project monitor returns true, the WRX, file content and import monitors still process
        // the event.
        isFireChange |= ProjectMonitor.INSTANCE.process(evt);
        isFireChange |= WRXMonitor.INSTANCE.process(evt);
        isFireChange |= FileContentMonitor.INSTANCE.process(evt);
        isFireChange |= ImportMonitor.INSTANCE.process(evt);
        time = System.currentTimeMillis() - time;
        if (LOGGER.isLoggable(Level.FINER)) {
            StringBuffer sb = new StringBuffer();
            switch (evt.getType()) {
                case IResourceChangeEvent.POST_CHANGE:
                    sb.append("POST_CHANGE[" + evt.hashCode() + "] " + time);
                    break;
                default:
                    sb.append("RESOURCE_CHANGED(" + evt.getType() + ")[" + evt.hashCode() + "] " + time);
                    break;
            }
            LOGGER.finer(sb.toString());
        }
        if (isFireChange) {
            // At most one notification is fired per event, however many monitors returned true.
            RepositoryEventProvider.fireChange(getClass());
        }
    }

    /**
     * @see org.eclipse.core.resources.IResourceDeltaVisitor#visit(org.eclipse.core.resources.IResourceDelta)
     */
    @Override
    public boolean visit(IResourceDelta resourceDelta) {
        StringBuffer sb = new StringBuffer();
        switch (resourceDelta.getKind()) {
            case IResourceDelta.ADDED:
                sb.append("ADDED");
                break;
            case IResourceDelta.REMOVED:
                sb.append("REMOVED");
                break;
            case IResourceDelta.CHANGED:
                sb.append("CHANGED");
                break;
            // Kinds other than added, removed or changed are logged as their number in brackets,
            // for example "[4]".
            default:
                sb.append("[");
                sb.append(resourceDelta.getKind());
                sb.append("]");
                break;
        }
        sb.append(" ");
        sb.append(resourceDelta.getResource());
        LOGGER.finest(sb.toString());
        // Returning true makes the visitor descend into children, so the whole delta tree is
        // logged.
        return true;
    }
}
