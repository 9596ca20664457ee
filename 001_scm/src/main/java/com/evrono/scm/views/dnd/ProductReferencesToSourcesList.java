/*
 * Handles dropping product references onto a workspace's source list, through a single shared
 * instance. getDetail_T accepts every such drop as a copy, without permission or repository
 * checks. drop_T asks for confirmation and then runs SourceProductsImpl to create primary sources
 * in the target workspace for all dropped references.
 */
package com.evrono.scm.views.dnd;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.treenode.TreeNodeDropHandler;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IProductReferences;
import com.evrono.scm.repository.ISourceWorkspace;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.views.dnd.impl.SourceProductsImpl;

import org.eclipse.swt.dnd.DND;

public class ProductReferencesToSourcesList
        extends TreeNodeDropHandler<IWorkspace, ISourceWorkspace, IProductReferences>
{
    /**
     * Tree node drop handlers here are shared as final singletons built through the private
     * constructor.
     */
    public static final ProductReferencesToSourcesList INSTANCE = new ProductReferencesToSourcesList();

    private ProductReferencesToSourcesList()
    {
        super(IWorkspace.class, ISourceWorkspace.class, IProductReferences.class, DND.DROP_COPY);
        // Clears the inherited isAdaptSource flag that the TreeNodeDropHandler base class keeps.
        isAdaptSource = false;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.TreeNodeDropHandler#getDetail_T(com.evrono.scm.eclipse.ui.treenode.TreeNode,
     *      com.evrono.scm.eclipse.ui.treenode.TreeNode[])
     */
    @Override
    protected int getDetail_T(IWorkspace target, IProductReferences[] sources) throws Exception
    {
        // Returns copy whatever the target and sources are.
        return DND.DROP_COPY;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.TreeNodeDropHandler#drop_T(com.evrono.scm.eclipse.ui.treenode.TreeNode,
     *      com.evrono.scm.eclipse.ui.treenode.TreeNode[])
     */
    @Override
    protected void drop_T(IWorkspace target, IProductReferences[] sources) throws Exception
    {
        String message = "Do you want to create Primary Sources for the selected items?";
        // The warning dialog uses the create-source preference of the target workspace. Declining
        // skips the creation.
        if (!PropertyDialog.openWarningConfirmation("Roundtable", message,
                SCMPreference.ACTIONS_DND_CREATE_SOURCE_CHECK.getValue(target)))
            return;
        // SourceProductsImpl receives the target workspace and every dropped reference.
        PluginUtils.run(true, new SourceProductsImpl(target, sources));
    }
}
