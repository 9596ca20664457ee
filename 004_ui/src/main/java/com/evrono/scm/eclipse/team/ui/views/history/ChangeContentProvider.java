/*
 * Supplies the rows of the change table lazily, from the change list that the input adapts to.
 * getTotalSize reports how many rows there are. doQuery fetches one batch of changes and passes
 * each one to Globber.glob, together with its data entity, the change list, the node when there is
 * one, and the HistoryPageItem marker. It then adds the returned object as a row. Input that does
 * not adapt to a change list gives a size of 0 and no rows.
 */
package com.evrono.scm.eclipse.team.ui.views.history;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.RTBTeamUtils;
import com.evrono.scm.eclipse.team.server.Batch;
import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBChangeList;
import com.evrono.scm.eclipse.team.server.IRTBDataEntity;
import com.evrono.scm.eclipse.team.server.IRTBNodeEntity;
import com.evrono.scm.eclipse.team.ui.views.LazyTableContentProvider;

public class ChangeContentProvider extends LazyTableContentProvider
{
    @Override
    protected int getTotalSize(Object input)
    {
        IRTBChangeList changeList = (IRTBChangeList)PluginUtils.adapt(input, IRTBChangeList.class);
        // A null size from the change list is reported as 0, the same as having no change list.
        Integer size = changeList == null ? null : changeList.getSize();
        return size == null ? 0 : size.intValue();
    }

    @Override
    protected void doQuery(Object input, Batch batch) throws Exception
    {
        IRTBChangeList changeList = (IRTBChangeList)PluginUtils.adapt(input, IRTBChangeList.class);
        if (changeList == null)
        {
            return;
        }
        IRTBChange[] changes = changeList.getChanges(batch);
        for (IRTBChange change : changes)
        {
            IRTBDataEntity dataEntity = RTBTeamUtils.getDataEntity(change);
            // Only node entities add their node to the glob; branch, tag and other entities take
            // the else path without one.
            if (dataEntity instanceof IRTBNodeEntity)
            {
                // @formatter:off
                change = Globber.glob(IRTBChange.class, change, dataEntity, changeList,
                    ((IRTBNodeEntity)dataEntity).getNode(), HistoryPageItem.INSTANCE);
                // @formatter:on
            }
            else
            {
                // @formatter:off
                change = Globber.glob(IRTBChange.class, change, dataEntity, changeList, HistoryPageItem.INSTANCE);
                // @formatter:on
            }
            addResult(change);
        }
    }
}
