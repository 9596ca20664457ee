package com.evrono.scm.eclipse.ui.table;

/**
 * The paging state of a table whose rows are fetched in batches
 */
public interface IBatch
{
    /**
     * Starts over for a new input
     * 
     * @param data the new input
     */
    void reset(Object data);

    /**
     * @param size the number of rows fetched per batch
     */
    void setSize(int size);

    /**
     * @return the number of rows to fetch next
     */
    int getSize();

    /**
     * @param isFetchAll true to fetch all remaining rows at once
     */
    void setFetchAll(boolean isFetchAll);

    /**
     * @return true if all remaining rows are fetched at once
     */
    boolean isFetchAll();

    /**
     * @param isComplete true once the last row has been fetched
     */
    void setComplete(boolean isComplete);

    /**
     * @return true once the last row has been fetched
     */
    boolean isComplete();
}
