/*
 * Adapts an Eclipse progress monitor to the server's cancel check, so a server call stops when the
 * user cancels the monitor. The shared INSTANCE wraps no monitor and so never reports a cancel.
 */
package com.evrono.scm.eclipse.team;

import com.evrono.scm.eclipse.team.server.IRTBCancelable;

import org.eclipse.core.runtime.IProgressMonitor;

public class RTBCancelable implements IRTBCancelable {
    /**
     * Built with the private constructor, so its monitor stays null and isCanceled always returns
     * false.
     */
    public final static IRTBCancelable INSTANCE = new RTBCancelable();
    private IProgressMonitor progressMonitor;

    /**
     * Constructor
     */
    private RTBCancelable() {
    }

    /**
     * Constructor
     * 
     * @param progressMonitor
     */
    public RTBCancelable(IProgressMonitor progressMonitor) {
        this.progressMonitor = progressMonitor;
    }

    /**
     * @see com.evrono.scm.eclipse.team.server.IRTBCancelable#isCanceled()
     */
    @Override
    public boolean isCanceled() {
        // A null monitor counts as not canceled, so callers need no null check before passing a
        // monitor in.
        return (progressMonitor == null ? false : progressMonitor.isCanceled());
    }
}
