/*
 * Checked exception that wraps a server failure for one sync step, using that step's text as the
 * message.
 */
package com.evrono.scm.eclipse.team.ui.actions.synchronize;

import com.evrono.scm.eclipse.team.server.ServerException;
import com.evrono.scm.eclipse.team.synchronize.operation.ISync;

public class SyncException extends Exception
{

    private static final long serialVersionUID = -6114575489414030357L;

    public SyncException(ISync sync, ServerException serverException)
    {
        super(sync.getText(), serverException);
    }
}
