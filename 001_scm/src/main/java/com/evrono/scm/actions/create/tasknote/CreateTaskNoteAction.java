/*
 * Offers note creation when the selection adapts to a task. It opens a creation dialog on a new
 * CreateTaskNote tied to that task, together with a TaskNotePropertyPage.
 */
package com.evrono.scm.actions.create.tasknote;

import com.evrono.scm.actions.create.CreateCachedObjectDialog;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.property.pages.TaskNotePropertyPage;
import com.evrono.scm.repository.ITask;

/**
 * Implements the create task note action
 */
public class CreateTaskNoteAction extends PluginAction
{
    public static final String ID = CreateTaskNoteAction.class.getName();
    private ITask task;

    /**
     * Constructor
     */
    public CreateTaskNoteAction()
    {
        super(2);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception
    {
        // Stored for runAction, which builds the note from this task without adapting the
        // selection again. The only rule checked here is that a task can be obtained.
        task = getAdaptedObject(ITask.class);
        if (task == null)
        {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception
    {
        CreateTaskNote createTaskNote = new CreateTaskNote(task);
        TaskNotePropertyPage taskNotePropertyPage = new TaskNotePropertyPage(true);
        // Open a dialog to create the TaskNote
        new CreateCachedObjectDialog(getShell(), createTaskNote, task, taskNotePropertyPage).open();
    }
}
