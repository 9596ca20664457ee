package com.evrono.scm.eclipse.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers for files and folders of the local file system
 */
public final class FileUtils
{
    private FileUtils()
    {
    }

    /**
     * Returns a folder of the given name in the system's temporary folder, created if missing
     * 
     * @param name the folder name
     * @return the folder
     * @throws IOException when the folder cannot be created
     */
    public static File getTempDirectory(String name) throws IOException
    {
        File directory = new File(System.getProperty("java.io.tmpdir"), name);
        if (!createDirectory(directory))
        {
            throw new IOException("Unable to create the folder " + directory);
        }
        return directory;
    }

    /**
     * Creates a new, empty file in the temporary folder of the given name. The file is deleted
     * when the program ends.
     * 
     * @param directoryName the name of the folder in the system's temporary folder
     * @param prefix the start of the file name
     * @param suffix the end of the file name, e.g. ".p"
     * @return the file
     * @throws IOException when the file cannot be created
     */
    public static File createTempFile(String directoryName, String prefix, String suffix) throws IOException
    {
        // File.createTempFile wants a prefix of at least three characters.
        while (prefix.length() < 3)
        {
            prefix = prefix + "_";
        }
        File file = File.createTempFile(prefix, suffix, getTempDirectory(directoryName));
        file.deleteOnExit();
        return file;
    }

    /**
     * Creates a folder and its missing parents
     * 
     * @param directory the folder
     * @return true if the folder exists afterwards
     */
    public static boolean createDirectory(File directory)
    {
        return directory.isDirectory() || directory.mkdirs();
    }

    /**
     * Deletes a file, or a folder with all its content
     * 
     * @param file the file or folder
     * @return true if nothing of it is left
     */
    public static boolean delete(File file)
    {
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /**
     * Writes the stream's content to the file, replacing what it held, and closes the stream
     * 
     * @param file the file
     * @param inputStream the content
     * @throws IOException when reading or writing fails
     */
    public static void writeToFile(File file, InputStream inputStream) throws IOException
    {
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(file))
        {
            JavaUtils.pipe(in, out);
        }
    }

    /**
     * @param path a file name or path
     * @return the text after the file name's last dot, or null when it has none
     */
    public static String getExtension(String path)
    {
        String name = new File(path).getName();
        int index = name.lastIndexOf('.');
        return index == -1 ? null : name.substring(index + 1);
    }
}
