package com.evrono.scm.eclipse.team.server.local;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.util.Properties;

/**
 * This class provides character encoding mappings based on
 * file name or extension
 */
public class FileCharsetProvider extends Properties implements ICharsetProvider {

    private static final long serialVersionUID = 406369490518504907L;
    /**
     * A mapping value equal to this, in any case, or an empty value, selects the JVM default
     * charset.
     */
    private static final String DEFAULT = "default";

    /**
     * This constructor instantiates a new instance using the specified file
     * for the initial charset mappings
     * 
     * @param fileName The name of the file containing the initial mappings or null
     * @throws Exception If the mappings file cannot be read
     */
    public FileCharsetProvider(String fileName) throws Exception {
        // A null file name leaves the mappings empty, so getCharset returns null for every file.
        if (fileName == null) {
            return;
        }
        File file = new File(fileName);
        // A missing file or a directory also leaves the mappings empty. Read errors propagate out
        // of the constructor.
        if (file.exists() && !file.isDirectory()) {
            try (FileInputStream inputStream = new FileInputStream(file)) {
                load(inputStream);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCharset(File file) {
        String charset = getCharsetInternal(file);
        if (charset != null) {
            // A value of "  " trims to empty and so selects the JVM default charset.
            charset = charset.trim();
            if (charset.length() == 0 || charset.equalsIgnoreCase(DEFAULT)) {
                charset = Charset.defaultCharset().displayName();
            }
            return charset;
        }
        // Null means no rule matched. This is kept distinct from an empty value, which maps to the
        // default.
        return null;
    }

    /**
     * This method returns the charset that applies to the specified file
     * 
     * @param file The file to check
     * @return The charset set for the specified file
     */
    private String getCharsetInternal(File file) {
        /**
         * Check for a specific rule for the file's absolute path
         */
        String absolutePath = file.getAbsolutePath();
        // The lookup order is absolute path, then bare name, then extension, and the first hit
        // wins.
        String charset = getProperty(absolutePath);
        if (charset != null) {
            return charset;
        }

        /**
         * Check for a rule for just the name
         */
        String fileName = file.getName();
        charset = getProperty(fileName);
        if (charset != null) {
            return charset;
        }

        /**
         * Finally check for a rule for the file's extension
         */
        int index = fileName.lastIndexOf(".");
        // With no dot, lastIndexOf gives -1 and the whole name is looked up again. "a.b.txt" gives
        // "txt" and ".project" gives "project".
        String extension = fileName.substring(index + 1);
        charset = getProperty(extension);
        if (charset != null) {
            return charset;
        }
        return null;
    }

}
