package com.evrono.scm.eclipse.team.ui.views;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.ui.table.TableContentProvider;

import org.eclipse.core.resources.IResource;

/**
 * Implements a RTBRepositoryQuery provider
 */
public abstract class RTBRepositoryQueryProvider<T extends IResource> extends TableContentProvider {
    /**
     * Class used to adapt each input to the resource type T.
     */
    private Class<T> type;

    /**
     * Constructor
     * 
     * @param type the type of resource
     */
    protected RTBRepositoryQueryProvider(Class<T> type) {
        this.type = type;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.table.TableContentProvider#doQuery(java.lang.Object)
     */
    @Override
    protected final void doQuery(Object input) throws Exception {
        // A wrapped input is unwrapped, and both the repository and the resource are adapted from
        // the inner object. Any other input goes to doQuery with only the adapted resource.
        if (input instanceof RTBRepositoryQuery) {
            input = ((RTBRepositoryQuery) input).getInput();
            doRepositoryQuery((IRTBRepository) PluginUtils.adapt(input, IRTBRepository.class), (T) PluginUtils.adapt(input, type));
        } else {
            doQuery(input, (T) PluginUtils.adapt(input, type));
        }
    }

    /**
     * Populate the result for the specified resource
     * 
     * @param input the input object containing the resource
     * @param resource the resource to query
     * @throws Exception on error
     */
    protected abstract void doQuery(Object input, T resource) throws Exception;

    /**
     * Populate the result only by using a repository
     * 
     * @param repository the repository to query
     * @param resource the resource to specify for getting the project
     * @throws Exception on error
     */
    protected abstract void doRepositoryQuery(IRTBRepository repository, T resource) throws Exception;
}
