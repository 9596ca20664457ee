/*
 * Maps a selected object to a property source by its RTB interface type, passing it through
 * Globber.unGlob first, and falls back to an Eclipse resource wrapper or null. One shared instance
 * serves the whole view, including the node-entity and resource sources that call back into it for
 * a nested node.
 */
package com.evrono.scm.eclipse.team.ui.views.properties;

import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBRootNode;
import com.evrono.scm.eclipse.team.server.IRTBTag;

import org.eclipse.core.resources.IResource;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.IPropertySourceProvider;

/**
 * The RTBPropertySourceProvider provides property source for IRTBEntities.
 */
public class RTBPropertySourceProvider implements IPropertySourceProvider {
    /**
     * The private constructor makes this the only instance.
     */
    public static final RTBPropertySourceProvider INSTANCE = new RTBPropertySourceProvider();

    private RTBPropertySourceProvider() {
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.views.properties.IPropertySourceProvider#getPropertySource(java.lang.Object)
     */
    public IPropertySource getPropertySource(Object object) {
        if (object instanceof IRTBBranch) {
            return new BranchPropertySource(Globber.unGlob(IRTBBranch.class, (IRTBBranch)object));
        }
        if (object instanceof IRTBTag) {
            return new TagPropertySource(Globber.unGlob(IRTBTag.class, (IRTBTag)object));
        }
        // Root nodes are checked before folder nodes because RootNodePropertySource is built from
        // an IRTBRootNode handed on as a folder node; reversing the checks would show a root as a
        // plain folder.
        if (object instanceof IRTBRootNode) {
            return new RootNodePropertySource(Globber.unGlob(IRTBRootNode.class, (IRTBRootNode)object));
        }
        if (object instanceof IRTBFolderNode) {
            return new FolderNodePropertySource(Globber.unGlob(IRTBFolderNode.class, (IRTBFolderNode)object));
        }
        if (object instanceof IRTBFileNode) {
            return new FileNodePropertySource(Globber.unGlob(IRTBFileNode.class, (IRTBFileNode)object));
        }
        if (object instanceof IResource) {
            return new RTBResourcePropertySource((IResource)object);
        }
        return null;
    }
}
