package com.evrono.scm.eclipse.team.ui.views.tags;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.ui.table.TableColumnViewerComparator;

import org.eclipse.jface.viewers.TableViewer;

/**
 * Control the comparison mechanism used to sort the elements in the table for the RTB Tags Viewer
 */
class TagsViewerComparator extends TableColumnViewerComparator {

    /**
     * Constructor
     * 
     * @param viewer the table viewer
     */
    TagsViewerComparator(TableViewer viewer) {
        // Sorting starts on the change column.
        super(viewer, TagsTable.COLUMN_CHANGE, true);
    }

    /**
     * @see TableColumnViewerComparator#getComparable(Object,int)
     */
    @Override
    protected Comparable<?> getComparable(Object element, int columnIndex) {
        IRTBTag tag = (IRTBTag)PluginUtils.adapt(element, IRTBTag.class);
        switch (columnIndex) {
        case TagsTable.COLUMN_CHANGE:
            // Change number and date compare by value rather than by displayed text, so change 10
            // sorts after 9 and dates sort in time order.
            return tag.getNode().getChangeNumber();
        case TagsTable.COLUMN_DATE:
            return tag.getNode().getDate();
        default:
            // All other columns use the base class comparison.
            return super.getComparable(element, columnIndex);
        }
    }
}
