/*
 * Runs a team synchronize in the background by splitting the chosen SyncInfos by repository and
 * applying them one repository at a time. setSyncInfos must be called before run. For each
 * repository, run asks the subclass for one ISync per SyncInfo, executes them in the order set by
 * compare, and then commits. Additions can be wrapped with syncs for their missing parents through
 * getParentSync. If any step fails, the repository's transaction is cancelled and the error is
 * passed to RTBTeamUIUtils.handle.
 */
package com.evrono.scm.eclipse.team.ui.actions.synchronize;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.team.server.IRTBTransaction;
import com.evrono.scm.eclipse.team.server.ServerException;
import com.evrono.scm.eclipse.team.server.event.RepositoryEventProvider;
import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;
import com.evrono.scm.eclipse.team.synchronize.operation.CompositeSync;
import com.evrono.scm.eclipse.team.synchronize.operation.ISync;
import com.evrono.scm.eclipse.team.synchronize.operation.Synchronizer;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.CancelException;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.ui.TeamOperation;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Presents an abstract framework for team actions.
 * The total progress of one synchronization transaction per repository is
 * #jobs.total + 1 unit of work
 */
@SuppressWarnings("restriction")
public abstract class SyncOperation extends TeamOperation implements Comparator<SyncInfo> {

    private static final Logger LOGGER = LoggerUtils.getLogger(SyncOperation.class);
    /**
     * Set through setSyncInfos and read by run and createMap; a null array makes run fail on its
     * length.
     */
    private SyncInfo[] syncInfos;

    protected SyncOperation(IWorkbenchPart part, IRunnableContext context) {
        super(part, context);
    }

    /**
     * Keeps the given array reference as is; calling this again replaces the whole set for the
     * next run.
     */
    public void setSyncInfos(SyncInfo... syncInfos) {
        this.syncInfos = syncInfos;
    }

    @Override
    public boolean canRunAsJob() {
        return true;
    }

    @Override
    public ISchedulingRule getSchedulingRule() {
        // Lock out the entire workspace
        return PluginUtils.getWorkspaceRoot();
    }

    /**
     * The default null means run commits only the Synchronizer with a null change id, and has no
     * transaction to commit or cancel.
     */
    protected IRTBTransaction createTransaction(IRTBRepository repository) throws Exception {
        return null;
    }

    /**
     * Called once per SyncInfo in sorted order; the returned ISync must not be null, because run
     * calls getType on it at once.
     */
    protected abstract ISync getSync(Synchronizer synchronizer, SyncInfo syncInfo, IRTBTransaction transaction)
            throws Exception;

    /**
     * run keeps calling this, each time with the wrapped result, until it returns null; the
     * default null means no parents are ever added.
     */
    protected ISync getParentSync(Synchronizer synchronizer, ISync sync, IRTBTransaction transaction)
            throws Exception {
        return null;
    }

    /**
     * Final, so subclasses cannot add a refresh step to this operation.
     */
    protected final void doRefresh(IResource[] resources) {
        // intentionally empty
    }

    /**
     * For deletions the path order is reversed: "src/a" sorts before "src/a/b.txt" in normal
     * order, so here b.txt comes first and a folder's content is deleted before the folder.
     */
    protected int compareInternal(int change, String path1, String path2) {
        if (change == SyncInfo.DELETION) {
            // Order the deletes in a folder to be the opposite to the path
            return path2.compareTo(path1);
        }
        return path1.compareTo(path2);
    }

    @Override
    public int compare(SyncInfo e1, SyncInfo e2) {
        // group order precedence: outgoing, incoming, conflict
        int kind1 = e1.getKind();
        int kind2 = e2.getKind();
        int dir1 = SyncInfo.getDirection(kind1);
        int dir2 = SyncInfo.getDirection(kind2);
        // Eclipse's direction constants are OUTGOING 4, INCOMING 8 and CONFLICTING 12, so this
        // difference puts outgoing first, then incoming, then conflicting.
        if (dir1 != dir2) {
            return dir1 - dir2;
        }
        // change order precedence: add, change, delete
        // Using this method will guarantee that we process parent folders
        // before their descendants in an Add and after their descendants in a
        // delete.
        int change1 = SyncInfo.getChange(kind1);
        int change2 = SyncInfo.getChange(kind2);
        if (change1 != change2) {
            // If change1 is a kind not listed here, no case returns and the code falls through to
            // the path comparison.
            switch (change1) {
            case SyncInfo.ADDITION:
                return -1;
            case SyncInfo.DELETION:
                return 1;
            case SyncInfo.CHANGE:
                // A change sorts after an addition and before anything else, such as a deletion.
                return change2 == SyncInfo.ADDITION ? 1 : -1;
            }
        }
        // order in a repository
        String path1 = e1.getLocal().getProjectRelativePath().toString();
        String path2 = e2.getLocal().getProjectRelativePath().toString();
        return compareInternal(change1, path1, path2);
    }

