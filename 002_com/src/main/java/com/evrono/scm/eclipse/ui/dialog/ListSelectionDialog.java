/*
 * Dialog that shows its input in a bordered, scrolling list and lets the user pick one item, or
 * several when the style includes SWT.MULTI. OK stays disabled until the selection is non-empty,
 * and double-clicking a selection acts as pressing OK. okPressed copies the chosen strings before
 * the dialog closes, so getSelection still answers after the list widget is disposed.
 */
package com.evrono.scm.eclipse.ui.dialog;

import com.evrono.scm.eclipse.ui.image.SharedIcon;

import org.eclipse.jface.dialogs.Dialog;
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

public class ListSelectionDialog extends Dialog {

    private int style;
    private Object input;
    private ListViewer listViewer;
    /**
     * Starts as an empty array, so getSelection after a cancel or close without OK returns an
     * empty array, never null.
     */
    private String[] selection = new String[0];

    public ListSelectionDialog(Shell parentShell, int style) {
        this(parentShell, style, null);
    }

    /**
     * The input may be null; it reaches the viewer through getInput, which subclasses can override
     * together with getContentProvider.
     */
    public ListSelectionDialog(Shell parentShell, int style, Object input) {
        super(parentShell);
        this.style = style;
        this.input = input;
    }

    public int getStyle() {
        return style;
    }

    @Override
    public Point getInitialSize() {
        Point point = super.getInitialSize();
        // Each dimension is clamped to 300..500; for example, a computed 250 by 700 becomes 300 by
        // 500.
        point.y = Math.max(point.y, 300);
        point.y = Math.min(point.y, 500);
        point.x = Math.max(point.x, 300);
        point.x = Math.min(point.x, 500);
        return point;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {

        super.createButtonsForButtonBar(parent);
        // OK starts disabled because the list begins with nothing selected; the selection listener
        // below enables it.
        getButton(OK).setEnabled(false);
    }

    protected String getTitle() {
        return (getStyle() & SWT.MULTI) == 0 ? "Select Item" : "Select Items";
    }

    protected IStructuredContentProvider getContentProvider() {
        return new ArrayContentProvider();
    }

    protected Object getInput() {
        return input;
    }

    @Override
    protected Control createDialogArea(Composite parent) {

        getShell().setText(getTitle());
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());
        // The caller's style bits are ORed into the list style, so SWT.MULTI decides both
        // multi-selection and the title from getTitle.
        listViewer = new ListViewer(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | style);
        listViewer.getList().setLayoutData(new GridData(GridData.FILL_BOTH));
        listViewer.setContentProvider(getContentProvider());
        listViewer.setInput(getInput());
        listViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent evt) {
                getButton(OK).setEnabled(!evt.getSelection().isEmpty());
            }
        });
        listViewer.getList().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseDoubleClick(MouseEvent evt) {
                // Double-click confirms only when something is selected, matching the rule that OK
                // is enabled only then.
                if (!listViewer.getSelection().isEmpty()) {
                    buttonPressed(OK);
                }
            }
        });
        return listViewer.getList();
    }

    @Override
    protected void okPressed() {
        // The strings must be read before super.okPressed closes the dialog, which disposes the
        // list.
        this.selection = listViewer.getList().getSelection();
        super.okPressed();
    }

    public void setSelection(String... items) {
        // listViewer is assigned in createDialogArea, so this requires the dialog area to exist;
        // on a disposed list it does nothing.
        if (listViewer.getList().isDisposed())
            return;
        listViewer.getList().setSelection(items);
    }

    public String[] getSelection() {
        // While the list is alive this returns its live selection; after disposal it returns the
        // copy saved by okPressed, or the initial empty array.
        return listViewer.getList().isDisposed() ? this.selection : listViewer.getList().getSelection();
    }

}
