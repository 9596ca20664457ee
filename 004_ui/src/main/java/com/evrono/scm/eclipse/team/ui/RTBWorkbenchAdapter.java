/*
 * Supplies the workbench labels, icons and children for repository tree objects such as root
 * nodes, branches, tags, folders and files. The single instance from getInstance serves every
 * caller and holds no state beyond static fields. Each method tests the object's type with
 * instanceof, then passes it through get, which casts it and hands it to Globber.unGlob before any
 * of its members are read. An object of none of the handled types gets an empty label, no icon and
 * no children.
 */
package com.evrono.scm.eclipse.team.ui;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBChangeList;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRevision;
import com.evrono.scm.eclipse.team.server.IRTBRootNode;
import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.image.PlatformImage;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class RTBWorkbenchAdapter implements IWorkbenchAdapter {

    private static final Logger LOGGER = LoggerUtils.getLogger(RTBWorkbenchAdapter.class);
    /**
     * Stateless shared instance; FileNodeEditorInput also uses it for its name and icon.
     */
    private static final RTBWorkbenchAdapter INSTANCE = new RTBWorkbenchAdapter();

    /**
     * @return the singleton instance
     */
    public static RTBWorkbenchAdapter getInstance() {
        return INSTANCE;
    }

    @Override
    public Object getParent(Object object) {
        return null;
    }

    @Override
    public Object[] getChildren(Object object) {
        // The wait cursor shows while a folder lists its children. The value returned here is the
        // previous cursor, which the finally block puts back even when listing fails.
        Cursor cursor = UIUtils.setCursor(SWT.CURSOR_WAIT);
        try {
            if (object instanceof IRTBFolderNode) {
                IRTBFolderNode folderNode = get(IRTBFolderNode.class, object);
                return folderNode.getChildren();
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        } finally {
            UIUtils.setCursor(cursor);
        }
        return new Object[0];
    }

    @Override
    public ImageDescriptor getImageDescriptor(Object object) {
        if (object instanceof IRTBRootNode) {
            return SharedIcon.REPOSITORY.getImageDescriptor();
        } else if (object instanceof IRTBBranch) {
            return RTBIcon.BRANCH.getImageDescriptor();
        } else if (object instanceof IRTBTag) {
            return RTBIcon.TAG.getImageDescriptor();
        } else if (object instanceof IRTBFolderNode) {
            return PlatformImage.IMG_OBJ_FOLDER.getImageDescriptor();
        } else if (object instanceof IRTBFileNode) {
            IRTBFileNode fileNode = get(IRTBFileNode.class, object);
            String path = fileNode.getPath();
            // A file shows the icon of whatever editor is registered for its file name and content
            // type.
            IContentType contentType = PluginUtils.getContentType(path);
            return PlatformUI.getWorkbench().getEditorRegistry().getImageDescriptor(path, contentType);
        }
        return null;
    }

    @Override
    public String getLabel(Object object) {
        StringBuffer sb = new StringBuffer();
        // The first matching case sets the base text, so the order of these tests decides which
        // case wins when an object implements several of the types.
        if (object instanceof IRTBRootNode) {
            IRTBRootNode rootNode = get(IRTBRootNode.class, object);
            sb.append(rootNode.getRepository().getURI().toString());
        } else if (object instanceof IRTBBranch) {
            IRTBBranch branch = get(IRTBBranch.class, object);
            sb.append(branch.getNode().getPath());
        } else if (object instanceof IRTBTag) {
            IRTBTag tag = get(IRTBTag.class, object);
            sb.append(tag.getNode().getPath());
        } else if (object instanceof IRTBNode) {
            IRTBNode node = get(IRTBNode.class, object);
            sb.append(node.getPath());
        } else if (object instanceof IResource) {
            sb.append(((IResource) object).getName());
        }
        // Suffixes follow the base text: a change number in brackets, then the name in parentheses
        // for a branch or tag. For example, a branch whose node path is "/trunk" and whose name is
        // "main" is labelled "/trunk (main)".
        if (object instanceof IRTBChangeList) {
            IRTBChangeList changeList = get(IRTBChangeList.class, object);
            sb.append(" [");
            sb.append(changeList.getChangeNumber());
            sb.append("]");
        }
        if (object instanceof IRTBRevision) {
            IRTBRevision revision = get(IRTBRevision.class, object);
            sb.append(" [");
            sb.append(revision.getNode().getChangeNumber());
            sb.append("]");
        }
        if (object instanceof IRTBBranch) {
            IRTBBranch branch = get(IRTBBranch.class, object);
            sb.append(" (");
            sb.append(branch.getName());
            sb.append(")");
        } else if (object instanceof IRTBTag) {
            IRTBTag tag = get(IRTBTag.class, object);
            sb.append(" (");
            sb.append(tag.getName());
            sb.append(")");
        }
        return sb.toString();
    }

    /**
     * @param <T> the type of the object returned
     * @param type the <T> class type
     * @param object the object to get the adapted object from
     * @return the adapted object
     */
    private static <T> T get(Class<T> type, Object object) {
        // Class.cast runs first, so an object of the wrong type fails with ClassCastException
        // before unGlob is reached. Callers avoid this by testing instanceof before calling.
        return (T) Globber.unGlob(type, type.cast(object));
    }

}
