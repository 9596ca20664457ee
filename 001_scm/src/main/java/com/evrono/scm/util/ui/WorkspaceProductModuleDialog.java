/*
 * Lets the user pick one workspace product module from a fixed array through two linked read-only
 * combos: one lists distinct product ids, the other lists modules filtered by that product. The
 * module content provider reads the product combo's text, and each product change refreshes the
 * module list. A selection can be set before the dialog opens, and create applies it once the
 * widgets exist. The OK button is enabled only while a module is chosen, and pressing OK stores
 * the module combo's selection for the getters to read.
 */
package com.evrono.scm.util.ui;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.PropertyUtils;
import com.evrono.scm.eclipse.ui.comparator.LowerCaseStringComparator;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.window.IShellProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * This utility class provides a dialog for selecting repository workspace, product modules.
 */
public class WorkspaceProductModuleDialog extends Dialog {

    /**
     * Modules given at construction; both combos use them as input and filter or group them on
     * each refresh.
     */
    private IWorkspaceProductModule[] workspaceProductModules;
    /**
     * Holds the preset or chosen selection, because the combos do not exist before create and are
     * disposed once the dialog closes.
     */
    private ISelection selection;

    /**
     * This class provides product selection data
     */
    private class ProductContentProvider implements IStructuredContentProvider {

        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }

