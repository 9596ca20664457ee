package com.evrono.scm.util.ui;

import com.galletro.open4gl.IntHolder;
import com.evrono.scm.util.PluginImage;
import com.evrono.scm.eclipse.plugin.PluginUtils;

import java.util.logging.Level;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/**
 * An extended MessageDialog class that sets the correct level image for dialogs.
 */
public class MessageDialog extends org.eclipse.jface.dialogs.MessageDialog {

    /**
     * Constructor
     *
     * @param parentShell the shell
     * @param title the title
     * @param message the message
     * @param messageType the message type
     * @param buttonLabels the button labels
     * @param defaultIndex the default index
     */
    public MessageDialog(Shell parentShell, String title, String message, int messageType, String[] buttonLabels, int defaultIndex) {
        // The plugin's image becomes the title image. messageType still chooses the icon shown
        // beside the message.
        super(parentShell, title, PluginImage.ROUNDTABLE.getImage(), message, messageType, buttonLabels, defaultIndex);
    }

    /**
     * Constructor
     *
     * @param parentShell the shell
     * @param title the title
     * @param image the image
     * @param message the message
     * @param messageType the message type
     * @param buttonLabels the button labels
     * @param defaultIndex the default index
     */
    public MessageDialog(Shell parentShell, String title, Image image, String message, int messageType, String[] buttonLabels, int defaultIndex) {
        super(parentShell, title, image, message, messageType, buttonLabels, defaultIndex);
    }

    /**
     * @param parentShell
     * @param dialogTitle
     * @param dialogMessage
     * @param dialogImageType
     * @param dialogButtonLabels
     * @param defaultIndex
     * @return The user's choice of button
     */
    private static int open(Shell parentShell, String dialogTitle, String dialogMessage,
            int dialogImageType, String[] dialogButtonLabels, int defaultIndex) {
        // This form creates widgets on the calling thread, so it must be called on the UI thread.
        MessageDialog dialog = new MessageDialog(parentShell, dialogTitle, dialogMessage,
                dialogImageType, dialogButtonLabels, defaultIndex);
        return dialog.open();
    }

    /**
     * @param dialogTitle
     * @param dialogMessage
     * @param dialogImageType
     * @param dialogButtonLabels
     * @param defaultIndex
     * @return The user's choice of button
     */
    private static int open(final String dialogTitle, final String dialogMessage,
            final int dialogImageType, final String[] dialogButtonLabels, final int defaultIndex) {
        // The shell-less form goes through PluginUtils.syncExec and parents the dialog to
        // whichever shell is active when the runnable runs.
        final IntHolder resultHolder = new IntHolder();
        PluginUtils.syncExec(new Runnable() {
            @Override
            public void run() {
                resultHolder.setIntValue(MessageDialog.open(PluginUtils.getActiveShell(),
                        dialogTitle, dialogMessage,
                        dialogImageType, dialogButtonLabels, defaultIndex));
            }
        });
        // The holder carries the chosen button index out of the runnable, because an anonymous
        // class cannot assign a local variable.
        return resultHolder.getIntValue();
    }

    /**
     * Open a message dialog.
     *
     * @param title
     * @param message
     * @param level one of the standard logging levels
     */
    public static void open(String title, String message, Level level) {
        // Levels are compared by identity. Only the INFO and WARNING constants get their own
        // dialogs. Every other level, including FINE, CONFIG, SEVERE and null, opens an error
        // dialog.
        if (level == Level.INFO) {
            openInformation(title, message);
        } else if (level == Level.WARNING) {
            openWarning(title, message);
        } else {
            openError(title, message);
        }
    }

    /**
     * Open a message dialog and parent it to the given shell
     *
     * @param parent the parent shell
     * @param title
     * @param message
     * @param level one of the standard logging levels
     */
    public static void open(Shell parent, String title, String message, Level level) {
        // Same mapping as the shell-less form, but run directly on the caller's thread.
        if (level == Level.INFO) {
            openInformation(parent, title, message);
        } else if (level == Level.WARNING) {
            openWarning(parent, title, message);
        } else {
            openError(parent, title, message);
        }
    }

    /**
     * Opens a modal message dialog with an error icon
     *
     * @param title
     * @param message
     */
    public static void openError(String title, String message) {
        // A single OK button at index 0, which is also the default.
        open(title, message, ERROR, new String[] { IDialogConstants.OK_LABEL }, 0);
    }

    /**
     * Opens a modal message dialog with an error icon
     *
     * @param parent the parent shell
     * @param title
     * @param message
     */
    public static void openError(Shell parent, String title, String message) {
        // Unlike the shell-less form, this does not go through syncExec, so it must run on the UI
        // thread.
        open(parent, title, message, ERROR, new String[] { IDialogConstants.OK_LABEL }, 0);
    }

    /**
     * Opens a modal message dialog with a warning icon
     *
     * @param title
     * @param message
     */
    public static void openWarning(String title, String message) {
        open(title, message, WARNING, new String[] { IDialogConstants.OK_LABEL }, 0);
    }

