package com.evrono.scm.eclipse.ui;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.ProgressMonitorWrapper;

/**
 * Wraps a progress monitor so that long operations stop once the user cancels: every report of
 * progress on a cancelled monitor throws an {@link OperationCanceledException}.
 */
public class CancelProgressMonitor extends ProgressMonitorWrapper
{
    /**
     * Constructor
     * 
     * @param progressMonitor the monitor to wrap
     */
    public CancelProgressMonitor(IProgressMonitor progressMonitor)
    {
        super(progressMonitor);
    }

    /**
     * Throws if the monitor was cancelled
     */
    private void checkCanceled()
    {
        if (isCanceled())
        {
            throw new OperationCanceledException();
        }
    }

    @Override
    public void beginTask(String name, int totalWork)
    {
        checkCanceled();
        super.beginTask(name, totalWork);
    }

    @Override
    public void subTask(String name)
    {
        checkCanceled();
        super.subTask(name);
    }

    @Override
    public void worked(int work)
    {
        checkCanceled();
        super.worked(work);
    }

    @Override
    public void internalWorked(double work)
    {
        checkCanceled();
        super.internalWorked(work);
    }
}
