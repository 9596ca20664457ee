/*
 * Wraps a repository folder node as a structure element so the compare framework can walk into it.
 * Each child node is turned into a typed element through the platform adapter mechanism. Label and
 * icon come from the workbench adapter, and every folder reports the same fixed type. Equality and
 * hash code use the node path via CompareUtils. They match another folder node by path, or a
 * workspace container whose name equals the path.
 */
package com.evrono.scm.eclipse.team.ui.actions.compare;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBNodeAccessor;
import com.evrono.scm.eclipse.team.ui.RTBWorkbenchAdapter;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.IStructureComparator;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;

public class ComparableFolderNode implements IRTBNodeAccessor, IStructureComparator, ITypedElement {

    private static final Logger LOGGER = LoggerUtils.getLogger(ComparableFolderNode.class);
    private IRTBFolderNode folderNode;

    /**
     * Constructs an IRTBFolderNode wrapper
     * 
     * @param folderNode
     */
    public ComparableFolderNode(IRTBFolderNode folderNode) {
        this.folderNode = folderNode;
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public IRTBNode getNode() {
        return this.folderNode;
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public Object[] getChildren() {
        try {
            // Reading the children may fail. Any exception is logged as a warning and an empty
            // array is returned, so the compare shows the folder as empty instead of aborting.
            IRTBNode[] children = this.folderNode.getChildren();
            ITypedElement[] inputChildren = new ITypedElement[children.length];
            for (int i = 0; i < children.length; ++i) {
                // The result has the same length and order as the node's children, one adapted
                // element per child.
                inputChildren[i] = (ITypedElement) PluginUtils.adapt(children[i], ITypedElement.class);
            }
            return inputChildren;
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return new Object[0];
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public String getName() {
        return RTBWorkbenchAdapter.getInstance().getLabel(this.folderNode);
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public Image getImage() {
        // One shared image per icon, kept by JFace for the display.
        return JFaceResources.getResources().createImageWithDefault(
                RTBWorkbenchAdapter.getInstance().getImageDescriptor(this.folderNode));
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public String getType() {
        // Every folder shares this constant type whatever its name, so two folders always count as
        // the same kind of element.
        return "FOLDER";
    }

    @Override
    public int hashCode() {
        return CompareUtils.getCompareHashCode(this.folderNode);
    }

    @Override
    public boolean equals(Object object) {
        // Because the field is typed as a folder node, this goes straight to the folder comparison
        // in CompareUtils.
        return CompareUtils.areCompareEqual(this.folderNode, object);
    }

}
