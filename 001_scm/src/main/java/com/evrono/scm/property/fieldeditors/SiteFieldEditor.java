/*
 * A string field editor whose value must begin with the repository's site number.
 * setPropertySource reads the "dsite" system-info value and keeps it both as an int and as a
 * padded text prefix. When that number is nonzero, it also installs a verify listener backed by
 * the inner validator. doLoad and doLoadDefault then replace any stored value lacking the prefix
 * with the prefix alone, so setPropertySource must run before loading for the check to apply. With
 * a zero or unread site number, both load paths pass values through unchanged.
 */
package com.evrono.scm.property.fieldeditors;

import com.evrono.scm.eclipse.preference.fieldeditors.StringFieldEditor;
import com.evrono.scm.eclipse.property.ui.IPropertySourceHandler;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.validator.ValidatingVerifyListener;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IRepository;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.swt.widgets.Composite;

public class SiteFieldEditor extends StringFieldEditor implements IPropertySourceHandler<IRepository>
{
    private static final Logger LOGGER = LoggerUtils.getLogger(SiteFieldEditor.class);
    private IRepository repository;
    /**
     * Zero means no site number is enforced: an empty "dsite" value maps to 0, and both the load
     * and validation prefix checks are then skipped.
     */
    private int siteNumber;
    /**
     * Prefix that loaded and typed values are compared against with startsWith.
     */
    private String siteNumberText;

    public SiteFieldEditor()
    {
        super();
    }

    public SiteFieldEditor(String name, String labelText, Composite parent)
    {
        super(name, labelText, parent);
    }

    public Class<IRepository> getPropertySourceType()
    {
        return IRepository.class;
    }

    public void setPropertySource(IRepository repository)
    {
        this.repository = repository;
        // Editing stays on only if it already was and a repository is given; a null repository
        // turns it off, and the lookup below then throws and is logged.
        setEditable(isEditable() && repository != null);
        try
        {
            siteNumberText = repository.getSystemInfo().getProperty("dsite").toString();
            // A non-numeric value makes Integer.valueOf throw; the catch logs it and siteNumber
            // keeps its earlier value.
            siteNumber = siteNumberText.length() == 0 ? 0 : Integer.valueOf(siteNumberText);
            // Parsing and re-padding normalise the text, so "7" and "007" both parse to 7 and
            // yield the same prefix from UIUtils.pad with width 3 and fill "0".
            siteNumberText = UIUtils.pad(String.valueOf(siteNumber), 3, "0", false);
            if (siteNumber != 0)
                addVerifyListener(new ValidatingVerifyListener(new IInputValidator[] { new SiteNumberValidator() }));
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }

    }

    public IRepository getPropertySource()
    {
        return repository;
    }

    protected void doLoad()
    {
        String value = getPreferenceStore().getString(getPreferenceName());
        // If siteNumberText is "012", a stored "012ABC" is shown as is, while "99ABC" is replaced
        // by "012".
        if ((siteNumber != 0) && !value.startsWith(siteNumberText))
            value = siteNumberText;

        getTextControl().setText(value);
    }

    protected void doLoadDefault()
    {
        String value = getPreferenceStore().getDefaultString(getPreferenceName());
        if ((siteNumber != 0) && !value.startsWith(siteNumberText))
            value = siteNumberText;

        getTextControl().setText(value);
    }

    private class SiteNumberValidator implements IInputValidator
    {
        public String isValid(String text)
        {
            // Null tells the caller the text is valid; any other return is the message shown to
            // the user.
            return text.startsWith(siteNumberText) ? null : "Must start with Site Number \"" + siteNumberText + "\"";
        }
    }
}
