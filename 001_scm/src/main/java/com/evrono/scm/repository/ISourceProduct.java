package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * This interface defines the operations that ISourceProduct
 * objects can perform.
 */
public interface ISourceProduct extends ISource, ISourceProductReferences, Deletable
{
    /**
     * @return the parent source workspace
     */
    public ISourceWorkspace getSourceWorkspace() throws Exception;
    
    /**
     * @return the array of ISourceProductModule objects
     */
    public ISourceProductModule[] getSourceProductModules() throws Exception;
    
}
