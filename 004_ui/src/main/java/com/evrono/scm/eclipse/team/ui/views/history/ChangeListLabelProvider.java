/*
 * Supplies the text of the four columns of the change list table. It also bolds the row whose node
 * equals the node of the viewer's input. The provider keeps the viewer so it can read that input
 * on every getFont call. It owns a bold copy of the control's font, which dispose releases. Column
 * indices come from ChangeListTable.
 */
package com.evrono.scm.eclipse.team.ui.views.history;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.RTBTeamUtils;
import com.evrono.scm.eclipse.team.server.IRTBChangeList;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.table.TableLabelProvider;
import com.evrono.scm.eclipse.util.JavaUtils;

import java.text.DateFormat;

import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

class ChangeListLabelProvider extends TableLabelProvider implements ITableFontProvider
{
    private Viewer viewer;
    /**
     * Created from the control's font in the constructor and released in dispose.
     */
    private Font bold;

    ChangeListLabelProvider(Viewer viewer)
    {
        this.viewer = viewer;
        bold = UIUtils.getBoldFont(viewer.getControl().getFont());
    }

    @Override
    public void dispose()
    {
        bold.dispose();
        super.dispose();
    }

    public String getColumnText(Object element, int columnIndex)
    {
        IRTBChangeList changeList = (IRTBChangeList)PluginUtils.adapt(element, IRTBChangeList.class);

        switch (columnIndex)
        {
            case ChangeListTable.COLUMN_CHANGE:
                return String.valueOf(changeList.getChangeNumber());

            case ChangeListTable.COLUMN_DATE:
                // Formatted on each call, using the default locale's date-time style.
                return DateFormat.getDateTimeInstance().format(changeList.getDate());

            case ChangeListTable.COLUMN_AUTHOR:
                return changeList.getAuthor();

            case ChangeListTable.COLUMN_DESCRIPTION:
                return getFormattedText(RTBTeamUtils.getDescriptionText(changeList));

            default:
                // Column indices outside the four defined ones fall back to the element's
                // toString.
                return element.toString();
        }
    }

    public Image getColumnImage(Object element, int columnIndex)
    {
        // This table shows no icons in any column.
        return null;
    }

    /**
     * Highlights the row corresponding to the input node
     */
    public Font getFont(Object element, int columnIndex)
    {
        // A row gets the bold font only when JavaUtils.areEqual reports its node equal to the
        // input's node. Every other row, including rows where either adaptation gives null and the
        // other does not, gets the control's normal font.
        IRTBNode inputNode = (IRTBNode)PluginUtils.adapt(viewer.getInput(), IRTBNode.class);
        IRTBNode node = (IRTBNode)PluginUtils.adapt(element, IRTBNode.class);
        return JavaUtils.areEqual(inputNode, node) ? bold : viewer.getControl().getFont();
    }
}
