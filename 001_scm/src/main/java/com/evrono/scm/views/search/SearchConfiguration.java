/*
 * Mutable holder of search parameters; AbstractSearchQuery reads repository and workspace from it
 * when constructed.
 */
package com.evrono.scm.views.search;

import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IWorkspace;

public class SearchConfiguration {

    public IRepository repository;
    public IWorkspace workspace;
    public String other;
    public String objectType;
    public String object;
}
