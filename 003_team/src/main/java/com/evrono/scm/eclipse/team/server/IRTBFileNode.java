package com.evrono.scm.eclipse.team.server;

import java.io.InputStream;

/**
 * A file of the repository.
 */
public interface IRTBFileNode extends IRTBNode {

    /**
     * @return the length of the content in bytes
     */
    long getLength();

    /**
     * @return the charset of the content, or null for binary content
     */
    String getCharset();

    /**
     * @param cancelable tells when to stop reading
     * @return a new stream over the content; the caller closes it
     * @throws Exception if the content cannot be opened
     */
    InputStream getContent(IRTBCancelable cancelable) throws Exception;
}
