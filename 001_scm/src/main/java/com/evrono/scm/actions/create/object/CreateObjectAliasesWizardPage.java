/*
 * Wizard page with nine fixed rows of part path and part name fields for an alias object. Each
 * time the page is shown, setVisible calls getPartCount, which reads the alias flag and subtype
 * from the same wizard's information page, then enables that many rows and disables and empties
 * the rest. Typing in a name field rechecks completeness, which needs a non-empty trimmed name on
 * every enabled row and no error message. getOption joins all nine rows as path/name pairs
 * separated by commas.
 */
package com.evrono.scm.actions.create.object;

import com.evrono.scm.repository.ISubType;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

class CreateObjectAliasesWizardPage extends WizardPage implements ModifyListener {

    /**
     * Upper bound on rows; the subtype's part count picks how many of them are enabled, and
     * getPartCount assumes it is no larger than this.
     */
    private static final int MAX_PART_COUNT = 9;
    private Label[] labels = new Label[MAX_PART_COUNT];
    private Text[] partPaths = new Text[MAX_PART_COUNT];
    private Text[] partNames = new Text[MAX_PART_COUNT];

    CreateObjectAliasesWizardPage() {
        super(CreateObjectAliasesWizardPage.class.getName());
        setTitle("Object Aliases");
    }

    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout(3, false));
        // This empty label fills the top-left cell of the three-column grid, so the two header
        // labels sit above the path and name columns.
        Label label = new Label(composite, SWT.NONE);
        label = new Label(composite, SWT.CENTER);
        label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        label.setText("Relative path to part");
        label = new Label(composite, SWT.CENTER);
        label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        label.setText("Name");

        for (int i = 0; i < MAX_PART_COUNT; i++) {
            labels[i] = new Label(composite, SWT.NONE);
            labels[i].setText("Part " + (i + 1));
            partPaths[i] = new Text(composite, SWT.BORDER);
            partPaths[i].setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            partNames[i] = new Text(composite, SWT.BORDER);
            partNames[i].setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            // Only name fields are listened to, since names alone decide completeness; path edits
            // do not trigger a recheck.
            partNames[i].addModifyListener(this);
        }

        setControl(composite);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.wizard.WizardPage#setVisible(boolean)
     */
    public void setVisible(boolean isVisible) {
        // Hiding skips the row update, so rows keep their state until the page is shown again.
        if (!isVisible) {
            super.setVisible(isVisible);
            return;
        }
        int partCount = getPartCount();
        for (int i = 0; i < partCount; i++) {
            labels[i].setEnabled(true);
            partPaths[i].setEnabled(true);
            partNames[i].setEnabled(true);
        }
        // Disabled rows are emptied so that getOption yields nothing but separators for them.
        for (int i = partCount; i < MAX_PART_COUNT; i++) {
            labels[i].setEnabled(false);
            partPaths[i].setEnabled(false);
            partPaths[i].setText("");
            partNames[i].setEnabled(false);
            partNames[i].setText("");
        }
        super.setVisible(isVisible);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.wizard.WizardPage#isPageComplete()
     */
    @Override
    public boolean isPageComplete() {

        // getPartCount is called on every pass and clears the error message each time before
        // possibly setting it again.
        for (int i = 0; i < getPartCount(); i++) {
            if (getPartName(i).length() == 0) {
                setMessage("Specify name for part " + (i + 1));
                return false;
            }
        }
        setMessage("Verify information");
        // An error set by getPartCount, such as a missing subtype, keeps the page incomplete even
        // with zero rows to check; a non-alias object gives zero rows and no error, so the page is
        // complete.
        if (getErrorMessage() == null || getErrorMessage().length() == 0) {
            return true;
        }
        return false;
    }

    private int getPartCount() {
        // Cleared first so that an error from an earlier call does not outlive a fixed selection.
        setErrorMessage(null);
        IWizard wizard = getWizard();
        CreateObjectInformationWizardPage infoPage = (CreateObjectInformationWizardPage)wizard
                .getPage(CreateObjectInformationWizardPage.class.getName());
        if (infoPage == null) {
            setErrorMessage(CreateObjectInformationWizardPage.class.getSimpleName() + " can not be found");
            return 0;
        }
        if (!infoPage.isAlias()) {
            return 0;
        }
        ISubType subType = infoPage.getSubType();
        if (subType == null) {
            setErrorMessage("Sub Type has not been selected");
            return 0;
        }
        return subType.getPartCount();
    }

    /**
     * @return The alias option built from the part paths and names
     */
    public String getOption() {
        StringBuffer sb = new StringBuffer();
        // All nine rows are written, including disabled ones; for example one part with path
        // "src\a" and name "x" yields "src/a/x," followed by eight "/," entries.
        for (int i = 0; i < MAX_PART_COUNT; i++) {
            sb.append(getPartPath(i));
            sb.append("/");
            sb.append(getPartName(i));
            sb.append(",");
        }
        return sb.toString();
    }

    /**
     * @param index The index
     * @return The part path
     */
    private String getPartPath(int index) {
        String partPath = partPaths[index].getText();
        if (partPath == null) {
            return "";
        }
        partPath = partPath.trim();

        // Make the path directory separators uniform
        partPath = partPath.replace('\\', '/');

        // Remove leading directory separators
        while (partPath.startsWith("/")) {
            // Repeated separators are removed one at a time, so "//a/b/" ends up as "a/b", and a
            // lone "/" becomes "" so the loop stops.
            partPath = (partPath.length() > 1 ? partPath.substring(1) : "");
        }

        // Remove trailing directory separators
        while (partPath.endsWith("/")) {
            partPath = (partPath.length() > 1 ? partPath.substring(0, partPath.length() - 1) : "");
        }
        return partPath;
    }

    /**
     * @param index The index
     * @return The part name
     */
    private String getPartName(int index) {
        String partName = partNames[index].getText();
        if (partName == null) {
            return "";
        }
        // Only the outer whitespace is trimmed; a name made of nothing but spaces counts as empty
        // in isPageComplete.
        partName = partName.trim();
        return partName;
    }

    public void modifyText(ModifyEvent evt) {
        // Pushes the recomputed state to the wizard so its Next and Finish buttons track each
        // keystroke.
        setPageComplete(isPageComplete());
    }
}
