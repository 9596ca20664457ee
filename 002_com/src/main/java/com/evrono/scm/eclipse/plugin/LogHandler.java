package com.evrono.scm.eclipse.plugin;

import com.evrono.scm.eclipse.CorePlugin;

import java.util.Hashtable;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * This class defines a custom logger handler class that sends the java.util.logging records to
 * the eclipse plugin log.
 */
public class LogHandler extends Handler {

    /**
     * Initializes the HANDLERS and the log for the eclipse plugin
     * 
     * @param plugin to initialize
     */
    public static void initialize(Plugin plugin) {
        // Handlers are keyed by bundle symbolic name, so each plugin gets at most one handler.
        String id = plugin.getBundle().getSymbolicName();
        LogHandler handler = HANDLERS.get(id);
        // The constructor registers the new handler in HANDLERS.
        if (handler == null) {
            handler = new LogHandler(id);
        }
        // The log is attached only once, so repeated calls never add a duplicate handler to the
        // logger. A handler made by the public constructor has no log until this runs.
        if (handler.log == null) {
            handler.log = plugin.getLog();
            // Attached to the logger named after the plugin's package. Loggers named after classes
            // in that package or its sub-packages pass their records up to it.
            Logger.getLogger(plugin.getClass().getPackage().getName()).addHandler(handler);
        }
    }

    /**
     * Constructor for the core plugin
     */
    public LogHandler() {
        this(CorePlugin.ID);
    }

    /**
     * Constructor passing in the id of the plugin to log for
     * 
     * @param id of the plugin
     */
    private LogHandler(String id) {
        pluginID = id;
        // A later handler with the same id replaces the earlier entry.
        HANDLERS.put(id, this);
    }

    /*
     * (non-Javadoc)
     * @see java.util.logging.Handler#close()
     */
    @Override
    public void close() {
    }

    /*
     * (non-Javadoc)
     * @see java.util.logging.Handler#flush()
     */
    @Override
    public void flush() {
    }

    /*
     * (non-Javadoc)
     * @see java.util.logging.Handler#publish(java.util.logging.LogRecord)
     */
    @Override
    public void publish(LogRecord logRecord) {
        if (!isLoggable(logRecord) || this.log == null) return;
        // Levels at or above SEVERE (1000) map to ERROR, those at or above WARNING (900) to
        // WARNING, and those at or above INFO (800) to INFO. Only ALL maps to OK. CONFIG, FINE and
        // lower are dropped. The raw level value also becomes the status code.
        int severity = logRecord.getLevel().intValue();
        // The raw message is logged without formatting, so parameters are not substituted.
        String msg = logRecord.getMessage();
        Throwable thrown = logRecord.getThrown();
        if (severity >= Level.SEVERE.intValue()) {
            this.log.log(new Status(IStatus.ERROR, this.pluginID, severity, msg, thrown));
        } else if (severity >= Level.WARNING.intValue()) {
            this.log.log(new Status(IStatus.WARNING, this.pluginID, severity, msg, thrown));
        } else if (severity >= Level.INFO.intValue()) {
            this.log.log(new Status(IStatus.INFO, this.pluginID, severity, msg, thrown));
        } else if (severity == Level.ALL.intValue()) {
            this.log.log(new Status(IStatus.OK, this.pluginID, severity, msg, thrown));
        }
    }

    /** Keeps track of the eclipse plugin log handlers */
    private static final Hashtable<String, LogHandler> HANDLERS = new Hashtable<String, LogHandler>();

    private String pluginID;
    private ILog log;
}
