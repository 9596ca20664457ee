package com.evrono.scm.eclipse.team.server.local;

import com.evrono.scm.eclipse.team.server.IRTBMerge;
import com.evrono.scm.eclipse.team.server.IRTBMergeInfo;
import com.evrono.scm.eclipse.team.server.IRTBNode;

/**
 * This class provides a serializable wrapper for IRTBMergeInfo for the
 * purpose of converting an IRTBMergeInfo for use in the local file system
 */
public class LocalMergeInfo implements IRTBMergeInfo {

    private static final long serialVersionUID = -1316230105079890340L;
    /**
     * The value is stored unchecked, and its meaning is defined by IRTBMergeInfo.
     */
    private int type;
    /**
     * All node fields stay null until their setters are called. No consistency is enforced between
     * source, common and target nodes.
     */
    private IRTBNode sourceRootNode;
    private IRTBNode targetRootNode;
    private IRTBNode sourceNode;
    private IRTBNode commonNode;
    private IRTBNode targetNode;
    /**
     * Null until setMerges is called.
     */
    private IRTBMerge[] merges;

    /**
     * Sets the type
     * 
     * @param type The value to set 
     */
    public void setType(int type) {
        // No range check is done, so any int is accepted.
        this.type = type;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getType() {
        return type;
    }

    /**
     * Sets the sourceRootNode
     * 
     * @param sourceRootNode The value to set 
     */
    public void setSourceRootNode(IRTBNode sourceRootNode) {
        // The node is stored by reference, not copied.
        this.sourceRootNode = sourceRootNode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBNode getSourceRootNode() {
        return sourceRootNode;
    }

    /**
     * Sets the targetRootNode
     * 
     * @param targetRootNode The value to set 
     */
    public void setTargetRootNode(IRTBNode targetRootNode) {
        this.targetRootNode = targetRootNode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBNode getTargetRootNode() {
        return targetRootNode;
    }

    /**
     * Sets the sourceNode
     * 
     * @param sourceNode The value to set 
     */
    public void setSourceNode(IRTBNode sourceNode) {
        this.sourceNode = sourceNode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBNode getSourceNode() {
        return sourceNode;
    }

    /**
     * Sets the commonNode
     * 
     * @param commonNode The value to set 
     */
    public void setCommonNode(IRTBNode commonNode) {
        // The common node may stay null when no common ancestor is set.
        this.commonNode = commonNode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBNode getCommonNode() {
        return commonNode;
    }

    /**
     * Sets the targetNode
     * 
     * @param targetNode The value to set 
     */
    public void setTargetNode(IRTBNode targetNode) {
        this.targetNode = targetNode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBNode getTargetNode() {
        return targetNode;
    }

    /**
     * Sets the merges
     * 
     * @param merges The value to set 
     */
    public void setMerges(IRTBMerge[] merges) {
        // The array is held as passed, so later changes made by the caller show through getMerges.
        this.merges = merges;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBMerge[] getMerges() {
        // The array is returned as stored, not copied, and may be null.
        return merges;
    }

}
