/*
 * Creates a variant of an existing product by calling the product proxy with the parent's
 * product-id, the new name and the pmodule prefix, then refreshes the repository. isSuccessful is
 * package-visible so the dialog can read it after run returns. It becomes true only when no error
 * is displayed and nothing throws. A change event fires after every run, successful or not.
 */
package com.evrono.scm.actions.create.product;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbProductProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Implements the creating of variant products
 */
public class CreateVariantProductImpl extends WorkspaceModifyOperation
{
    private static final Logger LOGGER = LoggerUtils.getLogger(CreateVariantProductImpl.class);

    private IProduct product;
    private String variantProductName;
    private String variantPrefix;
    boolean isSuccessful;

    CreateVariantProductImpl(IProduct product, String variantProductName, String variantPrefix)
    {
        this.product = product;
        this.variantProductName = variantProductName;
        this.variantPrefix = variantPrefix;
    }

    public void execute(IProgressMonitor progressMonitor)
    {
        // A single unit of work is marked done before the proxy call, so the bar already shows as
        // full while the call runs.
        progressMonitor.beginTask(null, 1);
        progressMonitor.subTask("Creating Product " + variantProductName + "...");
        try
        {
            progressMonitor.worked(1);
            rtbProductProxy productProxy = product.proxies().createAO_rtbProductProxy();
            try
            {
                ErrorHolder errorHolder = new ErrorHolder();
                LOGGER.fine("rtbProductProxy.rtbCreateVariantProduct(" + variantProductName + ",)");
                // Serializes the proxy call with any other code that synchronizes on the same
                // product's proxies.
                synchronized (product.proxies())
                {
                    productProxy.rtbCreateVariantProduct(product.getProperty("product-id").toString(),
                        variantProductName, variantPrefix, errorHolder);
                }
                // After an error is displayed this returns early; the finally blocks still release
                // the proxy and fire the change event, but isSuccessful stays false.
                if (errorHolder.displayError("Roundtable - Create Product Variant"))
                {
                    return;
                }
                // Refreshes the whole repository, not just this product, and only after a call
                // with no displayed error.
                product.getRepository().refresh();
            }
            finally
            {
                productProxy._release();
            }
            isSuccessful = true;
        }
        catch (Exception ex)
        {
            UIUtils.handle(LOGGER, Level.SEVERE, ex);
        }
        finally
        {
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
