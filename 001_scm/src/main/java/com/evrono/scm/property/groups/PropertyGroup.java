package com.evrono.scm.property.groups;

import com.evrono.scm.preference.groups.FieldEditorGroup;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.util.IAdapting;
import com.evrono.scm.eclipse.ui.UIUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Represents a base class for a property group visualization
 */
public abstract class PropertyGroup extends FieldEditorGroup {
    private static final Logger LOGGER = Logger.getLogger(PropertyGroup.class.getName());
    /**
     * This is the source whose descriptors build the fields and whose update() runs on OK when
     * doUpdateCheck is set.
     */
    private IPropertySource propertySource;
    /**
     * When this is true, the group edits another source's data and has to push its own changes on
     * OK.
     */
    private boolean doUpdateCheck;

    /**
     * Constructor
     * 
     * @param propertySource the property source managed
     */
    protected PropertyGroup(IPropertySource propertySource) {
        this(propertySource, false);
    }

    /**
     * Constructor
     * 
     * @param title the title of the group
     * @param propertySource the property source managed
     */
    protected PropertyGroup(String title, IPropertySource propertySource) {
        this(title, propertySource, false);
    }

    /**
     * Constructor
     * 
     * @param isBorder whether this group should have a border
     * @param propertySource the property source managed
     */
    protected PropertyGroup(boolean isBorder, IPropertySource propertySource) {
        this(isBorder, propertySource, false);
    }

    /**
     * Constructor
     * 
     * @param propertySource the property source managed
     * @param isOtherPropertySource whether this group is for a property source
     * other than the one being displayed
     */
    protected PropertyGroup(IPropertySource propertySource, boolean isOtherPropertySource) {
        this.propertySource = propertySource;
        this.doUpdateCheck = isOtherPropertySource;
    }

    /**
     * Constructor
     * 
     * @param title the title of the group
     * @param propertySource the property source managed
     * @param isOtherPropertySource whether this group is for a property source
     * other than the one being displayed
     */
    protected PropertyGroup(String title, IPropertySource propertySource, boolean isOtherPropertySource) {
        super(title);
        this.propertySource = propertySource;
        this.doUpdateCheck = isOtherPropertySource;
    }

    /**
     * Constructor
     * 
     * @param isBorder whether this group should have a border
     * @param propertySource the property source managed
     * @param isOtherPropertySource whether this group is for a property source
     * other than the one being displayed
     */
    protected PropertyGroup(boolean isBorder, IPropertySource propertySource, boolean isOtherPropertySource) {
        super(isBorder);
        this.propertySource = propertySource;
        this.doUpdateCheck = isOtherPropertySource;
    }

    /**
     * Creates a field editor for the specified property
     * 
     * @param propertyID the id of the property for which the field is to be created
     */
    protected void addField(Object propertyID) {
        // The descriptor for propertyID is expected to exist, because its result is used without a
        // null check.
        FieldEditor fieldEditor = propertySource.getPropertyDescriptor(propertyID)
                .createPropertyFieldEditor(getFieldEditorParent());

        // Editors that implement IAdapting get the property source before they are added, so they
        // can adapt it as soon as they load.
        if (fieldEditor instanceof IAdapting) {
            ((IAdapting)fieldEditor).setAdaptable(propertySource);
        }
        addField(fieldEditor);
    }

    /**
     * Sets the preference store, using the property source's data when this
     * group is for another property source
     */
    @Override
    public void setPreferenceStore(IPreferenceStore preferenceStore) {
        // A group for another source ignores the page's store and binds its fields to that
        // source's data. Otherwise its values would be written to the store of the source being
        // displayed.
        super.setPreferenceStore(doUpdateCheck ? propertySource.getData() : preferenceStore);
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
            // Only groups for another source update here, because the page itself updates the
            // source it displays.
            if (doUpdateCheck && propertySource.needsUpdating()) {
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
}
