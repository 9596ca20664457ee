/*
 * Gives the sort key for each column of the change list table. The change and date columns sort on
 * the raw change number and Date, not on their displayed text. The author and description columns
 * use TableColumnViewerComparator's key. Sorting starts on the change column.
 */
package com.evrono.scm.eclipse.team.ui.views.history;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBChangeList;
import com.evrono.scm.eclipse.ui.table.TableColumnViewerComparator;

import org.eclipse.jface.viewers.TableViewer;

class ChangeListViewerComparator extends TableColumnViewerComparator
{
    ChangeListViewerComparator(TableViewer table)
    {
        super(table, ChangeListTable.COLUMN_CHANGE, true);
    }

    @Override
    protected Comparable<?> getComparable(Object element, int columnIndex)
    {
        IRTBChangeList changeList = (IRTBChangeList)PluginUtils.adapt(element, IRTBChangeList.class);

        switch (columnIndex)
        {
            case ChangeListTable.COLUMN_CHANGE:
                return changeList.getChangeNumber();

            case ChangeListTable.COLUMN_DATE:
                return changeList.getDate();

            default:
                return super.getComparable(element, columnIndex);
        }
    }
}
