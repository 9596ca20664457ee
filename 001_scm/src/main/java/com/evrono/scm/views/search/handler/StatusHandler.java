/*
 * Offers every Status constant whatever the input, shows each by its getText value, and adapts the
 * input to a Status for the current value.
 */
package com.evrono.scm.views.search.handler;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.Status;
import com.evrono.scm.views.search.SearchFieldHandler;

import org.eclipse.core.runtime.IAdaptable;

public class StatusHandler extends SearchFieldHandler
{
    @Override
    protected Object getObject(IAdaptable adapter)
    {
        return PluginUtils.adapt(adapter, Status.class);
    }

    @Override
    protected Object[] getObjectsFor(@SuppressWarnings("unused") IAdaptable adapter)
    {
        return Status.values();
    }

    @Override
    protected String getDisplayValue(Object data)
    {
        // The cast is unchecked, so data that is not a Status throws ClassCastException.
        return ((Status) data).getText();
    }
}
