package com.evrono.scm.eclipse.ui.dialog;

import com.evrono.scm.eclipse.plugin.PluginUtils;

import java.util.logging.Level;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/**
 * A MessageDialog that runs in the UI thread without worrying about calling this explicitly in all the places.
 * 
 */
public class MessageDialog extends org.eclipse.jface.dialogs.MessageDialog {

    /**
     * Image used by the constructor that takes no image argument. It is static and shared, so
     * assigning it affects every dialog built afterwards.
     */
    public static Image TITLE_IMAGE;

    /**
     * Constructs this dialog
     * 
     * @param shell
     * @param title
     * @param message
     * @param imageType
     * @param buttonLabels
     * @param defaultButtonIndex
     */
    protected MessageDialog(Shell shell, String title, String message, int imageType, String[] buttonLabels, int defaultButtonIndex) {
        super(shell, title, TITLE_IMAGE, message, imageType, buttonLabels, defaultButtonIndex);
    }

    /**
     * Constructs this dialog
     * 
     * @param shell
     * @param title
     * @param image
     * @param message
     * @param imageType
     * @param buttonLabels
     * @param defaultButtonIndex
     */
    protected MessageDialog(Shell shell, String title, Image image, String message, int imageType, String[] buttonLabels, int defaultButtonIndex) {
        super(shell, title, image, message, imageType, buttonLabels, defaultButtonIndex);
    }

    /**
     * Opens a message dialog with the specified parameters
     * 
     * @param shell
     * @param title
     * @param message
     * @param imageType
     * @param buttonLabels
     * @param defaultButtonIndex
     * @return the index of the button selected
     */
    private static int open(Shell shell, String title, String message, int imageType, String[] buttonLabels, int defaultButtonIndex) {

        MessageDialog dialog = new MessageDialog(shell, title, message, imageType, buttonLabels, defaultButtonIndex);
        // Blocks until the dialog closes and returns its return code, which for these dialogs is
        // the index of the pressed button.
        return dialog.open();
    }

    /**
     * Opens a message dialog with the specified parameters
     * 
     * @param dialogTitle
     * @param dialogMessage
     * @param dialogImageType
     * @param dialogButtonLabels
     * @param defaultButtonIndex
     * @return the index of the button selected
     */
    @SuppressWarnings("boxing")
    private static int open(final String dialogTitle, final String dialogMessage, final int dialogImageType, final String[] dialogButtonLabels, final int defaultButtonIndex) {
        // A one-element array lets the anonymous Runnable hand its result back. If the runnable
        // never runs, the result stays 0.
        final int[] result = new int[1];
        PluginUtils.syncExec(new Runnable() {
            @Override
            public void run() {
                // The active shell is looked up when the runnable executes, not when the caller
                // asks.
                result[0] = MessageDialog.open(PluginUtils.getActiveShell(), dialogTitle, dialogMessage, dialogImageType, dialogButtonLabels, defaultButtonIndex);
            }
        });
        return result[0];
    }

    /**
     * Opens a dialog based on the level
     * 
     * @param title
     * @param message
     * @param level
     */
    public static void open(String title, String message, Level level) {
        // Levels are compared by identity, so only the INFO and WARNING constants match. Any other
        // level, SEVERE and FINE included, opens an error dialog.
        if (level == Level.INFO) {
            openInformation(title, message);
        } else if (level == Level.WARNING) {
            openWarning(title, message);
        } else {
            openError(title, message);
        }
    }

    /**
     * Opens a dialog based on the level
     * 
     * @param parent
     * @param title
     * @param message
     * @param level
     */
    public static void open(Shell parent, String title, String message, Level level) {
        // This follows the same level mapping as the shell-less overload, but uses the given
        // parent shell.
        if (level == Level.INFO) {
            openInformation(parent, title, message);
        } else if (level == Level.WARNING) {
            openWarning(parent, title, message);
        } else {
            openError(parent, title, message);
        }
    }

    /**
     * Opens an error dialog
     * 
     * @param title
     * @param message
     */
    public static void openError(String title, String message) {
        // A single OK button at index 0, which is also the default.
        open(title, message, ERROR, new String[] { IDialogConstants.OK_LABEL }, 0);
    }

    /**
     * Opens an error dialog
     * 
     * @param parent
     * @param title
     * @param message
     */
    public static void openError(Shell parent, String title, String message) {
        open(parent, title, message, ERROR, new String[] { IDialogConstants.OK_LABEL }, 0);
    }

