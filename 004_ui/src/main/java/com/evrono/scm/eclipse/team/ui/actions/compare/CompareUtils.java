package com.evrono.scm.eclipse.team.ui.actions.compare;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.util.JavaUtils;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;

/**
 * The purpose of this class is to manage compare related behavior in one place.
 */
final class CompareUtils {

    /**
     * Check if the folder node is compare equal to the object
     * 
     * @param folderNodeA The folder node
     * @param object The object
     * @return <code>true</code> if compare equal; <code>false</code> otherwise.
     */
    public static boolean areCompareEqual(IRTBFolderNode folderNodeA, Object object) {
        // Two RTB folders match on equal paths. A workspace container matches only when its simple
        // name, not its full path, equals the node path.
        IRTBFolderNode folderNodeB = (IRTBFolderNode) PluginUtils.adapt(object, IRTBFolderNode.class);
        if (folderNodeB != null) {
            return JavaUtils.areEqual(folderNodeA.getPath(), folderNodeB.getPath());
        }
        IContainer container = (IContainer) PluginUtils.adapt(object, IContainer.class);
        if (container != null) {
            return JavaUtils.areEqual(folderNodeA.getPath(), container.getName());
        }
        return false;
    }

    /**
     * Check if the file node is compare equal to the object
     * 
     * @param fileNodeA The file node
     * @param object The object
     * @return <code>true</code> if compare equal; <code>false</code> otherwise.
     */
    public static boolean areCompareEqual(IRTBFileNode fileNodeA, Object object) {
        // Two RTB files match on equal paths. A workspace file matches only when its simple name
        // equals the node path.
        IRTBFileNode fileNodeB = (IRTBFileNode) PluginUtils.adapt(object, IRTBFileNode.class);
        if (fileNodeB != null) {
            return JavaUtils.areEqual(fileNodeA.getPath(), fileNodeB.getPath());
        }
        // Only files are tried here, so a container never equals a file node.
        IFile file = (IFile) PluginUtils.adapt(object, IFile.class);
        if (file != null) {
            return JavaUtils.areEqual(fileNodeA.getPath(), file.getName());
        }
        return false;
    }

    /**
     * Check if node is compare equal to the object
     * 
     * @param node The node
     * @param object The object
     * @return <code>true</code> if compare equal; <code>false</code> otherwise.
     */
    public static boolean areCompareEqual(IRTBNode node, Object object) {
        // Any node that is not a file node is cast to a folder node. A node of another kind throws
        // ClassCastException.
        return node instanceof IRTBFileNode
                ? areCompareEqual((IRTBFileNode) node, object)
                : areCompareEqual((IRTBFolderNode) node, object);
    }

    /**
     * Get the compare hash code for the node
     * 
     * @param node The node
     * @return hash code for the node.
     */
    public static int getCompareHashCode(IRTBNode node) {
        // Equal paths give equal hashes, matching the path test in areCompareEqual. A null path
        // throws NullPointerException.
        return node.getPath().hashCode();
    }

}
