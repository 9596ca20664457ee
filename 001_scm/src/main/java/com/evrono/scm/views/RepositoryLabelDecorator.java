/*
 * Adds overlay icons to the images of repository elements in the views; text labels are left
 * unchanged. decorateImage tests the element against each supported interface in turn. Module-like
 * elements and tasks that are project references get an import overlay from
 * getImportDecoratedImage. Schema changes get an add or delete overlay. Tasks, where-used entries,
 * formal cross references and workspace objects get status and share overlays from
 * getObjectDecoratedImage. Histories, version ancestries and versions are first adapted down to
 * their workspace object, and the flag chosen at construction selects which icon variant is used.
 */
package com.evrono.scm.views;

import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.IProjectReference;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ISchemaChange;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IVersionAncestry;
import com.evrono.scm.repository.IWhereUsed;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.IXRef;
import com.evrono.scm.repository.SchemaChangeAction;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.Status;
import com.evrono.scm.util.PluginImage;
import com.evrono.scm.util.RTBUtils;
import com.evrono.scm.eclipse.ui.image.DecoratedImageDescriptor;
import com.evrono.scm.eclipse.ui.image.PlatformImage;
import com.evrono.scm.views.imports.ImportList;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * A label decorator that annotates elements in this application.
 */
public class RepositoryLabelDecorator extends LabelProvider implements ILabelDecorator {

    private static final Logger LOGGER = Logger.getLogger(RepositoryLabelDecorator.class
    .getName());

    /**
     * The error overlay, e.g. for versions with a problem
     */
    public static final Image ERROR_IMAGE = PlatformImage.IMG_DEC_FIELD_ERROR.getImage();

    /**
     * Whether the enabled overlay images are used for every object, not only for project
     * references
     */
    private boolean isEnabled;

    /**
     * Leaves isEnabled false, so only project references get the selected icon variants.
     */
    public RepositoryLabelDecorator() {
        super();
    }

