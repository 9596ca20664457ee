package com.evrono.scm.eclipse.team.ui.wizard;

import com.evrono.scm.eclipse.team.server.local.LocalResourceNode;

/**
 * Generic wizard page for entering the path of a local node to be created and a comment for that
 * node
 */
public class NodeWizardPage extends DataEntityWizardPage {
    /**
     * Constructor
     * 
     * @param description the description of why the folder path is needed
     * @param node the local node
     */
    public NodeWizardPage(String description, LocalResourceNode node) {
        super(description, node);
        // Prefills the name field with the node's path, replacing the name set by the super
        // constructor and becoming the original to compare against.
        setName(node.getPath());
    }

    /**
     * @return the resource node
     */
    public LocalResourceNode getNode() {
        return (LocalResourceNode)getDataEntity();
    }

    /**
     * @see NameCommentWizardPage#isPageComplete()
     */
    @Override
    public boolean isPageComplete() {
        if (!super.isPageComplete()) return false;
        LocalResourceNode node = getNode();
        // The base check has just copied the field into the node's name; it is moved into the path
        // and the name is cleared.
        node.setPath(node.getName());
        node.setName(null);
        return true;
    }
}
