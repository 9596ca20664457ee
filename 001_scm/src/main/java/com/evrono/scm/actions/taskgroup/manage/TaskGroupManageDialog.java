/*
 * Lets the user move tasks between a task group and the rest of its workspace, then commits the
 * group's new task list. The constructor snapshots the group's tasks and the workspace's tasks,
 * and createDialogArea builds two side-by-side lists, fills them and wires buttons that move
 * selected items across. Each list item's display text is also the key under which its task is
 * stored, so moves and the commit look tasks up by text. okPressed sends the left list, in order,
 * to the task group proxy and closes the dialog only when that call succeeds.
 */
package com.evrono.scm.actions.taskgroup.manage;

import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.oe.OEUtils;
import com.evrono.scm.proxy.rtbTaskGroupProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ITaskGroup;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.RTB;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.repository.io.ObjectResultSet;
import com.evrono.scm.util.SCMUtils;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * Allows tasks to be managed for a Task Group
 * 
 */
public class TaskGroupManageDialog extends Dialog {

    private static final Logger LOGGER = LoggerUtils.getLogger(TaskGroupManageDialog.class);
    private ITaskGroup taskGroup;
    /**
     * Loaded once in the constructor and never reassigned, so moving items between the lists does
     * not change this array.
     */
    private ITask[] taskGroupTasks;
    private IWorkspace workspace;
    /**
     * Holds every task in the workspace, including ones already in the group; the group's tasks
     * are filtered out when the right-hand list is filled.
     */
    private ITask[] workspaceTasks;
    private List taskGroupList;
    private List workspaceList;
    private Button addButton;
    private Button removeButton;

