package com.evrono.scm.actions.workspaceobject.compile;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.proxy.IInvocationBuffer;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ICompilable;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.repository.io.ObjectResultSet;
import com.evrono.scm.util.SCMContextReference;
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
 * The Class ServerCompileJob.
 */
public class ServerCompileJob extends Job {

    private static final Logger LOGGER = LoggerUtils.getLogger(ServerCompileJob.class);

    private final CompileJobImpl compileJob;
    private final IProject project;
    private final CompileConfiguration cc;
    private final ICompileResults compileResults;
    private final List<ICompilable> compilables;

    /**
     * Instantiates a new ServerCompileJob.
     *
     * @param compileJob The parent compileJob
     * @param project The associated project
     * @param cc The compile configuration
     * @param compileResults A place to buffer the results
     * @param compilables The compilables to send
     */
    public ServerCompileJob(CompileJobImpl compileJob, IProject project, CompileConfiguration cc,
            ICompileResults compileResults, List<ICompilable> compilables) {
        super("Roundtable server compile");
        this.compileJob = compileJob;
        this.project = project;
        this.cc = cc;
        this.compileResults = compileResults;
        this.compilables = compilables;
        // With no scheduling rule, this job can run alongside the client compile jobs in the
        // group.
        this.setRule(null);
    }

    /**
     * @return Get the number of work units this job represents.
     */
    public int getWork() {
        // One unit after the server compile, one at the end of run, and one from PostCompileJob.
        // When nothing compiles, no post job runs and the parent gets only two.
        return 3;
    }

    /**
     * {@inheritDoc}
     */
    protected IStatus run(IProgressMonitor monitor) {
        rtbWorkspaceProxy proxy = null;
        // Two local ticks: after the server call and at the end.
        SubMonitor progressMonitor = SubMonitor.convert(monitor, 2);
        try {
            proxy = cc.workspace.proxies().createAO_rtbWorkspaceProxy();
            this.compileJob.startWork(this, "Server compile...");
            for (ICompilable compilable : this.compilables) {
                LOGGER.finest("Server compile " + compilable.getProperty("comp-params").toString());
            }
            String workspaceID = cc.workspace.getProperty("wspace-id").toString();
            ResultSetHolder resultSetHolder = new ResultSetHolder(
                    new ObjectResultSet(this.compilables));
            ErrorHolder errorHolder = new ErrorHolder();
            ICompilable[] compiledList = null;
            // Same proxies lock as CompileJobImpl, so calls to this workspace are serialized.
            synchronized (cc.workspace.proxies()) {
                LOGGER.fine("rtbWorkspaceProxy.rtbCompileObjects(" + workspaceID + ")["
                        + this.compilables.size() + "]");
                proxy.rtbCompileObjects(workspaceID, resultSetHolder, errorHolder);
                compiledList = RepositoryUtils.createArray(Compilable.class, cc.workspace.getRepository(),
                        resultSetHolder);
            }
            // Checked after the lock is released. Any server error comes before cancel is checked
            // or any result is reported.
            errorHolder.doErrorCheck();
            // Stop if the job was cancelled
            if (progressMonitor.isCanceled()) {
                return Status.CANCEL_STATUS;
            }
            progressMonitor.worked(1);
            this.compileJob.worked(this, 1);
            // This will wrap any AOs that do not have an associated Workspace
            // or its associated repository an associated Project.
            compiledList = SCMContextReference.wrap(ICompilable.class, compiledList, this.project);
            /**
             * Report all compilables and keep those that compiled correctly for the
             * XREF or LISTINGS post-compile job, if applicable
             */
            this.compilables.clear();
            for (ICompilable compilable : compiledList) {
                compileResults.add(compilable);
                // Every entry is reported, but only COMPILED ones go on to the post-compile step.
                if (compilable.getProperty("comp-status").getValue().equals("COMPILED")) {
                    this.compilables.add(compilable);
                } else if (cc.isStopOnError) {
                    // Stop at the first error ?
                    return Status.CANCEL_STATUS;
                }
                ((IInvocationBuffer) compileResults).flush();
            }
            // Send the compiled items to the Xref/Listings processor (if requested)
            if (this.compilables.size() > 0) {
                PostCompileJob postCompile = new PostCompileJob(this.compileJob, project, cc,
                        compileResults, this.compilables);
                // The post job inherits the system and user flags and the job group, so the
                // parent's join also waits for it.
                postCompile.setSystem(this.isSystem());
                postCompile.setUser(this.isUser());
                postCompile.setJobGroup(this.getJobGroup());
                postCompile.schedule();
            }
            progressMonitor.worked(1);
            this.compileJob.worked(this, 1);
            return Status.OK_STATUS;
        } catch (Exception e) {
            return new Status(IStatus.ERROR, SCMPlugin.ID, e.getMessage(), e);
        } finally {
            if (proxy != null) {
                try {
                    proxy._release();
                } catch (Exception e) {
                    LOGGER.log(Level.WARNING, e.toString(), e);
                }
            }
            // Done in finally, so the monitor is closed on every exit path.
            progressMonitor.done();
        }
    }
}
