package com.evrono.scm.util.ui;

import com.evrono.scm.util.PluginImage;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog that allows users to select from a list of items
 */
public class ListSelectionDialog extends Dialog {

    private int style;
    private ListViewer listViewer;
    /**
     * The selection taken when OK was pressed. It stays empty after a cancel, and getSelection()
     * falls back to it once the list is disposed.
     */
    private String[] selection = new String[0];

    /**
     * Constructor
     *
     * @param shell
     * @param style the list's selection style (SWT.SINGLE, SWT.MULTI)
     */
    public ListSelectionDialog(Shell shell, int style) {
        super(shell);
        this.style = style;
    }

    /**
     * @return the list's selection style (SWT.SINGLE, SWT.MULTI)
     */
    public int getStyle() {
        return style;
    }

    @Override
    public Point getInitialSize() {
        Point size = super.getInitialSize();
        // Never smaller than 300 by 300 pixels.
        size.y = Math.max(size.y, 300);
        size.x = Math.max(size.x, 300);
        return size;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        // OK starts disabled. The selection listener below enables it only while something is
        // selected.
        getButton(IDialogConstants.OK_ID).setEnabled(false);
    }

    /**
     * @return The title to use for this dialog
     */
    protected String getTitle() {
        // The title is singular unless the SWT.MULTI bit is set.
        return (getStyle() & SWT.MULTI) == 0 ? "Select Item" : "Select Items";
    }

    /**
     * @return The content provider for the list viewer
     */
    protected IStructuredContentProvider getContentProvider() {
        return new ArrayContentProvider();
    }

    /**
     * @return The input for the list viewer
     */
    protected Object getInput() {
        return new String[0];
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        getShell().setText(getTitle());
        getShell().setImage(PluginImage.ROUNDTABLE.getImage());

        // The caller's SINGLE or MULTI style is combined with the fixed scroll and border flags.
        listViewer = new ListViewer(parent, SWT.V_SCROLL | SWT.BORDER | style);
        listViewer.getList().setLayoutData(new GridData(GridData.FILL_BOTH));
        listViewer.setContentProvider(getContentProvider());
        listViewer.setInput(getInput());

        listViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent evt) {
                getButton(IDialogConstants.OK_ID).setEnabled(!evt.getSelection().isEmpty());
            }
        });

        listViewer.getList().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseDoubleClick(MouseEvent evt) {
                // A double-click accepts only when something is selected, which matches the OK
                // button's enablement.
                if (!listViewer.getSelection().isEmpty()) {
                    okPressed();
                }
            }
        });

        return listViewer.getList();
    }

    @Override
    protected void okPressed() {
        // Copied before super.okPressed() closes the dialog and disposes the list.
        selection = listViewer.getList().getSelection();
        super.okPressed();
    }

    /**
     * @return the selected items or an empty array if the selection is empty or was canceled
     */
    public String[] getSelection() {
        // While the dialog is open this returns the live selection. After it closes, it returns
        // the copy taken in okPressed().
        return (listViewer.getList().isDisposed() ? selection : listViewer.getList().getSelection());
    }
}
