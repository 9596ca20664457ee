/*
 * Sorts revision rows, starting on the change column, by adapting each row to its revision and
 * node.
 */
package com.evrono.scm.eclipse.team.ui.views.revisions;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRevision;
import com.evrono.scm.eclipse.ui.table.TableColumnViewerComparator;

import org.eclipse.jface.viewers.TableViewer;

public class RevisionsViewerComparator extends TableColumnViewerComparator {

    public RevisionsViewerComparator(TableViewer tableViewer) {
        super(tableViewer, RevisionsTable.COLUMN_CHANGE, true);
    }

    @Override
    protected Comparable<?> getComparable(Object object, int columnIndex) {
        IRTBRevision revision = (IRTBRevision) PluginUtils.adapt(object, IRTBRevision.class);
        IRTBNode node = (IRTBNode) PluginUtils.adapt(object, IRTBNode.class);
        Comparable<?> result;
        // Revision, date and change columns compare the values returned by the revision and node,
        // not the strings the label provider shows; for example, the date is compared as its date
        // value rather than its formatted text. Other columns use whatever the base comparator
        // supplies.
        switch (columnIndex) {
        case RevisionsTable.COLUMN_REVISION:
            result = revision.getRevisionNumber();
            break;
        case RevisionsTable.COLUMN_DATE:
            result = node.getDate();
            break;
        case RevisionsTable.COLUMN_CHANGE:
            result = node.getChangeNumber();
            break;
        default:
            result = super.getComparable(object, columnIndex);
            break;
        }
        return result;
    }
}
