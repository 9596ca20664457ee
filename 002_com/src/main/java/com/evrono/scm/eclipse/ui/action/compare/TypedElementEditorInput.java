package com.evrono.scm.eclipse.ui.action.compare;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.Differencer;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The input of a compare editor over two typed elements, shown left and right, neither editable
 */
class TypedElementEditorInput extends CompareEditorInput
{
    private ITypedElement left;
    private ITypedElement right;

    /**
     * Constructor
     * 
     * @param left the left element
     * @param right the right element
     */
    TypedElementEditorInput(ITypedElement left, ITypedElement right)
    {
        super(new CompareConfiguration());
        this.left = left;
        this.right = right;
        CompareConfiguration compareConfiguration = getCompareConfiguration();
        compareConfiguration.setLeftLabel(left.getName());
        compareConfiguration.setLeftImage(left.getImage());
        compareConfiguration.setLeftEditable(false);
        compareConfiguration.setRightLabel(right.getName());
        compareConfiguration.setRightImage(right.getImage());
        compareConfiguration.setRightEditable(false);
    }

    /**
     * @return the differences of the two elements, or null when there are none
     */
    @Override
    protected Object prepareInput(IProgressMonitor progressMonitor)
    {
        return new Differencer().findDifferences(false, progressMonitor, null, null, left, right);
    }
}
