package com.evrono.scm.eclipse.team.server;

/**
 * A server transaction: changes sent one by one, then committed or canceled.
 */
public interface IRTBTransaction {

    void setDescription(String description);

    /**
     * @return the change id the server gave the transaction
     */
    String getChangeId();

    void cancel();

    /**
     * @param repositoryListener told of the changed repository once committed (may be null)
     * @throws Exception if the commit fails
     */
    void commit(IRTBRepositoryListener repositoryListener) throws Exception;

    IRTBNode add(IRTBNode parent, IRTBNode child, Integer depth, IRTBCancelable cancelable, IRTBMerge... merges)
            throws Exception;

    void delete(IRTBNode node, IRTBCancelable cancelable, IRTBMerge... merges) throws Exception;

    IRTBNode update(IRTBNode node, IRTBCancelable cancelable, IRTBMerge... merges) throws Exception;

    IRTBNode move(IRTBNode parent, IRTBNode child, IRTBCancelable cancelable, IRTBMerge... merges) throws Exception;

    IRTBNode rename(IRTBNode node, IRTBCancelable cancelable) throws Exception;

    void add(IRTBBranch branch) throws Exception;

    void delete(IRTBBranch branch) throws Exception;

    void update(IRTBBranch branch) throws Exception;

    void add(IRTBTag tag) throws Exception;

    void delete(IRTBTag tag) throws Exception;

    void update(IRTBTag tag) throws Exception;
}
