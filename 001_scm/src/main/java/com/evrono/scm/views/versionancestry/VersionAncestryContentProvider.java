/*
 * Supplies table rows for version ancestry: a version parent yields its ancestry entries, and any
 * other parent falls back to the base provider.
 */
package com.evrono.scm.views.versionancestry;

import com.evrono.scm.repository.IVersion;
import com.evrono.scm.views.SCMContentProvider;

/**
 * Provides content for the version ancestry table viewer.
 */
public class VersionAncestryContentProvider extends SCMContentProvider {

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] getChildrenFor(Object parent) throws Exception {

        if (parent instanceof IVersion) {
            IVersion version = (IVersion) parent;
            return version.getVersionAncestry();
        }

        // Non-version parents keep the inherited behaviour.
        return super.getChildrenFor(parent);
    }
}
