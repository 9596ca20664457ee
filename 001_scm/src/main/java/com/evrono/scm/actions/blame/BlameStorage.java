package com.evrono.scm.actions.blame;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbVersionProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.io.ObjectContentInputStream;
import com.evrono.scm.util.SCMUtils;

import java.io.InputStream;
import java.util.logging.Logger;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Status;

/**
 * Storage whose contents are the blame text of one part of a version, fetched again from the
 * repository on every read.
 */
public class BlameStorage implements IStorage {

    private static final Logger LOGGER = LoggerUtils.getLogger(BlameStorage.class);
    private final IVersion versionObject;
    private final int partNumber;

    public BlameStorage(IVersion versionObject, int partNumber) {
        this.versionObject = versionObject;
        this.partNumber = partNumber;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    @Override
    public Object getAdapter(Class adapter) {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.resources.IStorage#getContents()
     */
    @Override
    public InputStream getContents() throws CoreException {
        try {
            // A new proxy is created for each call and released in the finally block, whether the
            // call succeeds or fails.
            rtbVersionProxy versionProxy = versionObject.proxies().createAO_rtbVersionProxy();
            try {
                // Create the error holder to verify any errors.
                ErrorHolder errorHolder = new ErrorHolder();

                // Holds the result set with the blame text of the object.
                ResultSetHolder textHolder = new ResultSetHolder();

                // Used to hold the contents of the object
                InputStream inputStream = null;

                // Read the version rowident of the object
                String versionGuid = versionObject.getProperty("RowIdent").getValue();

                // Log the remote procedure call
                LOGGER.fine("rtbVersionProxy.rtbVersionProxy(" + versionGuid + "," + partNumber + ")");

                // Synchronize the retrieving of version content
                synchronized (versionObject.proxies()) {
                    // Guarded by the shared proxies object so that remote calls through it do not
                    // overlap; the stream is built from the result set before the lock is
                    // released.
                    versionProxy.rtbGetVersionBlame(versionGuid, partNumber, errorHolder, textHolder);

                    // Create a stream from the contents of the result set
                    inputStream = new ObjectContentInputStream(textHolder);
                }

                // Now perform error checking
                errorHolder.doErrorCheck();
                // Reached only when the error check did not throw; otherwise the stream is dropped
                // and the exception is wrapped below.
                return inputStream;
            } finally {
                versionProxy._release();
            }
        } catch (Exception e) {
            // Every failure, including proxy creation, surfaces as an error CoreException with the
            // cause attached.
            throw new CoreException(new Status(Status.ERROR, SCMPlugin.ID, e.getMessage(), e));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.resources.IStorage#getFullPath()
     */
    @Override
    public IPath getFullPath() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.resources.IStorage#getName()
     */
    @Override
    public String getName() {
        // The part name, a space, then the version text, so blames of different versions of the
        // same part get distinct names.
        return versionObject.getPartName(partNumber) + " "
                + SCMUtils.getVersionText(versionObject, "version", true);
    }

    /**
     * @return the full name
     */
    public String getFullName() {
        // Same as getName, so the tooltip equals the editor name.
        return getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.resources.IStorage#isReadOnly()
     */
    @Override
    public boolean isReadOnly() {
        return true;
    }
}
