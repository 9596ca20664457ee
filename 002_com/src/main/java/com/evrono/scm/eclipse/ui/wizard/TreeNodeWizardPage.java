package com.evrono.scm.eclipse.ui.wizard;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Wizard page that shows a tree for choosing a node. Subclasses supply the content provider and
 * decide in {@link #validate(ISelection)} which selections are accepted.
 */
public abstract class TreeNodeWizardPage extends WizardPageWithSettings
{
    private TreeViewer treeViewer;
    private Object input;
    private ISelection selection;

    /**
     * Constructor
     */
    protected TreeNodeWizardPage()
    {
        super(TreeNodeWizardPage.class.getName());
    }

    /**
     * @return the content provider of the tree
     */
    protected abstract IContentProvider createContentProvider();

    /**
     * Checks a selection of the tree
     * 
     * @param selection the selection
     * @return the accepted selection, or null when it is rejected
     */
    protected ISelection validate(ISelection selection)
    {
        return selection;
    }

    /*
     * @see com.evrono.scm.eclipse.ui.wizard.WizardPageWithSettings#createContent(org.eclipse.swt.widgets.Composite,
     * org.eclipse.jface.dialogs.IDialogSettings)
     */
    @Override
    protected Control createContent(Composite parent, IDialogSettings dialogSettings)
    {
        treeViewer = new TreeViewer(parent, SWT.BORDER | SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL);
        treeViewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
        treeViewer.setContentProvider(createContentProvider());
        treeViewer.setLabelProvider(new WorkbenchLabelProvider());
        treeViewer.addSelectionChangedListener(new ISelectionChangedListener()
        {
            public void selectionChanged(SelectionChangedEvent evt)
            {
                selection = validate(evt.getSelection());
            }
        });
        if (input != null)
        {
            setTreeInput();
        }
        return treeViewer.getControl();
    }

    /**
     * @return the tree viewer (null until the control is created)
     */
    public TreeViewer getTreeViewer()
    {
        return treeViewer;
    }

    /**
     * @return the last accepted selection (null if none)
     */
    public ISelection getSelection()
    {
        return selection;
    }

    /**
     * Sets the input of the tree; the selection starts over
     * 
     * @param input the input
     */
    public void setInput(Object input)
    {
        this.input = input;
        this.selection = null;
        if (treeViewer != null && !treeViewer.getControl().isDisposed())
        {
            setTreeInput();
        }
    }

    /**
     * Shows the input with its first level expanded, and validates the (empty) selection
     */
    private void setTreeInput()
    {
        treeViewer.setInput(input);
        treeViewer.expandToLevel(2);
        selection = validate(treeViewer.getSelection());
    }
}
