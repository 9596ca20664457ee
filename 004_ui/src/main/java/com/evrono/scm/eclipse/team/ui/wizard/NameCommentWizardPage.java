package com.evrono.scm.eclipse.team.ui.wizard;

import com.evrono.scm.eclipse.ui.wizard.DuelTextWizardPage;
import com.evrono.scm.eclipse.util.JavaUtils;

/**
 * Generic wizard page for entering the name to be created and a comment for the name
 */
public class NameCommentWizardPage extends DuelTextWizardPage {

    private String orginalName;
    private String orginalComment;

    /**
     * Constructor
     * 
     * @param description the description of why the name is needed
     */
    public NameCommentWizardPage(String description) {
        setTitle("Name and Comment");
        setTextLabel("Name");
        setTextAreaLabel("Comment");
        setMessage(description);
        setPageComplete(true);
    }

    /**
     * Sets the initial name
     * 
     * @param name the initial name
     */
    public void setName(String name) {
        // Null is stored as an empty string, so a blank field counts as unchanged from a null
        // original.
        orginalName = name == null ? "" : name;
        setTextValue(name);
    }

    /**
     * @return the name
     */
    public String getName() {
        return getTextValue();
    }

    /**
     * Sets the initial comment
     * 
     * @param comment the initial comment
     */
    public void setComment(String comment) {
        orginalComment = comment == null ? "" : comment;
        setTextAreaValue(comment);
    }

    /**
     * @return the comment
     */
    public String getComment() {
        return getTextAreaValue();
    }

    /**
     * @see org.eclipse.jface.wizard.WizardPage#isPageComplete()
     */
    @Override
    public boolean isPageComplete() {
        setErrorMessage(null);
        // An empty name blocks completion regardless of whether anything changed.
        if (getName().length() == 0) {
            setErrorMessage("Enter a name.");
            return false;
        }

        // Ensure that at least one value was changed from the original value
        if (!JavaUtils.areEqual(getName(), orginalName)
            || !JavaUtils.areEqual(getComment(), orginalComment)) return true;
        // Both values still equal the originals; for example, name "x" and comment "" left exactly
        // as set.
        return false;
    }
}
