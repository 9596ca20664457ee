/*
 * Wizard page that shows the explorer's repository tree and accepts exactly one selected folder
 * node. The base tree page calls validate on selection. validate clears any error, then marks the
 * page complete and returns the selection only when getFolderNode finds a single IRTBFolderNode.
 * Otherwise it marks the page incomplete and returns null. createContent adds RTBViewerComparator
 * sorting after the base tree is built.
 */
package com.evrono.scm.eclipse.team.ui.wizard;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.ui.RTBViewerComparator;
import com.evrono.scm.eclipse.team.ui.views.explorer.ExplorerContentProvider;
import com.evrono.scm.eclipse.ui.wizard.TreeNodeWizardPage;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Allows for the selection of a folder
 */
public class FolderNodeSelectorWizardPage extends TreeNodeWizardPage {

    /**
     * Constructor
     */
    public FolderNodeSelectorWizardPage() {
        // The page starts incomplete, because nothing is selected until validate accepts a
        // selection.
        setPageComplete(false);
    }

    /**
     * @see TreeNodeWizardPage#validate(ISelection)
     */
    @Override
    protected ISelection validate(ISelection selection) {
        setErrorMessage(null);
        // A rejected selection is returned as null and leaves the page incomplete, so the wizard
        // cannot advance.
        if (getFolderNode(selection) == null) {
            setPageComplete(false);
            return null;
        }
        setPageComplete(true);
        return selection;
    }

    /**
     * @see TreeNodeWizardPage#createContentProvider()
     */
    @Override
    protected IContentProvider createContentProvider() {
        return new ExplorerContentProvider();
    }

    /**
     * @see TreeNodeWizardPage#createContent(Composite,IDialogSettings)
     */
    @Override
    protected Control createContent(Composite parent, IDialogSettings dialogSettings) {
        Control control = super.createContent(parent, dialogSettings);
        // The comparator is set after super.createContent, because the tree viewer exists only
        // once the base has built it.
        getTreeViewer().setComparator(new RTBViewerComparator());
        return control;
    }

    /**
     * @return the selected folder node
     */
    public IRTBFolderNode getFolderNode() {
        return getFolderNode(getSelection());
    }

    /**
     * @param selection the selection to validate
     * @return the selected folder node or null
     */
    protected IRTBFolderNode getFolderNode(ISelection selection) {
        if (!(selection instanceof IStructuredSelection)) return null;
        IStructuredSelection structuredSelection = (IStructuredSelection)selection;
        // Multiple selection counts as no selection; for example, two folders selected gives a
        // size of 2, and null is returned.
        if (structuredSelection.size() != 1) return null;
        Object element = structuredSelection.getFirstElement();
        // A single element that is not a folder node, such as a file, is also rejected.
        if (!(element instanceof IRTBFolderNode)) return null;
        return (IRTBFolderNode)element;
    }
}
