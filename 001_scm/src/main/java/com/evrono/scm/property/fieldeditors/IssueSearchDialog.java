/*
 * Wraps the shared search dialog so the user can pick a single issue for a task. The task is
 * handed to the base dialog as its adaptable. Each selection change is adapted to IJiraIssue and
 * cached. IssueFieldEditor reads the cached issue with getIssue once open returns and then stores
 * it on the task.
 */
package com.evrono.scm.property.fieldeditors;

import com.evrono.scm.actions.search.SearchDialog;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IJiraIssue;
import com.evrono.scm.repository.ITask;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * This class implements a IssueSearchDialog
 */
public class IssueSearchDialog extends SearchDialog {
    private IJiraIssue issue;

    /**
     * Constructor: IssueSearchDialog
     * @param parent
     * @param style
     * @param task
     */
    public IssueSearchDialog(Shell parent, int style, ITask task) {
        super(parent, style, "IssueSelection");
        setAdaptable(task);
    }

    /**
     * @see com.evrono.scm.actions.search.SearchDialog#createDialogContent(org.eclipse.swt.widgets.Composite,
     *      org.eclipse.jface.dialogs.IDialogSettings)
     */
    @Override
    protected Control createDialogContent(Composite parent, IDialogSettings dialogSettings) {
        Control control = super.createDialogContent(parent, dialogSettings);
        // Set after the base class has built the content, so this title replaces any title the
        // base class set.
        getShell().setText("Roundtable - Search - Jira Issues");
        return control;
    }

    /**
     * @see com.evrono.scm.actions.search.SearchDialog#setSelection(org.eclipse.jface.viewers.ISelection)
     * @param selection
     */
    @Override
    protected void setSelection(ISelection selection) {
        // The issue is cached before the base class sees the selection; a null selection clears
        // the cached issue without calling adapt.
        this.issue = selection == null ? null : (IJiraIssue) PluginUtils.adapt(selection,
                                                                               IJiraIssue.class);
        super.setSelection(selection);
    }

    /**
     * @return the issue
     */
    public IJiraIssue getIssue() {
        return issue;
    }
}
