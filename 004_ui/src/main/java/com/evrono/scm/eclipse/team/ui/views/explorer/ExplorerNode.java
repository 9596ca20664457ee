/*
 * Wraps one folder node as a tree input that can be refreshed and serialized. The node may be
 * combined through Globber.glob with a branch, tag or change list. The id is computed once from
 * the unglobbed node and refresh never changes it. refresh fetches the current state from the
 * repository, globbing branches and tags again and clearing the node once they are deleted.
 * writeObject stores the id and the unglobbed entity, and readObject globs branches, tags and
 * change lists again against their own node.
 */
package com.evrono.scm.eclipse.team.ui.views.explorer;

import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBChangeList;
import com.evrono.scm.eclipse.team.server.IRTBEntity;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.ui.action.refresh.Refreshable;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.ui.model.WorkbenchAdapter;

public class ExplorerNode
    extends WorkbenchAdapter
    implements Refreshable, Serializable
{
    private static final long serialVersionUID = 5380727300749136629L;
    private static final Logger LOGGER = LoggerUtils.getLogger(ExplorerNode.class);
    private IRTBFolderNode folderNode;
    /**
     * Of the form "<id>-<changeId>" of the unglobbed node: id 42 with change id 7 gives "42-7". It
     * is set by the constructor or readObject only.
     */
    private String id;

    public ExplorerNode(IRTBFolderNode folderNode)
    {
        this.folderNode = folderNode;
        // The id is built from the unglobbed node
        IRTBFolderNode unGlobbed = Globber.unGlob(IRTBFolderNode.class, folderNode);
        // Determine the ID
        this.id = new StringBuilder().append(unGlobbed.getId()).append("-").append(unGlobbed.getChangeId()).toString();
    }

    /**
     * @return the folderNode
     */
    public IRTBFolderNode getFolderNode()
    {
        return folderNode;
    }

    /**
     * @return the id of this node
     */
    public String getId()
    {
        return id;
    }

    @Override
    public Object getParent(Object object)
    {
        // Compares by identity, so only the exact wrapped instance reports this wrapper as its
        // parent; after refresh replaces folderNode, older instances get null.
        return object == folderNode ? this : null;
    }

    @Override
    public Object[] getChildren(Object object)
    {
        // The one child is the folder node itself; it becomes empty once refresh finds the branch
        // or tag deleted.
        return folderNode == null ? new Object[0] : new Object[]{folderNode};
    }

    /**
     * Refreshes this node
     *
     * <pre>
     * This allows the WorkbenchLabelProvider
     * to get the deleted state of the underlying branch, etc.
     * </pre>
     *
     * @see com.evrono.scm.eclipse.ui.action.refresh.Refreshable#refresh()
     */
    @Override
    public void refresh()
    {
        try
        {
            // Change lists are never refreshed; the globbed change list stays as it is.
            if (folderNode instanceof IRTBChangeList)
            {
                return;
            }
            else if (folderNode instanceof IRTBBranch)
            {
                // Unglob to reach the branch, fetch its current state with getAt(null), then glob
                // its node with that new branch so the view reflects it.
                IRTBBranch branch = Globber.unGlob(IRTBBranch.class, (IRTBBranch) folderNode);
                branch = (IRTBBranch) branch.getAt(null);
                // A null result means the branch is gone; folderNode becomes null, so getChildren
                // returns an empty array.
                if (branch == null)
                {
                    // Deleted branch, no node to refresh
                    folderNode = null;
                    return;
                }
                // Re-globb
                folderNode = Globber.glob(IRTBFolderNode.class, (IRTBFolderNode) branch.getNode(), new Object[]{branch});
            }
            else if (folderNode instanceof IRTBTag)
            {
                IRTBTag tag = Globber.unGlob(IRTBTag.class, (IRTBTag) folderNode);
                tag = (IRTBTag) tag.getAt(null);
                if (tag == null)
                {
                    // Deleted tag, no node to refresh
                    folderNode = null;
                    return;
                }
                // Re-globb
                this.folderNode = Globber.glob(IRTBFolderNode.class, (IRTBFolderNode) tag.getNode(), new Object[]{tag});
            }
            else if (folderNode != null)
            {
                // Plain folder nodes are unglobbed and replaced by their current state and are not
                // globbed again. If getAt throws, folderNode keeps the unglobbed value assigned
                // here.
                folderNode = Globber.unGlob(IRTBFolderNode.class, folderNode);
                // Refresh
                folderNode = (IRTBFolderNode) folderNode.getAt(null);
            }
        }
        catch (Exception e)
        {
            // Errors are only logged, and the node keeps the value it had before the failing step.
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }

    private void writeObject(ObjectOutputStream oos)
        throws IOException
    {
        // Stream layout is the id, then exactly one entity; readObject reads them back in the same
        // order.
        oos.writeObject(id);
        // For branch, tag and change list, the unglobbed object is written while the field itself
        // keeps its globbed value.
        if (folderNode instanceof IRTBBranch)
        {
            IRTBBranch branch = (IRTBBranch) folderNode;
            // Persist the unglobbed node
            branch = Globber.unGlob(IRTBBranch.class, branch);
            oos.writeObject(branch);
        }
        else if (folderNode instanceof IRTBTag)
        {
            IRTBTag tag = (IRTBTag) folderNode;
            // Persist the unglobbed node
            tag = Globber.unGlob(IRTBTag.class, tag);
            oos.writeObject(tag);
        }
        else if (folderNode instanceof IRTBChangeList)
        {
            IRTBChangeList changeList = (IRTBChangeList) folderNode;
            // Persist the unglobbed node
            changeList = Globber.unGlob(IRTBChangeList.class, changeList);
            oos.writeObject(changeList);
        }
        else
        {
            // Persist the unglobbed node
            folderNode = Globber.unGlob(IRTBFolderNode.class, folderNode);
            // This branch also overwrites the field with the unglobbed node, and readObject
            // restores such a node as it is.
            oos.writeObject(folderNode);
        }
    }

    private void readObject(ObjectInputStream ois)
        throws ClassNotFoundException, IOException
    {
        id = (String) ois.readObject();
        // The entity's type decides the rebuild. Branch, tag and change list are globbed with
        // their getNode(), and anything else is cast straight to the folder node.
        IRTBEntity entity = (IRTBEntity) ois.readObject();
        if (entity instanceof IRTBBranch)
        {
            IRTBBranch branch = (IRTBBranch) entity;
            folderNode = Globber.glob(IRTBFolderNode.class, (IRTBFolderNode) branch.getNode(), new Object[]{branch});
        }
        else if (entity instanceof IRTBTag)
        {
            IRTBTag tag = (IRTBTag) entity;
            folderNode = Globber.glob(IRTBFolderNode.class, (IRTBFolderNode) tag.getNode(), new Object[]{tag});
        }
        else if (entity instanceof IRTBChangeList)
        {
            IRTBChangeList changeList = (IRTBChangeList) entity;
            folderNode = Globber.glob(IRTBFolderNode.class, (IRTBFolderNode) changeList.getNode(), new Object[]{changeList});
        }
        else
        {
            folderNode = (IRTBFolderNode) entity;
        }
    }
}
