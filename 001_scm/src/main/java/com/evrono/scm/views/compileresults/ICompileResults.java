package com.evrono.scm.views.compileresults;

import com.evrono.scm.repository.ICompilable;

/**
 * Provides an interface to populate compile results
 */
public interface ICompileResults
{
    /**
     * Add the compilable to the compile results
     *
     * @param compilable the compilable to add
     */
    void add(ICompilable compilable);
}
