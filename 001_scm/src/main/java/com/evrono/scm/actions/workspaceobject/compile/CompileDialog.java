/*
 * Builds a JFace dialog that edits a CompileConfiguration in place. createDialogArea copies the
 * configuration's fields into the widgets and fills the task, product module and object type lists
 * from the configuration's workspace. close copies the widget state back before the dialog is
 * disposed. While the dialog is open it listens to its own widgets, and the check methods enable
 * or disable dependent controls, for example turning off the whole object selection when Import
 * List is checked. Options are written back through isSelected, so a checkbox that a rule has
 * disabled is stored as false even if it is ticked.
 */
package com.evrono.scm.actions.workspaceobject.compile;

import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.util.SCMUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Compile dialog
 */
public class CompileDialog extends Dialog implements ModifyListener,
	SelectionListener {

	private static final Logger LOGGER = LoggerUtils
		.getLogger(CompileDialog.class);
	/**
	 * Shared configuration: read to set up every widget in createDialogArea and written back field
	 * by field in close.
	 */
	private CompileConfiguration cc;
	/**
	 * Item data on this combo maps each item's text to its Integer task number, and the blank
	 * first item maps to 0.
	 */
	private Combo taskNumberCombo;
	private Text workspaceIDText;
	/**
	 * Item data maps each module name to its IWorkspaceProductModule, which modifyText uses to
	 * refill the group combo.
	 */
	private Combo productModuleNameCombo;
	private Combo groupNameCombo;
	private Combo objectTypeCombo;
	private Text objectText;
	private Button isXrefButton;
	private Button isListingButton;
	private Button isForceButton;
	private Button isStopOnErrorButton;
	private Button isTaskRCodeButton;
	private Button noDependenciesButton;
	private Button isDeleteRCodeButton;
	private Button isIgnoreWarnButton;
	private Button isImportListButton;
	private Button isDateFilterButton;
	private DateTime startDatePicker;
	private DateTime endDatePicker;
	private Group groupObjectSelection;
	private Group groupOptions;

	/**
	 * Constructor
	 * 
	 * @param parentShell
	 * @param cc
	 */
	public CompileDialog(Shell parentShell, CompileConfiguration cc) {
		super(parentShell);
		this.cc = cc;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setText("Roundtable - Smart Compile");
		getShell().setImage(SharedIcon.ROUNDTABLE.getImage());

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;

		// Two-column outer grid, with the object selection group on the left and the options group
		// on the right.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		composite.setLayout(gridLayout);

		// ///////////////////////////////////////////////////
		// Object Selection Group
		// ///////////////////////////////////////////////////

		groupObjectSelection = new Group(composite, SWT.SHADOW_OUT);
		groupObjectSelection.setText("Object Selection");
		gridLayout = new GridLayout();
		// Five columns: each field row is a label plus a control spanning the other four cells,
		// and the From/To row fills all five cells with a leading empty label.
		gridLayout.numColumns = 5;

		groupObjectSelection.setLayout(gridLayout);
		// Grabs extra space in both directions, while the options group grabs only vertical space.
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		groupObjectSelection.setLayoutData(gridData);

		// Task

		Label label = new Label(groupObjectSelection, SWT.NONE);
		label.setText("&Task");

		this.taskNumberCombo = new Combo(groupObjectSelection, SWT.READ_ONLY);
		gridData = new GridData();
		gridData.horizontalSpan = 4;
		this.taskNumberCombo.setLayoutData(gridData);
		// Selection events here drive the Task R-code and date filter enablement in
		// widgetSelected.
		this.taskNumberCombo.addSelectionListener(this);

		// Workspace

		label = new Label(groupObjectSelection, SWT.NONE);
		label.setText("&Workspace");

		workspaceIDText = new Text(groupObjectSelection, SWT.BORDER
			| SWT.READ_ONLY);
		gridData = new GridData();
		gridData.horizontalSpan = 4;
		workspaceIDText.setLayoutData(gridData);

		// Product Module

		label = new Label(groupObjectSelection, SWT.NONE);
		label.setText("&Product Module");

		this.productModuleNameCombo = new Combo(groupObjectSelection,
			SWT.READ_ONLY);
		gridData = new GridData();
		gridData.horizontalSpan = 4;
		this.productModuleNameCombo.setLayoutData(gridData);
		// Modify events lead to modifyText, which refills the group combo with the chosen module's
		// groups through update.
		this.productModuleNameCombo.addModifyListener(this);

		// Group

		label = new Label(groupObjectSelection, SWT.NONE);
		label.setText("&Group");

		this.groupNameCombo = new Combo(groupObjectSelection, SWT.READ_ONLY);
		gridData = new GridData();
		gridData.horizontalSpan = 4;
		this.groupNameCombo.setLayoutData(gridData);

		// Type

		label = new Label(groupObjectSelection, SWT.NONE);
		label.setText("T&ype");

		this.objectTypeCombo = new Combo(groupObjectSelection, SWT.READ_ONLY);
		gridData = new GridData();
		gridData.horizontalSpan = 4;
		this.objectTypeCombo.setLayoutData(gridData);
		this.objectTypeCombo.addModifyListener(this);

		// Object

		label = new Label(groupObjectSelection, SWT.NONE);
		label.setText("&Object");

		objectText = new Text(groupObjectSelection, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 4;
		gridData.widthHint = 200;
		objectText.setLayoutData(gridData);
		objectText.addModifyListener(this);

		// Date Filter
		new Label(groupObjectSelection, SWT.NONE).setText("");

		// The empty label before this fills the first column, so the checkbox lines up under the
		// input controls.
		isDateFilterButton = new Button(groupObjectSelection, SWT.CHECK);
		isDateFilterButton.setText("Filter by &Date");

		gridData = new GridData();
		gridData.horizontalSpan = 4;
		isDateFilterButton.setLayoutData(gridData);
		isDateFilterButton.addSelectionListener(this);

		new Label(groupObjectSelection, SWT.NONE).setText("");

		label = new Label(groupObjectSelection, SWT.NONE);
		label.setText("From");

		this.startDatePicker = new DateTime(groupObjectSelection, SWT.DATE
			| SWT.DROP_DOWN);
		// Months pass straight across because Calendar.MONTH and SWT DateTime both count January
		// as 0. With no saved date, the picker keeps its own initial date.
		if (cc.beginDate != null) {
			this.startDatePicker.setDate(cc.beginDate
				.get(Calendar.YEAR), cc.beginDate.get(Calendar.MONTH), cc.beginDate
				.get(Calendar.DAY_OF_MONTH));
		}

		label = new Label(groupObjectSelection, SWT.NONE);
		label.setText("To");

		this.endDatePicker = new DateTime(groupObjectSelection, SWT.DATE
			| SWT.DROP_DOWN);
		if (cc.endDate != null) {
			this.endDatePicker.setDate(
				cc.endDate.get(Calendar.YEAR),
				cc.endDate.get(Calendar.MONTH),
				cc.endDate.get(Calendar.DAY_OF_MONTH));
		}

		// IMPORT LIST
		this.isImportListButton = new Button(groupObjectSelection, SWT.CHECK);
		this.isImportListButton.setText("&Import List");

		gridData = new GridData();
		gridData.horizontalSpan = 2;
		this.isImportListButton.setLayoutData(gridData);
		// Sets the initial tick only; whether the checkbox can be used at all is decided later
		// from the workspace.
		this.isImportListButton.setSelection(cc.isImport);
		this.isImportListButton.addSelectionListener(this);

		// ///////////////////////////////////////////////////
		// Options Group
		// ///////////////////////////////////////////////////

		groupOptions = new Group(composite, SWT.SHADOW_OUT);
		groupOptions.setText("Options");
		// Uses the default single column, so the option checkboxes stack vertically.
		gridLayout = new GridLayout();

		groupOptions.setLayout(gridLayout);
		gridData = new GridData(SWT.FILL, SWT.FILL, false, true);
		groupOptions.setLayoutData(gridData);

		// XREF

		this.isXrefButton = new Button(groupOptions, SWT.CHECK);
		isXrefButton.setText("Compile with &Xref");
		isXrefButton.setSelection(cc.isXref);

		// FORCE

		this.isForceButton = new Button(groupOptions, SWT.CHECK);
		isForceButton.setText("&Force Compile");
		isForceButton.setSelection(cc.isForce);

		// LISTING

		this.isListingButton = new Button(groupOptions, SWT.CHECK);
		isListingButton.setText("Compile with &Listing");
		isListingButton.setSelection(cc.isListings);

		// STOP ON ERROR

		this.isStopOnErrorButton = new Button(groupOptions, SWT.CHECK);
		isStopOnErrorButton.setText("&Stop on Error");
		isStopOnErrorButton.setSelection(cc.isStopOnError);

		// TASK R_CODE

		this.isTaskRCodeButton = new Button(groupOptions, SWT.CHECK);
		isTaskRCodeButton.setText("&Task R-code");
		isTaskRCodeButton.setSelection(cc.isTaskRCode);

		// IGNORE WARNINGS

		this.isIgnoreWarnButton = new Button(groupOptions, SWT.CHECK);
		isIgnoreWarnButton.setText("I&gnore Warnings");
		isIgnoreWarnButton.setSelection(cc.isIgnoreWarnings);

		// NO DEPENDENCIES

		this.noDependenciesButton = new Button(groupOptions, SWT.CHECK);
		noDependenciesButton.setText("No &Dependencies");
		noDependenciesButton.setSelection(cc.noDependencies);

		// DELETE R_CODE

		this.isDeleteRCodeButton = new Button(groupOptions, SWT.CHECK);
		isDeleteRCodeButton.setText("Delete R-&code");
		isDeleteRCodeButton.setSelection(cc.isDeleteRCode);

		// populate the fields

		// object types
		this.objectTypeCombo.add("");
		// The blank first item stays selected when cc.objectType matches no ObjectType name, and
		// checkNoDependenciesButton treats a blank type the same as PCODE.
		this.objectTypeCombo.select(0);
		for (ObjectType objectType : ObjectType.values()) {
			this.objectTypeCombo.add(objectType.name());
			if (objectType.name().equals(cc.objectType)) {
				this.objectTypeCombo.select(this.objectTypeCombo
					.getItemCount() - 1);
			}
		}

		// object
		objectText.setText(cc.object);
		// Everything that reads the workspace is inside this try. A failure logs a warning and
		// leaves the remaining lists partly filled, but the enablement checks after the catch
		// still run.
		try {
			// workspace ID
			this.workspaceIDText.setText(this.cc.workspace
				.getProperty("wspace-id").toString());

			// import list is only available when a workspace import exists
			isImportListButton.setEnabled(RepositoryUtils
				.checkWorkspaceImportExists(cc.workspace));

			// tasks
			this.taskNumberCombo.add("");
			// The data key is the item text, so the blank item gives task number 0, the same value
			// close uses when no data is found.
			this.taskNumberCombo.setData("", 0);
			this.taskNumberCombo.select(0);
			for (ITask task : this.cc.workspace.getTasks()) {
				this.taskNumberCombo.add(SCMUtils.getTaskText(task));
				// If two tasks produce the same text, the later task's number replaces the earlier
				// one under that key.
				this.taskNumberCombo
					.setData(
						SCMUtils.getTaskText(task),
						task.getProperty("task-num").toInt());

				// Selects the item whose number equals cc.taskNumber. For example, with
				// cc.taskNumber 0 and no task numbered 0, the blank item stays selected.
				if (task.getProperty("task-num").toInt() == this.cc.taskNumber) {
					this.taskNumberCombo.select(this.taskNumberCombo
						.getItemCount() - 1);
				}
			}

			// product modules
			this.productModuleNameCombo.add("");
			this.productModuleNameCombo.select(0);
			for (IWorkspaceProduct workspaceProduct : this.cc.workspace
				.getWorkspaceProducts()) {
				for (IWorkspaceProductModule workspaceProductModule : workspaceProduct
					.getWorkspaceProductModules()) {
					// Modules of every product are flattened into one list keyed by pmod name, so
					// a name repeated across products keeps only the later module as its data.
					this.productModuleNameCombo.add(workspaceProductModule
						.getProperty("pmod").toString());
					this.productModuleNameCombo
						.setData(
							workspaceProductModule.getProperty("pmod")
								.toString(),
							workspaceProductModule);
					if (workspaceProductModule.getProperty("pmod")
						.toString()
						.equals(this.cc.pmod)) {
						this.productModuleNameCombo
							.select(this.productModuleNameCombo.getItemCount() - 1);
					}
				}
			}

		}
		catch (Exception e) {
			LOGGER.log(Level.WARNING, e.toString(), e);
		}
		// These checks run after the combos are filled because they read the combos' text and
		// selection index. checkObjectSelectionOptions also sets the date filter checkbox and the
		// pickers.
		checkTaskRCodeButton();
		checkNoDependenciesButton();
		checkObjectSelectionOptions();
		return composite;
	}

	/**
	 * Rebuilds the group list from the given module, keeping the blank first item and reselecting
	 * cc.groupName if the module has a group of that name; otherwise the blank item stays
	 * selected.
	 */
	private void update(IWorkspaceProductModule workspaceProductModule)
		throws Exception {
		this.groupNameCombo.removeAll();
		this.groupNameCombo.add("");
		this.groupNameCombo.select(0);
		for (IWorkspaceGroup workspaceGroup : workspaceProductModule
			.getWorkspaceGroups()) {
			this.groupNameCombo.add(workspaceGroup.getProperty("obj-group")
				.toString());
			if (workspaceGroup.getProperty("obj-group")
				.toString()
				.equals(cc.groupName)) {
				this.groupNameCombo.select(this.groupNameCombo.getItemCount() - 1);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#close()
	 */
	@Override
	public boolean close() {
		// Copies widget state into cc before super.close disposes the widgets. With Import List
		// ticked and enabled, the task, module, group, type, object and dates already in cc are
		// left unchanged.
		this.cc.isImport = isImportListButton.getSelection();
		if (!this.cc.isImport) {
			// The item text is the lookup key into the item data, and a missing entry becomes 0.
			Integer taskNumber = (Integer) this.taskNumberCombo
				.getData(this.taskNumberCombo.getText());
			this.cc.taskNumber = taskNumber != null ? taskNumber : 0;
			this.cc.pmod = this.productModuleNameCombo.getText();
			this.cc.groupName = this.groupNameCombo.getText();
			this.cc.objectType = this.objectTypeCombo.getText();
			this.cc.object = this.objectText.getText();
			if (isDateFilterButton.isEnabled()
				&& isDateFilterButton.getSelection()) {
				// Dates are overwritten only when the filter is enabled and ticked; otherwise the
				// earlier beginDate and endDate remain. The zero-based DateTime month passes
				// unchanged into GregorianCalendar, and the time of day is midnight.
				this.cc.beginDate =
					new GregorianCalendar(startDatePicker.getYear(), startDatePicker
						.getMonth(), startDatePicker.getDay());
				this.cc.endDate =
					new GregorianCalendar(endDatePicker.getYear(), endDatePicker
						.getMonth(), endDatePicker.getDay());
			}
		}
		// Each option goes through isSelected, so No Dependencies ticked while the type is not
		// PCODE is stored as false.
		this.cc.isXref = isSelected(isXrefButton);
		this.cc.isListings = isSelected(isListingButton);
		this.cc.isForce = isSelected(isForceButton);
		this.cc.isStopOnError = isSelected(isStopOnErrorButton);
		this.cc.isIgnoreWarnings = isSelected(isIgnoreWarnButton);
		this.cc.isTaskRCode = isSelected(isTaskRCodeButton);
		this.cc.noDependencies = isSelected(noDependenciesButton);
		this.cc.isDeleteRCode = isSelected(isDeleteRCodeButton);
		return super.close();
	}

	/* (non-Javadoc)
	 * @param button
	 * @return true if button is enabled and selected
	 */
	private boolean isSelected(Button button) {
		// Treats a disabled checkbox as unselected, which lets the enablement rules decide what is
		// written back.
		if (button.isEnabled() && button.getSelection()) {
			return true;
		}
		return false;
	}

	private void checkTaskRCodeButton() {
		// Task R-code is usable only when a task is chosen and the object text is non-blank. For
		// example, a chosen task with object text of only spaces leaves it disabled.
		this.isTaskRCodeButton.setEnabled(taskNumberCombo
			.getText()
			.trim()
			.length() > 0 && objectText.getText()
			.trim()
			.length() > 0);
	}

	private void checkDateFilterButton() {
		// Enabled when the blank task item (index 0) is selected or nothing is (index -1). Picking
		// any real task disables date filtering, and checkDateFilterOptions then disables the
		// pickers too.
		this.isDateFilterButton.setEnabled(taskNumberCombo.getSelectionIndex() < 1);
		checkDateFilterOptions();
	}

	private void checkNoDependenciesButton() {
		String objectType = objectTypeCombo.getText();
		// Enabled only for PCODE or a blank type.
		this.noDependenciesButton.setEnabled(objectType.equals(ObjectType.PCODE.name()) ||
			objectTypeCombo.getText().length() == 0);
	}

	private void checkDateFilterOptions() {
		// isSelected requires the checkbox to be enabled, so disabling the filter checkbox also
		// disables both pickers even if it stays ticked.
		boolean dateFilterEnabled = isSelected(isDateFilterButton);
		this.startDatePicker.setEnabled(dateFilterEnabled);
		this.endDatePicker.setEnabled(dateFilterEnabled);
	}

	private void checkObjectSelectionOptions() {
		// When Import List is ticked and enabled, every object selection input is disabled. The
		// date filter checkbox also needs the blank task, the same rule as checkDateFilterButton.
		// The group combo has no listener, so this is the only place its enablement changes.
		boolean importListDisabled = !isSelected(isImportListButton);
		this.taskNumberCombo.setEnabled(importListDisabled);
		this.workspaceIDText.setEnabled(importListDisabled);
		this.productModuleNameCombo.setEnabled(importListDisabled);
		this.groupNameCombo.setEnabled(importListDisabled);
		this.objectTypeCombo.setEnabled(importListDisabled);
		this.objectText.setEnabled(importListDisabled);
		this.isDateFilterButton.setEnabled(importListDisabled
			&& taskNumberCombo.getSelectionIndex() < 1);
		checkDateFilterOptions();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
	 */
	public void modifyText(ModifyEvent evt) {
		// One handler serves three sources, told apart by identity. Exceptions from reading groups
		// out of the repository are logged here rather than passed into the SWT event loop.
		try {
			if (evt.getSource() == productModuleNameCombo) {
				IWorkspaceProductModule workspaceProductModule =
					(IWorkspaceProductModule) productModuleNameCombo
						.getData(productModuleNameCombo.getText());
				// Text with no module data, such as the blank item, leaves the group list as it
				// is.
				if (workspaceProductModule != null) {
					update(workspaceProductModule);
				}
			}
			if (evt.getSource() == objectText) {
				checkTaskRCodeButton();
			}
			if (evt.getSource() == objectTypeCombo) {
				checkNoDependenciesButton();
			}
		}
		catch (Exception e) {
			LOGGER.log(Level.WARNING, e.toString(), e);
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		// A task change rechecks both the Task R-code and date filter rules, while the date filter
		// and import checkboxes only update the controls that depend on them.
		if (this.taskNumberCombo.equals(e.getSource())) {
			checkTaskRCodeButton();
			checkDateFilterButton();
		}
		else if (this.isDateFilterButton.equals(e.getSource())) {
			checkDateFilterOptions();
		}
		else if (this.isImportListButton.equals(e.getSource())) {
			checkObjectSelectionOptions();
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}
}
