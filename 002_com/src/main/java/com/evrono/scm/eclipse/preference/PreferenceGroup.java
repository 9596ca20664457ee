package com.evrono.scm.eclipse.preference;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * This interface is implemented by objects that manage common preferences
 */
public interface PreferenceGroup
{
    /**
     * Returns the preference group's title
     * 
     * @return the preference group's title
     */
    public String getTitle();

    /**
     * Returns the preference group's SWT style
     * 
     * @return the preference group's SWT style
     */
    public int getStyle();

    /**
     * Sets the preference store for the preference group
     * 
     * @param preferenceStore the preferences store object maintained by the preference page
     */
    public void setPreferenceStore(IPreferenceStore preferenceStore);

    /**
     * Creates the preference group contents
     * 
     * @param parent The parent <code>Composite</code> of the preference group
     * @return The preference group contents
     */
    Control createContents(Composite parent);

    /**
     * Enables/Disables the preference group
     * 
     * @param isEnabled True to enable the preference group, False otherwise
     */
    public void setEnabled(boolean isEnabled);

    /**
     * Sets the group preference values to the defaults
     */
    public void performDefaults();

    /**
     * Used to notify the preference group that its OK button has been pressed
     * 
     * @return <code>true</code> if this preference page's OK button is valid, and <code>false</code> if it is invalid
     */
    public boolean performOk();

    /**
     * Used to notify the preference group that its Cancel button has been pressed
     * 
     * @return <code>true</code> if this page's Cancel button is valid, and <code>false</code> if it is invalid
     */
    public boolean performCancel();

    /**
     * This method is called at various times to give the receiving group an opportunity to set its error messages
     */
    public void checkState();

    /**
     * Returns whether the preference group error state is valid
     * 
     * @return <code>true</code> if the page is valid
     */
    public boolean isValid();

    /**
     * Returns the page's error message
     * 
     * @return the page's error message
     */
    public String getErrorMessage();

    /**
     * Sets an {@link IPropertyChangeListener} for the preference group
     * 
     * @param propertyChangeListener The {@link IPropertyChangeListener} to be set
     */
    void setPropertyChangeListener(IPropertyChangeListener propertyChangeListener);
}
