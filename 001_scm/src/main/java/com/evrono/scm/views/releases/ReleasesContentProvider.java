/*
 * Supplies the releases table with the releases of a workspace, fetched in batches: one Batch,
 * made in the constructor, is passed to the workspace's release lookup on every query.
 */
package com.evrono.scm.views.releases;

import com.evrono.scm.eclipse.ui.table.BatchingTableContentProvider;
import com.evrono.scm.eclipse.ui.table.IBatch;
import com.evrono.scm.repository.IRelease;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.util.Batch;

public class ReleasesContentProvider extends BatchingTableContentProvider
{
	public ReleasesContentProvider()
	{
		super(new Batch());
	}
	
    @Override
    protected void doQuery(Object input, IBatch batch) throws Exception
    {
        IWorkspace workspace = (IWorkspace) input;
        for (IRelease release : workspace.getReleases((Batch) batch))
        {
            addResult(release);
        }
    }
}
