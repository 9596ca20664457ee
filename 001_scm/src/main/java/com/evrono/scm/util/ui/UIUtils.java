package com.evrono.scm.util.ui;

import com.evrono.scm.eclipse.plugin.PluginUtils;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * A UI utilities class that provides various convenience methods for working with the UI.
 */
public class UIUtils {

    /**
     * @param id the system color id
     * @return a system color for an SWT color id
     */
    public static Color getSystemColor(int id) {
        return PluginUtils.getDisplay().getSystemColor(id);
    }

    /**
     * Sets the applications cursor
     *
     * @param systemCursor the system cursor id
     */
    public static void setCursor(int systemCursor) {
        // getCurrent is null off the UI thread, so the default display is used instead.
        Display display = Display.getCurrent();
        if (display == null) {
            display = Display.getDefault();
        }
        Shell shell = display.getActiveShell();
        if (shell == null) {
            // With no active shell, the cursor is left unchanged.
            return;
        }
        shell.setCursor(display.getSystemCursor(systemCursor));
    }

    /**
     * Displays an error dialog for the exception
     *
     * @param e the exception
     */
    public static void display(Throwable e) {
        // Only the innermost cause is shown. Its class name stands in when the message is null or
        // empty.
        while (e.getCause() != null) {
            e = e.getCause();
        }
        String errorMessage = e.getMessage();
        if ((errorMessage == null) || (errorMessage.length() == 0)) {
            errorMessage = e.getClass().getSimpleName();
        }
        MessageDialog.openError("Roundtable - Unexpected Exception", errorMessage);
    }

    /**
     * Computes the character width for a given control
     *
     * @param control the control
     * @return The character width
     */
    public static int getCharacterWidth(Control control) {
        // The width of "X" serves as a representative character width.
        return getTextWidth(control, "X");
    }

    /**
     * Computes the text width for a given control
     *
     * @param control the control
     * @param string the text
     * @return The text width
     */
    public static int getTextWidth(Control control, String string) {
        // A GC holds a native resource, so it is disposed in finally even when textExtent throws.
        GC gc = new GC(control);
        try {
            return gc.textExtent(string).x;
        } finally {
            gc.dispose();
        }
    }
}
