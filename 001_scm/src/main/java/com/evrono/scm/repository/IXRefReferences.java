package com.evrono.scm.repository;

/**
 * Used by any database objects that point to XRef objects
 */
public interface IXRefReferences {

    /**
     * @return All of the XRefs referenced by this object
     * @throws Exception if any SCM errors occur
     */
    IXRef[] getXRefs() throws Exception;
}
