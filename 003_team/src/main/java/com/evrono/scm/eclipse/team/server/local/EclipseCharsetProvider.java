package com.evrono.scm.eclipse.team.server.local;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.RTBTeamUtils;

import java.io.File;

/**
 * This class provides the workspace default character encoding
 * for non-binary files
 */
public class EclipseCharsetProvider implements ICharsetProvider {

    public static final EclipseCharsetProvider INSTANCE = new EclipseCharsetProvider();

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCharset(File file) {
        // Binary files, judged by name alone, get null so no charset applies. Other files get the
        // workspace default for that name.
        return RTBTeamUtils.isBinary(file.getName()) ? null : PluginUtils.getDefaultCharset(file.getName());
    }

}
