// Stand-in for the OpenEdge IDE's core utilities: the member the com.evrono.scm plug-in calls.
// Here the OpenEdge IDE is not installed, so its plug-ins' files are not found.
package com.openedge.core.util;

import java.io.File;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Core utilities
 */
public class CoreUtil {

    private CoreUtil() {
    }

    /**
     * @param bundleId the symbolic name of a plug-in
     * @param path a file path inside it
     * @return the file, or null when the plug-in or the file is not there
     */
    public static File getPluginFile(String bundleId, String path) {
        try {
            Bundle bundle = Platform.getBundle(bundleId);
            URL entry = bundle == null ? null : bundle.getEntry(path);
            return entry == null ? null : new File(FileLocator.toFileURL(entry).getPath());
        } catch (Exception | LinkageError e) {
            // not running in an OSGi framework
            return null;
        }
    }
}
