/*
 * Finishes a server compile for the compilables that compiled, running as a job in the parent's
 * group. When xref or listings are requested, it sends them to the workspace proxy's post-compile
 * call under the proxies lock. Every compilable returned is reported as an xref error. Then it
 * refreshes each input compilable's workspace object, flushes buffered results and credits one
 * tick to the parent CompileJobImpl through worked, which counts only while this job is active in
 * the group.
 */
package com.evrono.scm.actions.workspaceobject.compile;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.proxy.IInvocationBuffer;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ICompilable;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.repository.io.ObjectResultSet;
import com.evrono.scm.views.compileresults.ICompileResults;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.Job;

/**
 * The Class PostCompileJob.
 */
public class PostCompileJob extends Job {

    private static final Logger LOGGER = LoggerUtils.getLogger(PostCompileJob.class);

    private final CompileJobImpl compileJob;

    private final IProject project;

    private final CompileConfiguration cc;

    private final ICompileResults compileResults;

    private final List<ICompilable> compilables;

    /**
     * Instantiates a new PostCompileJob.
     *
     * @param compileJob The parent compileJob
     * @param project The associated project
     * @param cc The compile configuration
     * @param compileResults A place to buffer the results
     * @param compilables The compilables to send
     */
    public PostCompileJob(CompileJobImpl compileJob, IProject project, CompileConfiguration cc,
            ICompileResults compileResults, List<ICompilable> compilables) {
        super("Roundtable post-compile");
        this.compileJob = compileJob;
        this.project = project;
        this.cc = cc;
        this.compileResults = compileResults;
        this.compilables = compilables;
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        rtbWorkspaceProxy proxy = null;
        // One tick per compilable, advanced only in the refresh loop, so an early return leaves it
        // unfinished.
        SubMonitor progressMonitor = SubMonitor.convert(monitor, this.compilables.size());
        try {
            proxy = cc.workspace.proxies().createAO_rtbWorkspaceProxy();

            // We need to perform xref generation, or listings generation ?
            if ((cc.isXref || cc.isListings) && this.compilables.size() > 0) {
                this.compileJob.startWork(this, "Post compile");
                ResultSetHolder resultSetHolder =
                        new ResultSetHolder(new ObjectResultSet(this.compilables));

                ICompilable[] postCompileList = null;
                // Same lock object as CompileJobImpl and ServerCompileJob, so proxy calls on this
                // workspace never overlap.
                synchronized (cc.workspace.proxies()) {
                    LOGGER.fine("rtbWorkspaceProxy.rtbCompilePost()[" + this.compilables.size()
                            + "]");
                    proxy.rtbCompilePost(resultSetHolder);
                    postCompileList = RepositoryUtils.createArray(Compilable.class, cc.workspace.getRepository(),
                            resultSetHolder);
                }

                // Each returned compilable is reported with an xref error
                for (ICompilable compilable : postCompileList) {
                    // Every compilable returned by the post-compile call counts as an error, with
                    // its xref-errors copied into comp-errors for the results view.
                    compilable.getProperty("comp-status").set("XREF-ERROR");
                    compilable.getProperty("comp-errors").set(
                            compilable.getProperty("xref-errors"));
                    compileResults.add(compilable);

                    // Returning here after the first reported error skips the refresh, the flush
                    // and the parent tick, though the proxy is still released in finally.
                    if (cc.isStopOnError) {
                        // Stop as soon as we encounter a compiler error
                        return Status.CANCEL_STATUS;
                    }
                }
            }
            // Refresh the workspace object of each compiled object
            for (ICompilable compilable : this.compilables) {
                compilable.getWorkspaceObject().refreshData();
                progressMonitor.worked(1);
            }
            // The flush runs only for a buffered results object; CompileJobImpl hands its children
            // a buffered wrapper.
            if (compileResults instanceof IInvocationBuffer) {
                ((IInvocationBuffer) compileResults).flush();
            }
            // This single tick is the third of the three the parent counts for a server job.
            this.compileJob.worked(this, 1);
            return Status.OK_STATUS;
        } catch (Exception e) {
            // Exceptions, including failures from the proxy call, become an ERROR status for this
            // job alone.
            return new Status(IStatus.ERROR, SCMPlugin.ID, e.getMessage(), e);
        } finally {
            if (proxy != null) {
                try {
                    proxy._release();
                } catch (Exception e) {
                    LOGGER.log(Level.WARNING, e.toString(), e);
                }
            }
        }
    }
}
