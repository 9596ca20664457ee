/*
 * Builds the compare editor input from two or three NoDifferenceHandler nodes and titles it from
 * the configuration's labels. When the editor prepares its input, it runs the Eclipse Differencer
 * over those nodes. A three-way compare is used only when an ancestor handler was given. If the
 * differencer finds nothing, each handler's doNoDifference is called, the ancestor's too when
 * present, and null goes back to the editor. Adapting to IFile[] merges the file arrays of all the
 * handlers.
 */
package com.evrono.scm.actions.compare;

import com.evrono.scm.eclipse.util.JavaUtils;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.structuremergeviewer.Differencer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;

public class CompareEditorInputImpl extends CompareEditorInput implements NoDifferenceHandler {

    private NoDifferenceHandler leftHandler;
    private NoDifferenceHandler rightHandler;
    private NoDifferenceHandler ancestorHandler;

    /**
     * Constructor
     * 
     * @param compareConfiguration The CompareConfiguration
     * @param leftHandler left handler
     * @param rightHandler right handler
     */
    CompareEditorInputImpl(CompareConfiguration compareConfiguration, NoDifferenceHandler leftHandler, NoDifferenceHandler rightHandler) {
        super(compareConfiguration);
        this.leftHandler = leftHandler;
        this.rightHandler = rightHandler;
        // The title reads left label, arrow, right label, for example "A --> B".
        this.setTitle(compareConfiguration.getLeftLabel(leftHandler) + " --> " + compareConfiguration.getRightLabel(rightHandler));
    }

    /**
     * Constructor
     * 
     * @param compareConfiguration The CompareConfiguration
     */
    CompareEditorInputImpl(CompareConfiguration compareConfiguration, NoDifferenceHandler leftHandler, NoDifferenceHandler rightHandler, NoDifferenceHandler ancestorHandler) {
        super(compareConfiguration);
        this.leftHandler = leftHandler;
        this.rightHandler = rightHandler;
        this.ancestorHandler = ancestorHandler;
        // The title is the two-way form with the ancestor label added in parentheses, for example
        // "A --> B (C)".
        this.setTitle(compareConfiguration.getLeftLabel(leftHandler) + " --> " + compareConfiguration.getRightLabel(rightHandler) + " ("
                + compareConfiguration.getAncestorLabel(ancestorHandler) + ")");
    }

    /**
     * @see org.eclipse.compare.CompareEditorInput#prepareInput(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public Object prepareInput(IProgressMonitor progressMonitor) {
        // A null ancestor means a two-way compare, and null is then passed as the ancestor
        // argument to findDifferences.
        boolean threeWay = (ancestorHandler != null);
        Differencer differencer = new Differencer();
        Object differencerNode = differencer.findDifferences(threeWay, progressMonitor, null, ancestorHandler, leftHandler, rightHandler);
        // The differencer returns null when the inputs show no differences, so this is the path
        // where the handlers are told to do their no-difference work.
        if (differencerNode == null) {
            this.doNoDifference();
        }
        return differencerNode;
    }

    /**
     * Perform the operation when no difference is returned from a compare
     */
    public void doNoDifference() {
        // Left runs before right, and the ancestor runs last, only when there is one.
        leftHandler.doNoDifference();
        rightHandler.doNoDifference();
        if (ancestorHandler != null) {
            ancestorHandler.doNoDifference();
        }
    }

    /**
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    @Override
    public Object getAdapter(Class type) {
        if (type == IFile[].class) {
            IFile[] leftFiles = (IFile[])leftHandler.getAdapter(IFile[].class);
            IFile[] rightFiles = (IFile[])rightHandler.getAdapter(IFile[].class);
            // Left files come first, then right files, then ancestor files when an ancestor
            // exists.
            IFile[] files = JavaUtils.combine(IFile.class, leftFiles, rightFiles);
            if (ancestorHandler != null) {
                files = JavaUtils.combine(IFile.class, files, (IFile[])ancestorHandler.getAdapter(IFile[].class));
            }
            return files;
        }
        // Every other adapter type is left to the CompareEditorInput superclass.
        return super.getAdapter(type);
    }
}
