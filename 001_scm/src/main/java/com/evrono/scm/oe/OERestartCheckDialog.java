/*
 * Asks the user whether to restart the Progress Runtime when it is unavailable, with Yes and No
 * buttons. The default index 0 selects Yes, and a checkbox is bound to the project's
 * PROGRESS_RESTART_CHECK preference. The project-only open runs the dialog through
 * PluginUtils.syncExec on the active shell and returns the dialog's result.
 */
package com.evrono.scm.oe;

import com.galletro.open4gl.IntHolder;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.preference.SCMPreference;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Shell;

public class OERestartCheckDialog extends PropertyDialog
{
    private OERestartCheckDialog(Shell parentShell, String dialogTitle, String message, int dialogImageType, int checkBoxStyle, String[] buttonLabels,
        int defaultIndex, IProperty checkBoxProperty)
    {
        super(parentShell, dialogTitle, message, dialogImageType, checkBoxStyle, buttonLabels, defaultIndex, checkBoxProperty);
    }

    public static int open(Shell shell, IProject project)
    {
        return new OERestartCheckDialog(shell, "Progress Runtime Unavailable",
            "An operation is attempting to access the Progress Runtime which is not available.  Restarting the Progress Runtime may fix this problem.\n\nWould you "
                + "like to restart the Progress Runtime?", 4, 1, new String[]
            {
                IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL
            }, 0, SCMPreference.PROGRESS_RESTART_CHECK.getValue(project)).open();
    }

    public static int open(final IProject project)
    {
        // The anonymous Runnable cannot return a value, so it stores the dialog result here. The
        // holder is read after syncExec returns.
        final IntHolder resultHolder = new IntHolder();
        PluginUtils.syncExec(new Runnable()
        {
            @Override
            public void run()
            {
                resultHolder.setIntValue(open(PluginUtils.getActiveShell(), project));
            }
        });
        return resultHolder.getIntValue();
    }
}
