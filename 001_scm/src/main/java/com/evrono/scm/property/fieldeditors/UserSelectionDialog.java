/*
 * A list dialog that offers a repository's user ids and returns the chosen ones as one ";"-joined
 * string. getInput reads each user's "User-id" property to build the list. okPressed joins the
 * selection before the dialog closes, so getUsers holds a value only after OK with at least one
 * item selected.
 */
package com.evrono.scm.property.fieldeditors;

import com.evrono.scm.eclipse.ui.dialog.ListSelectionDialog;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IUser;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class UserSelectionDialog extends ListSelectionDialog
{
    private static final Logger LOGGER = LoggerUtils.getLogger(UserSelectionDialog.class);
    private IRepository repository;
    private String users;

    public UserSelectionDialog(Shell shell, int style, IRepository repository)
    {
        super(shell, style);
        this.repository = repository;
    }

    protected String getTitle()
    {
        // The title follows the SWT.MULTI bit of the style given to the constructor.
        return (getStyle() & SWT.MULTI) == 0 ? "Select User" : "Select Users";
    }

    @Override
    protected Object getInput()
    {
        try
        {
            IUser[] users = repository.getUsers();
            String[] userIDs = new String[users.length];
            for (int i = 0; i < users.length; i++)
                userIDs[i] = users[i].getProperty("User-id").toString();
            return userIDs;
        }
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            // Any failure reading users is logged, and the superclass's own input is shown
            // instead.
            return super.getInput();
        }
    }

    @Override
    protected void okPressed()
    {
        String[] items = getSelection();
        // An empty selection leaves users unchanged, which is null if no earlier OK produced a
        // value; a selection of "u1", "u2", "u3" gives "u1;u2;u3".
        if (items.length != 0)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(items[0]);
            for (int i = 1; i < items.length; i++)
            {
                sb.append(";");
                sb.append(items[i]);
            }
            users = sb.toString();
        }
        // The joined string is built first because the superclass closes the dialog.
        super.okPressed();
    }

    public String getUsers()
    {
        return users;
    }
}
