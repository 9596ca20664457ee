/*
 * Shows a repository root as a folder node in the "RTB Repository" category, without the inherited
 * Name row and with an added URL row read from the root's URI.
 */
package com.evrono.scm.eclipse.team.ui.views.properties;

import com.evrono.scm.eclipse.team.server.IRTBRootNode;

/**
 * The RootNodePropertySource represents an IRTBRootNode.
 */
class RootNodePropertySource extends FolderNodePropertySource {

    /**
     * Constructs the RootNodePropertySource for the given rootNode.
     * 
     * @param rootNode The IRTBRootNode
     */
    RootNodePropertySource(IRTBRootNode rootNode) {
        // The data entity constructor runs during this call and adds its rows through the override
        // below, so Name is dropped before the URL row is appended.
        super(rootNode, "RTB Repository");

        // Configure property descriptors.
        addPropertyDescriptor(PROPERTY.URL, "URL", "Connection URL for the RTB Repository");
    }

    /**
     * @return IRTBRootNode
     */
    IRTBRootNode getRootNode() {
        return (IRTBRootNode)getFolderNode();
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.evrono.scm.eclipse.team.ui.views.properties.EntityPropertySource#addPropertyDescriptor(java.lang.Object,
     * java.lang.String, java.lang.String)
     */
    @Override
    void addPropertyDescriptor(Object id, String name, String description) {
        // This is an identity check against the shared enum, not this class's own PROPERTY; ID is
        // added through the four-argument overload and is not affected.
        if (id != DataEntityPropertySource.PROPERTY.NAME) {
            super.addPropertyDescriptor(id, name, description);
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.evrono.scm.eclipse.team.ui.views.properties.NodePropertySource#getPropertyValue(java.lang.Object)
     */
    @Override
    public Object getPropertyValue(Object id) {
        if (id instanceof PROPERTY) {
            switch ((PROPERTY)id) {
                case URL:
                    return getRootNode().getURI().toString();
                default:
                    break;
            }
        }
        return super.getPropertyValue(id);
    }

    enum PROPERTY {
        URL
    }
}
