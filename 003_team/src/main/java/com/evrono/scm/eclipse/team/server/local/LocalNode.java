package com.evrono.scm.eclipse.team.server.local;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRevision;

import java.io.File;
import java.net.URI;

/**
 * This class provides a wrapper for a local file system on behalf
 * of the IRTBNode suitable for non-version controlled repositories
 */
public class LocalNode extends LocalDataEntity implements IRTBNode {

    private static final long serialVersionUID = 6206543317371586198L;
    private IRTBFolderNode parent;
    private File file;
    private String path;

    /**
     * This constructor instantiates a new instance using the specified file
     * as the root path
     * 
     * @param file The root file path to wrap as an IRTBNode
     */
    LocalNode(File file) {
        this.file = file;
        // The path starts as the file name only, so /a/b/c.p gives "c.p". setPath may replace it
        // later.
        setPath(file.getName());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public URI getURI() {
        // The URI comes from the wrapped file and does not depend on the path set through setPath.
        return file.toURI();
    }

    /**
     * Returns the file
     * 
     * @return The attribute to return 
     */
    public File getFile() {
        return file;
    }

    /**
     * Sets the path
     * 
     * @param path The value to set 
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPath() {
        return path;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFullPath(String changeId) {
        // The change id is ignored. The result is the File path as constructed, not the value set
        // through setPath.
        return file.getPath();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBRevision getRevision() {
        // Local nodes have no revision.
        return null;
    }

    /**
     * Sets the parent
     * 
     * @param parent The value to set 
     */
    public void setParent(IRTBFolderNode parent) {
        this.parent = parent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBFolderNode getParent(String changeId) {
        // The change id is ignored. The parent is null for a root or until setParent is called.
        return parent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBRevision[] getRevisions(IRTBRevision.Type type) {
        // Returns an empty array rather than null, whatever the type.
        return new IRTBRevision[0];
    }

    /**
     * This method creates a new local node wrapper around a local 
     * file that may be a file or folder 
     * 
     * @param file The file
     * @param charsetProvider The charset provider to use for this node
     * @return The newly created node
     */
    public static LocalNode create(File file, ICharsetProvider charsetProvider) {
        // A directory becomes a folder node that keeps the provider for its children. A plain file
        // has its charset resolved once here, so the provider must not be null for files.
        return file.isDirectory() ? new LocalFolderNode(file, charsetProvider) : new LocalFileNode(file, charsetProvider
                .getCharset(file));
    }

}
