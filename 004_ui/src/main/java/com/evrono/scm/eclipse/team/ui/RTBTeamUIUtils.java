package com.evrono.scm.eclipse.team.ui;

import com.evrono.scm.eclipse.credentials.LoginCanceledException;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.RTBCancelable;
import com.evrono.scm.eclipse.team.RTBTeamUtils;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.team.server.ServerException;
import com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncException;
import com.evrono.scm.eclipse.team.ui.views.branches.BranchesView;
import com.evrono.scm.eclipse.team.ui.views.explorer.ExplorerView;
import com.evrono.scm.eclipse.team.ui.views.tags.TagsView;
import com.evrono.scm.eclipse.ui.CancelException;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.util.Base64;
import com.evrono.scm.eclipse.util.FileUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.mapping.ResourceMapping;
import org.eclipse.core.resources.mapping.ResourceMappingContext;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IContributorResourceAdapter;
import org.eclipse.ui.ide.IContributorResourceAdapter2;

/**
 * Contains static utility operations
 */
public class RTBTeamUIUtils
{
    private static final Logger LOGGER = LoggerUtils.getLogger(RTBTeamUIUtils.class);

    /**
     * @param node The Roundtable node to get the latest version of
     * @param message The message to display if the object had been deleted remotely
     * @return The latest Roundtable node
     */
    public static IRTBNode getLatest(IRTBNode node, String message)
    {
        try
        {
            // A null result means the node was deleted remotely. The message is shown if one was
            // given, the explorer view is refreshed, and null is returned.
            node = (IRTBNode)node.getAt(null);
            if (node == null)
            {
                if (message != null)
                {
                    MessageDialog.openInformation("Roundtable", message);
                }
                PluginUtils.refreshActiveView(ExplorerView.ID);
            }
        }
        catch (Exception e)
        {
            // Exceptions are only logged. If getAt throws, the original node is returned; if a
            // later step throws, null is returned.
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
        return node;
    }

    /**
     * @param branch The branch node to get the latest version of
     * @param message The message to display if the branch had been deleted remotely
     * @return The latest Branch
     */
    public static IRTBBranch getLatest(IRTBBranch branch, String message)
    {
        try
        {
            // Same contract as the node overload, but it refreshes the branches view.
            branch = (IRTBBranch)branch.getAt(null);
            if (branch == null)
            {
                if (message != null)
                {
                    MessageDialog.openInformation("Roundtable", message);
                }
                PluginUtils.refreshActiveView(BranchesView.ID);
            }
        }
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
        return branch;
    }

    /**
     * @param tag The Roundtable tag to get the latest version of
     * @param message The message to display if the tag had been deleted remotely
     * @return The latest Roundtable tag
     */
    public static IRTBTag getLatest(IRTBTag tag, String message)
    {
        try
        {
            // Same contract as the node overload, but it refreshes the tags view.
            tag = (IRTBTag)tag.getAt(null);
            if (tag == null)
            {
                if (message != null)
                {
                    MessageDialog.openInformation("Roundtable", message);
                }
                PluginUtils.refreshActiveView(TagsView.ID);
            }
        }
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
        return tag;
    }

    /**
     * Determines the resource type and name
     * 
     * @param resource The resource
     * @return The resource type followed by its name
     */
    public static String getResourceDescription(IResource resource)
    {
        StringBuffer sb = new StringBuffer();
        // Resource types other than project, folder and file get no prefix, only the name. A null
        // resource fails at getName.
        if (resource instanceof IProject)
        {
            sb.append("Project ");
        }
        else if (resource instanceof IFolder)
        {
            sb.append("Folder ");
        }
        else if (resource instanceof IFile)
        {
            sb.append("File ");
        }
        sb.append(resource.getName());
        return sb.toString();
    }

    /**
     * Returns an IResource if it can be obtained from the object
     * 
     * @param object The object to get the resource from
     * @return The IResource if it can be obtained from the object, otherwise null
     */
    public static IResource getResource(Object object)
    {
        // Lookup order: the object itself, its own IResource adapter, its contributor resource
        // adapter, then the platform adapter manager.
        if (object instanceof IResource)
        {
            return (IResource)object;
        }
        if (object instanceof IAdaptable)
        {
            IAdaptable adaptable = (IAdaptable)object;
            Object adapted = adaptable.getAdapter(IResource.class);
            if (adapted instanceof IResource)
            {
                return (IResource)adapted;
            }
            adapted = adaptable.getAdapter(IContributorResourceAdapter.class);
            if (adapted instanceof IContributorResourceAdapter)
            {
                IContributorResourceAdapter contributorResourceAdapter = (IContributorResourceAdapter)adapted;
                // Once a contributor adapter is found, its result is returned even when it is
                // null, and the adapter manager is not tried.
                return contributorResourceAdapter.getAdaptedResource(adaptable);
            }
        }
        return (IResource)Platform.getAdapterManager().getAdapter(object, IResource.class);
    }

    /**
     * Returns a ResourceMapping if it can be obtained from the object
     * 
     * @param object The object to get the resource mapping from
     * @return The ResourceMapping if it can be obtained from the object, otherwise null
     */
    public static ResourceMapping getResourceMapping(Object object)
    {
        if (object instanceof ResourceMapping)
        {
            return (ResourceMapping)object;
        }
        if (object instanceof IAdaptable)
        {
            IAdaptable adaptable = (IAdaptable)object;
            Object adapted = adaptable.getAdapter(ResourceMapping.class);
            if (adapted instanceof ResourceMapping)
            {
                return (ResourceMapping)adapted;
            }
            adapted = adaptable.getAdapter(IContributorResourceAdapter.class);
            // The adapter is requested as IContributorResourceAdapter but used only if it also
            // implements IContributorResourceAdapter2. Otherwise the lookup falls through to the
            // adapter manager.
            if (adapted instanceof IContributorResourceAdapter2)
            {
                IContributorResourceAdapter2 contributorResourceAdapter2 = (IContributorResourceAdapter2)adapted;
                return contributorResourceAdapter2.getAdaptedResourceMapping(adaptable);
            }
        }
        return (ResourceMapping)Platform.getAdapterManager().getAdapter(object, ResourceMapping.class);
    }

    /**
     * @param resourceMapping The resource mapping to get the managable resources from
     * @return The list of managable resources under the resource mapping
     * @throws CoreException Thrown when there is a problem getting the resources
     */
    public static Collection<IResource> getManageableResources(ResourceMapping resourceMapping) throws CoreException
    {
        // The set drops resources that several traversals list. Only each traversal's root
        // resources are checked; traversal depth is not expanded to children.
        HashSet<IResource> resources = new HashSet<IResource>();
        // Traversals are computed from the local workspace state, with no progress monitor and no
        // cancellation.
        for (ResourceTraversal resourceTraversal : resourceMapping.getTraversals(ResourceMappingContext.LOCAL_CONTEXT,
                null))
        {
            for (IResource resource : resourceTraversal.getResources())
            {
                if (RTBTeamUtils.isManageable(resource))
                {
                    resources.add(resource);
                }
            }
        }
        return resources;
    }

    /**
     * @param objects The objects to get the managable resources from
     * @return The list of managable resources from the objects
     * @throws CoreException Thrown when there is a problem getting the resources
     */
    public static IResource[] getManageableResources(Object... objects) throws CoreException
    {
        HashSet<IResource> resources = new HashSet<IResource>();
        for (Object object : objects)
        {
            ResourceMapping resourceMapping = getResourceMapping(object);
            // Objects with no mapping fall back to a single resource. That resource may be null,
            // and it is passed to isManageable as is.
            if (resourceMapping == null)
            {
                IResource resource = getResource(object);
                if (RTBTeamUtils.isManageable(resource))
                {
                    resources.add(resource);
                }
            }
            else
            {
                resources.addAll(getManageableResources(resourceMapping));
            }
        }
        // The array order is unspecified because it comes from a HashSet. No objects gives an
        // empty array.
        return resources.toArray(new IResource[resources.size()]);
    }

    /**
     * @param evt The resource change event
     * @return The list of manageable resources from the event
     * @throws CoreException Thrown when there is a problem getting the resources
     */
    public static IResource[] getManageableResources(IResourceChangeEvent evt) throws CoreException
    {
        final HashSet<IResource> resources = new HashSet<IResource>();
        resources.clear();
        IResourceDelta resourceDelta = evt.getDelta();
        // Some events, such as pre-close and pre-delete, carry no delta. In that case an empty
        // array is returned.
        if (resourceDelta != null)
        {
            resourceDelta.accept(new IResourceDeltaVisitor()
            {
                public boolean visit(IResourceDelta delta)
                {
                    IResource resource = delta.getResource();
                    if (RTBTeamUtils.isManageable(resource))
                    {
                        resources.add(resource);
                    }
                    // Returning true visits child deltas, so changed resources at every depth are
                    // checked, including removed ones.
                    return true;
                }
            });
        }
        return resources.toArray(new IResource[resources.size()]);
    }

    /**
     * Creates a temp file to contain the contents of a Roundtable file node
     * 
     * @param fileNode The Roundtable file node to write to a new temp file
     * @return The temp file which was created
     * @throws Exception if there is an error creating the file or obtaining the content of the
     *             node
     */
    public static File createTempFile(IRTBFileNode fileNode) throws Exception
    {
        // The extension is kept so the temp file has the same type as the node. For example,
        // "dir/main.p" gives prefix "dir/main" and suffix ".p"; a path with no dot gives an empty
        // suffix.
        String path = fileNode.getPath();
        int index = path.lastIndexOf('.');
        String prefix = (index == -1) ? path : path.substring(0, index);
        String suffix = (index == -1) ? "" : path.substring(index);
        File file = FileUtils.createTempFile("rtb", prefix, suffix);
        FileUtils.writeToFile(file, fileNode.getContent(RTBCancelable.INSTANCE));
        // The file is marked read-only only after its content is written, because a read-only file
        // could not be written.
        file.setReadOnly();
        return file;
    }

    /**
     * Handles an exception with the appropriate UI feedback
     * 
     * @param logger The logger
     * @param level The logging level
     * @param t The throwable
     */
    public static void handle(Logger logger, Level level, Throwable t)
    {
        // User cancellations and cancelled logins are dropped silently: nothing is logged and no
        // dialog is shown.
        if (t instanceof CancelException)
        {
            return;
        }
        if (t instanceof LoginCanceledException)
        {
            return;
        }
        // Sync and server exceptions are matched before any cause is unwrapped, so they are
        // reported with their own messages.
        if (t instanceof SyncException)
        {
            handleSyncException(logger, level, (SyncException)t);
            return;
        }
        if (t instanceof ServerException)
        {
            handleServerException(logger, level, "", (ServerException)t);
            return;
        }
        // Other exceptions are unwrapped one cause at a time. Only the innermost cause, or the
        // first sync or server exception found, is reported.
        if (t.getCause() != null)
        {
            handle(logger, level, t.getCause());
            return;
        }
        UIUtils.handle(logger, level, t);
    }

    /**
     * Handles the SyncException
     * 
     * @param logger The logger
     * @param level The logging level
     * @param syncException The sync exception
     */
    private static void handleSyncException(Logger logger, Level level, SyncException syncException)
    {
        // The cause must be a ServerException. Any other type fails the cast, and a null cause
        // fails inside handleServerException.
        ServerException serverException = (ServerException)syncException.getCause();
        StringBuffer sb = new StringBuffer();
        sb.append(syncException.getMessage());
        // The two newlines leave a blank line between the sync message and the server message,
        // e.g. "Sync failed\n\nUser unknown".
        sb.append("\n");
        sb.append("\n");
        handleServerException(logger, level, sb.toString(), serverException);
    }

    /**
     * @param logger The logger
     * @param level The logging level
     * @param message The prefix to the message
     * @param serverException The server exception
     */
    private static void handleServerException(Logger logger, Level level, String message,
            ServerException serverException)
    {
        message += serverException.getMessage();
        // Login errors and INFO-level errors are shown but never logged. getCode must not return
        // null.
        if (serverException.getCode().equals("E_SEC_USER"))
        {
            MessageDialog.openError("Roundtable - Login", message);
            return;
        }
        if (serverException.getLevel() == Level.INFO)
        {
            MessageDialog.openInformation("Roundtable", message);
            return;
        }
        // The caller's logging level is used here, not the exception's own level.
        logger.log(level, message, serverException);
        // WARNING shows a warning dialog. Any other level, including SEVERE or null, shows an
        // error dialog.
        if (serverException.getLevel() == Level.WARNING)
        {
            MessageDialog.openWarning("Roundtable", message);
        }
        else
        {
            MessageDialog.openError("Roundtable", message);
        }
    }

    /**
     * @param serializable The serializable object to create a byte array for
     * @return The byte array of the object
     * @throws Exception Thrown if there is a problem converting the object
     */
    public static <T extends Serializable> byte[] toBytes(T serializable) throws Exception
    {
        // This uses standard Java serialization, and fromBytes reverses it. The stream is closed
        // before toByteArray, so all written data is in the array.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(serializable);
        oos.flush();
        oos.close();
        return baos.toByteArray();
    }

    /**
     * @param bytes The byte array to convert
     * @return The object back from a byte array
     * @throws Exception Thrown if there is a problem converting the object
     */
    public static <T extends Serializable> T fromBytes(Class<T> clazz, byte[] bytes) throws Exception
    {
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
        // The object is fully read before its type is checked. A wrong type gives
        // ClassCastException, and a serialized null is returned as null.
        Object object = ois.readObject();
        ois.close();
        return clazz.cast(object);
    }

    /**
     * Converts a Serializable object into a Base64 reference string
     * 
     * @param serializable The object to write a reference string for
     * @return An reference string
     * @throws Exception Thrown if there is a problem converting the object
     */
    public static <T extends Serializable> String asReference(T serializable) throws Exception
    {
        // The options argument must match the one in fromReference, or the string will not decode
        // back to the same bytes.
        return Base64.encodeBytes(toBytes(serializable), 16);
    }

    /**
     * Converts a Base64 reference string into a Serializable object
     * 
     * @param reference The reference string to convert
     * @return The object
     * @throws Exception Thrown if there is a problem converting the reference string
     */
    public static <T extends Serializable> T fromReference(Class<T> clazz, String reference) throws Exception
    {
        // Uses the same options argument as asReference.
        return fromBytes(clazz, Base64.decode(reference, 16));
    }
}
