/*
 * Shows a repository's modules under a "Module Definitions" node, nested into folders by their
 * "module" property when the module hierarchy preference is on.
 */
package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.util.SCMIcon;

public class ModulesTreeNode extends TreeNode
{
    public final static String LABEL = "Module Definitions";
    public final static IPluginImage IMAGE = SCMIcon.MODULE;
    private HierachicalTreeNode hierachicalTreeNode;

    public ModulesTreeNode(IRepository repository)
    {
        super(LABEL, IMAGE, IRepository.class, repository, IModule.class);
        this.hierachicalTreeNode = new HierachicalTreeNode(IRepository.class, repository, IModule.class);
    }

    @Override
    protected Object[] getChildrenImpl() throws Exception
    {
        IRepository repository = (IRepository)this.getObject();
        // A fresh hierarchy is built on each call, so modules added or removed in the repository
        // show up and no folders from an earlier call remain; the one made in the constructor is
        // replaced the first time.
        this.hierachicalTreeNode = new HierachicalTreeNode(IRepository.class, repository, IModule.class);
        this.hierachicalTreeNode.processChildren(IModule.class, "module", repository.getModules());
        return this.hierachicalTreeNode.getChildren();
    }
}
