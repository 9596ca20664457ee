package com.evrono.scm.repository;

/**
 * Interface for obtaining history references
 */
public interface IHistoryReferences {

    /**
     * Get the history
     * 
     * @return array of history objects
     */
    IHistory[] getHistory(IBatch batch) throws Exception;

}
