/*
 * Base for source records: each accessor reads an id property and resolves it through
 * RepositoryUtils, and subclasses pass their record type to the constructor.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.ISource;
import com.evrono.scm.repository.IWorkspace;

/**
 * Class that implements the functionality for the ISource interface
 */
class Source extends CachedObject implements ISource
{
    /**
     * Constructor
     */
    Source(RTB rtb)
    {
        super(rtb);
    }

    /**
     * @see com.evrono.scm.repository.ISource#getWorkspace()
     */
    public IWorkspace getWorkspace() throws Exception
    {
        return RepositoryUtils.getWorkspace(this, "wspace-id");
    }

    /**
     * @see com.evrono.scm.repository.ISource#getSourcedWorkspace()
     */
    public IWorkspace getSourcedWorkspace() throws Exception
    {
        // Reads "src-wspace-id" through a separate helper, unlike getWorkspace, which uses
        // "wspace-id".
        return RepositoryUtils.getSourcedWorkspace(this, "src-wspace-id");
    }

    /**
     * @see com.evrono.scm.repository.ISource#getProduct()
     */
    public IProduct getProduct() throws Exception
    {
        return RepositoryUtils.getProduct(this, "product-id");
    }

    /**
     * @see com.evrono.scm.repository.ISource#getStatus()
     */
    public ISource.Status getStatus()
    {
        // valueOf throws IllegalArgumentException unless the property text exactly matches a
        // constant name.
        return ISource.Status.valueOf(getProperty("src-status").toString());
    }
}
