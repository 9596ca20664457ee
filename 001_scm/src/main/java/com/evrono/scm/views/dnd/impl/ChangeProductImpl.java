/*
 * Moves a set of product modules under one product by copying the product's "product-id" into each
 * module's "product-id" property, then updating and refreshing each module. It runs as an Eclipse
 * workspace operation. Errors go to UIUtils.handle instead of propagating, and the finally block
 * always ends the monitor and fires a change event tagged with this class.
 */
package com.evrono.scm.views.dnd.impl;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class ChangeProductImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(ChangeProductImpl.class);
    private IProduct product;
    private IProductModule[] productModules;

    public ChangeProductImpl(IProduct product, IProductModule... productModules) {
        this.product = product;
        this.productModules = productModules;
    }

    @Override
    public void execute(IProgressMonitor progressMonitor) {
        try {
            progressMonitor.beginTask(null, productModules.length);
            RepositoryEventProvider.clear(product);
            String product_id = product.getProperty("product-id").toString();
            for (IProductModule productModule : productModules) {
                if (progressMonitor.isCanceled()) {
                    break;
                }
                // The progress label is each module's "pmod" value, not its product id.
                progressMonitor.subTask(productModule.getProperty("pmod").toString());
                progressMonitor.worked(1);
                RepositoryEventProvider.clear(productModule);
                // The id string read before the loop is written as is. If update or refresh
                // throws, the loop stops there, and modules already changed are not undone here.
                productModule.getProperty("product-id").set(product_id);
                productModule.update();
                productModule.refresh();
            }
            RepositoryEventProvider.clear(product);
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
