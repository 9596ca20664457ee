/*
 * Supplies text, icons, colours and fonts for the revisions table, reading each row by adapting it
 * to both its node and its revision. It also listens to the viewer's own selection: selecting one
 * row records every row that shares its node id, and those rows then show a blue, bold revision
 * column until the selection changes. Rows whose node equals the node the viewer input adapts to
 * are drawn bold in every column.
 */
package com.evrono.scm.eclipse.team.ui.views.revisions;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.RTBTeamUtils;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRevision;
import com.evrono.scm.eclipse.team.ui.RTBWorkbenchAdapter;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.image.DecoratedImageCache;
import com.evrono.scm.eclipse.ui.image.DecoratedImageDescriptor;
import com.evrono.scm.eclipse.ui.image.SharedDecorator;
import com.evrono.scm.eclipse.ui.table.TableLabelProvider;
import com.evrono.scm.eclipse.util.JavaUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TableItem;

class RevisionsLabelProvider extends TableLabelProvider implements ISelectionChangedListener, ITableColorProvider,
        ITableFontProvider {

    private DecoratedImageCache cache = new DecoratedImageCache();
    private ResourceManager resourceManager = new LocalResourceManager(JFaceResources.getResources());
    private TableViewer tableViewer;
    private Font bold;
    private Color highlight;
    /**
     * Rows to highlight, compared by identity with the elements the viewer passes in; rebuilt on
     * each selection change.
     */
    private List<Object> highLightObjects = new ArrayList<Object>();

    RevisionsLabelProvider(TableViewer tableViewer) {
        super();
        this.tableViewer = tableViewer;
        this.bold = UIUtils.getBoldFont(tableViewer.getControl().getFont());
        // A system colour, so dispose leaves it alone, unlike the bold font.
        highlight = tableViewer.getControl().getDisplay().getSystemColor(SWT.COLOR_BLUE);
        tableViewer.addSelectionChangedListener(this);
    }

    @Override
    public void dispose() {
        cache.dispose();
        resourceManager.dispose();
        // The bold font was derived in the constructor and belongs to this provider, so it is
        // released here.
        bold.dispose();
        super.dispose();
    }

    public Image getColumnImage(Object object, int columnIndex) {
        // Only the name column carries an icon; every other column returns null.
        if (columnIndex != RevisionsTable.COLUMN_NAME) {
            return null;
        }

        IRTBRevision revision = (IRTBRevision) PluginUtils.adapt(object, IRTBRevision.class);
        IRTBNode node = (IRTBNode) PluginUtils.adapt(object, IRTBNode.class);
        Image image = resourceManager.createImageWithDefault(RTBWorkbenchAdapter.getInstance().getImageDescriptor(node));
        // Decorations stack: each call decorates the image produced by the previous step. A
        // revision with indirect contributors, indirect targets and an existing state therefore
        // gets three overlays, and the two pointers share the north-east corner.
        if (revision.isIndirectContributors()) {
            image = cache
                    .getDecoratedImage(image, SharedDecorator.POINTER_LEFT.getImage(), DecoratedImageDescriptor.Position.NORTH_EAST);
        }
        if (revision.isIndirectTargets()) {
            image = cache
                    .getDecoratedImage(image, SharedDecorator.POINTER_RIGHT.getImage(), DecoratedImageDescriptor.Position.NORTH_EAST);
        }
        if (revision.exists()) {
            image = cache.getDecoratedImage(image, SharedDecorator.SPLAT.getImage(), DecoratedImageDescriptor.Position.SOUTH_EAST);
        }
        return image;
    }

    public String getColumnText(Object object, int columnIndex) {
        IRTBRevision revision = (IRTBRevision) PluginUtils.adapt(object, IRTBRevision.class);
        IRTBNode node = (IRTBNode) PluginUtils.adapt(object, IRTBNode.class);
        switch (columnIndex) {
        case RevisionsTable.COLUMN_NAME:
            return RTBWorkbenchAdapter.getInstance().getLabel(node);
        case RevisionsTable.COLUMN_REVISION:
            return String.valueOf(revision.getRevisionNumber());
        case RevisionsTable.COLUMN_DATE:
            // Formats the node's date with the default locale's date-time style.
            return DateFormat.getDateTimeInstance().format(node.getDate());
        case RevisionsTable.COLUMN_LOCATION:
            return revision.getBranchName();
        case RevisionsTable.COLUMN_CHANGE:
            return String.valueOf(node.getChangeNumber());
        case RevisionsTable.COLUMN_AUTHOR:
            return node.getAuthor();
        case RevisionsTable.COLUMN_COMMENT:
            return getFormattedText(RTBTeamUtils.getCommentText(node));
        default:
            // Column indices outside the defined set fall back to the element's own string form.
            return object.toString();
        }
    }

    public Color getForeground(Object element, int columnIndex) {
        if (columnIndex == RevisionsTable.COLUMN_REVISION) {
            // The revision column of a highlighted row is painted in the highlight colour; all
            // other cells use the table's normal foreground.
            for (Object highLightObject : highLightObjects) {
                if (element == highLightObject) {
                    return highlight;
                }
            }
        }
        return tableViewer.getControl().getForeground();
    }

    public Color getBackground(Object element, int columnIndex) {
        return tableViewer.getControl().getBackground();
    }

    public Font getFont(Object object, int columnIndex) {

        if (columnIndex == RevisionsTable.COLUMN_REVISION) {
            for (Object highLightObject : highLightObjects) {
                if (object == highLightObject) {
                    return bold;
                }
            }
        }
        // Outside the highlight case, a row is bold in any column when its node equals the node
        // the viewer input adapts to; if the input adapts to no node, the table font is used.
        IRTBNode inputNode = (IRTBNode) PluginUtils.adapt(tableViewer.getInput(), IRTBNode.class);
        IRTBNode objectNode = (IRTBNode) PluginUtils.adapt(object, IRTBNode.class);
        if (inputNode != null && JavaUtils.areEqual(inputNode, objectNode)) {
            return bold;
        }
        return tableViewer.getControl().getFont();
    }

    public void selectionChanged(SelectionChangedEvent evt) {
        // Cleared before any check so that an empty, multiple or non-node selection removes
        // earlier highlighting.
        highLightObjects.clear();
        try {
            IStructuredSelection selection = (IStructuredSelection) evt.getSelection();
            if (selection.size() != 1) {
                return;
            }
            IRTBNode node = (IRTBNode) PluginUtils.adapt(selection, IRTBNode.class);
            if (node == null) {
                return;
            }
            String nodeId = node.getId();
            // Matches on node id rather than object equality, so with one row selected, every row
            // with the same node id is collected, the selected row included.
            for (TableItem tableItem : tableViewer.getTable().getItems()) {
                node = (IRTBNode) PluginUtils.adapt(tableItem.getData(), IRTBNode.class);
                if (node != null && node.getId().equals(nodeId)) {
                    highLightObjects.add(tableItem.getData());
                }
            }
        } finally {
            // Refreshing in finally makes the viewer re-query colours and fonts even after an
            // early return, so cleared highlights are repainted too.
            tableViewer.refresh();
        }
    }
}
