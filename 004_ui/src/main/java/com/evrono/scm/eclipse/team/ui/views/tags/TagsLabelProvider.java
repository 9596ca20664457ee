/*
 * Supplies the icon and text for each column of the tags table, using the column indices defined
 * by TagsTable. Each row element is adapted to IRTBTag and passed through Globber.unGlob before
 * its fields are read.
 */
package com.evrono.scm.eclipse.team.ui.views.tags;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.team.ui.RTBIcon;
import com.evrono.scm.eclipse.ui.table.TableLabelProvider;

import java.text.DateFormat;

import org.eclipse.swt.graphics.Image;

class TagsLabelProvider extends TableLabelProvider {
    /**
     * @see ITableLabelProvider#getColumnImage(Object, int)
     */
    @Override
    public Image getColumnImage(Object element, int columnIndex) {
        // Only the name column gets an image, the tag icon; every other column returns null and
        // shows no image.
        if (columnIndex == TagsTable.COLUMN_NAME) return RTBIcon.TAG.getImage();
        return null;
    }

    /**
     * @see ITableLabelProvider#getColumnText(Object, int)
     */
    @Override
    public String getColumnText(Object element, int columnIndex) {
        // Rows are built by Globber.glob in the content provider, so the element is adapted to
        // IRTBTag and then unwrapped with Globber.unGlob.
        IRTBTag tag = Globber.unGlob(IRTBTag.class, (IRTBTag)PluginUtils.adapt(element, IRTBTag.class));
        switch (columnIndex) {
        case TagsTable.COLUMN_NAME:
            return tag.getName();
        case TagsTable.COLUMN_CHANGE:
            return String.valueOf(tag.getNode().getChangeNumber());
        case TagsTable.COLUMN_DATE:
            // Formats the node's date in the default locale's date-time style.
            return DateFormat.getDateTimeInstance().format(tag.getNode().getDate());
        case TagsTable.COLUMN_BRANCH:
            return tag.getBranchName();
        case TagsTable.COLUMN_COMMENT:
            // The comment passes through the base class's getFormattedText rather than being shown
            // raw.
            return getFormattedText(tag.getComment());
        default:
            // Any column index outside the five known columns falls back to the element's
            // toString.
            return element.toString();
        }
    }
}
