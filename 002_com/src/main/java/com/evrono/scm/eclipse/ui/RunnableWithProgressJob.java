package com.evrono.scm.eclipse.ui;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Runs an {@link IRunnableWithProgress} as a background job
 */
public class RunnableWithProgressJob extends Job
{
    private String pluginId;
    private IRunnableWithProgress runnableWithProgress;

    /**
     * Creates and schedules a job for the runnable
     * 
     * @param name the job name
     * @param pluginId the id of the plug-in that reports a failure
     * @param isUser whether the job was started by the user (shown with progress)
     * @param isSystem whether the job is a system job (hidden)
     * @param runnableWithProgress the runnable
     * @return the scheduled job
     */
    public static RunnableWithProgressJob schedule(String name, String pluginId, boolean isUser, boolean isSystem,
            IRunnableWithProgress runnableWithProgress)
    {
        RunnableWithProgressJob job = new RunnableWithProgressJob(name, pluginId, runnableWithProgress);
        job.setUser(isUser);
        job.setSystem(isSystem);
        job.schedule();
        return job;
    }

    /**
     * Constructor
     * 
     * @param name the job name
     * @param pluginId the id of the plug-in that reports a failure
     * @param runnableWithProgress the runnable
     */
    public RunnableWithProgressJob(String name, String pluginId, IRunnableWithProgress runnableWithProgress)
    {
        super(name);
        this.pluginId = pluginId;
        this.runnableWithProgress = runnableWithProgress;
    }

    /*
     * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    protected IStatus run(IProgressMonitor monitor)
    {
        try
        {
            runnableWithProgress.run(monitor);
            return monitor.isCanceled() ? Status.CANCEL_STATUS : Status.OK_STATUS;
        }
        catch (InterruptedException e)
        {
            // An IRunnableWithProgress signals cancellation this way
            return Status.CANCEL_STATUS;
        }
        catch (InvocationTargetException e)
        {
            Throwable t = e.getCause() == null ? e : e.getCause();
            return new Status(IStatus.ERROR, pluginId, t.toString(), t);
        }
    }
}
