package com.evrono.scm.actions.lab.compare;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.Differencer;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class represents a compare between a left and a right typed element.
 */
public class CompareEditorInputImpl extends CompareEditorInput {

    private ITypedElement leftHandler;
    private ITypedElement rightHandler;

    /**
     * Constructs a CompareEditorInputImpl object.
     * 
     * @param compareConfiguration the configuration
     * @param leftHandler the left element
     * @param rightHandler the right element
     */
    public CompareEditorInputImpl(CompareConfiguration compareConfiguration, ITypedElement leftHandler,
            ITypedElement rightHandler) {
        super(compareConfiguration);
        this.leftHandler = leftHandler;
        this.rightHandler = rightHandler;
        // The title joins the two configured labels with " --> ", e.g. "Lab --> Repository" when
        // the labels are set to "Lab" and "Repository".
        setTitle(compareConfiguration.getLeftLabel(leftHandler) + " --> "
                + compareConfiguration.getRightLabel(rightHandler));
    }

    /** {@inheritDoc} */
    public Object prepareInput(IProgressMonitor progressMonitor) {
        // Two-way compare with no ancestor and no input data. Differencer returns null when the
        // two sides match, so the editor input may be null.
        return new Differencer().findDifferences(false, progressMonitor, null, null, leftHandler, rightHandler);
    }
}
