package com.evrono.scm.eclipse.util.logging;

import java.util.logging.Logger;

/**
 * Helper functions for java.util.logging loggers
 */
public final class LoggerUtils
{
    private LoggerUtils()
    {
    }

    /**
     * Returns the logger named after the given class. The plug-in's LogHandler is attached to the
     * logger of the plug-in's package, so records of its classes reach the plug-in log.
     * 
     * @param aClass the class
     * @return the logger
     */
    public static Logger getLogger(Class<?> aClass)
    {
        return getLogger(aClass.getName());
    }

    /**
     * Returns the logger with the given name
     * 
     * @param name the logger name
     * @return the logger
     */
    public static Logger getLogger(String name)
    {
        return Logger.getLogger(name);
    }
}
