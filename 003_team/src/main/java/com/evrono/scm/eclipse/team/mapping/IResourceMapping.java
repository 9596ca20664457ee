package com.evrono.scm.eclipse.team.mapping;

import com.evrono.scm.eclipse.team.server.IRTBNode;

import org.eclipse.core.resources.IResource;

/**
 * A workspace resource paired with a server node.
 */
public interface IResourceMapping {

    IResource getResource();

    void setNode(IRTBNode node);

    IRTBNode getNode();
}
