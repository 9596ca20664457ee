/*
 * Property page for a workspace in three groups: id, description, partner site and path, then
 * checkout-level, task-req, backup-disable and limit-task-import, then the same five keys that
 * WorkspaceModulePropertyPage shows. The isCreate flag from the constructor is the second argument
 * for the workspace id and partner site fields.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.IWorkspace;

public class WorkspacePropertyPage extends PropertyGroupPage<IWorkspace>
{
    public static final String ID = WorkspacePropertyPage.class.getName();
    /**
     * False with the no-argument constructor, so both isCreate fields are then added with false.
     */
    private boolean isCreate;

    public WorkspacePropertyPage()
    {
        super(IWorkspace.class);
    }

    public WorkspacePropertyPage(boolean isCreate)
    {
        super(IWorkspace.class);
        this.isCreate = isCreate;
    }

    /**
     *
     * {@inheritDoc}
     *
     * @see com.evrono.scm.eclipse.property.ui.PropertyGroupPage#createPropertyGroups()
     */
    @Override
    public void createPropertyGroups()
    {
        addPropertyGroup(new TopGroup());
        addPropertyGroup(new MiddleGroup());
        addPropertyGroup(new BottomGroup());
    }

    private class TopGroup extends PropertyGroup
    {
        @Override
        public void createFieldEditors()
        {
            addField("wspace-id", isCreate);
            addField("description");
            addField("wsPartnerSite", isCreate);
            // The path always gets true, whatever isCreate is, unlike the id and partner site.
            addField("wspace-path", true);
        }
    }

    private class MiddleGroup extends PropertyGroup
    {

        @Override
        public void createFieldEditors()
        {
            addField("checkout-level");
            addField("task-req");
            addField("backup-disable");
            addField("limit-task-import");
        }

    }

    private class BottomGroup extends PropertyGroup
    {

        @Override
        public void createFieldEditors()
        {
            addField("comp-params");
            addField("xref-level");
            addField("server-compile");
            addField("r-code");
            addField("s-code");
        }

    }
}