    /**
     * Opens a modal message dialog with a warning icon
     *
     * @param parent the parent shell
     * @param title
     * @param message
     */
    public static void openWarning(Shell parent, String title, String message) {
        open(parent, title, message, WARNING, new String[] { IDialogConstants.OK_LABEL }, 0);
    }

    /**
     * Opens a modal message dialog with an informational icon
     *
     * @param title
     * @param message
     */
    public static void openInformation(String title, String message) {
        open(title, message, INFORMATION, new String[] { IDialogConstants.OK_LABEL }, 0);
    }

    /**
     * Opens a modal message dialog with an informational icon
     *
     * @param parent the parent shell
     * @param title
     * @param message
     */
    public static void openInformation(Shell parent, String title, String message) {
        open(parent, title, message, INFORMATION, new String[] { IDialogConstants.OK_LABEL }, 0);
    }

    /**
     * Asks a modal question dialog with a warning icon.  Returns <code>true</code> if the user chose <code>Yes</code>, <code>false</code> otherwise.
     * The dialog has No chosen by default.
     *
     * @param title
     * @param message
     * @return <code>true</code> if the user chose <code>Yes</code>, <code>false</code> otherwise.
     */
    public static boolean openWarningQuestion(String title, String message) {
        // Yes is index 0 and No is index 1, the default. Only index 0 gives true, so closing the
        // window without pressing a button also counts as No.
        if (open(title, message, WARNING, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 1) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Asks a modal question dialog with a warning icon.  Returns <code>true</code> if the user chose <code>Yes</code>, <code>false</code> otherwise.
     * The dialog has No chosen by default.
     *
     * @param parent the parent shell
     * @param title
     * @param message
     * @return <code>true</code> if the user chose <code>Yes</code>, <code>false</code> otherwise.
     */
    public static boolean openWarningQuestion(Shell parent, String title, String message) {
        // Same button order as the shell-less form: only Yes, at index 0, returns true.
        if (open(parent, title, message, WARNING, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 1) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Asks a modal question dialog with a question icon.  Returns <code>true</code> if the user chose <code>Yes</code>, <code>false</code> otherwise.
     * The dialog has Yes chosen by default.
     *
     * @param title
     * @param message
     * @return <code>true</code> if the user chose <code>Yes</code>, <code>false</code> otherwise.
     */
    public static boolean openQuestion(String title, String message) {
        // Yes, at index 0, is the default here. Any other result, including closing the window,
        // gives false.
        if (open(title, message, QUESTION, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Asks a modal question dialog with a question icon.  Returns <code>true</code> if the user chose <code>Yes</code>, <code>false</code> otherwise.
     * The dialog has Yes chosen by default.
     *
     * @param parent the parent shell
     * @param title
     * @param message
     * @return <code>true</code> if the user chose <code>Yes</code>, <code>false</code> otherwise.
     */
    public static boolean openQuestion(Shell parent, String title, String message) {
        if (open(parent, title, message, QUESTION, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Asks a modal question dialog with a warning icon.  Returns <code>true</code> if the user chose <code>OK</code>, <code>false</code> otherwise.
     * The dialog has Cancel chosen by default.
     *
     * @param title
     * @param message
     * @return <code>true</code> if the user chose <code>OK</code>, <code>false</code> otherwise.
     */
    public static boolean openWarningConfirmation(String title, String message) {
        // OK is index 0 and Cancel is index 1, the default. Only OK returns true.
        if (open(title, message, WARNING, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 1) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Asks a modal question dialog with a warning icon.  Returns <code>true</code> if the user chose <code>OK</code>, <code>false</code> otherwise.
     * The dialog has Cancel chosen by default.
     *
     * @param parent the parent shell
     * @param title
     * @param message
     * @return <code>true</code> if the user chose <code>OK</code>, <code>false</code> otherwise.
     */
    public static boolean openWarningConfirmation(Shell parent, String title, String message) {
        if (open(parent, title, message, WARNING, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 1) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Asks a modal question dialog with a question icon.  Returns <code>true</code> if the user chose <code>OK</code>, <code>false</code> otherwise.
     * The dialog has OK chosen by default.
     *
     * @param title
     * @param message
     * @return <code>true</code> if the user chose <code>OK</code>, <code>false</code> otherwise.
     */
    public static boolean openConfirmation(String title, String message) {
        // OK, at index 0, is the default here. Cancel or closing the window gives false.
        if (open(title, message, QUESTION, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Asks a modal question dialog with a question icon.  Returns <code>true</code> if the user chose <code>OK</code>, <code>false</code> otherwise.
     * The dialog has OK chosen by default.
     *
     * @param parent the parent shell
     * @param title
     * @param message
     * @return <code>true</code> if the user chose <code>OK</code>, <code>false</code> otherwise.
     */
    public static boolean openConfirmation(Shell parent, String title, String message) {
        if (open(parent, title, message, QUESTION, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0) == 0) {
            return true;
        }
        return false;
    }
}