    /**
     * Constructor
     * 
     * @param shell the parent shell
     * @param taskGroup the task group to be managed
     * @throws Exception when an exception occurs
     */
    public TaskGroupManageDialog(Shell shell, ITaskGroup taskGroup) throws Exception {
        super(shell);
        this.taskGroup = taskGroup;
        // Both task loads happen here, before any widget exists, so a repository failure stops
        // construction before the dialog opens.
        this.taskGroupTasks = taskGroup.getTasks();
        this.workspace = taskGroup.getWorkspace();
        this.workspaceTasks = this.workspace.getTasks();
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#getInitialSize()
     */
    @Override
    public Point getInitialSize() {
        // Fixed starting size in pixels, independent of how many tasks the lists hold.
        return new Point(480, 360);
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        // configure dialog
        getShell().setText("Roundtable - Task Group Manager - " + RepositoryLabelProvider.getObjectText(this.taskGroup));
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());

        // create root composite
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Two equal-width columns: the task group list on the left and the workspace list on the
        // right.
        composite.setLayout(new GridLayout(2, true));

        // add task group list
        Group group = new Group(composite, SWT.NONE);
        group.setLayoutData(new GridData(GridData.FILL_BOTH));
        group.setLayout(new GridLayout());
        group.setText("Task Group");
        // Multi-selection lets several tasks move with one button press.
        this.taskGroupList = new List(group, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
        this.taskGroupList.setLayoutData(new GridData(GridData.FILL_BOTH));
        this.taskGroupList.addSelectionListener(new SelectionAdapter() {

            /**
             * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
             */
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Remove is enabled only while at least one group item is selected.
                TaskGroupManageDialog.this.removeButton.setEnabled(TaskGroupManageDialog.this.taskGroupList.getSelection().length > 0);
            }
        });
        this.removeButton = new Button(group, SWT.PUSH);
        this.removeButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // Starts disabled because the list opens with nothing selected.
        this.removeButton.setEnabled(false);
        this.removeButton.setImage(SharedIcon.ARROW_RIGHT.getImage());
        this.removeButton.addSelectionListener(new SelectionAdapter() {

            /**
             * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
             */
            @Override
            public void widgetSelected(SelectionEvent e) {
                // for each selected in taskGroupList
                for (String text : TaskGroupManageDialog.this.taskGroupList.getSelection()) {
                    // The task is read by its text before the item is removed, because the text is
                    // the only link between a list item and its task.
                    ITask task = (ITask) TaskGroupManageDialog.this.taskGroupList.getData(text);
                    // add to workspaceList
                    TaskGroupManageDialog.this.workspaceList.add(text);
                    TaskGroupManageDialog.this.workspaceList.setData(text, task);
                    // remove from taskGroupList
                    TaskGroupManageDialog.this.taskGroupList.remove(text);
                }
                // Recomputed from whatever is still selected in the group list after the moved
                // items are gone.
                TaskGroupManageDialog.this.removeButton.setEnabled(TaskGroupManageDialog.this.taskGroupList.getSelection().length > 0);
            }
        });

        // add workspace list
        group = new Group(composite, SWT.NONE);
        group.setLayoutData(new GridData(GridData.FILL_BOTH));
        group.setLayout(new GridLayout());
        group.setText("Workspace");
        this.workspaceList = new List(group, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
        this.workspaceList.setLayoutData(new GridData(GridData.FILL_BOTH));
        this.workspaceList.addSelectionListener(new SelectionAdapter() {

            /**
             * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
             */
            @Override
            public void widgetSelected(SelectionEvent e) {
                TaskGroupManageDialog.this.addButton.setEnabled(TaskGroupManageDialog.this.workspaceList.getSelection().length > 0);
            }
        });
        this.addButton = new Button(group, SWT.PUSH);
        this.addButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        this.addButton.setEnabled(false);
        this.addButton.setImage(SharedIcon.ARROW_LEFT.getImage());
        this.addButton.addSelectionListener(new SelectionAdapter() {

            /**
             * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
             */
            @Override
            public void widgetSelected(SelectionEvent e) {
                // for each selected in workspaceList
                for (String text : TaskGroupManageDialog.this.workspaceList.getSelection()) {
                    // Mirrors the remove loop: each selected workspace item is copied with its
                    // task to the end of the group list and then dropped from the workspace list.
                    ITask task = (ITask) TaskGroupManageDialog.this.workspaceList.getData(text);
                    // add to taskGroupList
                    TaskGroupManageDialog.this.taskGroupList.add(text);
                    TaskGroupManageDialog.this.taskGroupList.setData(text, task);
                    // remove from workspaceList
                    TaskGroupManageDialog.this.workspaceList.remove(text);
                }
                TaskGroupManageDialog.this.addButton.setEnabled(TaskGroupManageDialog.this.workspaceList.getSelection().length > 0);
            }
        });

        // populate taskGroupList
        for (ITask task : this.taskGroupTasks) {
            // Group tasks appear in the order returned by getTasks, and tasks added later are
            // appended at the end; this order is what the commit sends.
            String text = SCMUtils.getTaskText(task);
            this.taskGroupList.add(text);
            this.taskGroupList.setData(text, task);
        }

        // populate workspaceList
        for (ITask task : this.workspaceTasks) {
            // find if this task is in task group tasks
            boolean found = false;
            // Matches by the task-num property rather than by object identity, and the |= keeps
            // scanning all group tasks. With group tasks numbered 3 and 7 and workspace tasks 3, 5
            // and 7, only 5 is listed on the right.
            for (ITask tgTask : this.taskGroupTasks) {
                // if there is a task with the same task num
                found |= tgTask.getProperty("task-num").valueEquals(task.getProperty("task-num"));
            }
            // if not found
            if (!found) {
                String text = SCMUtils.getTaskText(task);
                this.workspaceList.add(text);
                this.workspaceList.setData(text, task);
            }
        }
        return composite;
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    @Override
    protected void okPressed() {
        // set the task group's tasks and commit changes
        ArrayList<ITask> tasks = new ArrayList<ITask>();
        // The commit follows the left list's current item order, and each task is fetched back
        // through its text key.
        for (String text : this.taskGroupList.getItems()) {
            tasks.add((ITask) this.taskGroupList.getData(text));
        }
        try {
            rtbTaskGroupProxy proxy = this.taskGroup.proxies().createAO_rtbTaskGroupProxy();
            try {
                // The tasks are wrapped as a result set described by the rtbTask metadata and
                // passed with the workspace id and the group's tgrp value.
                ResultSetMetaData metaData = RepositoryUtils.getMetaData(RTB.rtbTask);
                String wspaceID = this.workspace.getProperty("wspace-id").toString();
                String tgrp = this.taskGroup.getProperty("tgrp").toString();
                ObjectResultSet resultSet = new ObjectResultSet(metaData, tasks);
                ErrorHolder errorHolder = new ErrorHolder();
                LOGGER.fine("rtbTaskGroupProxy.rtbSetTaskGroupTasks(" + wspaceID + "," + tgrp + ")");
                // Proxy calls on this group are serialized by locking its shared proxies object,
                // the same pattern the reopen action uses for tasks.
                synchronized (this.taskGroup.proxies()) {
                    proxy.rtbSetTaskGroupTasks(wspaceID, tgrp, resultSet, errorHolder);
                }
                // On a reported error the method returns before super.okPressed, so the dialog
                // stays open with the user's edits; the finally block still releases the proxy.
                if (errorHolder.displayError("Roundtable - Task Group")) return;
                // Reached only when no error was reported, and before the proxy is released.
                RepositoryEventProvider.clear(this.taskGroup);
            } finally {
                proxy._release();
            }
            // The dialog closes only after the call succeeded and the proxy was released.
            super.okPressed();
            RepositoryEventProvider.fireChange(getClass());
            // UPDATE PROPATHS
            ITask activeTask = SCMUtils.getActiveTask(this.workspace);
            // Propaths are rebuilt only when the workspace has an active task, passing false for
            // the tooling flag.
            if (activeTask != null) {
                OEUtils.updatePropaths(this.workspace, activeTask, false);
            }
        } catch (Exception e) {
            // Any exception, including one from the proxy or the propath update, is only logged;
            // if it happens before super.okPressed, the dialog stays open.
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }
}
