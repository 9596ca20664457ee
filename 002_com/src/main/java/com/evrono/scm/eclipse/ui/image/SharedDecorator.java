/*
 * Gives each decorator constant its own PluginImage for files under /images/decorator/ in
 * CorePlugin. Every getter passes its call to that PluginImage. Each constant builds its
 * PluginImage when the enum class initializes, which calls CorePlugin.getInstance() once per
 * constant.
 */
package com.evrono.scm.eclipse.ui.image;

import com.evrono.scm.eclipse.CorePlugin;
import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.plugin.PluginImage;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Implements the IPluginImage interface for the rtb decorator images that can have enabled and disabled
 * variants.
 */
public enum SharedDecorator
    implements IPluginImage
{
    /**
     * A constant given one file name passes only that path to PluginImage. NEW is the one constant
     * that also supplies a disabled file.
     */
    ADD("add_dec.gif"),
    SUBTRACT("subtract_dec.gif"),
    DELETE("delete_dec.gif"),
    NEW("new_dec.gif", "new_dec_d.gif"),
    NUT("nut.gif"),
    SPLAT("splat_dec.gif"),
    ROUNDTABLE("roundtable_dec.gif"),
    LOCK("lock.gif"),
    CHECK_BLUE("check_blue_dec.gif"),
    CHECK_GREEN("check_green_dec.gif"),
    CHECK_RED("check_red_dec.gif"),
    POINTER_LEFT("pointer_left_dec.gif"),
    POINTER_RIGHT("pointer_right_dec.gif"),
    UNKNOWN_BLUE("unknown_blue_dec.gif"),
    UNKNOWN_GREEN("unknown_green_dec.gif"),
    UNKNOWN_RED("unknown_red_dec.gif");

    /**
     * This is set once per constant in its constructor. All four getters go through it.
     */
    private IPluginImage pluginImage;

    private SharedDecorator(String imageName)
    {
        // ADD builds the path "/images/decorator/add_dec.gif".
        this.pluginImage = new PluginImage(CorePlugin.getInstance(), "/images/decorator/" + imageName);
    }

    private SharedDecorator(String enabledImageName, String disabledImageName)
    {
        // NEW builds "/images/decorator/new_dec.gif" as the enabled path and
        // "/images/decorator/new_dec_d.gif" as the disabled path.
        this.pluginImage = new PluginImage(CorePlugin.getInstance(), "/images/decorator/" + enabledImageName,
            "/images/decorator/" + disabledImageName);
    }

    public Image getImage()
    {
        return pluginImage.getImage();
    }

    public Image getImage(boolean isEnabled)
    {
        // The choice between the enabled and disabled file happens inside PluginImage, not in this
        // enum.
        return pluginImage.getImage(isEnabled);
    }

    public ImageDescriptor getImageDescriptor()
    {
        return pluginImage.getImageDescriptor();
    }

    public ImageDescriptor getImageDescriptor(boolean isEnabled)
    {
        return pluginImage.getImageDescriptor(isEnabled);
    }
}
