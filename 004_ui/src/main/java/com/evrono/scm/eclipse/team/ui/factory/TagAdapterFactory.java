/*
 * Lets an IRTBTag be adapted to Deletable by wrapping it in a new TagDeletable on each request,
 * the same way BranchAdapterFactory handles branches; other types give null.
 */
package com.evrono.scm.eclipse.team.ui.factory;

import com.evrono.scm.eclipse.adapter.AdapterFactory;
import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.team.ui.actions.tag.delete.TagDeletable;
import com.evrono.scm.eclipse.ui.action.delete.Deletable;

public class TagAdapterFactory extends AdapterFactory<IRTBTag>
{
    public TagAdapterFactory()
    {
        super(IRTBTag.class);
    }

    @Override
    public Class<?>[] getAdapterList()
    {
        // Deletable is the only type adapt answers for.
        return new Class[] {Deletable.class};
    }

    @Override
    public Object adapt(IRTBTag tag, Class<?> adapter)
    {
        if (Deletable.class == adapter)
        {
            return new TagDeletable(tag);
        }
        return null;
    }
}
