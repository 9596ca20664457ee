package com.evrono.scm.actions.task.complete;

import com.galletro.open4gl.Open4GLException;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbTaskProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ITask;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Defines the wizard page which runs the pre-completion checks, such as orphan check and dependency check.
 *
 */
class CompleteTaskChecksWizardPage extends WizardPage implements SelectionListener {

    /**
     * The logger
     */
    private static final Logger LOGGER = LoggerUtils.getLogger(CompleteTaskChecksWizardPage.class);

    /**
     * Defines the orphan check flag
     */
    private static final String SETTING_ORPHAN_CHECK = "OrphanCheck";

    /**
     * Defines the dependency check flag
     */
    private static final String SETTING_DEPENDENCY_CHECK = "DependencyCheck";

    /**
     * The task being completed
     */
    private ITask task;

    /**
     * The orphan check button
     */
    private Button orphanCheckButton;

    /**
     * The dependency check button
     */
    private Button dependencyCheckButton;

    /**
     * The perform checks button
     */
    private Button performChecksButton;



    /**
     * The orphan check result text field
     */
    private Text orphanCheckResultText;

    /**
     * The dependency check result text field
     */
    private Text dependencyCheckResultText;

    /**
     * Stores whether the orphan check passed
     */
    private boolean orphanCheckPassed;

    /**
     * Stores whether the dependency check passed
     */
    private boolean dependencyCheckPassed;

    /**
     * Constructs an instance of this class.
     *
     * @param task - The task being completed
     */
    CompleteTaskChecksWizardPage(ITask task) {
        super(CompleteTaskChecksWizardPage.class.getName());
        this.task = task;
        setTitle("Perform Orphan and Dependency Checks");
    }

    /**
     * @see org.eclipse.jface.dialogs.IDialogPage
     */
    public void createControl(Composite parent) {
        // Designate the composite
        Composite composite = new Composite(parent, 0);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new FormLayout());

        // Create the orphan check group
        FormData fd = new FormData();
        fd.top = new FormAttachment(0);
        fd.left = new FormAttachment(0);
        fd.right = new FormAttachment(100);
        GridLayout gl = new GridLayout();
        gl.verticalSpacing = 10;
        Group orphanCheckGroup = new Group(composite, SWT.SHADOW_ETCHED_IN);
        orphanCheckGroup.setLayoutData(fd);
        orphanCheckGroup.setLayout(gl);
        orphanCheckGroup.setText("Orphan Check");

        // Create the orphan check explanation label
        Label label = new Label(orphanCheckGroup, SWT.WRAP);
        label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        label
                .setText("The Orphan Check will determine if any objects in the task have been orphaned by work done in another workspace.");

        // Create the orphan check enable button
        orphanCheckButton = new Button(orphanCheckGroup, SWT.CHECK);
        orphanCheckButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        orphanCheckButton.setText("Enable");
        orphanCheckButton.addSelectionListener(this);
        // This widget should be selected by default
        orphanCheckButton.setSelection(!getDialogSettings().getBoolean(SETTING_ORPHAN_CHECK));

