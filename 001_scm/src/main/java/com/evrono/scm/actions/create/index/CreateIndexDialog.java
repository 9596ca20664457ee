/*
 * Lets the user define a new index on a table by moving field assignments between an Available
 * Fields list and an Index Fields list and typing an index name. Two array lists back the two
 * viewers. Each move takes the selected items out of one list, appends them to the other and
 * resets both viewers' input so the display follows. updateButtonState enables OK only when the
 * trimmed name is not empty and the index list has at least one field. It runs after every move,
 * every name edit and once when the buttons are created. okPressed passes the trimmed name, the
 * table and the index fields in list order to CreateIndexImpl and closes only on success.
 */
package com.evrono.scm.actions.create.index;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithProgress;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.ui.validator.LengthValidator;
import com.evrono.scm.eclipse.ui.validator.ValidatingVerifyListener;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IDatabaseFieldAssignment;
import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * <p>Title: CreateIndexDialog</p>
 *
 *
 */
public class CreateIndexDialog extends DialogWithProgress {

    private static final Logger LOGGER = LoggerUtils.getLogger(CreateIndexDialog.class);
    
    private Text nameText;
    private ListViewer indexListViewer;
    private ListViewer fieldsListViewer;
    private Button removeButton;
    private Button addButton;
    private IDatabaseTable databaseTable;
    /**
     * Fields chosen for the index, kept in the order they were added. That order is what okPressed
     * passes on.
     */
    private ArrayList<IDatabaseFieldAssignment> indexFieldAssignments = new ArrayList<IDatabaseFieldAssignment>();
    /**
     * Fields not yet in the index. Each move takes an item out of one of the two lists and appends
     * it to the other.
     */
    private ArrayList<IDatabaseFieldAssignment> fieldAssignments = new ArrayList<IDatabaseFieldAssignment>();
    
    /**
     * Constructor
     * @param parentShell Shell
     * @param databaseTable IDatabaseTable
     * @param fieldAssignments IDatabaseFieldAssignment[]
     */
    public CreateIndexDialog(Shell parentShell, IDatabaseTable databaseTable, 
            IDatabaseFieldAssignment ... fieldAssignments) {
        super(parentShell, true);
        this.databaseTable = databaseTable;
        // The varargs seed the available list, so calling with no assignments opens a dialog with
        // nothing to pick.
        JavaUtils.addAll(this.fieldAssignments, fieldAssignments);
    }
    
    /**
     * @see org.eclipse.jface.window.Window#getInitialSize()
     */
    @Override
    protected Point getInitialSize() {
        // Keeps the computed size but raises each side to at least 400 pixels. A computed 350 by
        // 600 becomes 400 by 600.
        Point size = super.getInitialSize();
        size.x = Math.max(size.x, 400);
        size.y = Math.max(size.y, 400);
        return size;
    }
    
    /**
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithProgress#createDialogContent(Composite)
     */
    @Override
    protected Control createDialogContent(Composite parent) {
        getShell().setText("Roundtable - New Index");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());

        Composite base = new Composite(parent, SWT.NONE);
        base.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Two equal-width columns: the index group on the left and the available group on the
        // right, with the name panel below spanning both.
        base.setLayout(new GridLayout(2, true));
        
        Group group = new Group(base, SWT.NONE);
        group.setLayoutData(new GridData(GridData.FILL_BOTH));
        group.setLayout(new GridLayout());
        group.setText("Index Fields");
        
