package com.evrono.scm.eclipse.team.ui.views.properties;

import com.evrono.scm.eclipse.team.server.IRTBNode;

/**
 * The NodePropertySource represents the properties for an IRTBNode
 */
abstract class NodePropertySource extends DataEntityPropertySource {

    /**
     * Constructs the NodePropertySource for the given node, category and filterFlags.
     * 
     * @param node The IRTBNode
     * @param category The category.
     * @param filterFlags The IPropertySource2 filterFlags to use.
     */
    NodePropertySource(IRTBNode node, String category, String... filterFlags) {
        super(node, category, filterFlags);
    }

    /**
     * @return the IRTBNode
     */
    IRTBNode getNode() {
        return (IRTBNode)getEntity();
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.evrono.scm.eclipse.team.ui.views.properties.DataEntityPropertySource#getPropertyValue(java.lang.Object)
     */
    @Override
    public Object getPropertyValue(Object id) {
        // This is DataEntityPropertySource.PROPERTY, inherited as a member type.
        if (id instanceof PROPERTY) {
            switch ((PROPERTY)id) {
                case NAME:
                    // For nodes, Name shows the path instead of the plain name. All other
                    // data-entity values are unchanged.
                    return getNode().getPath();
                default:
                    break;
            }
        }
        return super.getPropertyValue(id);
    }
}
