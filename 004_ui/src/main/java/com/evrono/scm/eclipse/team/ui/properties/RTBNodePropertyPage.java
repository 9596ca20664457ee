/*
 * Property page for a resource's comment property. setElement adapts the selected element to an
 * IResource, and doGetPreferenceStore builds its store from that field, so the element must be set
 * before the store is first requested. The single text group edits COMMENT through the store. On
 * OK, changed values are saved, the resource is touched and HeadSubscriber is told its properties
 * changed.
 */
package com.evrono.scm.eclipse.team.ui.properties;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.preference.PreferenceGroupPage;
import com.evrono.scm.eclipse.preference.ResourcePreferenceStore;
import com.evrono.scm.eclipse.property.ui.PropertyTextGroup;
import com.evrono.scm.eclipse.team.RTBResourceProperty;
import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.preference.IPersistentPreferenceStore;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.ui.IWorkbenchPropertyPage;

@SuppressWarnings("restriction")
public class RTBNodePropertyPage extends PreferenceGroupPage implements IWorkbenchPropertyPage {
    /** Identifier of this page */
    public static final String ID = RTBNodePropertyPage.class.getName();
    private static final Logger LOGGER = LoggerUtils.getLogger(RTBNodePropertyPage.class);

    // Fields
    private IResource resource;

    /**
     * @see org.eclipse.ui.IWorkbenchPropertyPage#setElement(org.eclipse.core.runtime.IAdaptable)
     */
    @Override
    public void setElement(IAdaptable element) {
        this.resource = (IResource) PluginUtils.adapt(element, IResource.class);
    }

    /**
     * @see org.eclipse.ui.IWorkbenchPropertyPage#getElement()
     */
    @Override
    public IAdaptable getElement() {
        return resource;
    }

    /**
     * @see org.eclipse.jface.preference.PreferencePage#doGetPreferenceStore()
     */
    @Override
    protected IPreferenceStore doGetPreferenceStore() {
        try {
            // The store is bound to this resource and covers every qualified name that
            // RTBResourceProperty lists.
            return new ResourcePreferenceStore(resource, RTBResourceProperty.getQualifiedNames());
        } catch (Exception e) {
            // Any failure is logged and an empty in-memory PreferenceStore is returned, so the
            // page still opens, but edits there are not tied to the resource.
            LOGGER.log(Level.SEVERE, e.toString(), e);
            return new PreferenceStore();
        }
    }

    /**
     * @see com.evrono.scm.eclipse.preference.PreferenceGroupPage#createPreferenceGroups()
     */
    @Override
    protected void createPreferenceGroups() {
        addPreferenceGroup(new PropertyTextGroup("Comments", 16, RTBResourceProperty.COMMENT.getPropertyName(), true));
    }

    /**
     * @see org.eclipse.jface.preference.IPreferencePage#performOk()
     */
    @Override
    public boolean performOk() {
        try {
            // If the base page refuses OK, nothing is saved or touched and false keeps the dialog
            // open.
            if (!super.performOk()) {
                return false;
            }
            IPreferenceStore preferenceStore = getPreferenceStore();
            // Saving, touching and notifying happen only when the store has unsaved changes and
            // can persist them, so an unchanged comment skips all three.
            if (preferenceStore != null && preferenceStore.needsSaving() && preferenceStore instanceof IPersistentPreferenceStore) {
                ((IPersistentPreferenceStore) preferenceStore).save();
                // The touch and the HeadSubscriber update run only after save returns; if save
                // throws, neither happens and the catch returns false.
                resource.touch(null);
                HeadSubscriber.getInstance().setPropertyChanged(resource);
            }
            return true;
        } catch (Exception e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            return false;
        }
    }
}
