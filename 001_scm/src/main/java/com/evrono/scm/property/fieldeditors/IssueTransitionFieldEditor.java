/*
 * Adds a button that opens a dialog for applying one of a task's issue transitions together with a
 * comment. The outer editor holds the task passed to setPropertySource, and the inner EditDialog
 * reads that task twice: once to build the transition combo through getTransitionComboValues, and
 * again when OK applies the chosen transition. The combo reports the picked transition ID through
 * propertyChange. okPressed sends that ID and the comment text to the task and closes the dialog
 * only if the call succeeds.
 */
package com.evrono.scm.property.fieldeditors;

import com.evrono.scm.eclipse.preference.fieldeditors.ButtonFieldEditor;
import com.evrono.scm.eclipse.preference.fieldeditors.MultiLineFieldEditor;
import com.evrono.scm.eclipse.property.ui.IPropertySourceHandler;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithProgress;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IJiraIssue;
import com.evrono.scm.repository.IJiraIssueTransition;
import com.evrono.scm.repository.ITask;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * This class implements a IssueTransitionFieldEditor
 */
public class IssueTransitionFieldEditor extends ButtonFieldEditor implements IPropertySourceHandler<ITask> {
    private ITask task;
    private static final Logger LOGGER = LoggerUtils.getLogger(IssueTransitionFieldEditor.class);

    /*
     * Constructor
     */
    protected IssueTransitionFieldEditor() {
        super();
    }

    /**
     * Constructor: IssueTransitionFieldEditor
     * @param parent
     */
    public IssueTransitionFieldEditor(Composite parent) {
        super("Transition...", "", parent);
    }

    /**
     * @see com.evrono.scm.eclipse.preference.fieldeditors.ButtonFieldEditor#doButtonPressed()
     */
    protected void doButtonPressed() {
        // A new dialog is built on every press, so the transition list is fetched again from the
        // current task each time.
        new EditDialog(getShell()).open();
    }

    /**
     * Dialog for choosing a Jira transition and entering a comment
     */
    private class EditDialog extends DialogWithProgress implements IPropertyChangeListener {
        private ComboFieldEditor transitionsField;
        private MultiLineFieldEditor commentField;
        /**
         * Holds the transition ID, not its name, and stays null until the combo fires a change
         * event.
         */
        private String issueTransition = null;

        /**
         * Constructor: EditDialog
         * @param parent
         */
        public EditDialog(Shell parent) {
            super(parent, true);
            setShellStyle(getShellStyle() | SWT.RESIZE);
        }

        /**
         * @see org.eclipse.jface.dialogs.Dialog#getInitialSize()
         */
        @Override
        public Point getInitialSize() {
            Point p = super.getInitialSize();
            // Enforces a minimum width of 500 pixels and keeps the computed height: a computed
            // width of 320 becomes 500, while one of 640 stays 640.
            p.x = Math.max(p.x, 500);
            return p;
        }

        /**
         * @see com.evrono.scm.eclipse.ui.dialog.DialogWithProgress#createDialogContent(org.eclipse.swt.widgets.Composite)
         */
        protected Control createDialogContent(Composite parent) {
            getShell().setText("Roundtable - Jira Transition");
            getShell().setImage(SharedIcon.ROUNDTABLE.getImage());
            Composite composite = new Composite(parent, SWT.NONE);
            composite.setLayoutData(new GridData(GridData.FILL_BOTH));
            composite.setLayout(new GridLayout());
            // The combo shows transition names and yields their IDs as values; the list is empty
            // when the lookup fails.
            transitionsField = new ComboFieldEditor("transition", "Transition", getTransitionComboValues(), composite);
            commentField = new MultiLineFieldEditor("comment", "", 5, true, composite);
            // Registers this dialog so that each combo selection change updates issueTransition.
            transitionsField.setPropertyChangeListener(this);
            return composite;
        }

        /**
         * @see com.evrono.scm.eclipse.ui.dialog.DialogWithProgress#okPressed()
         */
        @Override
        protected void okPressed() {
            final String transitionComment = commentField.getTextControl().getText();
            try {
                // super.okPressed runs only after the transition is applied; if the task throws,
                // the error goes to UIUtils.handle at WARNING and the dialog stays open with its
                // input intact.
                task.applyJiraIssueTransition(issueTransition, transitionComment);
                super.okPressed();
            }
            catch (Exception e) {
                UIUtils.handle(LOGGER, Level.WARNING, e);
            }
        }

        /**
         * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
         * @param event
         */
        public void propertyChange(PropertyChangeEvent event) {
            // The new value is the ID column of the selected row, converted with toString; a null
            // value resets the choice.
            issueTransition = event.getNewValue() != null ? event.getNewValue().toString() : null;
        }
    }

    /**
     * @see com.evrono.scm.eclipse.property.ui.IPropertySourceHandler#getPropertySourceType()
     */
    public Class<ITask> getPropertySourceType() {
        return ITask.class;
    }

    /**
     * @see com.evrono.scm.eclipse.property.ui.IPropertySourceHandler#setPropertySource(java.lang.Object)
     */
    @Override
    public void setPropertySource(ITask propertySource) {
        this.task = propertySource;
    }

    /**
     * @see com.evrono.scm.eclipse.property.ui.IPropertySourceHandler#getPropertySource()
     */
    @Override
    public ITask getPropertySource() {
        return task;
    }

    /**
     * @return String[][], used for task jira transition combo box
     */
    protected String[][] getTransitionComboValues() {
        try {
            // Transitions of the issue that IssueFieldEditor stored on the task, if there is one,
            // take precedence over the transitions the task itself reports.
            IJiraIssueTransition[] transitions = (getPropertySource().getReference(IJiraIssue.class) != null)
                    ? ((IJiraIssue) getPropertySource().getReference(IJiraIssue.class)).getTransitions()
                    : getPropertySource().getJiraIssueTransitions();
            // Each row pairs a display name with an ID, in the order ComboFieldEditor expects: two
            // transitions give a 2x2 array {{name0, id0}, {name1, id1}}.
            String[][] values = new String[transitions.length][2];
            for (int i = 0; i < transitions.length; i++) {
                values[i][0] = transitions[i].getName();
                values[i][1] = transitions[i].getID();
            }
            return values;
        }
        catch (Exception e) {
            // Any failure, including a task that has not been set yet, yields an empty combo
            // rather than stopping the dialog from opening.
            return new String[0][];
        }
    }
}
