package com.evrono.scm.eclipse.team.synchronize;

import com.evrono.scm.eclipse.team.RTBCancelable;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.proxy.ProxyRepository;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The sync bytes of nodes and the transfer of node data to resources.
 * <p>
 * The sync bytes of a node are the UTF-8 text "server URI, node id, change id", one per line, so
 * that two reads of one node at one change give equal bytes. The URI is URL-encoded: the
 * ThreeWaySynchronizer keeps sync bytes with "/" as its separator.
 */
public class SyncUtils {

    private static final String SEPARATOR = "\n";

    private SyncUtils() {
    }

    /**
     * @param node the node
     * @return the sync bytes of the node
     */
    public static byte[] getSyncBytes(IRTBNode node) {
        return (URLEncoder.encode(node.getURI().toString(), StandardCharsets.UTF_8) + SEPARATOR + text(node.getId()) + SEPARATOR + text(node.getChangeId()))
                .getBytes(StandardCharsets.UTF_8);
    }

    /**
     * @param node the node
     * @return a text naming the node and its change: "id:changeId"
     */
    public static String getSyncString(IRTBNode node) {
        return text(node.getId()) + ":" + text(node.getChangeId());
    }

    /**
     * @param syncBytes the sync bytes of a node
     * @return the node id
     */
    public static String getNodeId(byte[] syncBytes) {
        return part(syncBytes, 1);
    }

    /**
     * @param syncBytes the sync bytes of a node
     * @return the change id
     */
    public static String getChangeId(byte[] syncBytes) {
        return part(syncBytes, 2);
    }

    /**
     * @param syncBytes the sync bytes of a node
     * @return the node, from the node cache or else read from its server
     * @throws Exception if the server cannot be reached
     */
    public static IRTBNode getNode(byte[] syncBytes) throws Exception {
        URI uri = new URI(URLDecoder.decode(part(syncBytes, 0), StandardCharsets.UTF_8));
        return new ProxyRepository(uri).getNode(getNodeId(syncBytes), getChangeId(syncBytes));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static String part(byte[] syncBytes, int index) {
        String[] parts = new String(syncBytes, StandardCharsets.UTF_8).split(SEPARATOR, -1);
        String value = parts.length > index ? parts[index] : "";
        return value.length() == 0 ? null : value;
    }

    /**
     * @param object the object
     * @return the object serialized
     * @throws Exception if the object cannot be serialized
     */
    public static byte[] toBytes(Serializable object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        return bytes.toByteArray();
    }

    /**
     * @param type the type of the object
     * @param bytes the object serialized
     * @return the object
     * @throws Exception if the bytes hold no object of the type
     */
    public static <T> T fromBytes(Class<T> type, byte[] bytes) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return type.cast(in.readObject());
        }
    }

    /**
     * @param object the object
     * @return the object serialized as text, to keep in mementos
     * @throws Exception if the object cannot be serialized
     */
    public static String asReference(Serializable object) throws Exception {
        return object == null ? null : Base64.getEncoder().encodeToString(toBytes(object));
    }

    /**
     * @param type the type of the object
     * @param reference the text made by asReference
     * @return the object
     * @throws Exception if the text holds no object of the type
     */
    public static <T> T fromReference(Class<T> type, String reference) throws Exception {
        return reference == null ? null : fromBytes(type, Base64.getDecoder().decode(reference));
    }

    /**
     * Makes the resource hold the node's data: a file gets the content (and charset) of the file
     * node, a folder is created if missing, and no node deletes the resource.
     * 
     * @param node the node (may be null)
     * @param resource the resource
     * @param monitor the progress monitor
     * @throws Exception if the content cannot be read or written
     */
    public static void transferData(IRTBNode node, IResource resource, IProgressMonitor monitor) throws Exception {
        if (node == null) {
            if (resource.exists()) {
                resource.delete(true, monitor);
            }
            return;
        }
        if (node instanceof IRTBFileNode) {
            IRTBFileNode fileNode = (IRTBFileNode) node;
            IFile file = (IFile) resource;
            createParent(file.getParent(), monitor);
            try (InputStream content = fileNode.getContent(new RTBCancelable(monitor))) {
                if (file.exists()) {
                    file.setContents(content, true, false, monitor);
                } else {
                    file.create(content, true, monitor);
                }
            }
            String charset = fileNode.getCharset();
            if (charset != null && !charset.equals(file.getCharset())) {
                file.setCharset(charset, monitor);
            }
        } else if (resource instanceof IFolder) {
            createParent((IFolder) resource, monitor);
        }
    }

    private static void createParent(IContainer container, IProgressMonitor monitor) throws Exception {
        if (container instanceof IFolder && !container.exists()) {
            createParent(container.getParent(), monitor);
            ((IFolder) container).create(true, true, monitor);
        }
    }

    /**
     * Finds the node of a resource under the node of a root resource, by the names on the path
     * between them
     * 
     * @param rootNode The node of the root resource (may be null)
     * @param root The root resource
     * @param resource The resource
     * @return The node, or null if the path has none
     * @throws Exception Thrown on error
     */
    public static IRTBNode getNode(IRTBNode rootNode, IResource root, IResource resource) throws Exception
    {
        if (rootNode == null || !root.getFullPath().isPrefixOf(resource.getFullPath()))
        {
            return null;
        }
        IPath path = resource.getFullPath().removeFirstSegments(root.getFullPath().segmentCount());
        IRTBNode current = rootNode;
        for (String segment : path.segments())
        {
            if (!(current instanceof IRTBFolderNode))
            {
                return null;
            }
            IRTBNode next = null;
            for (IRTBNode child : ((IRTBFolderNode)current).getChildren())
            {
                if (segment.equals(child.getPath()))
                {
                    next = child;
                    break;
                }
            }
            if (next == null)
            {
                return null;
            }
            current = next;
        }
        return current;
    }
}
