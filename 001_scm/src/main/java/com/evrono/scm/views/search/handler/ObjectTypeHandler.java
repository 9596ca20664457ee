/*
 * Offers every ObjectType constant whatever the input, shows each by its constant name, and adapts
 * the input to an ObjectType for the current value.
 */
package com.evrono.scm.views.search.handler;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.views.search.SearchFieldHandler;

import org.eclipse.core.runtime.IAdaptable;

public class ObjectTypeHandler extends SearchFieldHandler
{
    @Override
    protected Object getObject(IAdaptable adapter)
    {
        return PluginUtils.adapt(adapter, ObjectType.class);
    }

    @Override
    protected Object[] getObjectsFor(@SuppressWarnings("unused") IAdaptable adapter)
    {
        return ObjectType.values();
    }

    @Override
    protected String getDisplayValue(Object data)
    {
        // The cast is unchecked, so data that is not an ObjectType throws ClassCastException.
        return ((ObjectType) data).name();
    }
}