    /**
     * @param isEnabled true if the enabled overlay images are used for every object
     */
    public RepositoryLabelDecorator(boolean isEnabled) {
        super();
        this.isEnabled = isEnabled;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Image decorateImage(Image image, Object element) {
        Image resultImage = image;
        LOGGER.finest(element.getClass().getSimpleName() + "[" + element.hashCode() + "]");
        // With no base image there is nothing to put overlays on, so the call returns before any
        // decoration.
        if (resultImage == null) {
            return resultImage;
        }
        try {
            // These are independent ifs rather than else-if, so an element matching several
            // interfaces gets each matching overlay stacked in the order of the checks below.
            if (element instanceof IWorkspaceModule) {
                resultImage = getImportDecoratedImage(resultImage, (IWorkspaceModule)element);
            }
            if (element instanceof IWorkspaceProductModule) {
                resultImage = getImportDecoratedImage(resultImage, (IWorkspaceProductModule)element);
            }
            if (element instanceof ISchemaChange) {
                ISchemaChange schemaChange = (ISchemaChange)element;
                SchemaChangeAction action = schemaChange.getAction();
                if (action == null) {
                    return resultImage;
                }
                // Stays null for any action other than ADD or DELETE, and then the base image is
                // returned undecorated.
                Image decoratorImage = null;
                if (action == SchemaChangeAction.ADD) {
                    decoratorImage = PluginImage.ADD_DEC.getImage();
                }
                if (action == SchemaChangeAction.DELETE) {
                    decoratorImage = PluginImage.DELETE_DEC.getImage();
                }
                if (decoratorImage == null) {
                    return resultImage;
                }
                resultImage = DecoratedImageDescriptor.getDecoratedImage(resultImage,
                decoratorImage,
                DecoratedImageDescriptor.Position.SOUTH_EAST);
                // Returning here means a schema change never reaches the status, share or
                // adaptation checks below.
                return resultImage;
            }
            if (element instanceof ITask) {
                ITask task = (ITask)element;
                // Each element kind supplies its own property names for status, share status and
                // task, and all of them share the same overlay logic. For a task, the import
                // overlay is applied afterwards on top of the status overlays.
                resultImage = getObjectDecoratedImage(resultImage,
                task,
                task.getProperty("task-status"),
                task.getProperty("share-status"),
                task.getProperty("task-num"));
                resultImage = getImportDecoratedImage(resultImage, task);
            }
            if (element instanceof IWhereUsed) {
                IWhereUsed whereUsed = (IWhereUsed)element;
                resultImage = getObjectDecoratedImage(resultImage,
                whereUsed,
                whereUsed.getProperty("WhereUsedObjectStatus"),
                whereUsed.getProperty("WhereUsedObjectShareStatus"),
                whereUsed.getProperty("WhereUsedObjectTask"));
            }
            if (element instanceof IXRef) {
                IXRef xref = (IXRef)element;
                // Informal cross references keep their plain image.
                if (!xref.isInformal()) {
                    resultImage = getObjectDecoratedImage(resultImage,
                    xref,
                    xref.getProperty("XrefObjectStatus"),
                    xref.getProperty("XrefObjectShareStatus"),
                    xref.getProperty("XrefObjectTask"));
                }
            }
            if (element instanceof IHistory) {
                // The three adaptations chain history to version to workspace object, so any of
                // them can end in the workspace object branch. If getAdapter returns null, the
                // next instanceof test is false and no overlay is added.
                element = ((IHistory)element).getAdapter(IVersion.class);
            }
            if (element instanceof IVersionAncestry) {
                element = ((IVersionAncestry)element).getAdapter(IVersion.class);
            }
            if (element instanceof IVersion) {
                element = ((IVersion)element).getAdapter(IWorkspaceObject.class);
            }
            if (element instanceof IWorkspaceObject) {
                IWorkspaceObject workspaceObject = (IWorkspaceObject)element;
                resultImage = getObjectDecoratedImage(resultImage,
                workspaceObject,
                workspaceObject.getProperty("objStatus"),
                workspaceObject.getProperty("share-status"),
                workspaceObject.getProperty("objTask"));
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so the image returned carries whatever overlays
            // were applied before the exception.
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return resultImage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String decorateText(String text, Object element) {
        // The text is only logged and returned as given.
        String result = text;
        LOGGER.finest(element.getClass().getSimpleName() + "[" + element.hashCode() + "]");
        return result;
    }

    /**
     * @param image the image to be decorated
     * @param element the Object for which the image is associated
     * @return an image decorated according to the import status
     */
    private Image getImportDecoratedImage(Image image, IAdaptable element) {
        // Only project references can have an import list, so every other element passes through
        // unchanged.
        if (!(element instanceof IProjectReference)) {
            return image;
        }
        ImportList importList = ImportList.getImportList((IProjectReference)element);
        if (importList == null) {
            return image;
        }
        // An import list without file objects adds no overlay, the same as having no list at all.
        if (!importList.hasFileObjects()) {
            return image;
        }
        boolean isValid = importList.hasValidObjects();
        // The validity flag picks which variant of the import overlay is drawn; it is placed
        // south-east.
        Image decoratorImage = PluginImage.IMPORT_DEC.getImage(isValid);
        Image resultImage = DecoratedImageDescriptor.getDecoratedImage(image,
        decoratorImage,
        DecoratedImageDescriptor.Position.SOUTH_EAST);
        return resultImage;
    }

    /**
     * @param image the image to be decorated
     * @param repoObject the object the image belongs to
     * @param statusProp the object status property
     * @param shareStatusProp the share status property
     * @param taskProp the task number property
     * @return an image decorated according to the object status
     */
    private Image getObjectDecoratedImage(Image image, IRepositoryObject repoObject,
    IProperty statusProp, IProperty shareStatusProp, IProperty taskProp) {
        // Project references always use the selected variants. Other objects use them only when
        // the decorator was built with isEnabled true.
        boolean useSelectedIcon = isEnabled || repoObject instanceof IProjectReference;
        Status status = Status.getObjectStatus(statusProp.toString());
        // Checked-in objects get no overlay at all. Any other status gets the NEW overlay
        // north-east before the share checks.
        if (status == Status.CHECKED_IN) {
            return image;
        }
        Image decoratorImage = PluginImage.NEW_DEC.getImage(useSelectedIcon);
        Image newImage = DecoratedImageDescriptor.getDecoratedImage(image,
        decoratorImage,
        DecoratedImageDescriptor.Position.NORTH_EAST);
        // The share overlay is added only for objects that RTBUtils reports as active for the task
        // property. Inactive objects keep only the north-east overlay.
        boolean active = RTBUtils.isActive(repoObject, taskProp);
        if (!active) {
            return newImage;
        }
        ShareStatus shareStatus = ShareStatus.getShareStatus(shareStatusProp.toString());
        if (shareStatus == null) {
            return newImage;
        }
        if (shareStatus == ShareStatus.CENTRAL) {
            decoratorImage = PluginImage.SHARE_CENTRAL_DEC.getImage(useSelectedIcon);
        }
        if (shareStatus == ShareStatus.GROUP) {
            decoratorImage = PluginImage.SHARE_GROUP_DEC.getImage(useSelectedIcon);
        }
        if (shareStatus == ShareStatus.PUBLIC) {
            decoratorImage = PluginImage.SHARE_PUBLIC_DEC.getImage(useSelectedIcon);
        }
        if (shareStatus == ShareStatus.TASK) {
            decoratorImage = PluginImage.SHARE_TASK_DEC.getImage(useSelectedIcon);
        }
        // The share overlay goes south-west on the already decorated image. For example, an
        // active, not checked-in task shared centrally gets NEW at north-east and SHARE_CENTRAL at
        // south-west, and then the import overlay at south-east if it has file objects.
        Image resultImage = DecoratedImageDescriptor.getDecoratedImage(newImage,
        decoratorImage,
        DecoratedImageDescriptor.Position.SOUTH_WEST);
        return resultImage;
    }
}
