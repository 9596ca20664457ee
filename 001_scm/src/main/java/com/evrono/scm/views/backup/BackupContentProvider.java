/*
 * Lists the backups of the view input as table rows: the input is adapted to a local object,
 * falling back to a workspace object adapter, and each backup is wrapped with the input before it
 * is added as a result.
 */
package com.evrono.scm.views.backup;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.table.TableContentProvider;
import com.evrono.scm.repository.IBackup;
import com.evrono.scm.repository.ILocalObject;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.util.SCMContextReference;

public class BackupContentProvider extends TableContentProvider
{
    @Override
    protected void doQuery(Object input) throws Exception
    {
        ILocalObject wObject = (ILocalObject) PluginUtils.adapt(input, ILocalObject.class);
        if (wObject == null)
        {
            wObject = (ILocalObject) PluginUtils.adapt(input, IWorkspaceObject.class);
        }
        // An input that adapts to neither type produces no rows rather than an error.
        if (wObject == null)
        {
            return;
        }
        for (IBackup backup : wObject.getBackups())
        {
            backup = SCMContextReference.wrap(IBackup.class, backup, input);
            addResult(backup);
        }
    }
}
