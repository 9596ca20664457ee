/*
 * Declares the calls of a team server repository: its root folder, nodes, change lists, branches,
 * tags, merge data, and a transaction for sending changes. Every lookup except getURI declares
 * Exception.
 */
package com.evrono.scm.eclipse.team.server;

import java.net.URI;

/**
 * A repository of the team server.
 */
public interface IRTBRepository {

    URI getURI();

    IRTBRootNode getRoot() throws Exception;

    IRTBNode getNode(String id, String changeId) throws Exception;

    IRTBNode[] getNodes(String id, String changeId, String childPath) throws Exception;

    IRTBChangeList[] getChangeLists(IRTBBatch batch) throws Exception;

    IRTBChangeList getChangeList(String id, Integer changeNumber) throws Exception;

    IRTBBranch getBranch(String id, String changeId) throws Exception;

    IRTBBranch[] getBranches() throws Exception;

    IRTBBranch[] getBranches(String name, String changeId) throws Exception;

    IRTBTag getTag(String id, String changeId) throws Exception;

    IRTBTag[] getTags() throws Exception;

    IRTBTag[] getTags(String name, String changeId) throws Exception;

    IRTBNode getMergeCommonNode(IRTBNode source, IRTBNode target) throws Exception;

    /**
     * Takes a merge info as the request and gives back a merge info as the answer.
     */
    IRTBMergeInfo getMergeInfo(IRTBMergeInfo mergeInfo) throws Exception;

    /**
     * The transaction gathers changes until its commit or cancel is called.
     */
    IRTBTransaction getTransaction() throws Exception;
}
