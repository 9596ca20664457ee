/*
 * Property page for a module inside a workspace, split into two groups: module name, description
 * and directory on top, and below them the same five keys that WorkspacePropertyPage's bottom
 * group shows.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.repository.IWorkspaceModule;

/**
 * Property page panel for the workspace module properties
 */
public class WorkspaceModulePropertyPage extends PropertyGroupPage<IWorkspaceModule>
{
    public static final String ID = WorkspaceModulePropertyPage.class.getName();

    public WorkspaceModulePropertyPage()
    {
        super(IWorkspaceModule.class);
    }

    @Override
    public void createPropertyGroups()
    {
        addPropertyGroup(new TopGroup());
        // Added after TopGroup, so its fields appear below the module fields.
        addPropertyGroup(new BottomGroup());
    }

    private class TopGroup extends PropertyGroup
    {
        @Override
        public void createFieldEditors()
        {
            addField("module");
            addField("modDescription");
            addField("modDirectory");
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
