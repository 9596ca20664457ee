package com.evrono.scm.actions.compare;

import org.eclipse.core.runtime.IAdaptable;

/**
 * One side of a compare. It is told when the compare found no difference, and it adapts to the
 * workspace files it shows (IFile[]).
 */
public interface NoDifferenceHandler extends IAdaptable {

    /**
     * Performs the operation when no difference is returned from a compare
     */
    void doNoDifference();
}
