package com.evrono.scm.repository.io;

/**
 * Constants shared by the readers and writers of part content result sets.
 */
public interface PartResultSetConstants {

    /**
     * Line end between the text rows of a part: a text row is one line without its line end.
     */
    String EOL = System.getProperty("line.separator");
}