        // Multi-selection lets several fields be moved in one press.
        indexListViewer = new ListViewer(group, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
        indexListViewer.getList().setLayoutData(new GridData(GridData.FILL_BOTH));
        indexListViewer.setContentProvider(new ArrayContentProvider());
        indexListViewer.setLabelProvider(new RepositoryLabelProvider());
        // The viewer shows the list object itself. Because the list is changed in place, the move
        // handlers call setInput again to refresh it.
        indexListViewer.setInput(indexFieldAssignments);
        indexListViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            
            @Override
            public void selectionChanged(SelectionChangedEvent e) {
                // Remove is enabled only while something is selected in the index list.
                removeButton.setEnabled(!e.getSelection().isEmpty());
            }
        });
        
        removeButton = new Button(group, SWT.PUSH);
        removeButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        removeButton.setEnabled(false);
        removeButton.setImage(SharedIcon.ARROW_RIGHT.getImage());
        removeButton.addSelectionListener(new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                IStructuredSelection selection = (IStructuredSelection)indexListViewer.getSelection();
                // Each removed field goes to the end of the available list, so its original
                // position there is not restored.
                for (Object object : selection.toArray()) {
                    indexFieldAssignments.remove(object);
                    fieldAssignments.add((IDatabaseFieldAssignment)object);
                }
                fieldsListViewer.setInput(fieldAssignments);
                indexListViewer.setInput(indexFieldAssignments);
                // The moved items are no longer in the list they were selected from. Both move
                // buttons are therefore disabled until a new selection is made, while OK is
                // rechecked because the index list changed.
                updateButtonState();
                addButton.setEnabled(false);
                removeButton.setEnabled(false);
            }
        });
        
        group = new Group(base, SWT.NONE);
        group.setLayoutData(new GridData(GridData.FILL_BOTH));
        group.setLayout(new GridLayout());
        group.setText("Available Fields");
        
        fieldsListViewer = new ListViewer(group, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
        fieldsListViewer.getList().setLayoutData(new GridData(GridData.FILL_BOTH));
        fieldsListViewer.setContentProvider(new ArrayContentProvider());
        fieldsListViewer.setLabelProvider(new RepositoryLabelProvider());
        fieldsListViewer.setInput(fieldAssignments);
        fieldsListViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            
            @Override
            public void selectionChanged(SelectionChangedEvent e) {
                addButton.setEnabled(!e.getSelection().isEmpty());
            }
        });
        
        addButton = new Button(group, SWT.PUSH);
        addButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        addButton.setEnabled(false);
        // The left arrow points toward the index list in the left-hand column.
        addButton.setImage(SharedIcon.ARROW_LEFT.getImage());
        addButton.addSelectionListener(new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                IStructuredSelection selection = (IStructuredSelection)fieldsListViewer.getSelection();
                // Fields are appended, so the index order is the order of adding. With index [a,
                // c], adding b gives [a, c, b]. Removing c and adding it back gives [a, b, c].
                for (Object object : selection.toArray()) {
                    fieldAssignments.remove(object);
                    indexFieldAssignments.add((IDatabaseFieldAssignment)object);
                }
                fieldsListViewer.setInput(fieldAssignments);
                indexListViewer.setInput(indexFieldAssignments);
                updateButtonState();
                addButton.setEnabled(false);
                removeButton.setEnabled(false);
            }
        });
        
        GridData data = new GridData(GridData.FILL_BOTH);
        // The name panel spans both columns beneath the two groups.
        data.horizontalSpan = 2;
        Composite namePanel = new Composite(base, SWT.NONE);
        namePanel.setLayoutData(data);
        namePanel.setLayout(new GridLayout(2, false));
        
        Label label = new Label(namePanel, SWT.NONE);
        label.setLayoutData(new GridData());
        label.setText("Index Name");
         
        nameText = new Text(namePanel, SWT.BORDER);
        nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        nameText.addModifyListener(new ModifyListener() {
            
            @Override
            public void modifyText(ModifyEvent e) {
                // OK enablement is rechecked on every change to the name.
                updateButtonState();
            }
        });
        // Keystrokes are checked with the same LengthValidator(0, 32) that the alias name dialog
        // uses.
        nameText.addVerifyListener(new ValidatingVerifyListener(new LengthValidator(0, 32)));
    
        return base;
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent)  {
        super.createButtonsForButtonBar(parent);
        // Runs once the OK button exists, so OK starts disabled while the name and the index list
        // are both empty.
        updateButtonState();
    }
    
    /**
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    @Override
    protected void okPressed() {
        try {
            // The sized toArray keeps the list order, so the index fields reach CreateIndexImpl in
            // the order the user built.
            CreateIndexImpl impl = new CreateIndexImpl(nameText.getText().trim(), databaseTable, indexFieldAssignments.toArray(new IDatabaseFieldAssignment[indexFieldAssignments.size()]));
            run(false, false, impl);
            // On failure the dialog stays open with the name and chosen fields intact for another
            // try.
            if (impl.isSuccessful()) {
                super.okPressed();
            }
        } catch (Exception e) {
            // Any exception is logged at SEVERE level through UIUtils and leaves the dialog open.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }

    /**
     * Update the OK button enablement
     */
    protected void updateButtonState() {
        boolean state = true;
        // Trimming means a name of only spaces counts as empty. "  " leaves OK disabled even when
        // fields are chosen.
        state &= nameText.getText().trim().length() > 0;
        state &= !indexFieldAssignments.isEmpty();
        getButton(IDialogConstants.OK_ID).setEnabled(state);
    }
}
