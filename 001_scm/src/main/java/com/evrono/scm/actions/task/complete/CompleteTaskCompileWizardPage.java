/*
 * Wizard page that compiles the objects of the task being completed and lets the wizard move on
 * only when the compile result is acceptable. createControl builds two option checkboxes, restored
 * from dialog settings, plus a results table and a Compile button. Pressing Compile builds a
 * CompileConfiguration from the checkboxes and passes a CompileJobImpl to PluginUtils.runJob. The
 * job writes into the same CompileResultsContentProvider that feeds the table. isPageComplete
 * reads that shared provider, and getNextPage writes the options and the table layout back to the
 * dialog settings.
 */
package com.evrono.scm.actions.task.complete;

import com.evrono.scm.actions.workspaceobject.compile.CompileConfiguration;
import com.evrono.scm.actions.workspaceobject.compile.CompileJobImpl;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyViewerComparator;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.views.compileresults.CompileResultsContentProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.TableViewer;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;

/**
 * Defines the wizard page for the compile portion of the complete task dialog.
 *
 */
public class CompleteTaskCompileWizardPage extends WizardPage implements SelectionListener {

    private static final Logger LOGGER = LoggerUtils.getLogger(CompleteTaskCompileWizardPage.class);
    private static final String SECTION_TABLE = "Table";
    private static final String SETTING_IGNORE_WARNINGS = "IgnoreWarnings";
    private static final String SETTING_DELETE_RCODE = "DeleteRcode";

    private IProject project;
    private ITask task;
    private Button ignoreWarningsButton;
    private Button compileButton;
    private Button deleteRcodeButton;
    private TableViewer tableViewer;
    /**
     * Shared by three users: it is the table's content provider, the compile job writes its
     * results into it, and isPageComplete reads its error and warning state.
     */
    private CompileResultsContentProvider compileResults = new CompileResultsContentProvider();
    /**
     * Starts false and becomes true once a compile job has been handed to runJob without an
     * exception; nothing resets it, so it stays true for the life of the page.
     */
    private boolean compiled;

    /**
     * Constructs an instance of this class.
     *
     * @param project The associated project
     * @param task    The task being completed
     */
    CompleteTaskCompileWizardPage(IProject project, ITask task) {
        super(CompleteTaskCompileWizardPage.class.getName());
        this.project = project;
        this.task = task;
        setTitle("Compile Objects in Task");
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets
     * .Composite)
     */
    @Override
    public void createControl(Composite parent) {
        // Designate the composite
        Composite composite = new Composite(parent, 0);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new FormLayout());

        // Add the group for compile options
        FormData fd = new FormData();
        fd.top = new FormAttachment(0);
        fd.left = new FormAttachment(0);
        fd.right = new FormAttachment(100);
        Group optionsGroup = new Group(composite, SWT.SHADOW_ETCHED_OUT);
        optionsGroup.setLayoutData(fd);
        optionsGroup.setLayout(new GridLayout(1, false));
        optionsGroup.setText("Options");

        // Add the ignore warnings control
        ignoreWarningsButton = new Button(optionsGroup, SWT.CHECK);
        ignoreWarningsButton.setLayoutData(new GridData());
        ignoreWarningsButton.setText("Ignore compile warnings");
        ignoreWarningsButton.addSelectionListener(this);
        // IDialogSettings.getBoolean gives false for a missing key, so both options start
        // unchecked the first time the page is shown.
        ignoreWarningsButton.setSelection(getDialogSettings().getBoolean(SETTING_IGNORE_WARNINGS));

        // Add the delete r-code control
        deleteRcodeButton = new Button(optionsGroup, SWT.CHECK);
        deleteRcodeButton.setLayoutData(new GridData());
        deleteRcodeButton.setText("Delete existing r-code before compiling");
        deleteRcodeButton.addSelectionListener(this);
        deleteRcodeButton.setSelection(getDialogSettings().getBoolean(SETTING_DELETE_RCODE));

        // Add the table viewer
        fd = new FormData();
        fd.top = new FormAttachment(optionsGroup, 10);
        fd.left = new FormAttachment(0);
        fd.right = new FormAttachment(100);
        // The bottom edge sits at 80% of the composite's height, which leaves space under the
        // table for the compile button that is attached below it.
        fd.bottom = new FormAttachment(80);
        Table table = new Table(composite, SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.SINGLE);
        table.setLayoutData(fd);

        // Create the table viewer
        tableViewer = new SCMPropertyTableViewer(table, "/xml/actions/completetask/Table.xml", getDialogSettings().getSection(SECTION_TABLE));
        tableViewer.setContentProvider(compileResults);
        ((PropertyViewerComparator) tableViewer.getComparator()).setPropertyName("object");
        tableViewer.setInput(task);

        // Add the compile button
        fd = new FormData();
        fd.top = new FormAttachment(table, 20);
        fd.right = new FormAttachment(100);
        compileButton = new Button(composite, 0);
        compileButton.setLayoutData(fd);
        compileButton.setText("Compile...");
        compileButton.addSelectionListener(this);

        setControl(composite);
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.jface.wizard.IWizardPage#isPageComplete()
     */
    @Override
    public boolean isPageComplete() {
        // Example: after a compile with no errors and 2 warnings, the page is incomplete while the
        // ignore box is unchecked and complete once it is checked. Any error blocks completion
        // whatever the checkbox says, and before the first compile the page is always incomplete.
        if (compiled && !compileResults.hasErrors() && (ignoreWarningsButton.getSelection() || !compileResults.hasWarnings())) {
            return true;
        }
        return false;
    }

    @Override
    public IWizardPage getNextPage() {
        // addNewSection replaces any existing section with the same name, so only the current
        // column layout is kept.
        UIUtils.store(tableViewer.getTable(), getDialogSettings().addNewSection(SECTION_TABLE));
        getDialogSettings().put(SETTING_IGNORE_WARNINGS, ignoreWarningsButton.getSelection());
        getDialogSettings().put(SETTING_DELETE_RCODE, deleteRcodeButton.getSelection());
        return super.getNextPage();
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected
     * (org.eclipse.swt.events.SelectionEvent)
     */
    public void widgetDefaultSelected(SelectionEvent evt) {
        widgetSelected(evt);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt
     * .events.SelectionEvent)
     */
    public void widgetSelected(SelectionEvent evt) {
        if (evt.getSource() == compileButton) {
            try {
                CompileConfiguration cc = new CompileConfiguration(task);
                // Task completion and cross-reference generation are always on for this compile;
                // only the warnings and r-code options follow the checkboxes.
                cc.isTaskCompletion = true;
                cc.isXref = true;
                cc.isIgnoreWarnings = ignoreWarningsButton.getSelection();
                cc.isDeleteRCode = deleteRcodeButton.getSelection();
                PluginUtils.runJob("Roundtable Task Completion Compile", new CompileJobImpl(project, cc, compileResults));
                // This is set as soon as runJob returns, not when the job's results arrive. If
                // runJob throws, the flag stays false.
                compiled = true;
            } catch (Exception e) {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
        // This runs for every source, including checkbox toggles. Toggling the ignore-warnings box
        // therefore re-evaluates completion against the existing results without compiling again.
        setPageComplete(isPageComplete());
    }
}
