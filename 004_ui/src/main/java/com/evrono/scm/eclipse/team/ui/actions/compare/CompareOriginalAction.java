/*
 * Compares the selection's workspace resource, on the left, with its repository node, on the
 * right. The right side is titled with the node path and change number.
 */
package com.evrono.scm.eclipse.team.ui.actions.compare;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBNode;

import org.eclipse.core.resources.IResource;

/**
 * Compares RTB objects against their original persistent state.
 */
public class CompareOriginalAction extends CompareEachOtherAction {

    /**
     * The default constructor
     */
    public CompareOriginalAction() {
        super(4);
    }

    @Override
    public void setRight(Object object) {
        super.setRight(object);
        // This runs after super.setRight, so this title replaces the plain label. Objects that do
        // not adapt to a node keep the base title.
        IRTBNode node = (IRTBNode) PluginUtils.adapt(object, IRTBNode.class);
        if (node != null) {
            // For example, path "a/b.p" with change number 12 gives the title "a/b.p [12]".
            String title = new StringBuilder(String.valueOf(node.getPath())).append(" [").append(node.getChangeNumber()).append("]").toString();
            setRightTitleLabel(title);
        }
    }

    @Override
    protected boolean isValidSelection() {
        // Both sides are set before the check, so isValidLeftRight judges this selection's pair.
        setLeft(getAdaptedObject(IResource.class));
        setRight(getAdaptedObject(IRTBNode.class));
        return isValidLeftRight();
    }
}
