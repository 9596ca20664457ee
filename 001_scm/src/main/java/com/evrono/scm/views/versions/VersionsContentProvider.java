/*
 * Supplies table rows for versions: any parent holding version references yields its versions, and
 * every other parent is handed to the base content provider.
 */
package com.evrono.scm.views.versions;

import com.evrono.scm.repository.IVersionReferences;
import com.evrono.scm.views.SCMContentProvider;

/**
 * Provides content for the versions table viewer.
 */
public class VersionsContentProvider extends SCMContentProvider {

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] getChildrenFor(Object parent) throws Exception {

        if (parent instanceof IVersionReferences) {
            IVersionReferences versionReferences = (IVersionReferences) parent;
            // The array comes straight from the references object, unfiltered.
            return versionReferences.getVersions();
        }

        return super.getChildrenFor(parent);
    }
}
