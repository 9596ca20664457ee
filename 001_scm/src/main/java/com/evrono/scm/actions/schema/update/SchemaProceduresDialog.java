/*
 * Lets the user maintain the list of update procedures attached to a schema database. A table
 * lists the current procedures, and a Pre/Post combo, an object text field and a Find button add
 * new ones. A context menu moves or deletes procedures. The Find button fills the text field and
 * stores the chosen workspace object in the field's data; okPressed uses that object, or looks one
 * up by the typed name, then adds a procedure to the database and refreshes the table. The three
 * inner actions listen to the table's selection and keep their own targets, which their run
 * methods act on.
 */
package com.evrono.scm.actions.schema.update;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.ui.dialog.DialogWithSettings;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.repository.ISchemaDatabase;
import com.evrono.scm.repository.ISchemaProcedure;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.impl.RTB;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.util.Batch;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog for managing Schema Procedures
 */
public class SchemaProceduresDialog extends DialogWithSettings {
    /**
     * Supplies the wspace-id property used to scope lookups, and is passed on to the search
     * dialog.
     */
    private IWorkspace workspace;
    /**
     * Input of the table and owner of the procedures; procedures are added, reordered and deleted
     * directly on it.
     */
    private ISchemaDatabase schemaDatabase;
    private TableViewer tableViewer;
    private Combo prePostCombo;
    /**
     * Holds the typed or found object name. Its data slot carries the matching workspace object
     * when one was picked through Find, and is cleared on any edit.
     */
    private Text objectText;
    /**
     * Kept as fields so the popup menu listener can add the same instances each time the menu
     * opens.
     */
    private MoveUpAction moveUpAction;
    private MoveDownAction moveDownAction;
    private DeleteAction deleteAction;


    /**
     * Constructs an SchemaProceduresDialog
     * @param shell
     * @param workspace
     * @param schemaDatabase
     */
    public SchemaProceduresDialog(Shell shell, IWorkspace workspace, ISchemaDatabase schemaDatabase) {
        super(shell, SCMPlugin.getInstance(), false);
        this.workspace = workspace;
        this.schemaDatabase = schemaDatabase;
        // Adds the resize flag to the inherited shell style; the form layout then stretches the
        // table with the dialog.
        this.setShellStyle(this.getShellStyle() | SWT.RESIZE);
    }

    /**
     * @param parent
     * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        // The OK button is relabelled Add, because okPressed below adds a procedure instead of
        // closing the dialog.
        this.getButton(IDialogConstants.OK_ID).setText("Add");
        this.getButton(IDialogConstants.CANCEL_ID).setText("Close");
    }

    /**
     * @return
     * @see org.eclipse.jface.dialogs.Dialog#getInitialSize()
     */
    @Override
    public Point getInitialSize() {
        // Fixed starting size of 500 by 400 pixels.
        return new Point(500, 400);
    }

