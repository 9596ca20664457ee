/*
 * Turns each table row back into its IRTBBranch by adapting and then unglobbing it. It then picks
 * the text for the requested column from the branch and its node, and only the first column gets
 * an icon.
 */
package com.evrono.scm.eclipse.team.ui.views.branches;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.ui.RTBIcon;
import com.evrono.scm.eclipse.ui.table.TableLabelProvider;

import java.text.DateFormat;

import org.eclipse.swt.graphics.Image;

/**
 * Responsible for providing labels for branches on the branches views table
 */
class BranchesLabelProvider extends TableLabelProvider {

    /**
     * {@inheritDoc}
     */
    @Override
    public Image getColumnImage(Object element, int column) {
        // Column 0 is COLUMN_NAME, so the branch icon sits beside the name.
        return column == 0 ? RTBIcon.BRANCH.getImage() : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getColumnText(Object element, int column) {
        String result = null;
        IRTBBranch branch = Globber.unGlob(IRTBBranch.class, (IRTBBranch) PluginUtils.adapt(element, IRTBBranch.class));
        switch (column) {
            case BranchesTable.COLUMN_NAME:
                result = branch.getName();
                break;
            case BranchesTable.COLUMN_CHANGE:
                result = String.valueOf(branch.getNode().getChangeNumber());
                break;
            case BranchesTable.COLUMN_DATE:
                // Uses the default locale's date-time style, while sorting on this column uses the
                // raw date from BranchViewerComparator, so the display format does not affect
                // order.
                result = DateFormat.getDateTimeInstance().format(branch.getNode().getDate());
                break;
            case BranchesTable.COLUMN_BRANCH:
                result = branch.getBranchName();
                break;
            case BranchesTable.COLUMN_COMMENT:
                result = getFormattedText(branch.getComment());
                break;
            // Column indices outside 0 to 4 fall back to the element's own string.
            default:
                result = element.toString();
                break;
        }
        return result;
    }
}