    /**
     * Opens a warning dialog
     * 
     * @param title
     * @param message
     */
    public static void openWarning(String title, String message) {
        open(title, message, WARNING, new String[] { IDialogConstants.OK_LABEL }, 0);
    }

    /**
     * Opens a warning dialog
     * 
     * @param parent
     * @param title
     * @param message
     */
    public static void openWarning(Shell parent, String title, String message) {
        open(parent, title, message, WARNING, new String[] { IDialogConstants.OK_LABEL }, 0);
    }

    /**
     * Opens an information dialog
     * 
     * @param title
     * @param message
     */
    public static void openInformation(String title, String message) {
        open(title, message, INFORMATION, new String[] { IDialogConstants.OK_LABEL }, 0);
    }

    /**
     * Opens an information dialog
     * 
     * @param parent
     * @param title
     * @param message
     */
    public static void openInformation(Shell parent, String title, String message) {
        open(parent, title, message, INFORMATION, new String[] { IDialogConstants.OK_LABEL }, 0);
    }

    /**
     * Opens a warning question dialog
     * 
     * @param title
     * @param message
     * @return true if the 'Yes' button was pressed
     */
    @SuppressWarnings("boxing")
    public static boolean openWarningQuestion(String title, String message) {
        // Yes sits at index 0, which equals OK_ID, so comparing with OK_ID detects Yes. Any other
        // result gives false. The default index 1 makes No the default button.
        if (open(title, message, WARNING, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 1) == IDialogConstants.OK_ID) {
            return true;
        }
        return false;
    }

    /**
     * Opens a warning question dialog
     * 
     * @param parent
     * @param title
     * @param message
     * @return true if the 'Yes' button was pressed
     */
    @SuppressWarnings("boxing")
    public static boolean openWarningQuestion(Shell parent, String title, String message) {
        if (open(parent, title, message, WARNING, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 1) == IDialogConstants.OK_ID) {
            return true;
        }
        return false;
    }

    /**
     * Opens a question dialog
     * 
     * @param title
     * @param message
     * @return true if the 'Yes' button was pressed
     */
    @SuppressWarnings("boxing")
    public static boolean openQuestion(String title, String message) {
        // Same test as the warning question, but Yes (index 0) is the default button.
        if (open(title, message, QUESTION, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0) == IDialogConstants.OK_ID) {
            return true;
        }
        return false;
    }

    /**
     * Opens a question dialog
     * 
     * @param parent
     * @param title
     * @param message
     * @return true if the 'Yes' button was pressed
     */
    @SuppressWarnings("boxing")
    public static boolean openQuestion(Shell parent, String title, String message) {
        if (open(parent, title, message, QUESTION, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0) == IDialogConstants.OK_ID) {
            return true;
        }
        return false;
    }

    /**
     * Opens a warning confirmation dialog
     * 
     * @param title
     * @param message
     * @return true if the 'Ok' button was pressed
     */
    @SuppressWarnings("boxing")
    public static boolean openWarningConfirmation(String title, String message) {
        // OK is at index 0, matching OK_ID. Cancel is the default button for the warning form.
        if (open(title, message, WARNING, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 1) == IDialogConstants.OK_ID) {
            return true;
        }
        return false;
    }

    /**
     * Opens a warning confirmation dialog
     * 
     * @param parent
     * @param title
     * @param message
     * @return true if the 'Ok' button was pressed
     */
    @SuppressWarnings("boxing")
    public static boolean openWarningConfirmation(Shell parent, String title, String message) {
        if (open(parent, title, message, WARNING, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 1) == IDialogConstants.OK_ID) {
            return true;
        }
        return false;
    }

    /**
     * Opens a confirmation dialog
     * 
     * @param title
     * @param message
     * @return true if the 'Ok' button was pressed
     */
    @SuppressWarnings("boxing")
    public static boolean openConfirmation(String title, String message) {
        // OK (index 0) is the default button here, unlike the warning form, which defaults to
        // Cancel.
        if (open(title, message, QUESTION, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0) == IDialogConstants.OK_ID) {
            return true;
        }
        return false;
    }

    /**
     * Opens a confirmation dialog
     * 
     * @param parent
     * @param title
     * @param message
     * @return true if the 'Ok' button was pressed
     */
    @SuppressWarnings("boxing")
    public static boolean openConfirmation(Shell parent, String title, String message) {
        if (open(parent, title, message, QUESTION, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0) == IDialogConstants.OK_ID) {
            return true;
        }
        return false;
    }

}
