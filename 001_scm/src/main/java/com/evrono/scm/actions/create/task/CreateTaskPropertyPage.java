package com.evrono.scm.actions.create.task;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.eclipse.property.ui.PropertyTextGroup;
import com.evrono.scm.repository.ITask;

/**
 * This class implements a property page for a CreateTask.
 */
public class CreateTaskPropertyPage extends PropertyGroupPage<ITask> {

    /**
     * The ID of the Property page.
     */
    public static final String ID = CreateTaskPropertyPage.class.getName();

    /**
     * Constructor
     */
    public CreateTaskPropertyPage() {
        // Binds the page to ITask property sources.
        super(ITask.class);
    }

    /**
     * {@inheritDoc}
     */
    public void createPropertyGroups() {
        addPropertyGroup(new TopGroup());
        // The description goes in its own text group after the top group. It receives the property
        // source that is current when the groups are created.
        addPreferenceGroup(new PropertyTextGroup(getPropertySource(), "taskDescription"));
    }

    /**
     * This class implements the top property group.
     */
    private class TopGroup extends PropertyGroup {

        /**
         * {@inheritDoc}
         */
        public void createFieldEditors() {
            // Each string is a property key. Fields are added in this order.
            addField("summary");
            addField("manager");
            addField("programmer");
            addField("user-task-ref");
            addField("share-status");
        }
    }
}
