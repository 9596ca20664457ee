/*
 * Adds a part to the selected subtype, allowed only when the selection adapts to an ISubType whose
 * subtPartner property is false. The new part is numbered one past the subtype's current part
 * count, so a subtype with 3 parts gets part 4, and it is handed to CreateSubTypePartDialog
 * without being added yet.
 */
package com.evrono.scm.actions.create.subtypepart;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.ISubType;
import com.evrono.scm.repository.impl.SubTypePart;

/**
 * Creates a new scm subtype part.
 */
public class CreateSubTypePartAction extends PluginAction {

    /** The identifier for this action. */
    public static final String ID = CreateSubTypePartAction.class.getName();

    private ISubType subType;

    /**
     * Default constructor.
     */
    public CreateSubTypePartAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() throws Exception {
        this.subType = getAdaptedObject(ISubType.class);
        if (subType == null) {
            return false;
        }
        return !subType.getProperty("subtPartner").toBoolean();
    }

    @Override
    protected void runAction() throws Exception {
        new CreateSubTypePartDialog(getShell(), subType, new SubTypePart(subType, subType.getPartCount() + 1)).open();
    }
}
