/*
 * Lets the user pick repository users from a list and returns the picks as one string. The list
 * input is each user's "User-id" property text, in repository order. On OK the selection is joined
 * with semicolons and kept for getUsers. If reading the users fails, the error is logged and the
 * superclass input is shown instead.
 */
package com.evrono.scm.util.ui;

import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IUser;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.widgets.Shell;

public class UserSelectionDialog extends ListSelectionDialog {

    private static final Logger LOGGER = Logger.getLogger(UserSelectionDialog.class.getName());
    private IRepository repository;

    private String users;

    public UserSelectionDialog(Shell shell, int style, IRepository repository) {
        super(shell, style);
        this.repository = repository;
    }

    @Override
    protected String getTitle() {
        // style bit 2 marks multiple selection
        return (getStyle() & 2) == 0 ? "Select User" : "Select Users";
    }

    @Override
    protected Object getInput() {
        try {
            IUser[] users = repository.getUsers();
            String[] userIDs = new String[users.length];
            for (int i = 0; i < users.length; i++) {
                userIDs[i] = users[i].getProperty("User-id").toString();
            }
            return userIDs;
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            return super.getInput();
        }
    }

    @Override
    protected void okPressed() {
        String[] items = getSelection();
        if (items.length != 0 && items.length != 0) {
            StringBuffer sb = new StringBuffer();
            sb.append(items[0]);
            for (int i = 1; i < items.length; i++) {
                sb.append(";");
                sb.append(items[i]);
            }
            // A selection of ann and bob stores "ann;bob"; an empty selection leaves the previous
            // value, which is null if none was set.
            users = sb.toString();
        }
        super.okPressed();
    }

    /**
     * Null until OK is pressed with something selected.
     */
    public String getUsers() {
        return users;
    }
}
