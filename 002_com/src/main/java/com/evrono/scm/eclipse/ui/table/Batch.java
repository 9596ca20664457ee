package com.evrono.scm.eclipse.ui.table;

/**
 * Implements a {@link IBatch} for use in batching table contents
 */
public class Batch
    implements IBatch
{
    private int size;
    private boolean isFetchAll;
    private boolean isComplete;
    
    /**
     * Constructs a Batch
     */
    public Batch()
    {
        // Relies on reset clearing both flags; size starts at 0 until setSize is called.
        reset(null);
    }
    
    /**
     * Reset the batch
     * 
     * @param data a data object used to reset the Batch
     */
    @Override
    public void reset(Object data)
    {
        // The size is deliberately left alone, so a configured batch size survives a change of
        // input.
        isFetchAll = false;
        isComplete = false;
    }
    
    /**
     * Set the batch size
     * 
     * @param size The batch size
     */
    @Override
    public void setSize(int size)
    {
        // Negative sizes are clamped, so size is never below 0.
        this.size = Math.max(0, size);
    }
    
    /**
     * @return the batch size
     */
    @Override
    public int getSize()
    {
        // While fetch-all is set, callers see Integer.MAX_VALUE, so a query sized by this takes
        // every row. The stored size comes back after reset clears the flag.
        return isFetchAll ? Integer.MAX_VALUE : size;
    }
    
    /**
     * Set the fetchAll option
     * 
     * @param isFetchAll The status of the fetchAll option
     */
    @Override
    public void setFetchAll(boolean isFetchAll)
    {
        this.isFetchAll = isFetchAll;
    }
    
    /**
     * @return true if the fetchAll option was selected; otherwise false
     */
    @Override
    public boolean isFetchAll()
    {
        return isFetchAll;
    }
    
    /**
     * Set the status of the batch
     * 
     * @param isComplete true when the batch has completed; otherwise false
     */
    @Override
    public void setComplete(boolean isComplete)
    {
        this.isComplete = isComplete;
    }
    
    /**
     * @return true if the batch is complete; otherwise false
     */
    @Override
    public boolean isComplete()
    {
        return isComplete;
    }
}