    /**
     * @param parent
     * @param dialogSettings
     * @return
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithSettings#createDialogContent(org.eclipse.swt.widgets.Composite,
     *      org.eclipse.jface.dialogs.IDialogSettings)
     */
    @Override
    protected Control createDialogContent(Composite parent, IDialogSettings dialogSettings) {
        this.getShell().setText("Roundtable - Update Procedures");
        this.getShell().setImage(SharedIcon.ROUNDTABLE.getImage());

        Composite container = new Composite(parent, SWT.NONE);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        FormLayout containerLayout = new FormLayout();
        container.setLayout(containerLayout);

        this.tableViewer = new SchemaProceduresTableViewer(container);
        // The viewer's content provider reads the procedures from this database, so each refresh
        // re-reads them.
        this.tableViewer.setInput(this.schemaDatabase);

        this.prePostCombo = new Combo(container, SWT.READ_ONLY);
        this.prePostCombo.add("Pre");
        this.prePostCombo.add("Post");
        // Index 0 is Pre and index 1 is Post; okPressed relies on this order to set the pre flag.
        this.prePostCombo.select(0);

        this.objectText = new Text(container, SWT.BORDER);
        this.objectText.setFocus();

        Button findButton = new Button(container, SWT.PUSH);
        findButton.setText("Find...");
        findButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                try {
                    SchemaProcedureSearchDialog schemaProcedureSearchDialog = new SchemaProcedureSearchDialog(SchemaProceduresDialog.this.getShell(), SchemaProceduresDialog.this.workspace);
                    // A return code other than 0 (OK) means the search was cancelled, so the text
                    // field is left unchanged.
                    if (schemaProcedureSearchDialog.open() != 0) {
                        return;
                    }
                    // Only the first selected element is used.
                    StructuredSelection selection = (StructuredSelection)schemaProcedureSearchDialog.getSelection();
                    IWorkspaceObject workspaceObject = (IWorkspaceObject)selection.getFirstElement();
                    // setText fires the modify listener, which clears the field's data. Setting
                    // the data afterwards is what keeps the found object attached, so these two
                    // lines must stay in this order.
                    SchemaProceduresDialog.this.objectText.setText(workspaceObject.getProperty("object").toString());
                    SchemaProceduresDialog.this.objectText.setData(workspaceObject);
                } catch (Exception exception) {
                    // Failures in the search are only printed; the field keeps its previous
                    // content.
                    exception.printStackTrace();
                }
            }
        });

        FormData data;

        data = new FormData();
        data.top = new FormAttachment(0);
        data.left = new FormAttachment(0);
        data.right = new FormAttachment(100);
        // The table fills the top of the container and ends 20 pixels above the text field, so it
        // grows with the dialog while the bottom row stays fixed.
        data.bottom = new FormAttachment(this.objectText, -20);
        this.tableViewer.getTable().setLayoutData(data);

        data = new FormData();
        data.left = new FormAttachment(0);
        data.bottom = new FormAttachment(100);
        this.prePostCombo.setLayoutData(data);

        data = new FormData();
        // The text field stretches between the combo and the Find button, 5 pixels from each.
        data.left = new FormAttachment(this.prePostCombo, 5);
        data.right = new FormAttachment(findButton, -5);
        data.bottom = new FormAttachment(100);
        this.objectText.setLayoutData(data);

        this.objectText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent modifyEvent) {
                // Any edit, including typing a name by hand, drops the object picked through Find,
                // so okPressed looks the name up again instead of using a stale object.
                SchemaProceduresDialog.this.objectText.setData(null);
            }
        });

        data = new FormData();
        data.right = new FormAttachment(100);
        data.bottom = new FormAttachment(100);
        findButton.setLayoutData(data);

        this.moveUpAction = new MoveUpAction();
        // Each action is a selection listener that recomputes its target and enabled state
        // whenever the table selection changes.
        this.tableViewer.addSelectionChangedListener(this.moveUpAction);

        this.moveDownAction = new MoveDownAction();
        this.tableViewer.addSelectionChangedListener(this.moveDownAction);

        this.deleteAction = new DeleteAction();
        this.tableViewer.addSelectionChangedListener(this.deleteAction);

        // create a menu
        MenuManager menuManager = new MenuManager("#PopupMenu");
        // Because all items are removed whenever the menu is shown, the listener re-adds the three
        // actions each time; their enabled state reflects the last selection change.
        menuManager.setRemoveAllWhenShown(true);
        menuManager.addMenuListener(new IMenuListener() {
            public void menuAboutToShow(IMenuManager mgr) {
                mgr.add(SchemaProceduresDialog.this.moveUpAction);
                mgr.add(SchemaProceduresDialog.this.moveDownAction);
                mgr.add(SchemaProceduresDialog.this.deleteAction);
            }
        });

        Menu menu = menuManager.createContextMenu(this.tableViewer.getControl());
        this.tableViewer.getControl().setMenu(menu);

        return container;
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    @Override
    protected void okPressed() {
        // The inherited okPressed is not called, so the dialog stays open after each add and only
        // Close dismisses it.
        try {
            // A non-null data value means the object came from Find and no lookup is needed.
            IWorkspaceObject workspaceObject = (IWorkspaceObject)this.objectText.getData();
            if (workspaceObject == null) {
                String object = this.objectText.getText().trim();
                // Blank or whitespace-only input adds nothing; the finally block still returns
                // focus to the field.
                if (object.length() == 0) {
                    return;
                }
                // Looks up PCODE objects with this exact name in the current workspace. Unlike the
                // Find dialog, this query does not filter on compiling objects.
                HashMap<String, String> pcodeData = new HashMap<String, String>();
                pcodeData.put("wspace-id", this.workspace.getProperty("wspace-id").toString());
                pcodeData.put("obj-type", ObjectType.PCODE.name());
                pcodeData.put("object", object);
                try {
                    IWorkspaceObject[] workspaceObjects = RepositoryUtils.queryArray(this.workspace.getRepository(), RTB.rtbObject, pcodeData, new Batch());
                    // The name must match exactly one object. No match and several matches both
                    // abort with an error message, and a query exception is reported as not found.
                    if (workspaceObjects.length == 0) {
                        MessageDialog.openError("Update Procedure", "Could not find the object \"" + object + "\" in the workspace.\n");
                        return;
                    }
                    if (workspaceObjects.length > 1) {
                        MessageDialog.openError("Update Procedure", "Found more than one \"" + object + "\" in the workspace.\n");
                        return;
                    }
                    workspaceObject = workspaceObjects[0]; 
                } catch (Exception exception) {
                    MessageDialog.openError("Update Procedure", "Could not find the object \"" + object + "\" in the workspace.\n");
                    return;
                }
            }
            // addProcedure creates the new procedure on the database. Its fields are then filled
            // from the workspace object's object, pmod and version properties.
            ISchemaProcedure schemaProcedure = this.schemaDatabase.addProcedure();
            schemaProcedure.setObject(workspaceObject.getProperty("object").toString());
            schemaProcedure.setProductModule(workspaceObject.getProperty("pmod").toString());
            schemaProcedure.setVersion(workspaceObject.getProperty("version").toInt());
            // Selection index 0 is Pre, so choosing Post stores false.
            schemaProcedure.setPre(this.prePostCombo.getSelectionIndex() == 0);
            // The order is the length of the procedure array minus one; if three procedures are
            // returned after the add, the new one gets order 2.
            schemaProcedure.setOrder(this.schemaDatabase.getProcedures().length - 1);
            this.tableViewer.refresh();
            // Clearing the text also clears its data through the modify listener, ready for the
            // next entry.
            this.objectText.setText("");
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Focus returns to the text field on every path, including the early returns.
            this.objectText.setFocus();
        }
    }

    /**
     * Deletes the selected procedures
     */
    private class DeleteAction extends Action implements ISelectionChangedListener {
        /**
         * The last selection reported by the table. run deletes every element in it, and the table
         * allows multiple selection, so several rows can be removed at once.
         */
        private IStructuredSelection selection;

        private DeleteAction() {
            super("Delete");
            // Starts disabled until the table reports a non-empty selection.
            this.setEnabled(false);
        }

        /**
         * @param event
         * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
         */
        public void selectionChanged(SelectionChangedEvent event) {
            this.selection = (IStructuredSelection)event.getSelection();
            this.setEnabled(!this.selection.isEmpty());
        }

        /**
         * @see org.eclipse.jface.action.Action#run()
         */
        @Override
        public void run() {
            // Each selected element is deleted on its own, and the table is refreshed once
            // afterwards.
            for (Object object : this.selection.toArray()) {
                ((ISchemaProcedure)object).delete();
            }
            SchemaProceduresDialog.this.tableViewer.refresh();
        }
    }

    /**
     * Swaps the selected procedure with the next one
     */
    private class MoveDownAction extends Action implements ISelectionChangedListener {
        /**
         * spA is the selected procedure and spB its successor in the database's procedure array;
         * both are reset on each selection change.
         */
        private ISchemaProcedure spA;
        private ISchemaProcedure spB;

        private MoveDownAction() {
            super("Move Down");
            this.setEnabled(false);
        }

        /**
         * @param event
         * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
         */
        public void selectionChanged(SelectionChangedEvent event) {
            // Starts from a disabled state with no targets, so every early return below leaves the
            // action disabled.
            this.setEnabled(false);
            this.spA = null;
            this.spB = null;
            IStructuredSelection selection = (IStructuredSelection)event.getSelection();
            // Only a single selected procedure can be moved, and a list of fewer than two has
            // nothing to swap with.
            if (selection.size() != 1) {
                return;
            }
            ISchemaProcedure[] procedures = SchemaProceduresDialog.this.schemaDatabase.getProcedures();
            if (procedures.length < 2) {
                return;
            }
            this.spA = (ISchemaProcedure) selection.getFirstElement();
            // Finds the selected procedure in the array and takes the following element. The last
            // element has no successor, so spB stays null.
            for (int i = 0; i < procedures.length; i++) {
                if (procedures[i].equals(this.spA) == false) {
                    continue;
                }
                if (i + 1 < procedures.length) {
                    this.spB = procedures[i + 1];
                }
            }
            if (this.spB == null) {
                return;
            }
            // Moves stay within one group. With [A pre, B pre, C post], selecting A enables the
            // action because B is pre, but selecting B disables it because C is post.
            this.setEnabled(this.spA.isPre() == this.spB.isPre());
        }

        /**
         * @see org.eclipse.jface.action.Action#run()
         */
        @Override
        public void run() {
            // Swaps the two order values instead of moving elements; for example, orders 1 and 2
            // become 2 and 1.
            int orderA = this.spA.getOrder();
            this.spA.setOrder(this.spB.getOrder());
            this.spB.setOrder(orderA);
            SchemaProceduresDialog.this.tableViewer.refresh();
            // Re-applying the current selection notifies the selection listeners again, so all
            // three actions recompute their neighbours after the swap.
            SchemaProceduresDialog.this.tableViewer.setSelection(SchemaProceduresDialog.this.tableViewer.getSelection());
        }
    }

    /**
     * Swaps the selected procedure with the previous one
     */
    private class MoveUpAction extends Action implements ISelectionChangedListener {
        /**
         * spA is the selected procedure and spB its predecessor in the procedure array.
         */
        private ISchemaProcedure spA;
        private ISchemaProcedure spB;

        private MoveUpAction() {
            super("Move Up");
            this.setEnabled(false);
        }

        /**
         * @param event
         * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
         */
        public void selectionChanged(SelectionChangedEvent event) {
            this.setEnabled(false);
            this.spA = null;
            this.spB = null;
            IStructuredSelection selection = (IStructuredSelection)event.getSelection();
            if (selection.size() != 1) {
                return;
            }
            ISchemaProcedure[] procedures = SchemaProceduresDialog.this.schemaDatabase.getProcedures();
            if (procedures.length < 2) {
                return;
            }
            this.spA = (ISchemaProcedure) selection.getFirstElement();
            // Scans from the end and takes the element before the selected one. The first element
            // has none, so spB stays null and the action stays disabled.
            for (int i = procedures.length - 1; i >= 0; i--) {
                if (procedures[i].equals(this.spA) == false) {
                    continue;
                }
                if (i - 1 >= 0) {
                    this.spB = procedures[i - 1];
                }
            }
            if (this.spB == null) {
                return;
            }
            // Enabled only when both procedures are in the same Pre or Post group.
            this.setEnabled(this.spA.isPre() == this.spB.isPre());
        }

        /**
         * @see org.eclipse.jface.action.Action#run()
         */
        @Override
        public void run() {
            // Same swap of order values as the move-down action, followed by the refresh and
            // re-selection that update the actions.
            int orderA = this.spA.getOrder();
            this.spA.setOrder(this.spB.getOrder());
            this.spB.setOrder(orderA);
            SchemaProceduresDialog.this.tableViewer.refresh();
            SchemaProceduresDialog.this.tableViewer.setSelection(SchemaProceduresDialog.this.tableViewer.getSelection());
        }
    }

}
