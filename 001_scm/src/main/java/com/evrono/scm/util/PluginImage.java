/*
 * Maps each named image to one or two image descriptors, built from files under the plug-in's
 * /images/ folder, and hands out images that are shared through the plug-in's image registry.
 * Every constant is built when the enum is first loaded, and each constructor calls createURL, so
 * SCMPlugin.getInstance() must already return the plug-in by then. Callers ask for the enabled or
 * the disabled form, and the disabled form falls back to the enabled one when no disabled file was
 * named.
 */
package com.evrono.scm.util;

import com.evrono.scm.SCMPlugin;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;

public enum PluginImage
{
    ROUNDTABLE("roundtable.gif"), //
    ROUNDTABLE_LOGO("roundtable_logo.gif"), //
    REPOSITORY("repository.gif", "repository_d.gif"), //
    TASK("task.gif", "task_d.gif"), //
    TASK_GROUP("task_group.gif", "task_group_d.gif"), //
    CONFIGURATION("configuration.gif", "configuration_d.gif"), //
    MODULE("module.gif"), //
    PRODUCT("product.gif"), //
    PRODUCT_MODULE("product_module.gif"), //
    WORKSPACE("workspace.gif"), //
    WORKSPACE_MODULE("workspace_module.gif"), //
    WORKSPACE_GROUP("workspace_group.gif"), //
    WORKSPACE_OBJECT("workspace_object.gif"), //
    VERSION("version.gif"), //
    XREF_INFORMAL("xref_informal.gif", "xref_informal_d.gif"), //
    OBJECT_TYPE_DOC("object_doc.gif", "object_doc_d.gif"), //
    OBJECT_TYPE_PCODE("object_pcode.gif", "object_pcode_d.gif"), //
    OBJECT_TYPE_PDBASE("object_pdbase.gif", "object_pdbase_d.gif"), //
    OBJECT_TYPE_PFIELD("object_pfield.gif", "object_pfield_d.gif"), //
    OBJECT_TYPE_INDEXED_PFIELD("object_indexed_pfield.gif", "object_indexed_pfield_d.gif"), //
    OBJECT_TYPE_PFILE("object_pfile.gif", "object_pfile_d.gif"), //
    ADD_DEC("add_dec.gif"), //
    DELETE_DEC("delete_dec.gif"), //
    IMPORT_DEC("import_dec.gif", "import_dec_d.gif"), //
    INDEX("index.gif"), //
    HISTORY("history.gif"), //
    NEW_DEC("new_dec.gif", "new_dec_d.gif"), //
    SEQUENCE("sequence.gif"), //
    SHARE_CENTRAL_DEC("share_central_dec.gif", "share_central_dec_d.gif"), //
    SHARE_TASK_DEC("share_task_dec.gif", "share_task_dec_d.gif"), //
    SHARE_GROUP_DEC("share_group_dec.gif", "share_group_dec_d.gif"), //
    SHARE_PUBLIC_DEC("share_public_dec.gif", "share_public_dec_d.gif"), //
    ARROW_RIGHT("arrow_right.gif", "arrow_right_d.gif"), //
    ARROW_LEFT("arrow_left.gif", "arrow_left_d.gif"), //
    BACK("back.gif"), //
    FORWARD("forward.gif"), //
    GROUP("group.gif"), //
    STICKY("sticky.gif");

    private ImageDescriptor enabledImageDescriptor;
    /**
     * Stays null for constants given a single file name, such as MODULE.
     */
    private ImageDescriptor disabledImageDescriptor;

    private PluginImage(String imageName)
    {
        // One-name constants chain through the descriptor constructor, which passes null as the
        // disabled descriptor.
        this(ImageDescriptor.createFromURL(createURL(imageName)));
    }

    private PluginImage(String enabledImageName, String disabledImageName)
    {
        this(ImageDescriptor.createFromURL(createURL(enabledImageName)), ImageDescriptor
                .createFromURL(createURL(disabledImageName)));
    }

    private PluginImage(ImageDescriptor imageDescriptor)
    {
        this(imageDescriptor, null);
    }

    private PluginImage(ImageDescriptor enabledImageDescriptor, ImageDescriptor disabledImageDescriptor)
    {
        this.enabledImageDescriptor = enabledImageDescriptor;
        this.disabledImageDescriptor = disabledImageDescriptor;
    }

    public Image getImage()
    {
        return getImage(true);
    }

    /**
     * The registry is keyed by the descriptor's toString, so the first call registers the
     * descriptor and reads the image back from the registry. Later calls for the same descriptor
     * return that same registered image instead of creating a new one.
     */
    public Image getImage(boolean isEnabled)
    {
        ImageDescriptor imageDescriptor = getImageDescriptor(isEnabled);
        ImageRegistry imageRegistry = SCMPlugin.getImages();
        Image image = imageRegistry.get(imageDescriptor.toString());
        if (image != null)
        {
            return image;
        }
        imageRegistry.put(imageDescriptor.toString(), imageDescriptor);
        return imageRegistry.get(imageDescriptor.toString());
    }

    public ImageDescriptor getImageDescriptor()
    {
        return getImageDescriptor(true);
    }

    public ImageDescriptor getImageDescriptor(boolean isEnabled)
    {
        // Returns the enabled descriptor when it is asked for or when no disabled one exists. For
        // example, MODULE.getImageDescriptor(false) yields module.gif, while
        // TASK.getImageDescriptor(false) yields task_d.gif.
        return isEnabled | disabledImageDescriptor == null ? enabledImageDescriptor : disabledImageDescriptor;
    }

    private static URL createURL(String imageName)
    {
        // Turns a file name into a path from the plug-in root, so "task.gif" is looked up as
        // "/images/task.gif".
        return SCMPlugin.getInstance().getURL("/images/" + imageName);
    }
}
