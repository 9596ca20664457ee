/*
 * Wraps a repository file node so the Eclipse compare framework can show and read it as a typed
 * element. Its label and icon come from the workbench adapter, and its type is the extension of
 * the node path. The first getContents call copies the node's content into a temporary file, and
 * each call opens a new stream on that file. Equality and hash code go through CompareUtils using
 * the node path, which lets the compare tree pair this element with another file node, or with a
 * workspace file whose name equals the path.
 */
package com.evrono.scm.eclipse.team.ui.actions.compare;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBNodeAccessor;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPlugin;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.RTBWorkbenchAdapter;
import com.evrono.scm.eclipse.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.eclipse.compare.IStreamContentAccessor;
import org.eclipse.compare.ITypedElement;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;

public class ComparableFileNode implements IRTBNodeAccessor, IStreamContentAccessor, ITypedElement {

    private IRTBFileNode fileNode;
    /**
     * Temporary copy of the node's content. It stays null until the first successful getContents
     * call and is then reused for the life of the wrapper.
     */
    private File file;

    /**
     * Constructs an IRTBFileNode wrapper
     * 
     * @param fileNode
     */
    public ComparableFileNode(IRTBFileNode fileNode) {
        this.fileNode = fileNode;
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public IRTBNode getNode() {
        return this.fileNode;
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public String getName() {
        return RTBWorkbenchAdapter.getInstance().getLabel(this.fileNode);
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public Image getImage() {
        // One shared image per icon, kept by JFace for the display.
        return JFaceResources.getResources().createImageWithDefault(
                RTBWorkbenchAdapter.getInstance().getImageDescriptor(this.fileNode));
    }

    /**
     * The type selects the content viewer. A null extension falls back to "???".
     */
    @Override
    /**
     * {@inheritDoc}
     */
    public String getType() {
        String extension = FileUtils.getExtension(this.fileNode.getPath());
        return extension == null ? "???" : extension;
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public InputStream getContents() throws CoreException {
        try {
            // create the temp file if necessary
            if (this.file == null) {
                // If temp file creation throws, the field stays null, so the next call tries
                // again.
                this.file = RTBTeamUIUtils.createTempFile(this.fileNode);
            }
            return new FileInputStream(this.file);
        } catch (Exception e) {
            // Failures from creating the temp file and from opening the stream both end up here.
            // They are wrapped as a CoreException under the UI plugin id, because that is the only
            // checked exception the interface allows.
            throw new CoreException(PluginUtils.getStatus(RTBTeamUIPlugin.ID, e));
        }
    }

    @Override
    public int hashCode() {
        // Uses the node path's hashCode, which stays consistent with equals because equals also
        // compares paths.
        return CompareUtils.getCompareHashCode(this.fileNode);
    }

    @Override
    public boolean equals(Object object) {
        return CompareUtils.areCompareEqual(this.fileNode, object);
    }

}
