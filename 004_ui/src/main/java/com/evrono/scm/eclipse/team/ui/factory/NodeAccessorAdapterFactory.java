/*
 * Adapts an IRTBNodeAccessor to IRTBNode by asking the accessor for its node; any other requested
 * type gives null.
 */
package com.evrono.scm.eclipse.team.ui.factory;

import com.evrono.scm.eclipse.adapter.AdapterFactory;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBNodeAccessor;

public class NodeAccessorAdapterFactory extends AdapterFactory<IRTBNodeAccessor>
{
    public NodeAccessorAdapterFactory()
    {
        super(IRTBNodeAccessor.class);
    }

    @Override
    public Class<?>[] getAdapterList()
    {
        return new Class[] { IRTBNode.class };
    }

    @Override
    public Object adapt(IRTBNodeAccessor nodeAccessor, Class<?> adapter) throws Exception
    {
        if (IRTBNode.class == adapter)
        {
            // Exceptions from getNode pass straight out, since adapt declares throws Exception.
            return nodeAccessor.getNode();
        }
        return null;
    }
}
