package com.evrono.scm.resource;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.resource.RTBConfiguration;
import com.evrono.scm.repository.resource.RTBContainer;
import com.evrono.scm.repository.resource.RTBWorkspace;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Job that starts fetching resources in the background
 */
public class ResourcePrefetchJob extends Job {

    /**
     * The first run waits 5000 ms after startup.
     */
    private static final long STARTUP_DELAY = (5 * 1000);
    private static final long REFRESH_DELAY = (1 * 1000);
    private static Job job;
    private static Preferences.IPropertyChangeListener listener;

    /**
     * Construct a job
     */
    public ResourcePrefetchJob() {
        super("Indexing Roundtable content...");
    }

    /**
     * Start a background job to load cached RTB resources
     */
    public static void start() {
        start(STARTUP_DELAY);
    }

    /**
     * Start a background job to load cached RTB resources
     * 
     * @param delay the start delay in milliseconds
     */
    public static void start(long delay) {
        // The preference listener is added only once. Later calls to start just reschedule the
        // job.
        if (listener == null) {
            listener = new Preferences.IPropertyChangeListener() {
                public void propertyChange(Preferences.PropertyChangeEvent event) {
                    // Only a new value whose text is "true", in any case, restarts indexing.
                    // Switching the preference off does not cancel a running job.
                    if (event.getNewValue() != null && Boolean.valueOf(event.getNewValue().toString())) {
                        startJob(REFRESH_DELAY);
                    }
                }
            };
            SCMPreference.PREFETCH_CONTENT.addPropertyChangeListener(listener);
        }
        startJob(delay);
    }

    /**
     * Stop the preload job.
     */
    public static void stop() {
        if (job != null) {
            job.cancel();
        }
        if (listener != null) {
            SCMPreference.PREFETCH_CONTENT.removePropertyChangeListener(listener);
            listener = null;
        }
    }

    /**
     * Start the background job
     * 
     * @param delay the start delay in milliseconds
     */
    private static void startJob(long delay) {
        // Any earlier job is cancelled so that only the newest job is kept in the field. A job
        // that is already running stops at its next isCanceled check.
        if (job != null) {
            job.cancel();
        }
        job = new ResourcePrefetchJob();
        job.setPriority(Job.LONG);
        // A zero or negative delay falls back to REFRESH_DELAY, so the job is always scheduled at
        // least 1000 ms ahead.
        if (delay > 0) {
            job.schedule(delay);
        } else {
            job.schedule(REFRESH_DELAY);
        }
    }

    /**
     * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    protected IStatus run(IProgressMonitor monitor) {
        try {
            return (fetchMembers(new RTBWorkspace(), monitor));
        } catch (CoreException e) {
            return (new Status(IStatus.ERROR, SCMPlugin.ID, "Error indexing Roundtable content.", e));
        } finally {
            // done() runs even on error or cancel, so the progress report is always closed.
            monitor.done();
        }
    }

    /**
     * Load the resources under the specified container
     * 
     * @param container The container to load
     * @param monitor The monitor to track progress
     * @return The status of the operation
     * @throws CoreException If an error occurs
     */
    protected IStatus fetchMembers(RTBContainer container, IProgressMonitor monitor) throws CoreException {
        IResource[] members = container.members();
        // One tick per member. A container gets its tick through split(1), and other members
        // through worked(1).
        SubMonitor subMonitor = SubMonitor.convert(monitor, members.length);
        for (IResource child : members) {
            if (subMonitor.isCanceled()) {
                return Status.CANCEL_STATUS;
            }
            // Configurations are descended only when PREFETCH_CONTENT is true for that
            // configuration. Every other container is always descended.
            if (child instanceof RTBContainer && (!(child instanceof RTBConfiguration)
                || SCMPreference.PREFETCH_CONTENT.getValue(child).toBoolean())) {
                IStatus status = fetchMembers((RTBContainer)child, subMonitor.split(1));
                // Any status other than OK_STATUS, including CANCEL_STATUS, ends the whole walk
                // and is passed up unchanged.
                if (status != Status.OK_STATUS) {
                    return status;
                }
            } else {
                subMonitor.worked(1);
            }
        }
        return Status.OK_STATUS;
    }
}
