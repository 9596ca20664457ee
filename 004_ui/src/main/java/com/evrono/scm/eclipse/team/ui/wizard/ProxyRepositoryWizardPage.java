package com.evrono.scm.eclipse.team.ui.wizard;

import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.team.server.IRTBRootNode;
import com.evrono.scm.eclipse.team.server.proxy.ProxyRepository;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPreference;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.views.explorer.Repositories;
import com.evrono.scm.eclipse.ui.wizard.URIWizardPage;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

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
 * Wizard page for receiving the URI of the RTB repository to add
 */
public class ProxyRepositoryWizardPage extends URIWizardPage {
    private static final Logger LOGGER = LoggerUtils.getLogger(ProxyRepositoryWizardPage.class);

    private Button testButton;
    private String text;

    /**
     * Constructor
     */
    public ProxyRepositoryWizardPage() {
        super("RTB Repository", "URI:");
        setTitle("Specify RTB Repository");
        setDescription("Enter the URI for a RTB repository.");
    }

    /**
     * @see URIWizardPage#setPageComplete(boolean)
     */
    @Override
    public void setPageComplete(boolean isComplete) {
        // Every completion request, including those from the base class, is forced to false; only
        // a passed connection test completes the page, through setPageCompleteInternal.
        super.setPageComplete(false);
    }

    /**
     * @param isComplete completion state of the page
     * @see URIWizardPage#setPageComplete(boolean)
     */
    private void setPageCompleteInternal(boolean isComplete) {
        super.setPageComplete(isComplete);
    }

    /**
     * @see URIWizardPage#validate(String)
     */
    @Override
    protected void validate(String text) {
        // Base validation is deferred until Test Connection is pressed; here the text is only kept
        // and the button enabled when it is non-empty. A saved URI is set before the button
        // exists; createContent then enables the button for it.
        this.text = text;
        if (testButton != null) {
            testButton.setEnabled(text.length() > 0);
        }
    }

    /**
     * @param text the text to validate
     * @see URIWizardPage#validate(String)
     */
    private void validateInternal(String text) {
        super.validate(text);
    }

    /**
     * @see URIWizardPage#createContent(Composite,IDialogSettings)
     */
    @Override
    protected Control createContent(Composite parent, IDialogSettings dialogSettings) {
        parent = (Composite)super.createContent(parent, dialogSettings);

        // Create the test button
        testButton = new Button(parent, SWT.PUSH);
        testButton.setText("Test Connection");
        testButton.setEnabled(text != null && text.length() > 0);
        testButton.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent event) {

                // The base validation runs on the latest text before the URI is read; a null URI
                // ends the test without changing completion.
                validateInternal(text);
                URI uri = getURI(false);
                if (uri == null) return;

                // Create thread to test the connection
                ConnectionTest connectionTest = new ConnectionTest(uri);

                // Run the connection test in a progress dialog
                try {
                    // Forked and cancellable. An exception here is logged as a warning and the
                    // test counts as failed, because isPassed stays false.
                    getContainer().run(true, true, connectionTest);
                } catch (Exception exception) {
                    RTBTeamUIUtils.handle(LOGGER, Level.WARNING, exception);
                }

                // Inform user of connection status
                if (connectionTest.isPassed) {
                    PropertyDialog.openInformation("Roundtable", "Connection Successful",
                        RTBTeamUIPreference.CONNECTION_PASSED_CHECK.getValue());
                }
                // A failed test also marks the page incomplete again.
                setPageCompleteInternal(connectionTest.isPassed);
            }
        });
        return parent;
    }

    /**
     * Adds a repository root from the repository URI
     * 
     * @return the added root
     * @throws Exception if found while adding the root
     */
    public IRTBRootNode addRepositoryRoot() throws Exception {
        IRTBRepository repository = new ProxyRepository(getURI(true));
        IRTBRootNode rootNode = repository.getRoot();
        // The new root is added to the shared repository list.
        Repositories.getInstance().add(rootNode);
        return rootNode;
    }

    /**
     * Tests the repository connection
     */
    private class ConnectionTest extends Thread implements IRunnableWithProgress {

        private URI uri;
        private boolean isPassed;

        /**
         * Constructor
         * 
         * @param uri the URI of the repository to test
         */
        private ConnectionTest(URI uri) {
            this.uri = uri;
        }

        /**
         * @see IRunnableWithProgress#run(IProgressMonitor)
         */
        @Override
        public void run(IProgressMonitor progressMonitor) {

            // Run this thread until it is done
            progressMonitor.beginTask("Attempting connection to " + uri, IProgressMonitor.UNKNOWN);
            // Polls until the thread ends, stopping it when the user cancels; the task is marked
            // done only once the thread is no longer alive.
            start();
            while (isAlive()) {
                if (progressMonitor.isCanceled()) terminate();
            }
            progressMonitor.done();
        }

        /**
         * Terminates this thread
         */
        private void terminate() {
            // Clearing uri before stopping marks the thread as terminated, so run() does not
            // report the error that follows.
            uri = null;
            stop();
        }

        /**
         * @see Thread#run()
         */
        @Override
        public void run() {
            try {
                // A non-null root means the connection passed; any exception leaves isPassed
                // false.
                isPassed = new ProxyRepository(uri).getRoot() != null;
            } catch (Exception e) {
                // Errors after termination are not reported
                if (uri != null) RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
    }
}
