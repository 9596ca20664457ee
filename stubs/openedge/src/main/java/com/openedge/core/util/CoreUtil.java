// Stand-in for the OpenEdge IDE's core utilities: the member the com.evrono.scm plug-in calls.
// The OpenEdge IDE's plug-ins are not installed; this bundle stands in for them and holds the
// files of theirs that the plug-in names (runtime/*.p placeholders).
package com.openedge.core.util;

import java.io.File;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Core utilities
 */
public class CoreUtil {

    private CoreUtil() {
    }

    /**
     * @param bundleId the symbolic name of a plug-in
     * @param path a file path inside it
     * @return the file, or null when the plug-in or the file is not there; a plug-in that is not
     *         installed is looked up in this stand-in bundle
     */
    public static File getPluginFile(String bundleId, String path) {
        try {
            Bundle bundle = Platform.getBundle(bundleId);
            if (bundle == null) {
                bundle = FrameworkUtil.getBundle(CoreUtil.class);
            }
            URL entry = bundle == null ? null : bundle.getEntry(path);
            return entry == null ? null : new File(FileLocator.toFileURL(entry).getPath());
        } catch (Exception | LinkageError e) {
            // not running in an OSGi framework
            return null;
        }
    }
}
