package com.evrono.scm.eclipse.team.server.local;

import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBNodeEntity;
import com.evrono.scm.eclipse.team.server.IRTBRepository;

/**
 * This class provides a common base class for node entities
 * that can be accessed locally on a file system
 */
public abstract class LocalNodeEntity extends LocalDataEntity implements IRTBNodeEntity {

    private IRTBNode node;

    /**
     * This constructor instantiates a new instance using the specified node
     * 
     * @param node The node to adapt locally
     */
    LocalNodeEntity(IRTBNode node) {
        // The node must not be null, since its repository is read next.
        setNode(node);
        // The repository is also stored locally as a fallback, although getRepository prefers the
        // node's own repository.
        setRepository(node.getRepository());
    }

    /**
     * This constructor instantiates a new instance using the specified nodeEntity
     * 
     * @param nodeEntity The node entity to adapt locally
     */
    LocalNodeEntity(IRTBNodeEntity nodeEntity) {
        super(nodeEntity);
        // The super constructor has already copied the repository from the node entity.
        setNode(nodeEntity.getNode());
    }

    /**
     * This constructor instantiates a new instance
     */
    LocalNodeEntity() {
    }

    /**
     * Sets the node
     * 
     * @param node The value to set 
     */
    public void setNode(IRTBNode node) {
        this.node = node;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBNode getNode() {
        return node;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBRepository getRepository() {
        // The node's repository takes precedence. The stored repository is used only when no node
        // is set.
        return node == null ? super.getRepository() : node.getRepository();
    }

}
