/*
 * Builds the property page for a task note as three stacked groups: a six-column grid of field
 * editors, a text group for the note description, and a group of object and version fields. The
 * isCreate flag, set only through the one-argument constructor, drops the task number, entry time
 * and user fields from both editor creation and the grid layout, so both methods must test it the
 * same way. After a successful save the page fires a repository change event naming this page's
 * class.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.eclipse.property.ui.PropertyTextGroup;
import com.evrono.scm.repository.ITaskNote;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class TaskNotePropertyPage
    extends PropertyGroupPage<ITaskNote>
{
    public static final String ID = TaskNotePropertyPage.class.getName();
    /**
     * False when the no-argument constructor is used, so the full set of fields is shown.
     */
    private boolean isCreate;

    public TaskNotePropertyPage()
    {
        super(ITaskNote.class);
    }

    public TaskNotePropertyPage(boolean isCreate)
    {
        super(ITaskNote.class);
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
        addPreferenceGroup(new PropertyTextGroup(getPropertySource(), "noteDesc", 4));
        addPropertyGroup(new BottomGroup());
    }

    private class TopGroup
        extends PropertyGroup
    {
        private FieldEditor taskEditor;
        private FieldEditor enteredEditor;
        private FieldEditor userEditor;
        private FieldEditor completedEditor;
        private FieldEditor byEditor;
        private FieldEditor priorityEditor;
        private FieldEditor estimatedEditor;
        private FieldEditor actualEditor;
        private FieldEditor typeEditor;
        private FieldEditor statusEditor;

        @Override
        public Control createContents(Composite parent)
        {
            // Every fillIntoGrid call below dereferences an editor assigned in createFieldEditors,
            // so those editors must exist by the time this runs; when isCreate is true the first
            // three stay null and are skipped by the same test.
            Composite control = (Composite) super.createContents(parent);
            ((GridLayout) control.getLayout()).numColumns = 6;
            if (!isCreate) {
                taskEditor.fillIntoGrid(control, 6);
                enteredEditor.fillIntoGrid(control, 4);
                userEditor.fillIntoGrid(control, 2);
            }
            completedEditor.fillIntoGrid(control, 4);
            byEditor.fillIntoGrid(control, 2);
            priorityEditor.fillIntoGrid(control, 2);
            estimatedEditor.fillIntoGrid(control, 2);
            actualEditor.fillIntoGrid(control, 2);
            typeEditor.fillIntoGrid(control, 6);
            statusEditor.fillIntoGrid(control, 6);
            return control;
        }

        /* (non-Javadoc)
         * @see
         * com.evrono.scm.eclipse.property.ui.
         * PropertyGroup#createFieldEditors()
         */
        public void createFieldEditors()
        {
            if (!isCreate) {
                taskEditor = addField("task-num");
                enteredEditor = addField("entered-when");
                userEditor = addField("user-name");
            }
            completedEditor = addField("compltd-when");
            byEditor = addField("compltd-by");
            priorityEditor = addField("note-priority");
            estimatedEditor = addField("est-hours");
            actualEditor = addField("act-hours");
            typeEditor = addField("note-type");
            statusEditor = addField("note-status");
        }
    }

    private class BottomGroup
        extends PropertyGroup
    {

        /* (non-Javadoc)
         * @see
         * com.evrono.scm.eclipse.property.ui.
         * PropertyGroup#createFieldEditors()
         */
        public void createFieldEditors()
        {
            addField("obj-type");
            addField("pmod");
            addField("object");
            addField("version");
        }
    }

    /* (non-Javadoc)
     * @see
     * com.evrono.scm.eclipse.property.ui.PropertyGroupPage#performOk()
     */
    @Override
    public boolean performOk()
    {
        // The change event goes out only when the superclass save reports success; on failure
        // false is passed back and no listener is told.
        if (super.performOk()) {
            RepositoryEventProvider.fireChange(getClass());
            return true;
        }
        return false;
    }
}
