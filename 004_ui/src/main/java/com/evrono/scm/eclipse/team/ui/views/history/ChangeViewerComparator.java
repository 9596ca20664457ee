/*
 * Gives the sort key for each column of the change table, starting on the name column. Names
 * follow ChangeComparator's order (branches, then tags, then nodes) through a ChangeComparable
 * wrapper. Actions sort by change type, and the comment column uses the superclass's key.
 */
package com.evrono.scm.eclipse.team.ui.views.history;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.ui.table.TableColumnViewerComparator;

import org.eclipse.jface.viewers.TableViewer;

class ChangeViewerComparator extends TableColumnViewerComparator
{
    ChangeViewerComparator(TableViewer table)
    {
        super(table, ChangeTable.COLUMN_NAME, false);
    }

    @Override
    protected Comparable<?> getComparable(Object element, int columnIndex)
    {
        IRTBChange change = (IRTBChange)PluginUtils.adapt(element, IRTBChange.class);

        switch (columnIndex)
        {
            case ChangeTable.COLUMN_NAME:
                // The qualified new is required because ChangeComparable is an inner class of
                // ChangeComparator.
                return ChangeComparator.INSTANCE.new ChangeComparable(change);

            case ChangeTable.COLUMN_ACTION:
                return change.getType();

            default:
                return super.getComparable(element, columnIndex);
        }
    }
}
