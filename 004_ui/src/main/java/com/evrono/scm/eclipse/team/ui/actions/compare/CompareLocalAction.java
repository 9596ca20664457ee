/*
 * Compares the selected object with the workspace resource reached through its resource mapping.
 * The action text is reset on every validity check. It becomes the resource description only when
 * both sides are valid.
 */
package com.evrono.scm.eclipse.team.ui.actions.compare;

import com.evrono.scm.eclipse.team.mapping.IResourceMapping;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;

/**
 * Compares RTB objects against the local resource.
 */
public class CompareLocalAction extends CompareEachOtherAction {

    /**
     * The default constructor
     */
    public CompareLocalAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() {
        // Resetting the text first means a description left from an earlier selection never
        // survives a failed check.
        getAction().setText("Local");
        IResourceMapping resourceMapping = (IResourceMapping) getAdaptedObject(IResourceMapping.class);
        // Without a mapping there is no local resource to compare against, so the selection is
        // rejected.
        if (resourceMapping == null) {
            return false;
        }
        setLeft(resourceMapping.getResource());
        // The selected object itself, not an adapted form of it, goes on the right.
        setRight(getSelectedObject());
        if (isValidLeftRight()) {
            String description = RTBTeamUIUtils.getResourceDescription(resourceMapping.getResource());
            getAction().setText(description);
            return true;
        }
        return false;
    }
}
