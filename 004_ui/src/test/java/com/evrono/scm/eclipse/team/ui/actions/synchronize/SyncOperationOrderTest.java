package com.evrono.scm.eclipse.team.ui.actions.synchronize;

import static org.junit.Assert.assertTrue;

import org.eclipse.team.core.synchronize.SyncInfo;
import org.junit.Test;

/**
 * Within one change kind, folders and their contents are synchronized in path order: parents
 * before children, except where a child must go first.
 */
public class SyncOperationOrderTest
{
    @Test
    public void updateAddsParentsFirstAndDeletesChildrenFirst()
    {
        UpdateOperation update = new UpdateOperation(null, null);
        assertTrue(update.compareInternal(SyncInfo.ADDITION, "src", "src/a.p") < 0);
        assertTrue(update.compareInternal(SyncInfo.DELETION, "src/a.p", "src") < 0);
    }

    @Test
    public void revertDeletesParentsFirstAndRestoresChildrenFirst()
    {
        RevertOperation revert = new RevertOperation(null, null);
        assertTrue(revert.compareInternal(SyncInfo.DELETION, "src", "src/a.p") < 0);
        assertTrue(revert.compareInternal(SyncInfo.ADDITION, "src/a.p", "src") < 0);
    }
}
