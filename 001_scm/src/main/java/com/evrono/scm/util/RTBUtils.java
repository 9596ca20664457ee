package com.evrono.scm.util;

import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ITask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.text.DateFormat;
import java.util.List;

public class RTBUtils
{
    /**
     * 2^14, which is 16384 bytes.
     */
    public static final int IO_BUFFER_SIZE = (int) Math.pow(2.0, 14.0);

    public static DateFormat getDateFormat()
    {
        // DateFormat is not thread-safe, so the returned instance must not be shared across
        // threads.
        return DateFormat.getDateInstance(DateFormat.SHORT);
    }

    public static String getVersionText(IPropertySource propertySource, String property, boolean isParenthesis)
    {
        return formatVersionText(propertySource.getProperty(property).toString(), isParenthesis);
    }

    public static String formatVersionText(String text, boolean isParenthesis)
    {
        // Left-pads to six digits, then splits the digits as 2.2.rest. For example, "10203"
        // becomes "010203" and then "01.02.03". "1020304" becomes "10.20.304".
        while (text.length() < 6)
        {
            text = "0" + text;
        }
        text = text.substring(0, 2) + "." + text.substring(2, 4) + "." + text.substring(4);
        return isParenthesis ? "(" + text + ")" : text;
    }

    public static String getTaskText(ITask task)
    {
        // For example, task 42 with summary "Fix" gives "42 Fix".
        return task.getProperty("task-num").toString() + " "
                + task.getProperty("summary").toString();
    }

    public static String getRepositoryText(IRepository repository)
    {
        // Formatted as host:port/service.
        return repository.getProperty("HostName").toString() + ":"
                + repository.getProperty("PortNumber").toString() + "/"
                + repository.getProperty("ServiceName").toString();
    }

    /**
     * @param repositoryObject The object to be evaluated as active against the given activeTask
     * @param activeTaskNumberProperty The task number property of the active task
     * @return true if the given object's repository session active task is the same as the given active task
     */
    public static boolean isActive(IRepositoryObject repositoryObject, IProperty activeTaskNumberProperty)
    {
        // A session without an active task never counts as active.
        ITask activeTask = repositoryObject.getRepository().getSession().getActiveTask();
        if (activeTask == null)
        {
            return false;
        }
        return activeTask.getProperty("task-num").valueEquals(activeTaskNumberProperty);
    }
    
    /**
     * @param <E>
     * @param type
     * @param list
     * @return The list as an array
     */
    @SuppressWarnings("unchecked")
    public static <E> E[] toArray(Class<E> type, List<E> list)
    {
        // The array is sized exactly to the list, so toArray fills and returns that same typed
        // array.
        return list.toArray((E[]) Array.newInstance(type, list.size()));
    }
    
    /**
     * @param s1
     * @param s2
     * @return the sort order comparison
     */
    public static int compare(String s1, String s2)
    {
        if (s1 == null || s2 == null)
        {
            // Nulls sort after non-null strings, and two nulls are equal.
            return s1 == s2 ? 0 : (s1 == null ? 1 : -1);
        }
        return s1.compareTo(s2);
    }
    
    /**
     * @param s1
     * @param s2
     * @return equals compare for strings but only if not null and the values are equal
     */
    public static boolean isEqual(String s1, String s2)
    {
        if (s1 == null || s2 == null)
        {
            return s1 == s2;
        }
        return s1.equals(s2);
    }
    
    /**
     * @return The temp dir rtb directory
     */
    public static File getTempDirectory() 
    {
        // Resolves to <java.io.tmpdir>/RTB. deleteOnExit is registered only when this call finds
        // the directory absent.
        File tempDir = new File(System.getProperty("java.io.tmpdir"), "RTB");
        if (!tempDir.exists())
        {
            tempDir.mkdir();
            tempDir.deleteOnExit();
        }
        return tempDir;
    }
    
    /**
     * @param prefix
     * @param suffix
     * @return A temp file in the rtb temp dir
     * @throws IOException
     */
    public static File createTempFile(String prefix, String suffix) throws IOException
    {
        // File.createTempFile needs a prefix of at least three characters. For example, "a"
        // becomes "a__", "" becomes "___" and "abc" becomes "abc_".
        prefix += "_";
        while (prefix.length() < 3)
        {
            prefix += "_";
        }
        File tempFile = File.createTempFile(prefix, suffix, getTempDirectory());
        // Exit deletion runs in reverse order of registration. Files registered after the
        // directory are therefore removed before it, so the directory can be deleted empty.
        tempFile.deleteOnExit();
        return tempFile;
    }
    
    /**
     * Writes an input stream to a file
     * @param file
     * @param inputStream
     * @throws Exception
     */
    public static void writeToFile(File file, InputStream inputStream) throws Exception
    {
        // Copies until read returns -1. The file is overwritten, not appended.
        byte buffer[] = new byte[IO_BUFFER_SIZE];
        try
        {
            FileOutputStream fos = new FileOutputStream(file);
            try
            {
                int count = inputStream.read(buffer);
                while (count != -1)
                {
                    fos.write(buffer, 0, count);
                    count = inputStream.read(buffer);
                }
            }
            finally
            {
                // Runs even when the copy fails. The input stream is always closed below, so the
                // caller gives up ownership of it.
                fos.flush();
                fos.close();
            }
        }
        finally
        {
            inputStream.close();
        }
    }
}
