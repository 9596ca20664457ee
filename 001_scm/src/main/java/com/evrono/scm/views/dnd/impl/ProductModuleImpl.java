/*
 * Adds each given module to the product as one workspace operation, making one repository call per
 * module through an rtbProductProxy created from the product's proxies. The loop stops early when
 * the monitor is cancelled or the call reports an error, and modules added before that point stay
 * added. Any exception goes to UIUtils.handle, and the finally block always ends the monitor and
 * fires a change event for this class.
 */
package com.evrono.scm.views.dnd.impl;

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
 * Adds modules to a product
 */
public class ProductModuleImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(ProductModuleImpl.class);

    private IProduct product;
    private IModule[] modules;

    /**
     * Constructor
     * 
     * @param product The product
     * @param modules The modules to add
     */
    public ProductModuleImpl(IProduct product, IModule... modules) {
        this.product = product;
        this.modules = modules;
    }

    public void execute(IProgressMonitor progressMonitor) {

        try {
            // One work unit per module; the unit is counted before the repository call, so a
            // module that fails still advances the bar.
            progressMonitor.beginTask(null, modules.length);
            RepositoryEventProvider.clear(product);
            for (IModule module : modules) {
                if (progressMonitor.isCanceled()) {
                    return;
                }
                progressMonitor.subTask(module.getProperty("module").toString());
                progressMonitor.worked(1);

                ResultSet childRS = new ObjectResultSet(module);
                ResultSet parentRS = new ObjectResultSet(product);

                ErrorHolder errorHolder = new ErrorHolder();
                rtbProductProxy proxy = product.proxies().createAO_rtbProductProxy();

                try {
                    LOGGER.fine("rtbProductProxy.rtbAddProductModule(" + RTB.rtbObject.getTableName() + ","
                            + RTB.rtbObject.getTableName() + ")");
                    // Calls are serialized on the product's shared proxies object, so any other
                    // code synchronizing on it waits for this call.
                    synchronized (product.proxies()) {
                        proxy.rtbAddProductModule(parentRS, childRS, errorHolder);
                    }
                } finally {
                    // Released in finally so the proxy is freed even when the call throws.
                    proxy._release();
                }
                // A true result means an error was shown; the remaining modules are skipped, and
                // the finally block still runs.
                if (errorHolder.displayError("Roundtable - Create Product Module")) {
                    return;
                }
                RepositoryEventProvider.clear(product);
            }
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
        }
    }

}
