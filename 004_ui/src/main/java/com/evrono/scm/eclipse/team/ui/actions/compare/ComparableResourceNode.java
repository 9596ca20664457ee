/*
 * Extends the compare framework's ResourceNode for workspace resources that also map to a
 * repository node, so that node travels with the resource through the compare tree. Child creation
 * drops resources that RTBTeamUtils does not accept as manageable. Children that adapt to a
 * repository node are wrapped in this class again, and the rest become plain ResourceNodes. The
 * node listens to its own content changes, so edits saved in the compare editor are written back
 * into the workspace file.
 */
package com.evrono.scm.eclipse.team.ui.actions.compare;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.RTBTeamUtils;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBNodeAccessor;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.io.ByteArrayInputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.compare.IContentChangeListener;
import org.eclipse.compare.IContentChangeNotifier;
import org.eclipse.compare.ResourceNode;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Compares similarly to ResourceNode. Provides ComparableResourceNode children for resources that adapt to RTB nodes.
 */
public class ComparableResourceNode extends ResourceNode implements IRTBNodeAccessor,
        IContentChangeListener {

    private static final Logger LOGGER = LoggerUtils.getLogger(ComparableResourceNode.class);
    /**
     * Repository node fixed at construction. It backs getNode, equals and hashCode.
     */
    private IRTBNode node;

    /**
     * Constructs an IResource wrapper for the compare viewer
     * 
     * @param resource
     */
    public ComparableResourceNode(IResource resource, IRTBNode node) {
        super(resource);
        this.node = node;
        // This self-registration is what makes contentChanged run when the compare editor saves
        // into this node.
        addContentChangeListener(this);
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public IRTBNode getNode() {
        return this.node;
    }

    @Override
    /**
     * {@inheritDoc}
     */
    protected ResourceNode createChild(IResource resource) {
        if (!RTBTeamUtils.isManageable(resource)) {
            // Returning null leaves the resource out of the parent's children.
            return null;
        }
        IRTBNode node = (IRTBNode) PluginUtils.adapt(resource, IRTBNode.class);
        if (node == null) {
            return new ResourceNode(resource);
        }
        return new ComparableResourceNode(resource, node);
    }

    @Override
    public int hashCode() {
        return CompareUtils.getCompareHashCode(this.node);
    }

    @Override
    public boolean equals(Object object) {
        // The field is typed only as IRTBNode, so CompareUtils picks the file or folder comparison
        // from the node's runtime type.
        return CompareUtils.areCompareEqual(this.node, object);
    }

    /*
     * (non-Javadoc)
     * @see IContentChangeListener#contentChanged(IContentChangeNotifier)
     */
    @Override
    /**
     * {@inheritDoc}
     */
    public void contentChanged(IContentChangeNotifier contentChangeNotifier) {
        try {
            IFile file = (IFile) getResource();
            // Writes back the edited bytes that ResourceNode holds. Force true overwrites the file
            // even when it is out of sync with the file system, and keepHistory true keeps a local
            // history entry.
            file.setContents(new ByteArrayInputStream(getContent()), true, true, new NullProgressMonitor());
        } catch (Exception e) {
            // A failed write is only logged; the compare editor is not told.
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }
}
