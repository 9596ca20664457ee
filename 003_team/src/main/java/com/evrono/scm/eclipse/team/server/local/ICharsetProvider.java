package com.evrono.scm.eclipse.team.server.local;

import java.io.File;

/**
 * Gives the charset of a local file.
 */
public interface ICharsetProvider {

    /**
     * @param file the file
     * @return the charset of the file, or null when none applies (binary files)
     */
    String getCharset(File file);
}
