/*
 * Team repository provider for projects under this SCM. It identifies itself by its class name,
 * accepts linked resources with URIs, and supplies its own scheduling rule factory and the shared
 * file modification validator. Configuring and deconfiguring a project need no work here. For
 * history views it offers the local history page source, and for any other adapter it defers to
 * the default lookup.
 */
package com.evrono.scm;

import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.team.FileModificationValidator;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.team.internal.ui.history.LocalHistoryPageSource;
import org.eclipse.team.ui.history.IHistoryPageSource;

public class SCMRepositoryProvider extends RepositoryProvider {

    /**
     * The fully qualified class name, com.evrono.scm.SCMRepositoryProvider, which getID returns.
     */
    public static final String ID = SCMRepositoryProvider.class.getName();

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.team.core.RepositoryProvider#configureProject()
     */
    @Override
    public void configureProject() throws CoreException {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.team.core.RepositoryProvider#deconfigure()
     */
    @Override
    public void deconfigure() throws CoreException {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.team.core.RepositoryProvider#getID()
     */
    @Override
    public String getID() {
        return ID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.team.core.RepositoryProvider#canHandleLinkedResourceURI()
     */
    @Override
    public boolean canHandleLinkedResourceURI() {
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.team.core.RepositoryProvider#getRuleFactory()
     */
    @Override
    public IResourceRuleFactory getRuleFactory() {
        // A new factory is built on each call; the factory has no fields, so the instances are
        // interchangeable.
        return new SCMResourceRuleFactory();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.team.core.RepositoryProvider#getFileModificationValidator2()
     */
    @Override
    public FileModificationValidator getFileModificationValidator2() {
        return SCMFileModificationValidator.getInstance();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.team.core.RepositoryProvider#getAdapter(java.lang.Class)
     */
    @Override
    public Object getAdapter(Class adapter) {
        if (adapter == IHistoryPageSource.class) {
            try {
                // If getting the local history source throws, the exception is dropped and the
                // lookup falls through to the superclass below.
                return LocalHistoryPageSource.getInstance();
            } catch (Exception e) {
            }
        }
        return super.getAdapter(adapter);
    }
}
