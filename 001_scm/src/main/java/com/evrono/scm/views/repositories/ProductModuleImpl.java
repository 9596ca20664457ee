/*
 * Adds each given module to a product as a product module, as a workspace-modifying operation with
 * progress reporting and cancellation. execute works through the modules in order and calls the
 * product's proxy once per module. It stops at the first cancel or reported error. Repository
 * events cached for the product are cleared before the loop and again after each successful add. A
 * change event is fired once when the operation ends, however it ends.
 */
package com.evrono.scm.views.repositories;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbProductProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.RTB;
import com.evrono.scm.repository.io.ObjectResultSet;

import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Adds modules to a product as product modules
 */
public class ProductModuleImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(ProductModuleImpl.class.getName());

    private IProduct product;
    private IModule[] modules;

    /**
     * Constructs the ProductModuleImpl
     * @param product - the product
     * @param modules - the modules to add
     */
    public ProductModuleImpl(IProduct product, IModule... modules) {
        this.product = product;
        this.modules = modules;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org
     * .eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void execute(IProgressMonitor progressMonitor) {
        try {
            // One unit of work per module, each reported before its add, so three modules give a
            // total of 3.
            progressMonitor.beginTask(null, modules.length);
            RepositoryEventProvider.clear(product);
            for (IModule module : modules) {
                if (progressMonitor.isCanceled()) {
                    // Returning here still runs the outer finally, so listeners hear about the
                    // modules already added.
                    return;
                }
                progressMonitor.subTask(module.getProperty("module").toString());
                progressMonitor.worked(1);
                ResultSet parent = new ObjectResultSet(module);
                ResultSet child = new ObjectResultSet(product);
                ErrorHolder errorHolder = new ErrorHolder();
                rtbProductProxy proxy = product.proxies().createAO_rtbProductProxy();
                try {
                    LOGGER.fine("rtbProductProxy.rtbAddProductModule(" + RTB.rtbObject.getTableName() + "," + RTB.rtbObject.getTableName() + ")");
                    synchronized (product.proxies()) {
                        // The product goes in as the child and the module as the parent. The call
                        // is synchronized on the product's proxy source, so calls made through the
                        // same proxies object never run at the same time.
                        proxy.rtbAddProductModule(child, parent, errorHolder);
                    }
                } finally {
                    proxy._release();
                }
                // A true result means an error was shown, so the remaining modules are skipped and
                // the product's events are not cleared again.
                if (errorHolder.displayError("Roundtable - Create Product Module")) {
                    return;
                }
                RepositoryEventProvider.clear(product);
            }
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            RepositoryEventProvider.fireChange(getClass());
        }
    }

}
