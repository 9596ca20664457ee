package com.evrono.scm.eclipse.team.server.local;

import com.evrono.scm.eclipse.team.RTBTeamUtils;
import com.evrono.scm.eclipse.team.server.IRTBCancelable;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

/**
 * This class provides a LocalFileNode implementation that
 * is based on an Eclipse IFile
 */
public class LocalFileResourceNode extends LocalResourceNode implements IRTBFileNode {

    private static final long serialVersionUID = 3902571337410830400L;
    private long length;
    private String charset;

    /**
     * This constructor instantiates a new instance using the
     * specified node
     * 
     * @param fileNode The IRTBFileNode to convert to a local file node
     */
    public LocalFileResourceNode(IRTBFileNode fileNode) {
        super(fileNode);
        this.length = fileNode.getLength();
        // A null charset from the source node leaves this field null.
        if (fileNode.getCharset() != null) {
            this.charset = fileNode.getCharset();
        }
    }

    /**
     * This constructor instantiates a new instance using the
     * specified file resource
     * 
     * @param file The IFile to convert to a local file node
     */
    public LocalFileResourceNode(IFile file) throws CoreException {
        super(file);
        URI uri = file.getLocationURI();
        IFileStore fileStore = EFS.getStore(uri);
        // The length is read once from the EFS store at the resource's location URI.
        length = fileStore.fetchInfo().getLength();
        // Binary files, judged by name, keep a null charset.
        if (!RTBTeamUtils.isBinary(file.getName())) {
            charset = file.getCharset();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getLength() {
        return length;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCharset() {
        return charset;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public InputStream getContent(IRTBCancelable cancelable) throws Exception {
        if (getResource() != null) {
            // The caller must close the returned stream. With no backing resource, an empty stream
            // is returned instead of null.
            return ((IFile) getResource()).getContents();
        } else {
            return new ByteArrayInputStream(new byte[0]);
        }
    }

}
