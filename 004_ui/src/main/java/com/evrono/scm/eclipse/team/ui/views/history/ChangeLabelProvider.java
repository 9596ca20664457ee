/*
 * Supplies the text and the name-column icon for each change row, by adapting the element to
 * IRTBChange and reading its data entity. Column indices come from ChangeTable. Icons come from a
 * local resource manager, so all of them are released together when the provider is disposed.
 */
package com.evrono.scm.eclipse.team.ui.views.history;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.RTBTeamUtils;
import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBDataEntity;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.ui.RTBWorkbenchAdapter;
import com.evrono.scm.eclipse.ui.table.TableLabelProvider;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.swt.graphics.Image;

class ChangeLabelProvider extends TableLabelProvider
{
    /**
     * Owns every image created in getColumnImage; disposing it frees them all.
     */
    private final ResourceManager resourceManager = new LocalResourceManager(JFaceResources.getResources());

    public void dispose()
    {
        resourceManager.dispose();
        super.dispose();
    }

    public String getColumnText(Object element, int columnIndex)
    {
        IRTBChange change = (IRTBChange)PluginUtils.adapt(element, IRTBChange.class);
        IRTBDataEntity dataEntity = RTBTeamUtils.getDataEntity(change);

        switch (columnIndex)
        {
            case ChangeTable.COLUMN_NAME:
                // Nodes show their full path, while branches, tags and other entities show their
                // name text.
                return dataEntity instanceof IRTBNode ? ((IRTBNode)dataEntity).getPath() : RTBTeamUtils
                    .getNameText(dataEntity);

            case ChangeTable.COLUMN_ACTION:
                // The displayed action is the change type's toString.
                return change.getType().toString();

            case ChangeTable.COLUMN_COMMENT:
                return getFormattedText(RTBTeamUtils.getCommentText(dataEntity));

            default:
                // Column indices outside the three defined ones fall back to the element's
                // toString.
                return element.toString();
        }
    }

    public Image getColumnImage(Object element, int columnIndex)
    {
        // Only the name column has an icon; every other column returns null.
        if (columnIndex != ChangeTable.COLUMN_NAME)
        {
            return null;
        }
        IRTBChange change = (IRTBChange)PluginUtils.adapt(element, IRTBChange.class);
        IRTBDataEntity dataEntity = RTBTeamUtils.getDataEntity(change);
        // createImageWithDefault returns the default image instead of failing when the descriptor
        // cannot produce one.
        return resourceManager.createImageWithDefault(RTBWorkbenchAdapter.getInstance().getImageDescriptor(dataEntity));
    }
}
