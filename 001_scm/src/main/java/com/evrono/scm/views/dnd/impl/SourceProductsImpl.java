/*
 * Adds source products to a workspace from dropped product, source product or workspace product
 * references. Each constructor builds one candidate per referenced item, keyed by source workspace
 * id and product id, so repeats within the drop collapse into one. It then removes the candidates
 * the workspace already has. execute later calls add() on each remaining candidate, clears the
 * workspace and fires a change event. Constructor failures propagate to the caller, while failures
 * in execute are handed to UIUtils.handle.
 */
package com.evrono.scm.views.dnd.impl;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductReferences;
import com.evrono.scm.repository.ISourceProduct;
import com.evrono.scm.repository.ISourceProductReferences;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductReferences;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.SourceProduct;

import java.util.Collection;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class SourceProductsImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(SourceProductsImpl.class);
    private IWorkspace workspace;
    /**
     * Values of the map built in a constructor, taken after existing pairs were removed. execute
     * only iterates over it.
     */
    private Collection<CreateSourceProduct> createSourceProducts;

    /**
     * Products named directly are sourced from the target workspace itself: src-wspace-id is
     * copied from this workspace's own wspace-id.
     */
    public SourceProductsImpl(IWorkspace workspace, IProductReferences... productReferences)
            throws Exception {
        this.workspace = workspace;
        HashMap<String, CreateSourceProduct> newSources = new HashMap<String, CreateSourceProduct>();
        for (IProductReferences productReference : productReferences) {
            for (IProduct product : productReference.getProducts()) {
                CreateSourceProduct createSourceProduct = new CreateSourceProduct(workspace);
                createSourceProduct.getProperty("src-wspace-id").set(
                        workspace.getProperty("wspace-id"));
                createSourceProduct.getProperty("product-id").set(product.getProperty("product-id"));
                // put replaces an earlier candidate with the same key, so the same product dropped
                // twice yields one candidate.
                newSources.put(getSourceProductHashKey(createSourceProduct), createSourceProduct);
            }
        }
        // Runs only after every candidate is keyed, so a pair the workspace already has is removed
        // however many times it was dropped.
        removeDuplicates(newSources, workspace.getSourceWorkspaces());
        createSourceProducts = newSources.values();
    }

    /**
     * Copies both src-wspace-id and product-id from the given source products. Only the owning
     * wspace-id changes, to the target workspace.
     */
    public SourceProductsImpl(IWorkspace workspace, ISourceProductReferences... sourceProductReferences)
            throws Exception {
        this.workspace = workspace;
        HashMap<String, CreateSourceProduct> newSources = new HashMap<String, CreateSourceProduct>();
        for (ISourceProductReferences sourceProductReference : sourceProductReferences) {
            for (ISourceProduct sourceProduct : sourceProductReference.getSourceProducts()) {
                CreateSourceProduct createSourceProduct = new CreateSourceProduct(workspace);
                createSourceProduct.getProperty("src-wspace-id").set(
                        sourceProduct.getProperty("src-wspace-id"));
                createSourceProduct.getProperty("product-id").set(
                        sourceProduct.getProperty("product-id"));
                newSources.put(getSourceProductHashKey(createSourceProduct), createSourceProduct);
            }
        }
        removeDuplicates(newSources, workspace.getSourceWorkspaces());
        createSourceProducts = newSources.values();
    }

    /**
     * Each workspace product becomes a source from its own workspace: its wspace-id goes into
     * src-wspace-id.
     */
    public SourceProductsImpl(IWorkspace workspace, IWorkspaceProductReferences... workspaceProductReferences)
            throws Exception {
        this.workspace = workspace;
        HashMap<String, CreateSourceProduct> newSources = new HashMap<String, CreateSourceProduct>();
        for (IWorkspaceProductReferences workspaceProductReference : workspaceProductReferences) {
            for (IWorkspaceProduct workspaceProduct : workspaceProductReference.getWorkspaceProducts()) {
                CreateSourceProduct createSourceProduct = new CreateSourceProduct(workspace);
                createSourceProduct.getProperty("src-wspace-id").set(
                        workspaceProduct.getProperty("wspace-id"));
                createSourceProduct.getProperty("product-id").set(
                        workspaceProduct.getProperty("product-id"));
                newSources.put(getSourceProductHashKey(createSourceProduct), createSourceProduct);
            }
        }
        removeDuplicates(newSources, workspace.getSourceWorkspaces());
        createSourceProducts = newSources.values();
    }

    @Override
    public void execute(IProgressMonitor progressMonitor) {

        try {
            // Total work is the candidate count. An empty collection still runs the clear and the
            // change event.
            progressMonitor.beginTask("Adding Sources", createSourceProducts.size());
            for (CreateSourceProduct createSourceProduct : createSourceProducts) {
                progressMonitor.worked(1);
                // Stops at the first failing add. Candidates added before it are not undone here,
                // and the rest are skipped.
                createSourceProduct.add();
            }
            RepositoryEventProvider.clear(workspace);
            progressMonitor.worked(1);
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
        }
    }

    // Drops every candidate the workspace already has as a source product.
    private static void removeDuplicates(HashMap<String, CreateSourceProduct> map,
                                         ISourceProductReferences... sourceProductReferences) throws Exception {
        for (ISourceProductReferences sourceProductReference : sourceProductReferences) {
            for (ISourceProduct sourceProduct : sourceProductReference.getSourceProducts()) {
                // Removing a key that is not present leaves the map unchanged, so candidates with
                // no match survive.
                map.remove(getSourceProductHashKey(sourceProduct));
            }
        }
    }

    /**
     * Joins src-wspace-id and product-id with a colon; for example, properties printing 4 and 19
     * give "4:19". wspace-id is left out because every candidate carries the target workspace
     * there.
     */
    private static String getSourceProductHashKey(ISourceProduct sourceProduct) {

        StringBuffer sb = new StringBuffer();
        sb.append(sourceProduct.getProperty("src-wspace-id"));
        sb.append(":");
        sb.append(sourceProduct.getProperty("product-id"));
        return sb.toString();
    }

    /**
     * Candidate source product owned by the target workspace. Construction sets the repository
     * first, then allocates fresh data with createData, and only then sets properties. The
     * candidate is written only when execute calls add().
     */
    private class CreateSourceProduct extends SourceProduct {

        public CreateSourceProduct(IWorkspace workspace) throws Exception {
            setRepository(workspace.getRepository());
            createData();
            getProperty("wspace-id").set(workspace.getProperty("wspace-id"));
        }

        // Intentionally does nothing.
        @Override
        public void update() {
        }
    }
}
