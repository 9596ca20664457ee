/*
 * Lets versions be dropped on a task to move them to that task. getDetail judges a single version
 * against the task's status and the version's workspace object. drop receives the whole array and,
 * after the user confirms, runs a ChangeTaskImpl through PluginUtils.run.
 */
package com.evrono.scm.views.dnd;

import org.eclipse.swt.dnd.DND;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.Status;
import com.evrono.scm.views.dnd.impl.ChangeTaskImpl;

public class VersionToTask
    extends DNDObjectDropHandler<ITask, IVersion>
{
    /**
     * Single shared handler; the private constructor means this is the only instance.
     */
    public static final VersionToTask INSTANCE = new VersionToTask();

    /**
     * Constructor
     */
    private VersionToTask()
    {
        super(ITask.class, IVersion.class, DND.DROP_MOVE);
    }

    @Override
    protected int getDetail(ITask task, IVersion version) throws Exception
    {
        // Only a WORK_IN_PROGRESS task can receive versions; any other status refuses the drop.
        if (!(task.getStatus() == Status.WORK_IN_PROGRESS))
        {
            return DND.DROP_NONE;
        }
        IWorkspaceObject workspaceObject = version.getWorkspaceObject();
        // A version with no workspace object is refused before its share status is read.
        if (workspaceObject == null)
        {
            return DND.DROP_NONE;
        }
        // Only objects whose share status is CENTRAL may be moved.
        if (workspaceObject.getObjectShareStatus() != ShareStatus.CENTRAL)
        {
            return DND.DROP_NONE;
        }
        // Accepted drops are reported as moves, matching the operation passed to the constructor.
        return DND.DROP_MOVE;
    }

    @Override
    protected void drop(ITask task, IVersion[] versions) throws Exception
    {
        if (!PropertyDialog.openWarningConfirmation(
            "Roundtable",
            "Do you want to modify the Task of the selected Versions?",
            SCMPreference.ACTIONS_DND_MODIFY_TASK_CHECK.getValue(task)))
        {
            return;
        }
        PluginUtils.run(true, new ChangeTaskImpl(task, versions));
    }
}