        /**
         * Gathers each distinct product-id into a set and puts an empty entry ahead of them that
         * stands for no product filter, so "A", "A", "B" yields "", "A", "B" before the comparator
         * sorts them.
         */
        public Object[] getElements(Object input) {
            Set<String> set = new HashSet<String>();
            for (IWorkspaceProductModule workspaceProductModule : workspaceProductModules) {
                set.add(workspaceProductModule.getProperty("product-id").toString());
            }
            ArrayList<String> elements = new ArrayList<String>();
            elements.add("");
            for (String product : set) {
                elements.add(product);
            }
            return elements.toArray();
        }
    }

    /**
     * This class provides product module selection data
     */
    private class ModuleContentProvider implements IStructuredContentProvider {

        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }

        /**
         * Filters on the product combo's current text: empty text keeps every module, and any
         * other text keeps only modules whose product-id matches it exactly.
         */
        public Object[] getElements(Object input) {
            String selectedProduct = productComboViewer.getCombo().getText();
            ArrayList<IWorkspaceProductModule> list = new ArrayList<IWorkspaceProductModule>();
            for (IWorkspaceProductModule workspaceProductModule : workspaceProductModules) {
                if (selectedProduct.equals("")) {
                    list.add(workspaceProductModule);
                } else if (selectedProduct.equals(workspaceProductModule.getProperty("product-id").toString())) {
                    list.add(workspaceProductModule);
                }
            }
            // Guarded because the duplicate removal takes its property name from the first
            // element, which an empty list does not have.
            if (list.size() > 0) {
                // remove duplicates that may be in list if no product was selected
                list = PropertyUtils.removeDuplicates(list.get(0).getProperty("pmod").getName(), list);
            }
            return list.toArray();
        }
    }

    /**
     * Both combos stay null until createDialogArea builds them, which is why setSelection checks
     * them first.
     */
    private ComboViewer productComboViewer;
    private ComboViewer productModuleComboViewer;

    /**
     * @param parentShell Shell
     * @param workspaceProductModules IWorkspaceProductModule[]
     */
    public WorkspaceProductModuleDialog(Shell parentShell, IWorkspaceProductModule... workspaceProductModules) {
        super(parentShell);
        this.workspaceProductModules = workspaceProductModules;
        // Adds resizing to the default shell style; the other constructor does the same, so both
        // give the same dialog.
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    /**
     * @param parentShell IShellProvider
     * @param workspaceProductModules IWorkspaceProductModule[]
     */
    public WorkspaceProductModuleDialog(IShellProvider parentShell, IWorkspaceProductModule... workspaceProductModules) {
        super(parentShell);
        this.workspaceProductModules = workspaceProductModules;
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    public Point getInitialSize() {
        Point p = super.getInitialSize();
        // Keeps the computed width but never below 400 pixels, so 320 becomes 400 and 500 stays
        // 500.
        p.x = Math.max(p.x, 400);
        return p;
    }

    /**
     * Stores the selection and, once the combos exist, shows it: the module's product-id goes into
     * the product combo first, then the module combo is refreshed so its filtered list holds that
     * module before it is selected. Before create, only the stored value changes.
     */
    public void setSelection(ISelection selection) {
        this.selection = selection;
        IWorkspaceProductModule workspaceProductModule =
                (IWorkspaceProductModule) PluginUtils.adapt(selection, IWorkspaceProductModule.class);
        if (productComboViewer != null && workspaceProductModule != null) {
            ((Combo) productComboViewer.getControl()).setText(workspaceProductModule.getProperty("product-id")
                    .toString());
        }
        if (productModuleComboViewer != null) {
            productModuleComboViewer.refresh();
            productModuleComboViewer.setSelection(selection);
        }
    }

    /**
     * @return ISelection
     */
    public ISelection getSelection() {
        return selection;
    }

    /**
     * @param workspaceProductModule IWorkspaceProductModule
     */
    public void setWorkspaceProductModule(IWorkspaceProductModule workspaceProductModule) {
        if (workspaceProductModule == null) {
            setSelection(null);
        } else {
            setSelection(new StructuredSelection(workspaceProductModule));
        }
    }

    /**
     * @return IWorkspaceProductModule
     */
    public IWorkspaceProductModule getWorkspaceProductModule() {
        // Takes the first element of the stored structured selection; with no selection, or an
        // empty one, the result is null.
        return selection == null ? null : (IWorkspaceProductModule) ((IStructuredSelection) selection)
                .getFirstElement();
    }

    /**
     * @return String
     */
    public String getText() {
        IWorkspaceProductModule workspaceProductModule = getWorkspaceProductModule();
        return workspaceProductModule == null ? null : workspaceProductModule.getProperty("pmod").toString();
    }

    public void create() {
        // super.create builds the dialog area and buttons, so the combos and the OK button exist
        // only after this call.
        super.create();
        getShell().setText("RTB - Select Product Module");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());
        // OK starts disabled; the setSelection that follows can turn it back on through the module
        // combo's listener when a preset module is applied.
        getButton(IDialogConstants.OK_ID).setEnabled(false);
        setSelection(selection);
    }

    protected Control createDialogArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout(2, false));
        /* add the product selection */
        Label label = new Label(composite, SWT.NONE);
        label.setText("Product");
        productComboViewer = new ComboViewer(composite, SWT.READ_ONLY);
        productComboViewer.setContentProvider(new ProductContentProvider());
        productComboViewer.setComparator(new ViewerComparator(LowerCaseStringComparator.INSTANCE));
        productComboViewer.setInput(workspaceProductModules);
        productComboViewer.addSelectionChangedListener(new ISelectionChangedListener() {

            public void selectionChanged(SelectionChangedEvent evt) {
                // Re-runs the module filter on each product change, since the module provider
                // reads the product text only when refreshed.
                productModuleComboViewer.refresh();
            }
        });
        /* add the product module selection */
        label = new Label(composite, SWT.NONE);
        label.setText("Product Module");
        productModuleComboViewer = new ComboViewer(composite, SWT.READ_ONLY);
        productModuleComboViewer.setContentProvider(new ModuleContentProvider());
        productModuleComboViewer.setLabelProvider(new RepositoryLabelProvider());
        productModuleComboViewer.setComparator(new ViewerComparator(LowerCaseStringComparator.INSTANCE));
        productModuleComboViewer.setInput(workspaceProductModules);
        productModuleComboViewer.addSelectionChangedListener(new ISelectionChangedListener() {

            public void selectionChanged(SelectionChangedEvent evt) {
                // Enables OK only while a module is chosen, so pressing OK always stores a
                // non-empty selection.
                getButton(IDialogConstants.OK_ID).setEnabled(!productModuleComboViewer.getSelection().isEmpty());
            }
        });

        return composite;
    }

    protected void okPressed() {
        // Reads the module combo before super.okPressed closes the dialog and disposes its
        // widgets; on cancel the preset selection stays in place.
        selection = productModuleComboViewer.getSelection();
        super.okPressed();
    }
}
