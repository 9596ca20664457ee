package com.evrono.scm.eclipse.team.server.local;

import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBTag;

import java.io.File;

/**
 * This class provides an LocalFolder implementation of IRTBFolderNode
 * for the purpose of providing access to a local folder on the file system
 */
public class LocalFolderNode extends LocalNode implements IRTBFolderNode {

    private static final long serialVersionUID = -872129700475395108L;
    /**
     * These fields are not serialized, so a deserialized node has a null charset provider and no
     * cached children.
     */
    transient ICharsetProvider charsetProvider;
    transient LocalNode[] children;

    /**
     * This constructor instantiates a new instance using 
     * the specified folder
     * 
     * @param folder The folder to wrap as an IRTBFolderNode
     * @param charsetProvider The charset provider used for the child files
     */
    public LocalFolderNode(File folder, ICharsetProvider charsetProvider) {
        super(folder);
        this.charsetProvider = charsetProvider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasChildren() throws Exception {
        // Once getChildren has run, the cache answers. Before that the directory is listed
        // directly and the cache stays unfilled.
        if (children != null) {
            if (children.length > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            // listFiles returns null when the file is not a readable directory, which is
            // answered as having no children.
            File[] files = getFile().listFiles();
            if (files != null && files.length > 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LocalNode[] getChildren() throws Exception {
        // Children are listed once and cached. Later changes on disk are not seen by this node.
        if (children != null) {
            return children;
        }
        File[] files = getFile().listFiles();
        if (files == null) {
            return new LocalNode[0];
        }
        children = new LocalNode[files.length];
        for (int i = 0; i < children.length; i++) {
            // Every child takes its charset from this folder's provider and gets this folder as
            // parent. The order follows File.listFiles, which is unspecified.
            children[i] = LocalNode.create(files[i], charsetProvider);
            children[i].setParent(this);
        }
        return children;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBBranch[] getBranches() {
        return new IRTBBranch[0];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBTag[] getTags() {
        return new IRTBTag[0];
    }

}
