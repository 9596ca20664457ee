/*
 * Shows the objects being checked in as rows of a resizable property table whose columns are
 * loaded from an XML description, and lets the user edit each row's store-full setting where the
 * cell modifier allows it. Pressing the OK button, relabelled "Check In", runs a CheckInImpl
 * through the dialog's run method and closes only when that operation reports success. A
 * repository change event is fired after every press, whatever the outcome. The table layout is
 * stored back into the dialog settings by saveState.
 */
package com.evrono.scm.actions.checkin;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.property.SCMPropertyDescriptorFactory;
import com.evrono.scm.eclipse.property.ui.PropertyCellModifier;
import com.evrono.scm.eclipse.property.ui.PropertyTableViewer;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.util.PluginImage;
import com.evrono.scm.eclipse.ui.dialog.DialogWithSettings;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.xml.XMLTable;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXB;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

public class CheckInDialog extends DialogWithSettings {
    
    private static final Logger LOGGER = Logger.getLogger(CheckInDialog.class.getName());
    private ITask task;
    private IWorkspaceObject[] workspaceObjects;
    private TableViewer tableViewer;

    /**
     * Constructor
     * 
     * @param parent the parent shell
     * @param workspaceObjects the object to be checked in
     */
    public CheckInDialog(Shell parent, ITask task, IWorkspaceObject ... workspaceObjects) {
        super(parent, SCMPlugin.getInstance(), false);
        this.task = task;
        this.workspaceObjects = workspaceObjects;
        // Adds SWT.RESIZE to the inherited style so the table can be enlarged.
        setShellStyle(getShellStyle() | SWT.RESIZE);

        // objects whose store setting can't be edited (binary or root version)
        // default to a full store; the rest default to not storing full
        CellModifier cellModifier = new CellModifier(null);
        for (IWorkspaceObject workspaceObject : workspaceObjects) {
            // A binary or root-version object cannot be edited, so it gets true (store full); an
            // ordinary object gets false. Any earlier IsStoreFull value is overwritten each time a
            // dialog is built.
            workspaceObject.getProperty(CheckInImpl.IS_STORE_FULL)
                    .set(!cellModifier.canModify(workspaceObject, CheckInImpl.IS_STORE_FULL));
        }
    }

    @Override
    protected void saveState(IDialogSettings dialogSettings) {
        // tableViewer is assigned in createDialogContent, so saving state needs the content to
        // have been created.
        UIUtils.store(tableViewer.getTable(), dialogSettings);
    }
    
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        getButton(IDialogConstants.OK_ID).setText("Check In");
    }

    @Override
    protected Control createDialogContent(Composite parent, IDialogSettings dialogSettings) {
        getShell().setText("Roundtable - Check In");
        getShell().setImage(PluginImage.ROUNDTABLE.getImage());
        
        // create a table
        Table table = new Table(parent, SWT.FULL_SELECTION | SWT.MULTI | SWT.V_SCROLL);
        table.setLayoutData(new GridData(GridData.FILL_BOTH));
    
        // load the table variables from an external XML file
        XMLTable xmlTable = JAXB.unmarshal(SCMPlugin.getInstance().getURL("/xml/actions/checkin/Table.xml"), XMLTable.class);
    
        // The dialog settings are passed in so the viewer can restore what saveState stored.
        tableViewer = new PropertyTableViewer(table, SCMPropertyDescriptorFactory.INSTANCE, xmlTable, dialogSettings);
        tableViewer.setContentProvider(new ArrayContentProvider());
        // Unlike the constructor's instance, this modifier is bound to the viewer so cell edits
        // apply to the table.
        tableViewer.setCellModifier(new CellModifier(tableViewer));
        // ArrayContentProvider turns the array into one row per workspace object.
        tableViewer.setInput(workspaceObjects);
        return table;
    }
    
    @Override
    protected void okPressed() {
        try {
            CheckInImpl checkInImpl = new CheckInImpl(task, workspaceObjects);
            run(true, true, checkInImpl);
            // If the operation was cancelled or stopped on an error, the flag stays false and the
            // dialog stays open for another attempt.
            if (checkInImpl.isSuccessful) {
                super.okPressed();
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            UIUtils.display(e);
        }
        // Fired even after failure or cancellation, because objects before the stopping point may
        // already be checked in.
        RepositoryEventProvider.fireChange(getClass());
    }
    
    private class CellModifier extends PropertyCellModifier {
        
        private CellModifier(TableViewer tableViewer) {
            super(tableViewer);
        }

        @Override
        public boolean canModify(Object object, String property) {
            IWorkspaceObject workspaceObject = (IWorkspaceObject)object;
            if (workspaceObject.getProperty("objBinary").toBoolean()) {
                return false;
            }
            if (workspaceObject.getProperty("objRootVer").toBoolean()) {
                return false;
            }
            return true;
        }
    }
}
