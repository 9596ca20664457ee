/*
 * Shows an IDeploymentSite as one field group plus a text group for the siteNotes property. The
 * isCreate flag stays false unless the one-argument constructor sets it. When true, it hides the
 * wspace-id and site-status fields, and it is always passed to addField for site-code.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.eclipse.property.ui.PropertyTextGroup;
import com.evrono.scm.repository.IDeploymentSite;

public class DeploymentSitePropertyPage extends PropertyGroupPage<IDeploymentSite> {

    public static final String ID = DeploymentSitePropertyPage.class.getName();
    private boolean isCreate;

    /**
     * Constructor
     */
    public DeploymentSitePropertyPage() {
        super(IDeploymentSite.class);
    }

    public DeploymentSitePropertyPage(boolean isCreate) {
        super(IDeploymentSite.class);
        this.isCreate = isCreate;
    }

    @Override
    public void createPropertyGroups() {
        addPropertyGroup(new TopGroup());
        // The notes group is built straight from the property source and added through
        // addPreferenceGroup rather than addPropertyGroup.
        addPreferenceGroup(new PropertyTextGroup(getPropertySource(), "siteNotes"));
    }

    private class TopGroup extends PropertyGroup {

        @Override
        public void createFieldEditors() {
            if (!isCreate) {
                addField("wspace-id");
            }
            addField("site-code", isCreate);
            addField("licence-type");
            if (!isCreate) {
                addField("site-status");
            }
            addField("comp-params");
        }
    }
}
