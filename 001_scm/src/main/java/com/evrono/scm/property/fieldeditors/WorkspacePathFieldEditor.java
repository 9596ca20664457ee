/*
 * A button field editor that edits a workspace's path lists through a tabbed dialog. doLoad or
 * doLoadDefault copy three preference keys into the path, serverPath and serverPathOverride
 * fields. EditDialog shows those fields in two tabs and writes them back only on OK, and doStore
 * puts the fields back into the store. Whether the dialog allows changes is decided each time from
 * the workspace's PROPERTIES permission, so setPropertySource should supply the workspace before
 * the button is used. Both path lists use DirectoryListField, whose add and edit actions pick
 * entries through DirectoryDialog.
 */
package com.evrono.scm.property.fieldeditors;

import com.evrono.scm.eclipse.preference.fieldeditors.ButtonFieldEditor;
import com.evrono.scm.eclipse.property.ui.IPropertySourceHandler;
import com.evrono.scm.eclipse.ui.dialog.DialogWithProgress;
import com.evrono.scm.eclipse.ui.dialog.DirectoryFieldDialog;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.ui.widgets.DelimitedListField;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.UserPermission;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class WorkspacePathFieldEditor extends ButtonFieldEditor implements IPropertySourceHandler<IWorkspace>
{

    /**
     * Delimited path list held between loading, the dialog and storing; it changes only when the
     * dialog is closed with OK.
     */
    private String path;
    private String serverPath;
    /**
     * Stored under "server-path-override" as the text of the boolean.
     */
    private boolean serverPathOverride;
    private IWorkspace workspace;

    protected WorkspacePathFieldEditor()
    {
        super();
    }

    public WorkspacePathFieldEditor(String name, String label, Composite parent)
    {
        // The name and label arguments are not passed on; the superclass receives the fixed
        // strings "Edit..." and "Paths".
        super("Edit...", "Paths", parent);
    }

    protected void doButtonPressed()
    {
        // Read-only status is computed at press time, so the dialog reflects the workspace's
        // permissions as they are now.
        new EditDialog(getShell(), isReadOnly()).open();
    }

    protected void doLoadDefault()
    {
        IPreferenceStore preferenceStore = getPreferenceStore();

        // Same three keys as doLoad and doStore, read from the defaults.
        path = preferenceStore.getDefaultString("wspace-path");
        serverPathOverride = preferenceStore.getDefaultBoolean("server-path-override");
        serverPath = preferenceStore.getDefaultString("wspace-path-server");
    }

    protected void doLoad()
    {
        IPreferenceStore preferenceStore = getPreferenceStore();

        path = preferenceStore.getString("wspace-path");
        serverPathOverride = preferenceStore.getBoolean("server-path-override");
        serverPath = preferenceStore.getString("wspace-path-server");
    }

    protected void doStore()
    {
        IPreferenceStore preferenceStore = getPreferenceStore();
        // IPreferenceStore.putValue sets values without firing property change events; the boolean
        // goes in as "true" or "false".
        preferenceStore.putValue("wspace-path", path);
        preferenceStore.putValue("server-path-override", String.valueOf(serverPathOverride));
        preferenceStore.putValue("wspace-path-server", serverPath);
    }

    /**
     * Modal editor for the three fields: it reads them when its content is built and writes them
     * back in okPressed, so Cancel leaves them untouched.
     */
    private class EditDialog extends DialogWithProgress
    {
        private DelimitedListField pathListField;
        private DelimitedListField serverPathListField;
        private Button serverPathOverrideButton;
        private Button copyPathsButton;
        private boolean readOnly;

        public EditDialog(Shell shell, boolean readOnly)
        {
            super(shell, true);
            // Adds resizing to whatever shell style the superclass set up.
            setShellStyle(getShellStyle() | SWT.RESIZE);
            this.readOnly = readOnly;
        }

        @Override
        public Point getInitialSize()
        {
            Point p = super.getInitialSize();
            // Only the width gets a floor: a computed width of 420 becomes 500, while 640 stays
            // 640; the height is left as computed.
            p.x = Math.max(p.x, 500);
            return p;
        }

        protected Control createDialogContent(Composite parent)
        {
            Composite composite;
            TabItem tabItem;

            getShell().setText("Roundtable - Workspace Paths");
            getShell().setImage(SharedIcon.ROUNDTABLE.getImage());
            // The first tab holds the plain path list; the second holds the override checkbox, the
            // server path list and the copy button.
            TabFolder tabFolder = new TabFolder(parent, SWT.TOP);
            tabFolder.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_VERTICAL | GridData.VERTICAL_ALIGN_FILL));

            composite = new Composite(tabFolder, SWT.NONE);
            composite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_VERTICAL | GridData.VERTICAL_ALIGN_FILL));
            composite.setLayout(new GridLayout());
            pathListField = new DirectoryListField(composite);
            pathListField.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_VERTICAL | GridData.VERTICAL_ALIGN_FILL));
            pathListField.setValue(path);
            tabItem = new TabItem(tabFolder, SWT.NONE);
            tabItem.setText("Path");
            tabItem.setControl(composite);
            // Disabling the composite blocks input to everything inside the tab, so a read-only
            // dialog can still be opened and viewed.
            if (readOnly)
                composite.setEnabled(false);

            composite = new Composite(tabFolder, SWT.NONE);
            composite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_VERTICAL | GridData.VERTICAL_ALIGN_FILL));
            composite.setLayout(new GridLayout());
            serverPathOverrideButton = new Button(composite, SWT.CHECK);
            serverPathOverrideButton.setLayoutData(new GridData());
            serverPathOverrideButton.setText("Server Path Override");
            serverPathOverrideButton.setSelection(serverPathOverride);

            serverPathListField = new DirectoryListField(composite);
            serverPathListField.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_VERTICAL | GridData.VERTICAL_ALIGN_FILL));
            serverPathListField.setValue(serverPath);

            copyPathsButton = new Button(composite, SWT.PUSH);
            copyPathsButton.setLayoutData(new GridData());
            copyPathsButton.setText("Copy Path");
            copyPathsButton.addSelectionListener(new SelectionAdapter()
            {
                public void widgetSelected(SelectionEvent evt)
                {
                    // Appends the Path tab's entries after the existing server entries without
                    // removing duplicates: server entries [A] plus path entries [B, C] become [A,
                    // B, C].
                    ArrayList<String> serverPaths = JavaUtils.toList(serverPathListField.getValue(), serverPathListField.getDelimiter());
                    ArrayList<String> paths = JavaUtils.toList(pathListField.getValue(), pathListField.getDelimiter());
                    for (String path : paths)
                        serverPaths.add(path);
                    serverPathListField.setValue(JavaUtils.toDelimitedList(serverPathListField.getDelimiter(), serverPaths));
                }
            });
            tabItem = new TabItem(tabFolder, SWT.NONE);
            tabItem.setText("Server Path");
            tabItem.setControl(composite);
            if (readOnly)
                composite.setEnabled(false);

            return tabFolder;
        }

        protected void okPressed()
        {
            // Values are read before super.okPressed closes the dialog and disposes these widgets.
            path = pathListField.getValue();
            serverPathOverride = serverPathOverrideButton.getSelection();
            serverPath = serverPathListField.getValue();
            super.okPressed();
        }

    }

    /**
     * List field whose add and edit actions go through DirectoryDialog rather than free text
     * entry.
     */
    private class DirectoryListField extends DelimitedListField
    {
        private DirectoryListField(Composite parent)
        {
            super(parent, 15);
        }

        protected void doNewItem()
        {
            DirectoryDialog directoryDialog = new DirectoryDialog(getShell());
            // Cancelling the dialog leaves the list unchanged.
            if (directoryDialog.open() == IDialogConstants.OK_ID)
                newItem(directoryDialog.getValue());
        }

        protected void doEditItem(int index, String item)
        {
            DirectoryDialog directoryDialog = new DirectoryDialog(getShell());
            // The dialog starts from the current entry, and on OK the entry at the same index is
            // replaced.
            directoryDialog.setValue(item);
            if (directoryDialog.open() == IDialogConstants.OK_ID)
                editItem(index, directoryDialog.getValue());
        }
    }

    private class DirectoryDialog extends DirectoryFieldDialog
    {
        public DirectoryDialog(Shell parentShell)
        {
            super(parentShell);
        }

        @Override
        protected Control createDialogArea(Composite parent)
        {
            // Title and icon are set before the superclass builds the dialog area.
            getShell().setText("Roundtable - Path");
            getShell().setImage(SharedIcon.ROUNDTABLE.getImage());
            return super.createDialogArea(parent);
        }
    }

    public Class<IWorkspace> getPropertySourceType()
    {
        return IWorkspace.class;
    }

    public void setPropertySource(IWorkspace propertySource)
    {
        workspace = propertySource;
        // A workspace without the PROPERTIES permission relabels the button "View..."; nothing
        // here sets it back.
        if (isReadOnly())
            getButtonControl().setText("View...");
    }

    public IWorkspace getPropertySource()
    {
        return workspace;
    }

    private boolean isReadOnly()
    {
        try
        {
            // A null workspace makes this call throw as well, so a missing workspace counts as
            // read-only.
            return !workspace.getUserPermissions().contains(UserPermission.PROPERTIES);
        }
        catch (Exception e)
        {
            // Read-only access is the default when permissions can't be determined
            return true;
        }
    }
}
