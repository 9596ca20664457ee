/*
 * Turns a revisions input into table rows: the input is adapted to IRevisionsInput, and each of
 * its revisions becomes one row built by Globber.glob around the revision's node together with the
 * revision. When the input also adapts to a resource, the row also carries a resource mapping.
 * Rows are handed to the base table provider through addResult.
 */
package com.evrono.scm.eclipse.team.ui.views.revisions;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.mapping.ResourceMapping;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRevision;
import com.evrono.scm.eclipse.ui.table.TableContentProvider;

import org.eclipse.core.resources.IResource;

class RevisionsContentProvider extends TableContentProvider {

    @Override
    protected void doQuery(Object input) throws Exception {
        IRevisionsInput revisionsInput = (IRevisionsInput) PluginUtils.adapt(input, IRevisionsInput.class);
        // An input that does not adapt to IRevisionsInput, null included, yields no rows at all.
        if (revisionsInput == null) {
            return;
        }

        /*
         * If the input carries a resource, each revision is also mapped to that resource.
         */
        IResource resource = Globber.unGlob(IResource.class, (IResource) PluginUtils.adapt(input, IResource.class));
        for (IRTBRevision revision : revisionsInput.getRevisions()) {
            if (resource == null) {
                addResult(Globber.glob(IRTBNode.class, revision.getNode(), new Object[] { revision }));
            } else {
                addResult(Globber.glob(IRTBNode.class, revision.getNode(), new Object[] { revision,
                        ResourceMapping.create(resource, revision.getNode()) }));
            }
        }
    }
}
