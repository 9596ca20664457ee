package com.evrono.scm.actions.create.repository;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.ui.wizard.URIWizardPage;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.impl.Repository;

import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * This class implements the wizard page used to specify the URI
 * of the repository to be added
 */

public class CreateRepositoryWizardPage extends URIWizardPage {

    private static final Logger LOGGER = LoggerUtils.getLogger(CreateRepositoryWizardPage.class);

    private Button testButton;
    private String text;

    /**
     * Constructor
     */
    public CreateRepositoryWizardPage() {
        super("Roundtable TSMS Repository", "URI:");
        setTitle("Specify Roundtable TSMS Repository");
        setDescription("Enter the URI for a Roundtable TSMS Repository.");
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.jface.dialogs.DialogPage#setPageComplete(boolean)
     */
    @Override
    public void setPageComplete(boolean complete) {
        // The requested value is ignored, so base-class logic can never mark the page complete.
        // Only a passed connection test can, through setPageCompleteInternal.
        super.setPageComplete(false);
    }

    /**
     * Bypasses the override above.
     */
    private void setPageCompleteInternal(boolean complete) {
        super.setPageComplete(complete);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.evrono.scm.eclipse.ui.wizard.URIWizardPage#validate
     * (java.lang.String)
     */
    @Override
    protected void validate(String text) {
        // Typing records the text, marks the page incomplete until it is tested, and toggles the
        // test button. Base validation is deferred
        // until the test button is pressed. A URI restored from the settings comes before the
        // button exists.
        this.text = text;
        setPageCompleteInternal(false);
        if (testButton != null) {
            testButton.setEnabled(text.length() > 0);
        }
    }

    /**
     * Runs the base URIWizardPage validation that the override above skips.
     */
    private void validateInternal(String text) {
        super.validate(text);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.evrono.scm.eclipse.ui.wizard.URIWizardPage#createContent
     * (org.eclipse.swt.widgets.Composite,
     * org.eclipse.jface.dialogs.IDialogSettings)
     */
    @Override
    protected Control createContent(Composite parent,
            IDialogSettings settings) {
        Composite composite = (Composite) super.createContent(parent,
                settings);
        testButton = new Button(composite, SWT.PUSH);
        testButton.setText("Test Connection");
        testButton.setEnabled(text != null && text.length() > 0);
        testButton.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent evt) {
                // Base validation runs on the latest text before the URI is read. A URI it refuses
                // ends the test, and the page stays incomplete.
                validateInternal(text);
                URI uri = getURI(false);
                if (uri == null || getErrorMessage() != null) {
                    return;
                }
                ConnectionTest connectionTest = new ConnectionTest(uri);
                try {
                    // The test is forked and cancelable. If it fails here, the error is logged as
                    // a warning and isPassed stays false.
                    getContainer().run(true, true, connectionTest);
                }
                catch (Exception e) {
                    UIUtils.handle(LOGGER, Level.WARNING, e);
                }
                if (connectionTest.isPassed) {
                    MessageDialog.openInformation("Roundtable",
                            "Connection Successful");
                }
                // A failed or cancelled test marks the page incomplete again, so a URI that passed
                // earlier must be retested.
                setPageCompleteInternal(connectionTest.isPassed);
            }
        });
        return composite;
    }

    /**
     * The connection check runs on its own thread so the progress runnable can watch for
     * cancellation while it waits.
     */
    private class ConnectionTest extends Thread implements IRunnableWithProgress {

        private URI uri;
        private boolean isPassed;

        private ConnectionTest(URI uri) {
            this.uri = uri;
        }

        @Override
        public void run(IProgressMonitor progressMonitor) {
            progressMonitor.beginTask("Attempting connection to " + uri, IProgressMonitor.UNKNOWN);
            this.start();
            // The loop waits for the test thread to end, so isPassed is settled when run returns.
            while (this.isAlive()) {
                if (progressMonitor.isCanceled()) {
                    terminate();
                }
            }
            progressMonitor.done();
        }

        private void terminate() {
            // Clearing uri first marks the run as cancelled, which keeps the thread's catch block
            // silent.
            uri = null;
            stop();
        }

        /*
         * (non-Javadoc)
         * @see java.lang.Thread#run()
         */
        @Override
        public void run() {
            try {
                isPassed = Repository.testConnection(uri);
            }
            catch (Exception e) {
                // A null uri means the user cancelled, which is not reported as an error.
                if (uri != null) {
                    UIUtils.handle(LOGGER, Level.SEVERE, e);
                }
            }
        }
    }
}
