/*
 * Read-only repository side of one part of a workspace object. BufferedContent calls createStream
 * on demand, and createStream fetches the part's content from the repository. The type reported to
 * the compare framework is the part's file extension. Equality pairs this node with any part node
 * of the same number, and with other typed elements of the same name.
 */
package com.evrono.scm.actions.lab.compare;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.actions.compare.IComparePartNode;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.compare.BufferedContent;
import org.eclipse.compare.ITypedElement;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.graphics.Image;

/**
 * This class represents a ITypedElement for a part in a workspace object.
 */
public class CompareWorkspaceObjectPartNode extends BufferedContent implements ITypedElement, IComparePartNode {

    private static final Logger LOGGER = LoggerUtils.getLogger(CompareWorkspaceObjectPartNode.class);

    private IWorkspaceObject workspaceObject;
    private int partNumber;

    CompareWorkspaceObjectPartNode(IWorkspaceObject workspaceObject, int partNumber) {
        this.workspaceObject = workspaceObject;
        this.partNumber = partNumber;
    }

    @Override
    public String getName() {
        return partNumber + " - " + workspaceObject.getPartName(partNumber);
    }

    @Override
    public Image getImage() {
        return RepositoryLabelProvider.getObjectImage(workspaceObject);
    }

    @Override
    public String getType() {
        String extension = workspaceObject.getPartExtension(partNumber);
        // A part with no extension reports the type "???" instead of null.
        return extension == null ? "???" : extension;
    }

    @Override
    protected InputStream createStream() throws CoreException {
        try {
            // Repository errors are logged and rethrown as CoreException.
            return workspaceObject.getContent(partNumber);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            // The failure is wrapped in a status under the SCMPlugin ID, so callers get the
            // CoreException that createStream declares.
            throw new CoreException(PluginUtils.getStatus(SCMPlugin.ID, e));
        }
    }

    @Override
    public int hashCode() {
        // The part number is used as the hash, consistent with the part-number branch of equals.
        return partNumber;
    }

    @Override
    public boolean equals(Object other) {
        // Part nodes are checked first, so a lab part node and a repository part node of the same
        // number match even when their names differ.
        if (other instanceof IComparePartNode) {
            if (((IComparePartNode) other).getPartNumber() == partNumber) {
                return true;
            } else {
                return false;
            }

        }
        // A typed element that is not a part node is equal when its name matches this node's
        // "number - name" text, for example "2 - " followed by the part name.
        if (other instanceof ITypedElement) {
            String otherName = ((ITypedElement) other).getName();
            return getName().equals(otherName);
        }
        return super.equals(other);
    }

    @Override
    public int getPartNumber() {
        return partNumber;
    }
}
