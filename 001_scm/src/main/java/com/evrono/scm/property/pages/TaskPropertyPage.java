/*
 * Builds the task property page from a group of field editors and a description text group. When
 * the project's Jira preference is on, the issue reference becomes an issue picker with a
 * transition button, and choosing an issue copies its summary and description into those fields
 * only if they are still empty. The description group's text control is kept in a page field so
 * the top group can write into it; isCreate, set through the one-argument constructor, hides the
 * task number, workspace, status and date fields.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.eclipse.property.ui.PropertyTextGroup;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.property.fieldeditors.IssueFieldEditor;
import com.evrono.scm.property.fieldeditors.IssueTransitionFieldEditor;
import com.evrono.scm.repository.IJiraIssue;
import com.evrono.scm.repository.ITask;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class TaskPropertyPage
    extends PropertyGroupPage<ITask>
{
    public static final String ID = TaskPropertyPage.class.getName();
    private boolean isCreate;
    /**
     * Assigned by the description group's createGroupContents and read by TopGroup.propertyChange;
     * it stays null until that group's controls are built.
     */
    private Text descriptionField;

    public TaskPropertyPage()
    {
        super(ITask.class);
    }

    public TaskPropertyPage(boolean isCreate)
    {
        super(ITask.class);
        this.isCreate = isCreate;
    }

    /* (non-Javadoc)
     * @see
     * com.evrono.scm.eclipse.property.ui.
     * PropertyGroupPage#createPropertyGroups()
     */
    public void createPropertyGroups()
    {
        addPropertyGroup(new TopGroup());
        addPreferenceGroup(new PropertyTextGroup(getPropertySource(), "taskDescription")
        {
            @Override
            protected Control createGroupContents(Composite parent)
            {
                // The description text, which an issue chosen on the top group fills when empty
                Control control = super.createGroupContents(parent);
                // Takes the first child of the group's composite as the description text, so the
                // cast holds only while that child is the Text control.
                descriptionField = (Text) ((Composite) control).getChildren()[0];
                return control;
            }
        });
    }

    private class TopGroup
        extends PropertyGroup
    {
        private StringFieldEditor summaryField;
        /**
         * Set only when the Jira preference is on; propertyChange tests the same preference before
         * touching it.
         */
        private IssueTransitionFieldEditor transitionField;

        /* (non-Javadoc)
         * @see
         * com.evrono.scm.eclipse.property.ui.
         * PropertyGroup#createFieldEditors()
         */
        public void createFieldEditors()
        {
            if (!isCreate) {
                addField("task-num");
                addField("wspace-id");
            }
            summaryField = (StringFieldEditor) addField("summary");
            addField("manager");
            addField("programmer");
            if (SCMPreference.PROJECT_IS_JIRA_ENABLE.getValue(getPropertySource()).toBoolean()) {
                addField(new IssueFieldEditor("user-task-ref", "Issue", getFieldEditorParent()));
                transitionField = new IssueTransitionFieldEditor(getFieldEditorParent());
                addField(transitionField);
                // With no issue reference stored yet the transition button starts disabled;
                // propertyChange enables it once an issue is found.
                if (getPreferenceStore().getString("user-task-ref").isEmpty()) {
                    transitionField.getButtonControl().setEnabled(false);
                }
            } else {
                addField("user-task-ref");
            }
            if (!isCreate) {
                addField("task-status");
                addField("compltd-when");
                addField("entered-when");
            }
            addField("share-status");
        }

        @Override
        public void propertyChange(PropertyChangeEvent event)
        {
            super.propertyChange(event);
            // Reacts only to changes from the issue reference editor, and only with Jira on, which
            // is also the only case in which transitionField was created.
            if (SCMPreference.PROJECT_IS_JIRA_ENABLE.getValue(getPropertySource()).toBoolean()
                    && "user-task-ref".equals(((FieldEditor) event.getSource()).getPreferenceName())) {
                ITask task = (ITask) getPropertySource();
                // The issue is read from the task itself rather than from the editor, so a null
                // result means the task references no issue.
                IJiraIssue issue = (IJiraIssue) task.getReference(IJiraIssue.class);
                if (issue != null) {
                    // Text already typed is kept: a blank summary takes the issue's summary, while
                    // a non-empty one is left as it is; the description follows the same rule.
                    if (summaryField.getStringValue().isEmpty()) {
                        summaryField.setStringValue(issue.getSummary());
                    }
                    if (descriptionField.getText().isEmpty()) {
                        descriptionField.setText(issue.getDescription());
                    }
                    transitionField.getButtonControl().setEnabled(true);
                } else {
                    // No issue is referenced, so nothing can be transitioned
                    transitionField.getButtonControl().setEnabled(false);
                }
            }
        }
    }
}
