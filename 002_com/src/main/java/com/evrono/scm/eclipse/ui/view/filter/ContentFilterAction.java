/*
 * Wraps an IContentFilter in a plugin action whose run opens a resizable dialog showing its
 * filters as a checkbox tree. The tree's content provider takes the top-level rows from the
 * content filter and the children from any IFilterGroup. The label provider draws each filter's
 * label and image from a local resource manager that it frees on dispose. The dialog has only a
 * Close button.
 */
package com.evrono.scm.eclipse.ui.view.filter;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.enableable.EnableableTreeSynchronizer;
import com.evrono.scm.eclipse.ui.image.SharedIcon;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;

/**
 * Provides an action to edit the filters associated with this action
 */
public class ContentFilterAction extends PluginAction {

    /**
     * The filter the dialog's tree is built from; it is set only in the constructor.
     */
    private IContentFilter contentFilter;

    /**
     * @param contentFilter the content filter to be edited
     */
    public ContentFilterAction(IContentFilter contentFilter) {
        super(IAction.AS_UNSPECIFIED);
        this.contentFilter = contentFilter;
        // Set default icon
        setImageDescriptor(SharedIcon.TRI_ARROW_RIGHT.getImageDescriptor());
        setText("Filters...");
    }

    /**
     * Opens the dialog to edit the filters
     */
    protected void runAction() {
        // A new dialog is built on each run, so the tree is filled from the filters as they are
        // when it opens.
        new EditDialog(getShell()).open();
    }

    /**
     * Provides a dialog to edit filters
     */
    private class EditDialog extends Dialog {

        private EditDialog(Shell shell) {
            super(shell);
            // Adds SWT.RESIZE to the default shell style so the user can enlarge the filter tree.
            setShellStyle(getShellStyle() | SWT.RESIZE);
        }

        /*
         * @see Dialog#createButtonsForButtonBar(Composite)
         */
        @Override
        protected void createButtonsForButtonBar(Composite parent) {
            // Only an OK button, labelled Close, is created; the dialog has no Cancel button.
            createButton(parent, IDialogConstants.OK_ID, "Close", true);
        }

        /*
         * @see org.eclipse.jface.window.Window#getInitialSize()
         */
        @Override
        public Point getInitialSize() {
            Point p = super.getInitialSize();
            // Each axis takes the larger of the computed size and a floor of 300 by 350, e.g. a
            // computed 250 by 400 becomes 300 by 400.
            p.x = Math.max(p.x, 300);
            p.y = Math.max(p.y, 350);
            return p;
        }

        /**
         * Create contents of the dialog.
         * @param parent
         */
        @Override
        protected Control createDialogArea(Composite parent) {
            getShell().setText("Edit Filters");
            getShell().setImage(SharedIcon.ROUNDTABLE.getImage());

            // Create the tree of filters
            Tree tree = new Tree(parent, SWT.BORDER | SWT.CHECK);
            // FILL_BOTH lets the tree grow with the resizable shell.
            tree.setLayoutData(new GridData(GridData.FILL_BOTH));
            TreeViewer treeViewer = new TreeViewer(tree);
            treeViewer.setLabelProvider(new FilterLabelProvider());
            treeViewer.setContentProvider(new FilterContentProvider());
            // getElements ignores its argument and reads contentFilter directly, so this input
            // only starts the viewer.
            treeViewer.setInput(contentFilter);
            // Expands every group so its sub-filters are visible without extra clicks.
            treeViewer.expandAll();
            // to keep selection and enablement synchronized
            tree.addSelectionListener(new EnableableTreeSynchronizer(tree));

            return tree;
        }
    }

    /**
     * Provides a label provider for the filter viewer
     */
    private class FilterLabelProvider extends LabelProvider {

        /**
         * Owns every image made by getImage so that all of them can be released together in
         * dispose.
         */
        private final ResourceManager resourceManager = new LocalResourceManager(JFaceResources.getResources());

        /*
         * (non-Javadoc)
         * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
         */
        public String getText(Object object) {
            // The cast holds because every element the content provider yields comes from a
            // getFilters array of IFilter.
            IFilter filter = (IFilter) object;
            return filter.getLabel();
        }

        /*
         * (non-Javadoc)
         * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
         */
        public Image getImage(Object object) {
            IFilter filter = (IFilter) object;
            ImageDescriptor imageDescriptor = filter.getImageDescriptor();
            // A filter without an image descriptor shows no image instead of calling createImage.
            return (imageDescriptor == null) ? null : resourceManager.createImage(imageDescriptor);
        }

        /*
         * @see org.eclipse.jface.viewers.BaseLabelProvider#dispose()
         */
        @Override
        public void dispose() {
            // Releases every image created by getImage before the superclass dispose runs.
            resourceManager.dispose();
            super.dispose();
        }
    }

    /**
     * Provides a simple tree content provider
     */
    private class FilterContentProvider implements ITreeContentProvider {

        /*
         * @see IContentProvider#inputChanged(Viewer, Object, Object)
         */
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }

        /*
         * @see IContentProvider#dispose()
         */
        public void dispose() {
        }

        /*
         * @see ITreeContentProvider#getElements(Object)
         */
        public Object[] getElements(Object object) {
            return contentFilter.getFilters();
        }

        /*
         * @see ITreeContentProvider#getChildren(Object)
         */
        public Object[] getChildren(Object object) {
            // Non-group filters get an empty array rather than null, which hasChildren relies on.
            return (object instanceof IFilterGroup) ? ((IFilterGroup) object).getFilters() : new Object[0];
        }

        /*
         * @see ITreeContentProvider#getParent(Object)
         */
        public Object getParent(Object object) {
            // No parent is tracked; the tree is walked only downward from the root filters.
            return null;
        }

        /*
         * @see ITreeContentProvider#hasChildren(Object)
         */
        public boolean hasChildren(Object object) {
            // A group whose filter array is empty shows no expand arrow.
            return (getChildren(object).length > 0) ? true : false;
        }
    }
}
