/*
 * Maps each constant to one or two key strings for shared platform images, and looks up images and
 * descriptors through PluginUtils.getSharedImage and getSharedImageDescriptor. The no-argument
 * getters always use the enabled key. The boolean overloads use the disabled key when passed
 * false.
 */
package com.evrono.scm.eclipse.ui.image;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.plugin.PluginUtils;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Implements the IPluginImage interface for platform shared images that have enabled and disabled variants.
 */
public enum PlatformImage
    implements IPluginImage
{
    /**
     * A constant given one key uses that key for both states, so getImage(false) here returns the
     * same image as getImage(true).
     */
    IMG_DEC_FIELD_ERROR("IMG_DEC_FIELD_ERROR"),
    IMG_DEC_FIELD_WARNING("IMG_DEC_FIELD_WARNING"),
    IMG_DEF_VIEW("IMG_DEF_VIEW"),
    /**
     * A constant given two keys has a separate disabled key, so getImage(false) looks up
     * "IMG_ELCL_COLLAPSEALL_DISABLED".
     */
    IMG_ELCL_COLLAPSEALL("IMG_ELCL_COLLAPSEALL", "IMG_ELCL_COLLAPSEALL_DISABLED"),
    IMG_ELCL_REMOVE("IMG_ELCL_REMOVE", "IMG_ELCL_REMOVE_DISABLED"),
    IMG_ELCL_REMOVEALL("IMG_ELCL_REMOVEALL", "IMG_ELCL_REMOVEALL_DISABLED"),
    IMG_ELCL_STOP("IMG_ELCL_STOP", "IMG_ELCL_STOP_DISABLED"),
    IMG_ELCL_SYNCED("IMG_ELCL_SYNCED", "IMG_ELCL_SYNCED_DISABLED"),
    IMG_ETOOL_CLEAR("IMG_ETOOL_CLEAR", "IMG_ETOOL_CLEAR_DISABLED"),
    IMG_ETOOL_DEF_PERSPECTIVE("IMG_ETOOL_DEF_PERSPECTIVE"),
    IMG_ETOOL_DELETE("IMG_ETOOL_DELETE", "IMG_ETOOL_DELETE_DISABLED"),
    IMG_ETOOL_HOME_NAV("IMG_ETOOL_HOME_NAV", "IMG_ETOOL_HOME_NAV_DISABLED"),
    IMG_ETOOL_PRINT_EDIT("IMG_ETOOL_PRINT_EDIT", "IMG_ETOOL_PRINT_EDIT_DISABLED"),
    IMG_ETOOL_SAVE_EDIT("IMG_ETOOL_SAVE_EDIT", "IMG_ETOOL_SAVE_EDIT_DISABLED"),
    IMG_ETOOL_SAVEALL_EDIT("IMG_ETOOL_SAVEALL_EDIT", "IMG_ETOOL_SAVEALL_EDIT_DISABLED"),
    IMG_ETOOL_SAVEAS_EDIT("IMG_ETOOL_SAVEAS_EDIT", "IMG_ETOOL_SAVEAS_EDIT_DISABLED"),
    IMG_LCL_LINKTO_HELP("IMG_LCL_LINKTO_HELP"),
    IMG_OBJ_ADD("IMG_OBJ_ADD"),
    /**
     * Lookups use the string passed here, not the constant's name, so this constant resolves
     * through the key "IMG_OBJ_ELEMENTS".
     */
    IMG_OBJ_ELEMENT("IMG_OBJ_ELEMENTS"),
    IMG_OBJ_FILE("IMG_OBJ_FILE"),
    IMG_OBJ_FOLDER("IMG_OBJ_FOLDER"),
    IMG_OBJS_ERROR_TSK("IMG_OBJS_ERROR_TSK"),
    IMG_OBJS_INFO_TSK("IMG_OBJS_INFO_TSK"),
    IMG_OBJS_WARN_TSK("IMG_OBJS_WARN_TSK"),
    IMG_TOOL_BACK("IMG_TOOL_BACK", "IMG_TOOL_BACK_DISABLED"),
    IMG_TOOL_COPY("IMG_TOOL_COPY", "IMG_TOOL_COPY_DISABLED"),
    IMG_TOOL_CUT("IMG_TOOL_CUT", "IMG_TOOL_CUT_DISABLED"),
    IMG_TOOL_DELETE("IMG_TOOL_DELETE", "IMG_TOOL_DELETE_DISABLED"),
    IMG_TOOL_FORWARD("IMG_TOOL_FORWARD", "IMG_TOOL_FORWARD_DISABLED"),
    IMG_TOOL_NEW_WIZARD("IMG_TOOL_NEW_WIZARD", "IMG_TOOL_NEW_WIZARD_DISABLED"),
    IMG_TOOL_PASTE("IMG_TOOL_PASTE", "IMG_TOOL_PASTE_DISABLED"),
    IMG_TOOL_REDO("IMG_TOOL_REDO", "IMG_TOOL_REDO_DISABLED"),
    IMG_TOOL_UNDO("IMG_TOOL_UNDO", "IMG_TOOL_UNDO_DISABLED"),
    IMG_TOOL_UP("IMG_TOOL_UP", "IMG_TOOL_UP_DISABLED");

    /**
     * These are set once by the constructors. They are the only state each constant has, and each
     * call passes them straight to PluginUtils.
     */
    private String enabledName;
    private String disabledName;

    private PlatformImage(String enabledName)
    {
        // Repeats the single key as the disabled key, so disabledName is never null.
        this(enabledName, enabledName);
    }

    private PlatformImage(String enabledName, String disabledName)
    {
        this.enabledName = enabledName;
        this.disabledName = disabledName;
    }

    public Image getImage()
    {
        // Does the same as getImage(true).
        return PluginUtils.getSharedImage(enabledName);
    }

    public Image getImage(boolean isEnabled)
    {
        // For IMG_TOOL_UP, false picks "IMG_TOOL_UP_DISABLED" and true picks "IMG_TOOL_UP".
        return PluginUtils.getSharedImage(isEnabled ? enabledName : disabledName);
    }

    public ImageDescriptor getImageDescriptor()
    {
        return PluginUtils.getSharedImageDescriptor(enabledName);
    }

    public ImageDescriptor getImageDescriptor(boolean isEnabled)
    {
        // Picks the key the same way as getImage(boolean), but asks for a descriptor instead of an
        // image.
        return PluginUtils.getSharedImageDescriptor(isEnabled ? enabledName : disabledName);
    }
}
