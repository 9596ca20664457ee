/*
 * A string field editor with a "Find..." button that fills the field with users chosen from a
 * repository search. The repository arrives through setPropertySource and is handed to a
 * UserSearchDialog when the button is pressed. The chosen users come back as a ";"-separated list
 * of their "User-id" values. The isEditable flag gates both the text control and the button, and
 * setEnabled combines it with the enabled state, so a disabled or non-editable editor never offers
 * the button.
 */
package com.evrono.scm.property.fieldeditors;

import com.evrono.scm.eclipse.property.PropertyUtils;
import com.evrono.scm.eclipse.property.ui.IPropertySourceHandler;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IUser;

import org.eclipse.jface.preference.StringButtonFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class UserFieldEditor extends StringButtonFieldEditor implements IPropertySourceHandler<IRepository>
{
    /**
     * SWT style bits handed to the search dialog; the public constructor sets SWT.SINGLE.
     */
    private int style;
    private boolean isEditable;
    private IRepository repository;

    protected UserFieldEditor()
    {
        super();
    }

    public UserFieldEditor(String name, String labelText, Composite parent)
    {
        super(name, labelText, parent);
        // The superclass constructor has already built the controls, so the button exists here and
        // setEditable can reach both the text and the button.
        getChangeControl(parent).setText("Find...");
        setEditable(true);
        setStyle(SWT.SINGLE);
    }

    public void setStyle(int style)
    {
        this.style = style;
    }

    public int getStyle()
    {
        return style;
    }

    public void setEditable(boolean isEditable)
    {
        this.isEditable = isEditable;

        Text text = getTextControl();
        text.setEditable(isEditable);

        Button button = getChangeControl(text.getParent());
        // This line can only turn the button off, never on, because it keeps it enabled only if it
        // already was; setEnabled is what turns it back on.
        button.setEnabled(button.isEnabled() && isEditable);
    }

    public boolean isEditable()
    {
        return isEditable;
    }

    public Class<IRepository> getPropertySourceType()
    {
        return IRepository.class;
    }

    public void setPropertySource(IRepository repository)
    {
        this.repository = repository;
        // Combines with the current flag, so once a null repository turns editing off, a later
        // non-null repository does not turn it back on.
        setEditable(isEditable && repository != null);
    }

    public IRepository getPropertySource()
    {
        return repository;
    }

    public void setEnabled(boolean isEnabled)
    {
        Label label = getLabelControl();
        label.setEnabled(isEnabled);

        Text text = getTextControl();
        text.setEnabled(isEnabled);

        Button button = getChangeControl(text.getParent());
        button.setEnabled(isEnabled && isEditable);
    }

    protected String changePressed()
    {
        UserSearchDialog userSearchDialog = new UserSearchDialog(getShell(), style, repository);
        userSearchDialog.open();
        IUser[] users = userSearchDialog.getUsers();
        // When the dialog recorded no users this returns null, which StringButtonFieldEditor
        // treats as no change, so the field text stays as it was.
        return users == null ? null : PropertyUtils.toDelimitedList("User-id", ";", users);
    }
}
