/*
 * Plugin-specific decorator images. Each constant wraps one PluginImage holding an enabled and a
 * disabled image, and the four getters only delegate to it. IMPORT reuses the descriptors of two
 * shared decorators, while the others load files by name from the plugin's /images/decorator/
 * folder.
 */
package com.evrono.scm.util;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.plugin.PluginImage;
import com.evrono.scm.eclipse.ui.image.SharedDecorator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * This class extends the shared decorator images with plugin specific images.
 */
public enum SCMDecorator
    implements IPluginImage {
    /**
     * The enabled state shows the green unknown decorator and the disabled state the red one.
     */
    IMPORT(SharedDecorator.UNKNOWN_GREEN.getImageDescriptor(), SharedDecorator.UNKNOWN_RED.getImageDescriptor()),
    /**
     * Both names get the folder prefix, e.g. /images/decorator/share_central_dec.gif when enabled
     * and /images/decorator/share_central_dec_d.gif when disabled.
     */
    SHARE_CENTRAL("share_central_dec.gif", "share_central_dec_d.gif"),
    SHARE_TASK("share_task_dec.gif", "share_task_dec_d.gif"),
    SHARE_GROUP("share_group_dec.gif", "share_group_dec_d.gif"),
    SHARE_PUBLIC("share_public_dec.gif", "share_public_dec_d.gif"),
    LAB_OBJECT("lab_dec.gif", "lab_dec_d.gif");
    private IPluginImage pluginImage;

    /*************************************
     * Constructor
     *************************************/
    private SCMDecorator(ImageDescriptor enabledDescriptor, ImageDescriptor disabledDescriptor) {
        // Runs while the enum class initialises, so SCMPlugin.getInstance is called for each
        // constant when any constant is first used, and each image is bound to the instance
        // returned then.
        this.pluginImage = new PluginImage(com.evrono.scm.SCMPlugin.getInstance(), enabledDescriptor,
            disabledDescriptor);
    }

    /*************************************
     * Constructor
     *************************************/
    private SCMDecorator(String enabledImageName, String disabledImageName) {
        this.pluginImage = new PluginImage(com.evrono.scm.SCMPlugin.getInstance(), "/images/decorator/"
            + enabledImageName, "/images/decorator/" + disabledImageName);
    }

    /**
     * @see com.evrono.scm.eclipse.plugin.IPluginImage
     */
    public Image getImage() {
        return pluginImage.getImage();
    }

    /**
     * @see com.evrono.scm.eclipse.plugin.IPluginImage
     */
    public Image getImage(boolean enabled) {
        return pluginImage.getImage(enabled);
    }

    /**
     * @see com.evrono.scm.eclipse.plugin.IPluginImage
     */
    public ImageDescriptor getImageDescriptor() {
        return pluginImage.getImageDescriptor();
    }

    /**
     * @see com.evrono.scm.eclipse.plugin.IPluginImage
     */
    public ImageDescriptor getImageDescriptor(boolean enabled) {
        return pluginImage.getImageDescriptor(enabled);
    }
}
