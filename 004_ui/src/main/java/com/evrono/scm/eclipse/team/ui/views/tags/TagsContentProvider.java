/*
 * Lists the tags of a folder node, or of a whole repository, as rows of the tags table. The base
 * query provider calls doQuery or doRepositoryQuery with the view input and an optional
 * IContainer. Both routes hand the tag array to addResults. addResults passes each tag's node to
 * Globber.glob together with the tag and a TagDeletable, and adds a ResourceMapping as well when a
 * container is given. The labels and the sorting later adapt each row back to IRTBTag.
 */
package com.evrono.scm.eclipse.team.ui.views.tags;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.mapping.ResourceMapping;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.team.ui.actions.tag.delete.TagDeletable;
import com.evrono.scm.eclipse.team.ui.views.RTBRepositoryQueryProvider;

import org.eclipse.core.resources.IContainer;

/**
 * Controls the content provider for the RTB Tags View
 */
public class TagsContentProvider extends RTBRepositoryQueryProvider<IContainer> {

    /**
     * Constructor
     */
    public TagsContentProvider() {
        // Passes the type parameter's class to the base, so the resource argument of both query
        // methods is an IContainer, which may be null.
        super(IContainer.class);
    }

    /**
     * @see RTBRepositoryQueryProvider#doQuery(Object, Object)
     */
    @Override
    protected void doQuery(Object input, IContainer resource) throws Exception {
        // When the input does not adapt to a folder node, the query adds no rows.
        IRTBFolderNode folderNode = (IRTBFolderNode)PluginUtils.adapt(input, IRTBFolderNode.class);
        if (folderNode != null) {
            addResults(folderNode.getTags(), resource);
        }
    }

    /**
     * @see RTBRepositoryQueryProvider#doRepositoryQuery(IRTBRepository, Object)
     */
    @Override
    protected void doRepositoryQuery(IRTBRepository repository, IContainer resource)
        throws Exception {
        if (repository != null) {
            addResults(repository.getTags(), resource);
        }
    }

    /**
     * @param tags the collection of tags to add
     */
    private void addResults(IRTBTag[] tags, IContainer container) {
        for (IRTBTag tag : tags) {
            // Without a container no ResourceMapping is built, so the row carries only the tag and
            // its TagDeletable.
            if (container == null) {
                addResult(Globber.glob(IRTBNode.class, tag.getNode(),
                    new Object[] { tag, new TagDeletable(tag) }));
            } else {
                addResult(Globber.glob(IRTBNode.class, tag.getNode(), new Object[] { tag,
                    new TagDeletable(tag), ResourceMapping.create(container, tag.getNode()) }));
            }
        }
    }
}
