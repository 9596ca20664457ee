/*
 * Runs the creation of a product as a workspace operation, showing its label on the progress
 * monitor and recording the result in a flag that the dialog reads after the run.
 */
package com.evrono.scm.actions.create.product;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * This class performs the operation needed to create the Product.
 */
class CreateProductImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(CreateProductImpl.class.getName());
    private CreateProduct product;
    /**
     * False until add returns normally, and then read by CreateProductDialog once run finishes.
     */
    boolean isSuccessful;

    /**
     * Constructor
     * 
     * @param product The product to be created
     */
    CreateProductImpl(CreateProduct product) {
        this.product = product;
    }

    @Override
    public void execute(IProgressMonitor progressMonitor) {

        // The total work is unknown, so the monitor shows indeterminate progress.
        progressMonitor.beginTask(null, IProgressMonitor.UNKNOWN);
        progressMonitor.subTask("Creating Product " + RepositoryLabelProvider.getObjectText(product));
        try {
            product.add();
            isSuccessful = true;
        } catch (Exception e) {
            // The exception is handled here rather than propagated, so run sees no failure and
            // callers must check isSuccessful.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
        }
    }
}
