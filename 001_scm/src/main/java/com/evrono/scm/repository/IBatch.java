package com.evrono.scm.repository;

/**
 * Interface for a batch
 */
public interface IBatch {

    /**
     * @return size of batch
     */
    int getSize();

    /**
     * Set the row ident
     * 
     * @param rowIdent row ident value
     */
    void setRowIdent(String rowIdent);

    /**
     * @return the row ident value
     */
    String getRowIdent();

    /**
     * Set fetch all
     * 
     * @param fetchAll
     */
    void setFetchAll(boolean fetchAll);

    /**
     * @return fetch all
     */
    boolean isFetchAll();

    /**
     * Set complete
     * 
     * @param complete
     */
    void setComplete(boolean complete);

    /**
     * @return the complete value
     */
    boolean isComplete();
}
