/*
 * Supplies sort keys for the branches table. The change and date columns sort by the branch node's
 * change number and date, and every other column defers to the base comparator. The constructor
 * passes the change column to the base class.
 */
package com.evrono.scm.eclipse.team.ui.views.branches;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.ui.table.TableColumnViewerComparator;

import org.eclipse.jface.viewers.TableViewer;

class BranchViewerComparator extends TableColumnViewerComparator {

    BranchViewerComparator(TableViewer viewer) {
        super(viewer, BranchesTable.COLUMN_CHANGE, true);
    }

    @Override
    protected Comparable<?> getComparable(Object element, int columnIndex) {
        IRTBBranch branch = (IRTBBranch) PluginUtils.adapt(element, IRTBBranch.class);
        switch (columnIndex) {
            case BranchesTable.COLUMN_CHANGE:
                return branch.getNode().getChangeNumber();
            case BranchesTable.COLUMN_DATE:
                return branch.getNode().getDate();
            default:
                return super.getComparable(element, columnIndex);
        }
    }
}
