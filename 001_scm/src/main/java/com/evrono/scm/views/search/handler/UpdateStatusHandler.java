/*
 * Offers every UpdateStatus constant whatever the input, shows each by its getText value, and
 * adapts the input to an UpdateStatus for the current value.
 */
package com.evrono.scm.views.search.handler;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.UpdateStatus;
import com.evrono.scm.views.search.SearchFieldHandler;

import org.eclipse.core.runtime.IAdaptable;

public class UpdateStatusHandler extends SearchFieldHandler
{
    @Override
    protected Object getObject(IAdaptable adapter)
    {
        return PluginUtils.adapt(adapter, UpdateStatus.class);
    }

    @Override
    protected Object[] getObjectsFor(@SuppressWarnings("unused") IAdaptable adapter)
    {
        return UpdateStatus.values();
    }

    @Override
    protected String getDisplayValue(Object data)
    {
        // The cast is unchecked, so data that is not an UpdateStatus throws ClassCastException.
        return ((UpdateStatus) data).getText();
    }
}
