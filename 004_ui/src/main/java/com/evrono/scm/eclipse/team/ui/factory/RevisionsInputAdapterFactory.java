/*
 * Adapts a RevisionsInput to the IRTBNode it holds by calling getNode; any other requested type
 * gives null.
 */
package com.evrono.scm.eclipse.team.ui.factory;

import com.evrono.scm.eclipse.adapter.AdapterFactory;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.ui.views.revisions.RevisionsInput;

public class RevisionsInputAdapterFactory extends AdapterFactory<RevisionsInput>
{
    public RevisionsInputAdapterFactory()
    {
        super(RevisionsInput.class);
    }

    @Override
    public Class<?>[] getAdapterList()
    {
        return new Class[] { IRTBNode.class };
    }

    @Override
    public Object adapt(RevisionsInput revisionsInput, Class<?> adapter)
    {
        if (IRTBNode.class == adapter)
        {
            // The node is returned as the input holds it, without a Globber.unGlob step.
            return revisionsInput.getNode();
        }
        return null;
    }
}
