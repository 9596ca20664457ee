/*
 * Shows a resizable confirmation dialog for deleting workspace objects. The constructor presets
 * each object's option property to revert when a previous version exists, and to remove otherwise.
 * The content is a property table built from an XML definition, where the user can adjust those
 * options on the same objects. On OK, a DeleteObjectImpl runs over the objects, and the dialog
 * closes only if it reports success. A repository change event fires after every OK attempt, and
 * table settings are stored through saveState.
 */
package com.evrono.scm.actions.delete.object;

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
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/**
 * The dialog that confirms the deletion of an <i>rtbobject</i> and the
 * restoring of its previous value if it exists.
 */
public class DeleteObjectDialog extends DialogWithSettings {

	private static final Logger LOGGER = Logger.getLogger(DeleteObjectDialog.class.getName());
	private ITask task;
	/**
	 * The same array is the table input and the argument to DeleteObjectImpl, so option edits made
	 * in the table reach the delete through the objects' properties.
	 */
	private IWorkspaceObject[] workspaceObjects;
	private TableViewer tableViewer;

	/**
	 * Constructor
	 * 
	 * @param parent the shell on which this dialog should be opened or null if you only have a shell token
	 * @param task the active Task, or null
	 * @param workspaceObjects the Workspace Objects to delete
	 * @throws Exception
	 */
	public DeleteObjectDialog(Shell parent, ITask task, IWorkspaceObject... workspaceObjects)
			throws Exception {
		super(parent, SCMPlugin.getInstance(), false);
		this.task = task;
		this.workspaceObjects = workspaceObjects;
		setShellStyle(getShellStyle() | SWT.RESIZE);
		// The option is stored as the enum ordinal, so reordering the OPTION constants would
		// change what existing stored values mean.
		for (IWorkspaceObject workspaceObject : workspaceObjects) {
			// Default the revert flag according to if a previous version exists
			workspaceObject.getProperty(DeleteObjectImpl.OPTION_PROPERTY).set((workspaceObject.hasPreviousVersion()
					? DeleteObjectImpl.OPTION.REVERT : DeleteObjectImpl.OPTION.REMOVE).ordinal());
		}
	}

	@Override
	protected void saveState(IDialogSettings dialogSettings) {
		// This relies on tableViewer, which is only assigned in createDialogContent, so the
		// content must have been created before the state is saved.
		UIUtils.store(tableViewer.getTable(), dialogSettings);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse
	 * .swt.widgets.Composite)
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		getButton(IDialogConstants.OK_ID).setText("Delete");
	}

	@Override
	protected Control createDialogContent(Composite parent, IDialogSettings dialogSettings) {
		getShell().setText("Roundtable - Delete");
		getShell().setImage(PluginImage.ROUNDTABLE.getImage());
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		composite.setLayout(new GridLayout());
		Table table = new Table(composite, SWT.MULTI | SWT.V_SCROLL | SWT.FULL_SELECTION);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		// The table definition is read from a plugin resource each time the content is built and
		// is passed with the settings to PropertyTableViewer.
		XMLTable xmlTable = JAXB.unmarshal(SCMPlugin.getInstance().getURL("/xml/actions/delete/object/Table.xml"),
				XMLTable.class);
		tableViewer = new PropertyTableViewer(table, SCMPropertyDescriptorFactory.INSTANCE, xmlTable, dialogSettings);
		tableViewer.setContentProvider(new ArrayContentProvider());
		tableViewer.setCellModifier(new CellModifier(tableViewer));
		tableViewer.setInput(workspaceObjects);
		return composite;
	}

	protected void okPressed() {
		try {
			DeleteObjectImpl deleteImpl = new DeleteObjectImpl(task, workspaceObjects);
			// The delete runs through the dialog's run method, and its outcome is read afterwards
			// from isSuccessful rather than from an exception.
			run(true, true, deleteImpl);

			// Only close dialog if successfully executed
			if (deleteImpl.isSuccessful) {
				super.okPressed();
			}
		} catch (Exception e) {
			// On failure the error is logged and displayed, and the dialog stays open so the user
			// can retry or cancel.
			LOGGER.log(Level.SEVERE, e.toString(), e);
			UIUtils.display(e);
		}
		// This runs whether the delete succeeded, failed or threw, so listeners refresh in every
		// case.
		RepositoryEventProvider.fireChange(getClass());
	}

	private class CellModifier extends PropertyCellModifier {

		private CellModifier(TableViewer tableViewer) {
			super(tableViewer);
		}

		/**
		 * Only objects with a previous version are editable, because without one the constructor
		 * leaves remove as the only option. Any error while checking makes the row read-only.
		 */
		public boolean canModify(Object element, String property) {
			try {
				return ((IWorkspaceObject) element).hasPreviousVersion();
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, e.toString(), e);
				return false;
			}
		}
	}
}
