package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.preference.PreferenceGroupPage;
import com.evrono.scm.eclipse.property.IPropertyDescriptor;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.eclipse.ui.UIUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbenchPropertyPage;

/**
 * Represents a base class for a property group page
 */
public abstract class PropertyGroupPage extends PreferenceGroupPage implements IWorkbenchPropertyPage {
    private static final Logger LOGGER = Logger.getLogger(PropertyGroupPage.class.getName());
    private Class propertySourceType;
    private IPropertySource propertySource;
    private IAdaptable element;

    /**
     * Constructor
     * 
     * @param propertySourceType the type of property source managed
     */
    protected PropertyGroupPage(Class propertySourceType) {
        this.propertySourceType = propertySourceType;
    }

    /**
     * @see org.eclipse.ui.IWorkbenchPropertyPage#setElement(org.eclipse.core.runtime.IAdaptable)
     */
    public void setElement(IAdaptable element) {
        this.element = element;
        // The adapter may be null, which is only logged at fine level. The methods below
        // dereference propertySource and need an element that adapts to propertySourceType.
        this.propertySource = (IPropertySource)element.getAdapter(propertySourceType);

        if (propertySource == null) {
            LOGGER.fine(element.getClass().getSimpleName() + " -> " + propertySourceType.getSimpleName() + " = null");
        }
    }

    /**
     * @see org.eclipse.ui.IWorkbenchPropertyPage#getElement()
     */
    public IAdaptable getElement() {
        return element;
    }

    /**
     * Gets the property source
     * 
     * @return the property source
     */
    protected IPropertySource getPropertySource() {
        return propertySource;
    }

    /**
     * Gets the property descriptor for a given id
     * 
     * @param propertyID the id of the property descriptor desired
     * @return the property descriptor that matches the specified id, or
     *         <code>null</code> if there is not one
     */
    protected IPropertyDescriptor getPropertyDescriptor(Object propertyID) {
        return propertySource.getPropertyDescriptor(propertyID);
    }

    /**
     * @see org.eclipse.jface.preference.PreferencePage#performApply()
     */
    @Override
    public void performApply() {
        super.performApply();
        // The change event is fired only after the superclass has stored the values, and the page
        // class identifies the sender.
        RepositoryEventProvider.fireChange(getClass());
    }

    /**
     * Called when OK is pressed to store the modified values.
     */
    @Override
    public boolean performOk() {
        // If storing fails, nothing is updated and the page stays open.
        if (!super.performOk()) {
            return false;
        }
        try {
            // The source is pushed only when it reports changes.
            if (propertySource.needsUpdating()) {
                propertySource.update();
            }
        }
        catch (Exception e) {
            // An update failure is logged and shown, but OK still succeeds so the page can close.
            LOGGER.log(Level.SEVERE, e.toString(), e);
            UIUtils.display(e);
        }
        return true;
    }

    /**
     * Gets the preference store from the property source
     * 
     * @return the preference store of the property source
     */
    @Override
    protected IPreferenceStore doGetPreferenceStore() {
        // The page's fields edit the property source's own data, and that is what update() then
        // pushes.
        return propertySource.getData();
    }
}
