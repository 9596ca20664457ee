package com.evrono.scm.eclipse.team.server;

import java.io.Serializable;

/**
 * The nodes of a merge between a source and a target, and the merges already done between them.
 */
public interface IRTBMergeInfo extends Serializable {

    int getType();

    IRTBMerge[] getMerges();

    IRTBNode getSourceRootNode();

    IRTBNode getTargetRootNode();

    IRTBNode getSourceNode();

    IRTBNode getCommonNode();

    IRTBNode getTargetNode();
}
