package com.evrono.scm.actions.compare;

import com.evrono.scm.eclipse.ui.CancelException;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IBackup;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareUI;

/**
 * Compares two selected backups. The first adapted backup goes on the left and the second on the
 * right.
 */
public class CompareBackupWithOther extends PluginAction {

    /** Action Identifier */
    public static final String ID = CompareBackupWithOther.class.getName();

    /** The two backups being compared */
    IBackup[] versions;

    /**
     * Constructor
     */
    public CompareBackupWithOther() {
        super(2);
    }

    /**
     * Constructor
     */
    protected CompareBackupWithOther(int style) {
        // Lets subclasses pass their own style value to PluginAction.
        super(style);
    }

    /**
     * @return true if valid selection, false otherwise
     */
    protected boolean isValidSelection() throws Exception {

        // Exactly two items must be selected, and both must adapt to IBackup.
        if (getSelectionSize() != 2) {
            return false;
        }
        IBackup[] versions = (IBackup[]) getAdaptedObjects(IBackup.class);
        if (versions.length != 2) {
            return false;
        }
        return true;
    }

    /**
     * Sets what is used for comparing
     */
    void setCompareItems() throws Exception {
        // The array order decides the sides. getLeftCompare and getRightCompare read elements 0
        // and 1, so fewer than two elements would fail there.
        versions = (IBackup[]) getAdaptedObjects(IBackup.class);
    }

    /**
     * Runs the action
     */
    protected void runAction() throws Exception {
        try {
            this.setCompareItems();

            // The single-part compare is used only when both backups have exactly one part.
            // Otherwise both are shown as part trees.
            if ((versions[0].getPartCount() == 1) && (versions[1].getPartCount() == 1)) {
                // Compare the single parts of both backups
                this.doPartCompare();
            } else {
                this.doObjectCompare();
            }
        }
        catch (CancelException e) {
        }
    }

    /**
     * Compares the objects
     */
    private void doObjectCompare() throws Exception {

        CompareConfiguration compareConfiguration = new CompareConfiguration();

        compareConfiguration.setLeftLabel(this.getLeftLabel());
        compareConfiguration.setRightLabel(this.getRightLabel());

        NoDifferenceHandler leftHandler = new CompareBackupObjectNode(this.getLeftCompare());
        NoDifferenceHandler rightHandler = new CompareBackupObjectNode(this.getRightCompare());

        CompareUI.openCompareEditor(new CompareEditorInputImpl(compareConfiguration, leftHandler, rightHandler));
    }

    /**
     * Compares the parts
     */
    private void doPartCompare() throws Exception {

        CompareConfiguration compareConfiguration = new CompareConfiguration();

        compareConfiguration.setLeftLabel(this.getLeftLabel());
        compareConfiguration.setRightLabel(this.getRightLabel());

        // Single-part backups are always compared on part number 1.
        final int PART_NUMBER = 1;

        NoDifferenceHandler leftHandler = new CompareBackupObjectPartNode(this.getLeftCompare(), PART_NUMBER);
        NoDifferenceHandler rightHandler = new CompareBackupObjectPartNode(this.getRightCompare(), PART_NUMBER);

        CompareUI.openCompareEditor(new CompareEditorInputImpl(compareConfiguration, leftHandler, rightHandler));
    }

    /**
     * @return The Object to be compared on the left
     */
    protected IBackup getLeftCompare() {
        return versions[0];
    }

    /**
     * @return The Object to be compared on the right
     */
    protected IBackup getRightCompare() {
        return versions[1];
    }

    /**
     * @return the label for the object to be compared on the left
     */
    protected String getLeftLabel() {
        return versions[0].getFullName();
    }

    /**
     * @return the label for the object to be compared on the right
     */
    protected String getRightLabel() {
        return versions[1].getFullName();
    }
}
