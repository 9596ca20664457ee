package com.evrono.scm.eclipse.team.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The name and comment page of the branch and tag wizards completes only with a name and a change.
 */
public class NameCommentWizardPageTest
{
    @Test
    public void completesOnlyWhenANonEmptyValueChanged()
    {
        NameCommentWizardPage page = new NameCommentWizardPage("Enter a name and a comment for this branch.");
        page.setName("dev");
        page.setComment(null);
        // Unchanged values do not complete the page
        assertFalse(page.isPageComplete());
        assertNull(page.getErrorMessage());

        page.setTextAreaValue("reason");
        assertTrue(page.isPageComplete());

        // An empty name blocks completion with a message
        page.setTextValue("");
        assertFalse(page.isPageComplete());
        assertEquals("Enter a name.", page.getErrorMessage());
    }
}
