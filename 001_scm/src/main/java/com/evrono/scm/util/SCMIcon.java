/*
 * Plugin-specific icons, each constant delegating every IPluginImage call to the image it wraps. A
 * constant is built in one of three ways: from an existing image (a SharedIcon or an earlier
 * SCMIcon), from one file name under /images/icon/, or from an enabled and a disabled file name
 * there. Aliased constants share the wrapped image rather than loading a copy.
 */
package com.evrono.scm.util;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.plugin.PluginImage;
import com.evrono.scm.eclipse.ui.image.SharedIcon;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * This class adds plugin specific images to the shared icons
 */
public enum SCMIcon
    implements IPluginImage {
    /**
     * The shared icon is reused as it is, so this constant returns exactly what
     * SharedIcon.ADMINISTRATOR returns.
     */
    ADMINISTRATOR(SharedIcon.ADMINISTRATOR),
    CONFIGURATION(SharedIcon.ROUNDTABLE),
    /**
     * A single name becomes one path, here /images/icon/deployment.gif.
     */
    DEPLOYMENT("deployment.gif"),
    DEPLOYMENT_SITE("deployment_site.gif"),
    FILES("files.gif"),
    HISTORY("history.gif"),
    MODULE(SharedIcon.PACKAGE),
    MODULES("modules.gif"),
    PERMISSIONS(SharedIcon.KEY),
    /**
     * The name is used verbatim with its extension, so PNG files work as well as GIFs.
     */
    PROJECT("project.png"),
    RELEASE("release.gif"),
    SCHEMA("schema.gif"),
    SETUP(SharedIcon.WRENCH_NUT),
    SECURITY(SharedIcon.SHIELD),
    SECURITY_GROUPS(SharedIcon.SHIELDS),
    SUBTYPE("subtype.gif"),
    TASK("task.gif"),
    TASK_GROUP("task_group.gif"),
    USER(SharedIcon.PERSON),
    VERSION("version.gif"),
    VERSIONS("versions.gif"),
    XREF("xref.gif"),
    XREF_INFORMAL("xref_informal.gif"),
    PRODUCT("product.gif"),
    PRODUCT_MODULE("product_module.gif"),
    PRODUCT_MODULE_NODE("product_module_node.gif"),
    WORKSPACES(SharedIcon.FOLDERS),
    WORKSPACE(SharedIcon.FOLDER_OPEN),
    /**
     * An earlier constant can serve as the image because SCMIcon is itself an IPluginImage. The
     * target must be declared above, since Java rejects a forward reference to a later enum
     * constant here.
     */
    WORKSPACE_PRODUCT(PRODUCT),
    WORKSPACE_PRODUCT_MODULE(PRODUCT_MODULE),
    WORKSPACE_PRODUCT_MODULE_NODE(PRODUCT_MODULE_NODE),
    WORKSPACE_GROUP("workspace_group.gif"),
    WORKSPACE_MODULE(MODULE),
    WORKSPACE_OBJECT("workspace_object.gif"),
    MY_SHELF("my_shelf.gif"),
    SHELF("shelf.gif"),
    SHELVES("shelves.gif"),
    SOURCES("sources.gif"),
    SOURCE_WORKSPACE("source_workspace.gif"),
    SOURCE_PRODUCT("source_product.gif"),
    SOURCE_PRODUCT_MODULE("source_product_module.gif"),
    SOURCE_PRODUCT_MODULE_NODE(PRODUCT_MODULE_NODE),
    WORKSPACE_IMPORTS("workspace_imports.gif"),
    WORKSPACE_IMPORT_WORKSPACE("import_workspace.gif"),
    WORKSPACE_IMPORT_PRODUCT("import_product.gif"),
    WORKSPACE_IMPORT_PRODUCT_MODULE("import_product_module.gif"),
    /**
     * Aliases can chain: this one resolves through WORKSPACE_PRODUCT_MODULE_NODE and
     * PRODUCT_MODULE_NODE to /images/icon/product_module_node.gif, so all three delegate to the
     * same PluginImage.
     */
    WORKSPACE_IMPORT_PRODUCT_MODULE_NODE(WORKSPACE_PRODUCT_MODULE_NODE),
    WORKSPACE_IMPORT_GROUP(WORKSPACE_GROUP),
    OBJECT_TYPE_DOC("object_doc.gif"),
    OBJECT_TYPE_INDEXED_PFIELD("object_indexed_pfield.gif"),
    OBJECT_TYPE_PCODE("object_pcode.gif"),
    OBJECT_TYPE_PDBASE("object_pdbase.gif"),
    OBJECT_TYPE_PFIELD("object_pfield.gif"),
    OBJECT_TYPE_PFILE("object_pfile.gif"),
    ALIAS("alias.gif"),
    AREA(SharedIcon.GROUP),
    INDEX("index.gif"),
    SEQUENCE("sequence.gif"),
    FIELD_ASSIGNMENT("field_assignment.gif"),
    FIELD_TRIGGER("field_trigger.gif"),
    TABLE_ASSIGNMENT("table_assignment.gif"),
    TABLE_TRIGGER("table_trigger.gif"),
    UNASSIGN("unassign.gif"),
    LAB_OBJECT("lab_object.gif"),
    TASK_NOTE("task_note.gif"),
    JIRA_ISSUE("jira_issue.gif"),
    EMPTY("empty.gif");
    private IPluginImage pluginImage;

    /**************************
     * Constructor
     **************************/
    private SCMIcon(IPluginImage pluginImage) {
        // Keeps the given image itself, so an alias and its target answer through the same
        // underlying PluginImage.
        this.pluginImage = pluginImage;
    }

    /**************************
     * Constructor
     **************************/
    private SCMIcon(String imageName) {
        // Runs during enum initialisation, so SCMPlugin.getInstance is called for each file-backed
        // constant when the enum is first used.
        this.pluginImage = new PluginImage(com.evrono.scm.SCMPlugin.getInstance(), "/images/icon/" + imageName);
    }

    /*************************************
     * Constructor
     *************************************/
    private SCMIcon(String enabledImageName, String disabledImageName) {
        // Both names get the same folder prefix and are passed to PluginImage as the enabled and
        // disabled paths, which the boolean getters choose between.
        this.pluginImage = new PluginImage(com.evrono.scm.SCMPlugin.getInstance(), "/images/icon/" + enabledImageName,
            "/images/icon/" + disabledImageName);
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
