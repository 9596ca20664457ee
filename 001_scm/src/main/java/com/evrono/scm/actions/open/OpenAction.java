/*
 * Builds a drop-down menu for opening the selected version's parts, its compile listings and a
 * peek view. isValidSelection accepts only an IVersion whose object type is not a schema type.
 * fillMenu then adds an entry for each used part (or only the selected IPart), three listing
 * entries for a non-schema workspace object, and a Peek entry for non-binary, non-work-in-progress
 * PCODE or DOC versions. Each handler reads the adapted selection again when clicked, passes an
 * open implementation to PluginUtils.run, and reports failures through UIUtils.handle.
 */
package com.evrono.scm.actions.open;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.MenuAction;
import com.evrono.scm.repository.IPart;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ListingType;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.Status;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Opens the selected IVersion
 */
public class OpenAction extends MenuAction {

    public static final String ID = OpenAction.class.getName();

    public OpenAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() {
        IVersion version = (IVersion) getAdaptedObject(IVersion.class);
        if (version == null) {
            return false;
        }
        // Schema type objects can not be opened
        if (version.getObjectType().isSchemaType()) {
            return false;
        }
        return true;
    }

    @Override
    protected void fillMenu(Menu menu) {
        IVersion version = (IVersion) getAdaptedObject(IVersion.class);
        // The version is dereferenced without a null check, so fillMenu relies on isValidSelection
        // having accepted the selection.
        int[] partsUsed = version.getPartsUsed();
        boolean enabled = true;
        // For a whole version, each used part number except WRX_PART gets an entry; for part 2 the
        // label is "2 - " followed by getPartName(2).
        if (!(getSelectedObject() instanceof IPart)) {
            MenuItem menuItem;
            for (int i = 0; i < partsUsed.length; i++) {
                // Part 10 is not offered as a separate menu item
                if (partsUsed[i] != IVersion.WRX_PART) {
                    menuItem = new MenuItem(menu, SWT.PUSH);
                    menuItem.setText(partsUsed[i] + " - " + version.getPartName(partsUsed[i]));
                    menuItem.addSelectionListener(new SelectionHandler(partsUsed[i]));
                }
            }
        } else {
            // selected an IPart
            IPart part = (IPart) getSelectedObject();
            MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
            menuItem.setText(RepositoryLabelProvider.getObjectText(part));
            // A selected IPart yields a single entry that opens that part's own number.
            menuItem.addSelectionListener(new SelectionHandler(part.getPartNumber()));
        }
        IWorkspaceObject workspaceObject = (IWorkspaceObject) getAdaptedObject(IWorkspaceObject.class);
        // If an IWorkspaceObject is selected then add the xref/xl options
        if ((workspaceObject != null) && (!workspaceObject.getObjectType().isSchemaType())) {
            // enabled starts as true and is lowered only here from objCompiles, so the Peek entry
            // below shares this value; with no workspace object selected, Peek is always enabled.
            enabled = workspaceObject.getProperty("objCompiles").toBoolean();
            // The separator is added only when partsUsed is non-empty.
            if (partsUsed.length > 0) {
                new MenuItem(menu, SWT.SEPARATOR);
            }
            MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
            menuItem.setText("Xref File");
            menuItem.addSelectionListener(new XLHandler(ListingType.XREF));
            menuItem.setEnabled(enabled);
            menuItem = new MenuItem(menu, SWT.PUSH);
            menuItem.setText("Compile Listing");
            menuItem.addSelectionListener(new XLHandler(ListingType.LISTING));
            menuItem.setEnabled(enabled);
            menuItem = new MenuItem(menu, SWT.PUSH);
            menuItem.setText("Compile Debug");
            menuItem.addSelectionListener(new XLHandler(ListingType.DEBUG));
            menuItem.setEnabled(enabled);
        }
        // Peek needs all four conditions: not work in progress, verBinary false, a PCODE or DOC
        // object type, and a selection that is not a single IPart.
        if (version.getObjectStatus() != Status.WORK_IN_PROGRESS
                && !version.getProperty("verBinary").toBoolean()
                && (version.getObjectType() == ObjectType.PCODE || version.getObjectType() == ObjectType.DOC)
                && !(getSelectedObject() instanceof IPart)) {
            if (partsUsed.length > 0) {
                new MenuItem(menu, SWT.SEPARATOR);
            }
            MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
            menuItem.setText("Peek");
            menuItem.addSelectionListener(new PeekHandler());
            menuItem.setEnabled(enabled);
        }
    }

    /**
     * Opens the given part of the selected IVersion
     */
    private class SelectionHandler extends SelectionAdapter {

        /**
         * Part number captured when the menu is built; the version itself is looked up again on
         * click.
         */
        private int partNumber;

        private SelectionHandler(int partNumber) {
            this.partNumber = partNumber;
        }

        @Override
        public void widgetSelected(SelectionEvent evt) {
            try {
                // The version is adapted from the current selection at click time, not from the
                // moment the menu was filled.
                OpenImpl openImpl = new OpenImpl(getWorkbenchPage(), this.partNumber,
                        (IVersion) getAdaptedObject(IVersion.class));
                PluginUtils.run(true, openImpl);
            } catch (Exception e) {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
    }

    /**
     * Opens the listing of the given type for the selected IWorkspaceObject
     */
    private class XLHandler extends SelectionAdapter {

        private ListingType type;

        private XLHandler(ListingType type) {
            this.type = type;
        }

        @Override
        public void widgetSelected(SelectionEvent evt) {
            try {
                // The listing type comes from the menu entry, and the workspace object is adapted
                // from the selection at click time.
                OpenXLImpl openXLImpl = new OpenXLImpl(getWorkbenchPage(), this.type,
                        (IWorkspaceObject) getAdaptedObject(IWorkspaceObject.class));
                PluginUtils.run(true, openXLImpl);
            } catch (Exception e) {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
    }

    /**
     * Peeks at the selected IVersion
     */
    private class PeekHandler extends SelectionAdapter {

        @Override
        public void widgetSelected(SelectionEvent evt) {
            try {
                // Reads the selected version at click time, in the same way as the other handlers.
                IVersion version = (IVersion) getAdaptedObject(IVersion.class);
                OpenPeekImpl openImpl = new OpenPeekImpl(getWorkbenchPage(), version);
                PluginUtils.run(true, openImpl);
            } catch (Exception e) {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
    }
}