    @Override
    public final void run(IProgressMonitor monitor) {
        try {
            Map<IRTBRepository, List<SyncInfo>> map = this.createMap();
            // One unit per SyncInfo plus one per repository for its commit step; SyncInfos whose
            // project has no node add units that are never worked.
            monitor.beginTask(null, this.syncInfos.length + map.size());
            for (IRTBRepository repository : map.keySet()) {
                if (monitor.isCanceled()) {
                    throw new CancelException();
                }
                // Each repository gets its own transaction and a fresh Synchronizer, so edits
                // tracked for one repository are committed separately from the others.
                IRTBTransaction transaction = this.createTransaction(repository);
                Synchronizer synchronizer = new Synchronizer();
                try {
                    for (SyncInfo syncInfo : map.get(repository)) {
                        if (monitor.isCanceled()) {
                            throw new CancelException();
                        }
                        ISync sync = this.getSync(synchronizer, syncInfo, transaction);

                        // for added resources, add them and their parents if
                        // necessary.
                        if (sync.getType() == IRTBChange.Type.Add) {

                            // Each pass wraps the current sync with its parent's sync, so the
                            // outermost CompositeSync belongs to the highest ancestor found.
                            ISync parent = this.getParentSync(synchronizer, sync, transaction);
                            while (parent != null) {
                                sync = new CompositeSync(parent, sync);
                                parent = this.getParentSync(synchronizer, sync, transaction);
                            }
                        }
                        // perform the actual sync
                        try {
                            monitor.subTask(sync.getText());
                            sync.execute(monitor);
                            monitor.worked(1);
                        } catch (ServerException e) {
                            // Wrapping keeps the failing sync with the server error; the catch
                            // below then cancels the transaction.
                            throw new SyncException(sync, e);
                        }
                    }
                    monitor.subTask("Synchronizing Workspace");
                    // The commit step runs only after every sync for this repository has executed
                    // without an exception.
                    if (transaction == null) {
                        // Ensure that the local edits are cleared
                        synchronizer.commit(null);
                    } else {
                        // Broadcast a commit event
                        transaction.commit(RepositoryEventProvider.INSTANCE);
                        // Ensure that the local edits are cleared
                        synchronizer.commit(transaction.getChangeId());

                    }
                    monitor.worked(1);
                } catch (Exception e) {
                    // Cancels the open transaction on any failure, including a cancel request, and
                    // then rethrows so that no other repository is processed.
                    if (transaction != null) {
                        transaction.cancel();
                    }
                    throw e;
                }
            }
            monitor.done();
        } catch (Exception e) {
            // Every failure, a cancel included, ends here, so run itself never throws;
            // monitor.done is reached only on success.
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }

    private Map<IRTBRepository, List<SyncInfo>> createMap() throws Exception {

        Map<IRTBRepository, List<SyncInfo>> map = new HashMap<IRTBRepository, List<SyncInfo>>();

        // SyncInfos whose project has no node in the HeadSubscriber are left out and are never
        // synchronized.
        for (SyncInfo syncInfo : this.syncInfos) {
            IProject project = syncInfo.getLocal().getProject();
            IRTBNode node = HeadSubscriber.getInstance().getNode(project);
            if (node != null) {
                IRTBRepository repository = node.getRepository();
                List<SyncInfo> list = map.get(repository);
                if (list == null) {
                    list = new ArrayList<SyncInfo>();
                    map.put(repository, list);
                }
                list.add(syncInfo);
            }
        }

        // The lists are sorted by compare, but the order of repositories follows the HashMap and
        // is not defined.
        for (List<SyncInfo> list : map.values()) {
            Collections.sort(list, this);
        }
        return map;
    }
}
