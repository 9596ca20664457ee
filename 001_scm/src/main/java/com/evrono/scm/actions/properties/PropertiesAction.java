/*
 * Opens the workbench properties dialog for the current selection, then fires a repository change
 * event tagged with this class.
 */
package com.evrono.scm.actions.properties;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import org.eclipse.ui.dialogs.PropertyDialogAction;

/**
 * Implements a properties action
 */
public class PropertiesAction extends PluginAction {

    public static final String ID = PropertiesAction.class.getName();

    private PropertyDialogAction propertyDialogAction;

    public PropertiesAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() {
        // A new dialog action is built on every validity check, and runAction uses the one from
        // the latest check, so it depends on isValidSelection running first.
        propertyDialogAction = new PropertyDialogAction(getWorkbenchPartSite(), getSelectionProvider());
        return propertyDialogAction.isApplicableForSelection();
    }

    @Override
    protected void runAction() {
        propertyDialogAction.run();
        RepositoryEventProvider.fireChange(getClass());
    }
}
