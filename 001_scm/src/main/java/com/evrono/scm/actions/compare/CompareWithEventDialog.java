package com.evrono.scm.actions.compare;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.actions.search.SearchWizard;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithSettings;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.ui.validator.IntegerValidator;
import com.evrono.scm.eclipse.ui.validator.ValidatingVerifyListener;
import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.views.search.SearchQuery;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog asking for the event number to compare a workspace object with.
 */
public class CompareWithEventDialog extends DialogWithSettings {

    private IWorkspaceObject workspaceObject;
    private Text text;
    private int eventNumber;

    /**
     * The constructor.
     *
     * @param parent The parent shell of the dialog.
     * @param workspaceObject The workspace object the compare is for
     * @throws Exception upon error
     */
    public CompareWithEventDialog(Shell parent, final IWorkspaceObject workspaceObject) throws Exception {
        super(parent, SCMPlugin.getInstance(), false);
        this.workspaceObject = workspaceObject;
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    /* @see org.eclipse.jface.window.Window#getInitialSize() */
    @Override
    public Point getInitialSize() {
        // Combines the computed size with a 350 by 100 baseline through UIUtils.getMaximum.
        return UIUtils.getMaximum(super.getInitialSize(), new Point(350, 100));
    }

    /**
     * @return the eventNumber
     */
    public int getEventNumber() {
        return eventNumber;
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // create OK and Cancel buttons by default
        createButton(parent, IDialogConstants.OK_ID, "Compare", true).setEnabled(false);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithSettings#createDialogContent(org.eclipse.swt.widgets.Composite,
     *      org.eclipse.jface.dialogs.IDialogSettings)
     */
    @Override
    protected Control createDialogContent(Composite parent, IDialogSettings dialogSettings) {
        getShell().setText("Roundtable - Compare with Event");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());

        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Three columns, so the label, the text field and the Find button sit on one row.
        composite.setLayout(new GridLayout(3, false));

        // Create a label for the event number
        Label label = new Label(composite, SWT.NONE);
        label.setText("Event Number:");

        // Create a text field for the user to input the event number
        text = new Text(composite, SWT.BORDER);
        text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // The OK button, labelled Compare, starts disabled, and only this listener changes its
        // state.
        text.addVerifyListener(new ValidatingVerifyListener(new IInputValidator[]{IntegerValidator.INSTANCE}) {
            /**
             * @see org.eclipse.swt.events.VerifyListener#verifyText(org.eclipse.swt.events.VerifyEvent)
             */
            @Override
            public void verifyText(VerifyEvent evt) {
                super.verifyText(evt);
                // Enablement follows each single edit. It is computed from the text the field will
                // hold after the edit, which is the current text when the edit is refused, and is
                // enabled when that text is non-empty. text.setText from Find also passes through
                // here.
                String current = text.getText();
                String result = evt.doit ? current.substring(0, evt.start) + evt.text + current.substring(evt.end)
                        : current;
                getButton(IDialogConstants.OK_ID).setEnabled(result.trim().length() > 0);
            }
        });

        // Create a button to bring up the search wizard
        Button button = new Button(composite, SWT.PUSH);
        button.setText("Find...");
        button.addSelectionListener(new SelectionAdapter() {
            /**
             * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
             */
            @Override
            public void widgetSelected(SelectionEvent evt) {
                SearchWizard searchWizard = new SearchWizard("CompareWithEvent",
                        SWT.FULL_SELECTION | SWT.SINGLE) {
                    /**
                     * @see com.evrono.scm.actions.search.SearchWizard#doQuery(com.evrono.scm.views.search.SearchQuery)
                     */
                    @Override
                    protected void doQuery(SearchQuery query) throws Exception {
                        // Restricts the search to the object's workspace before the inherited
                        // query runs.
                        query.query("wspace-id", workspaceObject.getProperty("wspace-id")
                                .toString());
                        super.doQuery(query);
                    }
                };
                searchWizard.setQueryText("Compare With Event", "Search for the event you want to compare with.");
                searchWizard.setResultText("Compare With Event", "Select the event for you want to compare with.");
                searchWizard.setAdaptable(workspaceObject);

                WizardDialog dialog = new WizardDialog(getShell(), searchWizard) {
                    /**
                     * @see org.eclipse.jface.window.Window#getInitialSize()
                     */
                    @Override
                    protected Point getInitialSize() {
                        return UIUtils.getMaximum(super.getInitialSize(), new Point(740, 480));
                    }
                };
                if (dialog.open() != Window.OK) {
                    return;
                }
                // Reached only after OK. The first selected row is taken as an IHistory, and its
                // event counter fills the field.
                StructuredSelection selection = (StructuredSelection) searchWizard.getSelection();
                IHistory history = (IHistory) selection.getFirstElement();
                text.setText(history.getProperty("event-counter").toString());
            }
        });

        return composite;
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    @Override
    protected void okPressed() {
        try {
            // A blank entry, an unparsable one or one beyond int range keeps the dialog open.
            eventNumber = Integer.valueOf(text.getText().trim());
        } catch (Exception e) {
            // keep the dialog open
            return;
        }
        // Closes with OK only after a successful parse.
        super.okPressed();
    }
}
