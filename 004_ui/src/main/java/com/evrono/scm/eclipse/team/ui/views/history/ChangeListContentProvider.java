/*
 * Fills the change list table in batches from whatever the history input adapts to. doQuery tries
 * branch, tag, node and repository in that order and queries the first one that matches. The
 * branch, tag and node cases also look for a workspace resource behind the input. addResults
 * passes each change list's node, the change list, an optional ResourceMapping and the
 * HistoryPageItem marker to Globber.glob. The label provider reads each resulting row as an
 * IRTBChangeList, and its getFont reads the row as an IRTBNode.
 */
package com.evrono.scm.eclipse.team.ui.views.history;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.mapping.IResourceMapping;
import com.evrono.scm.eclipse.team.mapping.ResourceMapping;
import com.evrono.scm.eclipse.team.server.Batch;
import com.evrono.scm.eclipse.team.server.IRTBBatch;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBChangeList;
import com.evrono.scm.eclipse.team.server.IRTBDataEntity;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.team.ui.views.BatchingTableContentProvider;

import org.eclipse.core.resources.IResource;

public class ChangeListContentProvider extends BatchingTableContentProvider
{
    @Override
    protected void doQuery(Object input, Batch batch) throws Exception
    {
        // set the getAll flag to true if the input adapts to a resource
        batch.setGetAll(PluginUtils.adapt(input, IResource.class) != null);

        // Branches and tags are unglobbed before querying, so a globbed input is queried through
        // the underlying branch or tag; nodes are queried as adapted.
        IRTBBranch branch = Globber.unGlob(IRTBBranch.class, (IRTBBranch)PluginUtils.adapt(input, IRTBBranch.class));
        if (branch != null)
        {
            doQuery(branch, batch, input);
            return;
        }
        IRTBTag tag = Globber.unGlob(IRTBTag.class, (IRTBTag)PluginUtils.adapt(input, IRTBTag.class));
        if (tag != null)
        {
            doQuery(tag, batch, input);
            return;
        }
        // Reached only when the input adapts to neither a branch nor a tag.
        IRTBNode node = (IRTBNode)PluginUtils.adapt(input, IRTBNode.class);
        if (node != null)
        {
            doQuery(node, batch, input);
            return;
        }
        IRTBRepository repository = (IRTBRepository)PluginUtils.adapt(input, IRTBRepository.class);
        if (repository != null)
        {
            // Repository-wide change lists are added with a null resource, so their rows get no
            // ResourceMapping.
            addResults(repository.getChangeLists(batch), null);
        }
    }

    /**
     * Gets the change lists associated with the affectedItem
     * 
     * @param affectedItem an IRTBNode, IRTBBranch, or IRTBTag
     * @param batch
     * @param input the original input
     * @throws Exception when underlying api fails
     */
    private void doQuery(IRTBDataEntity affectedItem, IRTBBatch batch, Object input) throws Exception
    {
        // The resource comes from the input directly, or otherwise from an IResourceMapping the
        // input adapts to. It stays null when neither applies.
        IResource resource = (IResource)PluginUtils.adapt(input, IResource.class);
        if (resource == null)
        {
            IResourceMapping resourceMapping = (IResourceMapping)PluginUtils.adapt(input, IResourceMapping.class);
            if (resourceMapping != null)
            {
                resource = resourceMapping.getResource();
            }
        }
        addResults(affectedItem.getChangeLists(batch), resource);
    }

    private void addResults(IRTBChangeList[] changeLists, IResource resource)
    {
        // Each change list becomes one row, and its node is the first object given to
        // Globber.glob, with IRTBNode.class as the requested type.
        for (IRTBChangeList changeList : changeLists)
        {
            // Without a resource no mapping is built. With one, ResourceMapping.create pairs the
            // resource with this change list's node.
            if (resource == null)
            {
                // @formatter:off
                addResult(Globber.glob(IRTBNode.class,
                    changeList.getNode(), changeList, HistoryPageItem.INSTANCE));
                // @formatter:on
            }
            else
            // @formatter:off
            addResult(Globber.glob(IRTBNode.class,
                changeList.getNode(), changeList, ResourceMapping.create(resource, changeList.getNode()),
                HistoryPageItem.INSTANCE));
            // @formatter:on
        }
    }
}
