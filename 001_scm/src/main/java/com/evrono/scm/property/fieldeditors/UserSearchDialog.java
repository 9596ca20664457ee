/*
 * A search dialog over a repository's users that records the current selection as an IUser array.
 * The repository is set as the dialog's adaptable. Each selection change is adapted to IUser
 * before being passed to the superclass, so getUsers reflects the last selection once the dialog
 * has closed.
 */
package com.evrono.scm.property.fieldeditors;

import com.evrono.scm.actions.search.SearchDialog;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IUser;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class UserSearchDialog extends SearchDialog
{
    private IUser[] users;

    public UserSearchDialog(Shell shell, int style, IRepository repository)
    {
        super(shell, style, "UserSelection");
        setAdaptable(repository);
    }

    @Override
    protected Control createDialogContent(Composite parent, IDialogSettings dialogSettings)
    {
        Control control = super.createDialogContent(parent, dialogSettings);
        getShell().setText("Roundtable - Search - Users");
        return control;
    }

    @Override
    protected void setSelection(ISelection selection)
    {
        // A null selection clears the array instead of adapting; users is recorded before the
        // superclass sees the selection.
        users = selection == null ? null : (IUser[]) PluginUtils.adaptArray(IUser.class, selection);
        super.setSelection(selection);
    }

    public IUser[] getUsers()
    {
        // Null if no selection was ever set.
        return users;
    }
}
