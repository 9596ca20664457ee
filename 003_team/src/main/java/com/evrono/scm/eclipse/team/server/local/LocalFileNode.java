package com.evrono.scm.eclipse.team.server.local;

import com.evrono.scm.eclipse.team.server.IRTBCancelable;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * This class provides an LocalFile implementation of IRTBFileNode
 * for the purpose of providing access to the local file on disk
 */
public class LocalFileNode extends LocalNode implements IRTBFileNode {

    private static final long serialVersionUID = 3902571337410830400L;
    private String charset;
    private long length;

    /**
     * This constructor instantiates a new instance using the 
     * specified file
     * 
     * @param file The file to wrap as an IRTBNode
     * @param charset The charset to use when reading the file content
     */
    public LocalFileNode(File file, String charset) {
        super(file);
        this.charset = charset;
        // The length is captured once and is not refreshed if the file changes on disk.
        // File.length gives 0 for a missing file.
        this.length = file.length();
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
    public long getLength() {
        return length;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public InputStream getContent(IRTBCancelable cancelable) throws Exception {
        // Opens a new stream on each call, and the caller must close it. The cancelable is not
        // consulted.
        return new FileInputStream(getFile());
    }

}
