/*
 * Compare action over two arbitrary objects that titles each side with that object's workbench
 * label. Each setter first hands the object to the base action and then sets the title. Subclasses
 * that override a setter and call super therefore get this default title first and can replace it.
 */
package com.evrono.scm.eclipse.team.ui.actions.compare;

import com.evrono.scm.eclipse.team.ui.RTBWorkbenchAdapter;
import com.evrono.scm.eclipse.ui.action.compare.CompareTypedElementsAction;

/**
 * Compare two RTB objects against each other.
 */
public class CompareEachOtherAction extends CompareTypedElementsAction {

    /**
     * Constructor
     */
    public CompareEachOtherAction() {
        super();
    }

    /**
     * 
     * Constructor
     * 
     * @param style
     */
    public CompareEachOtherAction(int style) {
        super(style);
    }

    @Override
    public void setLeft(Object object) {
        super.setLeft(object);
        // The label is computed from the raw object passed in, not from anything the base action
        // derives from it.
        setLeftTitleLabel(RTBWorkbenchAdapter.getInstance().getLabel(object));
    }

    @Override
    public void setRight(Object object) {
        super.setRight(object);
        setRightTitleLabel(RTBWorkbenchAdapter.getInstance().getLabel(object));
    }
}