        // Create the orphan check results text field
        orphanCheckResultText = new Text(orphanCheckGroup, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
        orphanCheckResultText.setBackground(orphanCheckGroup.getBackground());
        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.heightHint = orphanCheckResultText.getLineHeight() * 3;
        orphanCheckResultText.setLayoutData(gd);

        fd = new FormData();
        fd.top = new FormAttachment(orphanCheckGroup, 10);
        fd.left = new FormAttachment(0);
        fd.right = new FormAttachment(100);
        gl = new GridLayout();
        gl.verticalSpacing = 10;

        // Create the dependency check group
        Group dependencyCheckGroup = new Group(composite, SWT.SHADOW_ETCHED_IN);
        dependencyCheckGroup.setLayoutData(fd);
        dependencyCheckGroup.setLayout(gl);
        dependencyCheckGroup.setText("Dependency Check");

        // Create the dependency check explanation label
        label = new Label(dependencyCheckGroup, SWT.WRAP);
        label.setText("The Dependency check will determine if any objects referenced by the objects in this task are checked-out in another task.");

        // Create the dependency check enable button
        dependencyCheckButton = new Button(dependencyCheckGroup, SWT.CHECK);
        dependencyCheckButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        dependencyCheckButton.setText("Enable");
        dependencyCheckButton.addSelectionListener(this);
        // This widget should be selected by default
        dependencyCheckButton.setSelection(!getDialogSettings().getBoolean(SETTING_DEPENDENCY_CHECK));

        // Create the dependency check results text field
        dependencyCheckResultText = new Text(dependencyCheckGroup, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
        dependencyCheckResultText.setBackground(dependencyCheckGroup.getBackground());
        gd = new GridData(GridData.FILL_BOTH);
        gd.heightHint = dependencyCheckResultText.getLineHeight() * 3;
        dependencyCheckResultText.setLayoutData(gd);

        // Add the perform checks button
        fd = new FormData();
        fd.top = new FormAttachment(dependencyCheckGroup, 10);
        fd.right = new FormAttachment(100);
        performChecksButton = new Button(composite, 0);
        performChecksButton.setLayoutData(fd);
        performChecksButton.setText("Perform Checks...");
        performChecksButton.addSelectionListener(this);

        setControl(composite);
    }

    /**
     * @see org.eclipse.jface.wizard.IWizardPage#isPageComplete()
     */
    @Override
    public boolean isPageComplete() {
        // Every enabled check must have passed
        if ((!orphanCheckButton.getSelection() || orphanCheckPassed) && (!dependencyCheckButton.getSelection() || dependencyCheckPassed)) {
            return true;
        }
        return false;
    }

    /**
     * @see org.eclipse.jface.wizard.WizardPage#getNextPage()
     */
    @Override
    public IWizardPage getNextPage() {
        getDialogSettings().put(SETTING_ORPHAN_CHECK, !orphanCheckButton.getSelection());
        getDialogSettings().put(SETTING_DEPENDENCY_CHECK, !dependencyCheckButton.getSelection());
        return super.getNextPage();
    }

    /**
     * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected
     *      (org.eclipse.swt.events.SelectionEvent)
     */
    public void widgetDefaultSelected(SelectionEvent evt) {
        widgetSelected(evt);
    }

    /**
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected
     *     (org.eclipse.swt.events.SelectionEvent)
     */
    public void widgetSelected(SelectionEvent evt) {
        // Check which button was selected
        if (evt.getSource() == performChecksButton) {
            try {
                getWizard().getContainer().run(false, true, new ChecksWithProgress());
            } catch (Exception e) {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
        performChecksButton.setEnabled(orphanCheckButton.getSelection() | dependencyCheckButton.getSelection());
        setPageComplete(isPageComplete());
    }

    /**
     * Runs the orphan check and the dependency check with progress.
     */
    private class ChecksWithProgress implements IRunnableWithProgress {
        /**
         * Runs the selected checks.
         *
         * @see org.eclipse.jface.operation.IRunnableWithProgress#run
         *      (org.eclipse.core.runtime.IProgressMonitor)
         */
        public void run(IProgressMonitor progressMonitor) {
            progressMonitor.beginTask("Performing Check:", -1);
            try {
                rtbTaskProxy proxy = task.proxies().createAO_rtbTaskProxy();
                try {

                    // Was the orphan check setting selected
                    if (orphanCheckButton.getSelection() && !progressMonitor.isCanceled()) {
                        // Update the progress monitor
                        progressMonitor.subTask("Orphan Check");

                        // Prepare for an orphan check
                        int taskNumber = task.getProperty("task-num").toInt();
                        ErrorHolder errorHolder = new ErrorHolder();

                        // Perform the orphan check
                        LOGGER.fine("rtbTaskProxy.rtbCheckTaskOrphans(" + taskNumber + ")");
                        synchronized (task.proxies()) {
                            proxy.rtbCheckTaskOrphans(taskNumber, errorHolder);
                        }

                        // Was no error returned
                        orphanCheckPassed = !errorHolder.isError();
                        if (orphanCheckPassed) {
                            orphanCheckResultText.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GREEN));
                            orphanCheckResultText.setText("Passed");
                        } else {
                            orphanCheckResultText.setForeground(orphanCheckResultText.getParent().getForeground());
                            orphanCheckResultText.setText(errorHolder.getErrorText());
                        }
                    }
                    // Was the dependency check setting selected
                    if (dependencyCheckButton.getSelection() && !progressMonitor.isCanceled()) {
                        // Update the progress monitor
                        progressMonitor.subTask("Dependency Check");

                        // Prepare for an dependency check
                        int taskNumber = task.getProperty("task-num").toInt();
                        ErrorHolder errorHolder = new ErrorHolder();

                        // Perform the dependency check
                        LOGGER.fine("rtbTaskProxy.rtbCheckTaskDependencies(" + taskNumber + ")");
                        synchronized (task.proxies()) {
                            proxy.rtbCheckTaskDependencies(taskNumber, errorHolder);
                        }

                        // Was no error returned
                        dependencyCheckPassed = !errorHolder.isError();
                        if (dependencyCheckPassed) {
                            dependencyCheckResultText.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GREEN));
                            dependencyCheckResultText.setText("Passed");
                        } else {
                            dependencyCheckResultText.setForeground(dependencyCheckResultText.getParent().getForeground());
                            dependencyCheckResultText.setText(errorHolder.getErrorText());
                        }
                    }
                } finally {
                    proxy._release();
                }
            } catch (Open4GLException e) {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            } finally {
                progressMonitor.done();
            }
        }
    }
}
