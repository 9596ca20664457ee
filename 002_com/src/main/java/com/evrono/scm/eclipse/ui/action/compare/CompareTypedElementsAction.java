/*
 * Action that opens a compare editor on two typed elements of the same type. The left and right
 * elements come either from a two-item selection through isValidSelection or from the Left and
 * Right listeners following selections elsewhere. Each setter adapts its input, resets that side's
 * title label to the element's name and recomputes whether the action is enabled. runAction then
 * wraps both elements in a TypedElementEditorInput titled from the two labels.
 */
package com.evrono.scm.eclipse.ui.action.compare;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;

import org.eclipse.compare.CompareUI;
import org.eclipse.compare.ITypedElement;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;

public class CompareTypedElementsAction extends PluginAction {
    private ITypedElement left;
    private ITypedElement right;
    private String leftTitleLabel;
    private String rightTitleLabel;

    public CompareTypedElementsAction() {
        super(2);
    }

    protected CompareTypedElementsAction(int style) {
        super(style);
    }

    protected void initialize() {
        // The action stays disabled until setLeft and setRight supply a valid pair.
        setEnabled(false);
    }

    public void setLeft(Object left) {
        setLeft(PluginUtils.adapt(left, ITypedElement.class));
    }

    public void setLeft(ITypedElement left) {
        this.left = left;
        leftTitleLabel = left == null ? "" : left.getName();
        setEnabled(isValidLeftRight());
    }

    /**
     * Setting the left element overwrites this label, so call this after setLeft.
     */
    public void setLeftTitleLabel(String leftTitleLabel) {
        this.leftTitleLabel = leftTitleLabel;
    }

    public ITypedElement getLeft() {
        return left;
    }

    public void setRight(Object right) {
        setRight(PluginUtils.adapt(right, ITypedElement.class));
    }

    public void setRight(ITypedElement right) {
        this.right = right;
        rightTitleLabel = right == null ? "" : right.getName();
        setEnabled(isValidLeftRight());
    }

    public void setRightTitleLabel(String rightTitleLabel) {
        this.rightTitleLabel = rightTitleLabel;
    }

    public ITypedElement getRight() {
        return right;
    }

    protected boolean isValidLeftRight() {
        // Both elements must be non-null and report equal getType values, for example two elements
        // of type 'java'.
        return left != null && right != null && left.getType().equals(right.getType());
    }

    protected boolean isValidSelection() {
        Object[] objects = getSelectedObjects();
        if (objects.length != 2) {
            return false;
        }
        // Checking the selection also stores the two objects as left and right, which updates the
        // enabled state as a side effect.
        setLeft(objects[0]);
        setRight(objects[1]);
        return isValidLeftRight();
    }

    protected String getTitle() {
        // With labels 'a.txt' and 'b.txt' the title is Compare ('a.txt' - 'b.txt').
        StringBuffer sb = new StringBuffer();
        sb.append("Compare ('");
        sb.append(leftTitleLabel);
        sb.append("' - '");
        sb.append(rightTitleLabel);
        sb.append("')");
        return sb.toString();
    }

    protected void runAction() throws Exception {
        TypedElementEditorInput typedElementEditorInput = new TypedElementEditorInput(left, right);
        typedElementEditorInput.setTitle(getTitle());
        CompareUI.openCompareEditorOnPage(typedElementEditorInput, getWorkbenchPage());
    }

    public class LeftListener extends Listener {
        void setObject(Object object) {
            setLeft(object);
        }
    }

    public class RightListener extends Listener {
        void setObject(Object object) {
            setRight(object);
        }
    }

    /**
     * Each listener forwards the first element of a workbench or viewer selection to setLeft or
     * setRight, so each side can follow a different part's selection.
     */
    private abstract class Listener implements ISelectionListener, ISelectionChangedListener {
        abstract void setObject(Object object);

        public void selectionChanged(IWorkbenchPart part, ISelection selection) {
            setObject(PluginUtils.getFirstElement(selection));
        }

        public void selectionChanged(SelectionChangedEvent evt) {
            setObject(PluginUtils.getFirstElement(evt.getSelection()));
        }
    }

}
