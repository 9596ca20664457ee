package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.ITaskGroup;

/**
 * Implements the Task Group property page.
 */
public class TaskGroupPropertyPage extends PropertyGroupPage<ITaskGroup>
{
    /** Defines the id for this page. */
    public static final String ID = TaskGroupPropertyPage.class.getName();

    /**
     * Constructs an instance of this page.
     */
    public TaskGroupPropertyPage()
    {
        super(ITaskGroup.class);
    }

    @Override
    public void createPropertyGroups()
    {
        addPropertyGroup(new MainGroup());
    }

    private class MainGroup extends PropertyGroup
    {
        @Override
        public void createFieldEditors()
        {
            // These ids name properties of the task group and appear in the order added.
            addField("tgrp");
            addField("tgrp-directory");
        }
    }
}
