package com.evrono.scm.eclipse.team.ui;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.plugin.PluginImage;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Centralizes the icons used by the Roundtable UI Plugin
 */
public enum RTBIcon implements IPluginImage
{
    /**
     * Constants given two names have separate enabled and disabled images; constants with one name
     * have a single image. All names are resolved under /images/icon/ in this plugin.
     */
    COMMIT("commit.gif"), RESOLVE("resolve.gif"), REVERT("revert.gif"), UPDATE("update.gif"), MARK_MERGED("mark_merged.gif"), BATCH_ALL(
            "batch_all.gif"), BATCH_NEXT("batch_next.gif"), BRANCH("branch.gif"), BRANCH_ALL("branch_all.gif"), EXPLORE(
            "explore.gif", "explore_d.gif"), MERGE("merge.gif"), REVISIONS_ALL("revisions_all.gif", "revisions_all_d.gif"), REVISIONS_SERIES(
            "revisions_series.gif", "revisions_series_d.gif"), REVISIONS_ACTIVE("revisions_active.gif",
            "revisions_active_d.gif"), REPOSITORY_ADD("rtb_repository_new.gif"), TAG("tag.gif"), TAG_ALL("tag_all.gif");

    private IPluginImage pluginImage;

    /**
     * Create a rtbIcon image with the corresponding plugin image
     * 
     * @param pluginImage The plugin image
     */
    private RTBIcon(IPluginImage pluginImage)
    {
        this.pluginImage = pluginImage;
    }

    /**
     * Single image constructor which uses the {@link RTBTeamUIPlugin} as the plugin
     * 
     * @param imageName The image name within the /images/icon directory
     */
    private RTBIcon(String imageName)
    {
        // The plugin instance is looked up while the enum constants are created, which happens on
        // the first use of any RTBIcon, so the plugin must be available by then.
        this(new PluginImage(RTBTeamUIPlugin.getInstance(), "/images/icon/" + imageName));
    }

    /**
     * Enabled/Disabled image constructor which uses the {@link RTBTeamUIPlugin} as the plugin
     * 
     * @param enabledImageName
     * @param disabledImageName
     */
    private RTBIcon(String enabledImageName, String disabledImageName)
    {
        this(new PluginImage(RTBTeamUIPlugin.getInstance(), "/images/icon/" + enabledImageName, "/images/icon/"
                + disabledImageName));
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.plugin.IPluginImage#getImage()
     */
    @Override
    public Image getImage()
    {
        return pluginImage.getImage();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.plugin.IPluginImage#getImage(boolean)
     */
    @Override
    public Image getImage(boolean isEnabled)
    {
        return pluginImage.getImage(isEnabled);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.plugin.IPluginImage#getImageDescriptor()
     */
    @Override
    public ImageDescriptor getImageDescriptor()
    {
        return pluginImage.getImageDescriptor();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.plugin.IPluginImage#getImageDescriptor(boolean)
     */
    @Override
    public ImageDescriptor getImageDescriptor(boolean isEnabled)
    {
        return pluginImage.getImageDescriptor(isEnabled);
    }
}
