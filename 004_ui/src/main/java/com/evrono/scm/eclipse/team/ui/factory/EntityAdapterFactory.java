/*
 * Adapts any IRTBEntity either to the shared RTBPropertySourceProvider, for property display, or
 * to the repository the entity belongs to.
 */
package com.evrono.scm.eclipse.team.ui.factory;

import com.evrono.scm.eclipse.adapter.AdapterFactory;
import com.evrono.scm.eclipse.team.server.IRTBEntity;
import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.team.ui.views.properties.RTBPropertySourceProvider;

import org.eclipse.ui.views.properties.IPropertySourceProvider;

public class EntityAdapterFactory extends AdapterFactory<IRTBEntity>
{
    public EntityAdapterFactory()
    {
        super(IRTBEntity.class);
    }

    @Override
    public Class<?>[] getAdapterList()
    {
        return new Class[] { IPropertySourceProvider.class, IRTBRepository.class };
    }

    @Override
    public Object adapt(IRTBEntity entity, Class<?> adapter) throws Exception
    {
        if (IPropertySourceProvider.class == adapter)
        {
            // The same shared provider serves every entity; the entity is not passed to it.
            return RTBPropertySourceProvider.INSTANCE;
        }
        else if (IRTBRepository.class == adapter)
        {
            // Whatever the entity's getRepository returns, null included, is the result, and any
            // exception it throws passes out of adapt.
            return entity.getRepository();
        }
        return null;
    }
}
