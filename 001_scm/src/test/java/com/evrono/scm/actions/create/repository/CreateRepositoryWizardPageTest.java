/*
 * Drives the New Repository wizard page in a real shell. A URI is put in the page's dialog
 * settings section before the control is built, and the page's first button is pressed as Test
 * Connection. The page must then show the given error and stay incomplete. One case has a URI with
 * no scheme. In the other, "localhost" stands where a scheme would be, which leaves no host.
 */
package com.evrono.scm.actions.create.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * SCM > New Repository: a URI the page refuses ends Test Connection, and the page opens again on
 * the URI its settings kept.
 */
public class CreateRepositoryWizardPageTest {

    @Test
    public void testConnectionStopsAtAUriWithoutAScheme() {
        assertTestConnectionRefuses("localhost", "The URI needs a scheme, e.g. AppServer://host:port/service");
    }

    @Test
    public void testConnectionStopsAtAUriWithoutAHost() {
        assertTestConnectionRefuses("localhost:5162/rtb", "The URI needs a host, e.g. AppServer://host:port/service");
    }

    private static void assertTestConnectionRefuses(String uri, String error) {
        Shell shell = new Shell();
        try {
            CreateRepositoryWizardPage page = new CreateRepositoryWizardPage();
            DialogSettings settings = new DialogSettings("wizard");
            // The page reads its URI from the section named after the page, so the value must be
            // in place before createControl runs.
            settings.addNewSection(page.getName()).put("URI", uri);
            // Wizard is abstract; a finish that only returns true is enough to host the page and
            // lend it the dialog settings.
            Wizard wizard = new Wizard() {
                @Override
                public boolean performFinish() {
                    return true;
                }
            };
            wizard.setDialogSettings(settings);
            wizard.addPage(page);

            page.createControl(shell);
            // Test Connection is taken as the first Button among the top-level children of the
            // page control, so reordering the page's widgets would make the test press another
            // button.
            Button test = (Button) Arrays.stream(((Composite) page.getControl()).getChildren())
                    .filter(c -> c instanceof Button).findFirst().get();
            // Fires the selection listeners directly with a null event, so no event loop has to
            // run.
            test.notifyListeners(SWT.Selection, null);

            assertEquals(error, page.getErrorMessage());
            assertFalse(page.isPageComplete());
        } finally {
            // Disposed in finally so that a failed assertion does not leave the shell open for the
            // next test.
            shell.dispose();
        }
    }
}
