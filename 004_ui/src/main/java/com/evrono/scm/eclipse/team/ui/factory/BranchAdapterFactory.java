/*
 * Lets an IRTBBranch be adapted to Deletable, returning a BranchDeletable for that branch; any
 * other requested type gives null.
 */
package com.evrono.scm.eclipse.team.ui.factory;

import com.evrono.scm.eclipse.adapter.AdapterFactory;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.ui.actions.branch.delete.BranchDeletable;
import com.evrono.scm.eclipse.ui.action.delete.Deletable;

public class BranchAdapterFactory extends AdapterFactory<IRTBBranch>
{
    public BranchAdapterFactory()
    {
        super(IRTBBranch.class);
    }

    @Override
    public Class<?>[] getAdapterList()
    {
        return new Class[] {Deletable.class};
    }

    @Override
    public Object adapt(IRTBBranch branch, Class<?> adapter)
    {
        if (Deletable.class == adapter)
        {
            // A new wrapper is created on every request; none is cached.
            return new BranchDeletable(branch);
        }
        return null;
    }
}
