/*
 * Adapts an IRunnableWithProgress into a plain Runnable so it can be handed to PluginUtils'
 * asyncExec or syncExec. The static helpers build one and submit it, and run passes the stored
 * cancel flag and runnable to PluginUtils.run.
 */
package com.evrono.scm.eclipse.ui;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.operation.IRunnableWithProgress;

public class RunnableWithProgressRunnable implements Runnable
{
    private static final Logger LOGGER = LoggerUtils.getLogger(RunnableWithProgressRunnable.class);
    /**
     * Both fields are set once in the constructor and passed unchanged to PluginUtils.run.
     */
    private boolean isCancelable;
    private IRunnableWithProgress runnableWithProgress;
    
    /**
     * Asynchronously executes an {@link IRunnableWithProgress}
     * @param isCancelable
     * @param runnableWithProgress
     */
    public static void asyncExec(boolean isCancelable, IRunnableWithProgress runnableWithProgress) 
    {
        PluginUtils.asyncExec(new RunnableWithProgressRunnable(isCancelable, runnableWithProgress));
    }   
    
    /**
     * Synchronously executes an {@link IRunnableWithProgress}
     * @param isCancelable
     * @param runnableWithProgress
     */
    public static void syncExec(boolean isCancelable, IRunnableWithProgress runnableWithProgress) 
    {
        PluginUtils.syncExec(new RunnableWithProgressRunnable(isCancelable, runnableWithProgress));
    }

    /**
     * @param isCancelable
     * @param runnableWithProgress
     */
    public RunnableWithProgressRunnable(boolean isCancelable, IRunnableWithProgress runnableWithProgress)
    {
        this.isCancelable = isCancelable;
        this.runnableWithProgress = runnableWithProgress;
    }

    @Override
    public void run()
    {
        try
        {
            // Every checked failure is caught below, so nothing thrown by the wrapped work escapes
            // run to the executor.
            PluginUtils.run(isCancelable, runnableWithProgress);
        }
        catch (InterruptedException e)
        {
            // eat the interrupted exception
        }
        catch (Exception e)
        {
            // Any failure other than interruption is logged at SEVERE with its stack trace instead
            // of being rethrown, so callers of syncExec never see it.
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }
}
