/*
 * Adapts the input to a version for the field's current value; the choices come from the inherited
 * getObjectsFor.
 */
package com.evrono.scm.views.search.handler;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.views.search.SearchFieldHandler;

import org.eclipse.core.runtime.IAdaptable;

public class VersionHandler extends SearchFieldHandler
{
    @Override
    protected Object getObject(IAdaptable adapter)
    {
        return PluginUtils.adapt(adapter, IVersion.class);
    }
}
