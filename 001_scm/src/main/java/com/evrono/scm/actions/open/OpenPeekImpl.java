/*
 * Opens read-only "peek" copies of repository versions in editors. execute reports one progress
 * unit per version and gives each version to a Runner through PluginUtils.asyncExec instead of
 * opening editors inside the loop. Each Runner writes the version's peek content to a read-only
 * temporary file, wraps it in a VersionEditorInput for part 1, and opens it with the editor
 * registered for the input's name. If there is no registered editor, it uses the default text
 * editor. Failures are reported through UIUtils.handle, so one bad version does not stop the
 * others.
 */
package com.evrono.scm.actions.open;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.FileUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IVersion;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.sourcelookup.containers.LocalFileStorage;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.ide.IDE;

/**
 * A background operation that is used to peek workspace objects
 */
public class OpenPeekImpl extends WorkspaceModifyOperation
{
    private static final Logger LOGGER = LoggerUtils.getLogger(OpenPeekImpl.class);
    private static final String DEFAULT_TEXT_EDITOR_ID = "org.eclipse.ui.DefaultTextEditor";
    private static final String FILE_SUFFIX = ".peek";
    private IWorkbenchPage workbenchPage;
    private IVersion[] versions;

    /**
     * Constructor
     * 
     * @param workbenchPage The page containing the opened file
     * @param versions The versions to peek
     */
    public OpenPeekImpl(IWorkbenchPage workbenchPage, IVersion... versions)
    {
        this.workbenchPage = workbenchPage;
        this.versions = versions;
    }

    @Override
    public void execute(final IProgressMonitor progressMonitor)
    {
        progressMonitor.beginTask("Opening", versions.length);
        for (IVersion version : versions)
        {
            // Cancellation is checked only between versions; returning here skips done(), and
            // runners already handed to asyncExec still run.
            if (progressMonitor.isCanceled())
            {
                return;
            }
            progressMonitor.subTask(version.getProperty("object").toString());
            progressMonitor.worked(1);
            PluginUtils.asyncExec(new Runner(version));
        }
        progressMonitor.done();
    }

    private class Runner implements Runnable
    {

        private IVersion version;

        private Runner(IVersion version)
        {
            this.version = version;
        }

        @Override
        public void run()
        {
            // The try-with-resources closes the peek stream once it has been copied, even when a
            // later step throws; a null stream just means there is nothing to peek, and the runner
            // ends without a message.
            try (InputStream inputStream = version.getPeekContent())
            {
                if (inputStream == null)
                {
                    return;
                }
                String name = version.getProperty("object").toString() + FILE_SUFFIX;
                // FILE_SUFFIX is used twice, once appended to the object name that is passed as
                // the prefix and once as the file suffix.
                File file = FileUtils.createTempFile("RTB", name, FILE_SUFFIX);
                FileUtils.writeToFile(file, inputStream);
                file.setReadOnly();
                // The part number is fixed at 1, so getName, and with it the editor lookup below,
                // uses the name of part 1 plus the version text rather than the temporary file's
                // name.
                VersionEditorInput editorInput = new VersionEditorInput(version, 1, new LocalFileStorage(file));
                IEditorRegistry editorRegistry = PlatformUI.getWorkbench().getEditorRegistry();
                IEditorDescriptor editorDescriptor = editorRegistry.getDefaultEditor(editorInput.getName());
                String editorID = editorDescriptor == null ? DEFAULT_TEXT_EDITOR_ID : editorDescriptor.getId();
                IDE.openEditor(workbenchPage, editorInput, editorID, true);
            }
            catch (Exception e)
            {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }

    };
}
