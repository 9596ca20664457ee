package com.evrono.scm.repository;

/**
 * This interface defines the operations that ISource
 * objects can perform.
 */
public interface ISource extends ICachedObject, IProductReference, IWorkspaceReference
{
    // Identifiers
    public static final String PRODUCT_ID = "product-id";
    public static final String SRC_STATUS = "src-status";
    /**
     * ISourceWorkspace declares the same two workspace keys with identical strings.
     */
    public static final String SRC_WORKSPACE_ID = "src-wspace-id";
    public static final String WORKSPACE_ID = "wspace-id";
    
    /**
     * Enum for Status
     */
    public enum Status
    {
        /**
         * Each constant name is the stored code. Renaming or reordering changes the results of
         * name() and ordinal().
         */
        PRI(), INC(), EXC();
        
        private Status ()
        {
        }        
    }
    
    /**
     * @return the status
     */
    public Status getStatus();
    
    /**
     * @return the referenced source IWorkspace object
     */
    public IWorkspace getSourcedWorkspace() throws Exception;
}
