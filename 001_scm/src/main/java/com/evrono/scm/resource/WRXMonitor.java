package com.evrono.scm.resource;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.xml.XMLWorkspaceObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXB;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;

/**
 * This class monitors changes to .w files to see if they have an associated WRX. If they do, a WRX mark is written,
 * and when the marked .wrx file changes, the WRX is registered with the .w object.
 */
class WRXMonitor implements IResourceDeltaVisitor {

    private static final Logger LOGGER = LoggerUtils.getLogger(WRXMonitor.class);
    static final WRXMonitor INSTANCE = new WRXMonitor();
    private static final String PROCEDURE = "PROCEDURE control_load :";
    private static final String OCXFILE = "OCXFile = SEARCH(";
    /**
     * Instance state shared by all visits of one process call. Because there is a single instance,
     * calls must not overlap.
     */
    private boolean isFireChange;

    /**
     * Construct an object
     */
    private WRXMonitor() {
        super();
    }

    /**
     * Called to process the resource change event.
     * @param evt The resource change event
     * @return Whether or not this resource change event should cause events to be fired.
     */
    boolean process(IResourceChangeEvent evt) {
        // Ignore signal other than POST_CHANGE
        if (evt.getType() != IResourceChangeEvent.POST_CHANGE) {
            return (false);
        }
        // The flag is reset per event so that one event's registration does not fire for the next.
        isFireChange = false;
        try {
            IResourceDelta resourceDelta = evt.getDelta();
            if (resourceDelta != null) {
                resourceDelta.accept(this);
            }
        } catch (CoreException e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return (isFireChange);
    }

    /**
     * @see org.eclipse.core.resources.IResourceDeltaVisitor#visit(org.eclipse.core.resources.IResourceDelta)
     */
    @Override
    public boolean visit(IResourceDelta resourceDelta) {
        IResource resource = resourceDelta.getResource();
        // Linked resources, and anything under a linked folder, are skipped together with their
        // children.
        if (resource.isLinked(IResource.CHECK_ANCESTORS)) {
            return (false);
        }
        if (resource instanceof IFile) {
            try {
                IFile file = (IFile)resource;
                IWorkspaceObject workspaceObject = ResourceManager.getWorkspaceObject(file);
                // Files that are not workspace objects are ignored.
                if (workspaceObject == null) {
                    return (false);
                }
                // Objects that already have a WRX part need no mark.
                if (workspaceObject.hasWRXPart()) {
                    return (false);
                }
                if (file.getName().endsWith(".w")) {
                    IFile[] files = ResourceManager.getFiles(workspaceObject, false, false);
                    // A mark is written only when this .w is the first file returned for the
                    // object.
                    if (file.equals(files[0])) {
                        String wrxPart = parseWRXPart(file.getContents(true));
                        if (wrxPart == null) {
                            return (false);
                        }
                        // The .wrx name is resolved relative to the folder that holds the .w file.
                        writeWRXMark(workspaceObject, file.getParent().getFile(new Path(wrxPart)));
                    }
                    return (false);
                }
                if (file.getName().endsWith(".wrx")) {
                    XMLWorkspaceObject xmlWorkspaceObject = readWRXMark(file);
                    if (xmlWorkspaceObject == null) {
                        return (false);
                    }
                    Boolean isRegisterWRX = xmlWorkspaceObject.isIsRegisterWRX();
                    // A missing flag counts as false.
                    if (isRegisterWRX == null || !isRegisterWRX) {
                        return (false);
                    }
                    registerWRX(workspaceObject);
                    // A centrally shared object also gets its local content sent to the server
                    // after registering.
                    if (workspaceObject.getObjectShareStatus() == ShareStatus.CENTRAL) {
                        ResourceManager.sendLocalContentToServer(workspaceObject);
                    }
                    return (false);
                }
            } catch (Exception e) {
                // A failure is reported for this file only. Other files in the delta are still
                // visited.
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
            return (false);
        }
        // Only non-file resources descend further.
        return (true);
    }

    /**
     * Parse the input stream to find the name of the associated .wrx file
     * @param is The stream to parse
     * @return The name of the associated .wrx file, else null
     * @throws Exception If an error occurs
     */
    private static String parseWRXPart(InputStream is) throws Exception {
        StringBuffer sb = new StringBuffer();
        try {
            for (int value = is.read(); value != -1; value = is.read()) {
                // Each byte is decoded on its own, so only single-byte text survives. The ASCII
                // markers are still found.
                sb.append(new String(new byte[] {(byte)value}));
            }
        } finally {
            is.close();
        }
        int index = sb.indexOf(PROCEDURE);
        if (index == -1) {
            return null;
        }
        // The OCXFile search starts only after the control_load procedure header, so an earlier
        // match is ignored.
        sb.delete(0, index + PROCEDURE.length());
        index = sb.indexOf(OCXFILE);
        if (index == -1) {
            return null;
        }
        sb.delete(0, index + OCXFILE.length());
        index = sb.indexOf(":");
        sb.delete(index, sb.length());
        String ocxPart = sb.toString();
        // Example: ` "win.wrx":U` is cut at the colon to ` "win.wrx"`, then quotes become spaces
        // and trimming gives `win.wrx`.
        ocxPart = ocxPart.replace('"', ' ');
        ocxPart = ocxPart.trim();
        return ocxPart;
    }

    /**
     * Store the WRX file that needs to be registered with the .w file by writing a marker to an XML file
     * 
     * @param workspaceObject The associated .w workspace object
     * @param wrxFile The wrx file to associate with the .w file
     * @throws Exception if an error occurs
     */
    private void writeWRXMark(IWorkspaceObject workspaceObject, IFile wrxFile) throws Exception {
        XMLWorkspaceObject xmlWorkspaceObject = new XMLWorkspaceObject();
        xmlWorkspaceObject.setRowIdent(workspaceObject.getProperty("RowIdent").toString());
        xmlWorkspaceObject.setPartNumber((short)IVersion.WRX_PART);
        xmlWorkspaceObject.setIsRegisterWRX(true);
        IFile wrxMarkFile = ResourceManager.getXMLWorkspaceObjectFile(wrxFile, false);
        // With no location for a mark file, nothing is written.
        if (wrxMarkFile == null) {
            return;
        }
        // This is written through java.io, outside the resource API, so the workspace does not see
        // this file until it is refreshed.
        File file = new File(wrxMarkFile.getLocation().toOSString());
        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
        try {
            JAXB.marshal(xmlWorkspaceObject, os);
        } finally {
            os.close();
        }
    }

    /**
     * Read the WRX mark stored for the .wrx file. The WRX mark is an XML file describing the workspace object the WRX
     * file needs to be registered with
     * 
     * @param wrxFile The wrx file to search a wrx mark for
     * @return The associated WRX mark, else null
     * @throws Exception if an error occurs
     */
    private XMLWorkspaceObject readWRXMark(IFile wrxFile) throws Exception {
        IFile wrxMarkFile = ResourceManager.getXMLWorkspaceObjectFile(wrxFile, false);
        if (wrxMarkFile == null) {
            return null;
        }
        File file = new File(wrxMarkFile.getLocation().toOSString());
        // No mark file means this .wrx was never flagged for registration.
        if (!file.exists()) {
            return null;
        }
        BufferedInputStream is = new BufferedInputStream(new FileInputStream(file));
        try {
            return JAXB.unmarshal(is, XMLWorkspaceObject.class);
        } finally {
            is.close();
        }
    }

    /**
     * Register the WRX file with the .w file.
     * 
     * @param workspaceObject The .w workspace object
     * @throws Exception if an error occurs
     */
    private void registerWRX(IWorkspaceObject workspaceObject) throws Exception {
        // The flag is set before the server call, so a change is fired even if registration
        // throws.
        isFireChange = true;
        rtbObjectProxy proxy = workspaceObject.proxies().createAO_rtbObjectProxy();
        try {
            String rowIdent = workspaceObject.getProperty("RowIdent").toString();
            ErrorHolder errorHolder = new ErrorHolder();
            LOGGER.fine("rtbObjectProxy.rtbRegisterWrx(" + rowIdent + "," + null + ")");
            // Server calls through this object's proxies are serialized by locking on the proxies
            // object.
            synchronized (workspaceObject.proxies()) {
                proxy.rtbRegisterWrx(rowIdent, null, errorHolder);
            }
            // Errors are checked outside the lock. A reported error skips the refresh and the
            // clear.
            errorHolder.doErrorCheck();
            workspaceObject.refreshData();
            RepositoryEventProvider.clear(workspaceObject);
        } finally {
            // The proxy is released on both success and failure.
            proxy._release();
        }
    }
}
