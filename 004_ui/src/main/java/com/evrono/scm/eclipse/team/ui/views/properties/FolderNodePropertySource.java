package com.evrono.scm.eclipse.team.ui.views.properties;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;

/**
 * The FolderNodePropertySource represents an IRTBFolderNode.
 */
class FolderNodePropertySource extends NodePropertySource {

    /**
     * Constructs the FolderNodePropertySource for the given folderNode.
     * 
     * @param folderNode The IRTBFolderNode
     */
    FolderNodePropertySource(IRTBFolderNode folderNode) {
        // This is the default category for plain folders.
        this(folderNode, "RTB Folder");
    }

    /**
     * Constructs the FolderNodePropertySource for the given folderNode.
     * 
     * @param folderNode The IRTBFolderNode.
     * @param category The category.
     * @param filterFlags The filterFlags to use.
     */
    FolderNodePropertySource(IRTBFolderNode folderNode, String category, String... filterFlags) {
        // This constructor lets RootNodePropertySource supply its own category.
        super(folderNode, category, filterFlags);
    }

    /**
     * @return IRTBFolderNode
     */
    IRTBFolderNode getFolderNode() {
        // The cast holds because both constructors require an IRTBFolderNode.
        return (IRTBFolderNode)getNode();
    }

}
