/*
 * Opens cross-reference listings of one ListingType for a set of workspace objects. execute
 * reports one progress unit per object and gives each object to a Runner through
 * PluginUtils.asyncExec. Each Runner first looks for an existing listing file in the workspace and
 * opens it directly if it is accessible. Otherwise it fetches the listing content from the object
 * and shows it through an XRefListingEditorInput, using the editor registered for that input's
 * name or the default text editor. Errors in a runner are logged and shown through UIUtils.handle
 * without affecting the other objects.
 */
package com.evrono.scm.actions.open;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ListingType;
import com.evrono.scm.resource.ResourceManager;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.ide.IDE;

/**
 * A background operation that is used to open workspace objects cross reference listing parts
 */
public class OpenXLImpl extends WorkspaceModifyOperation
{

    private static final Logger LOGGER = LoggerUtils.getLogger(OpenXLImpl.class);
    private static final String DEFAULT_TEXT_EDITOR_ID = "org.eclipse.ui.DefaultTextEditor";
    private ListingType type;
    private IWorkbenchPage workbenchPage;
    private IWorkspaceObject[] workspaceObjects;

    /**
     * Constructor
     * 
     * @param workbenchPage The page containing the opened file
     * @param type The type of listing to open
     * @param workspaceObjects The objects whose listings are opened
     */
    public OpenXLImpl(IWorkbenchPage workbenchPage, ListingType type, IWorkspaceObject... workspaceObjects)
    {
        this.workbenchPage = workbenchPage;
        this.type = type;
        this.workspaceObjects = workspaceObjects;
    }

    @Override
    public void execute(final IProgressMonitor progressMonitor)
    {
        progressMonitor.beginTask("Opening", workspaceObjects.length);
        for (IWorkspaceObject workspaceObject : workspaceObjects)
        {
            // Cancellation is only seen between objects, and runners already queued are not
            // withdrawn.
            if (progressMonitor.isCanceled())
            {
                return;
            }
            progressMonitor.subTask(workspaceObject.getProperty("object").toString());
            progressMonitor.worked(1);
            PluginUtils.asyncExec(new Runner(workspaceObject));
        }
        progressMonitor.done();
    }

    private class Runner implements Runnable
    {

        private IWorkspaceObject workspaceObject;

        private Runner(IWorkspaceObject workspaceObject)
        {
            this.workspaceObject = workspaceObject;
        }

        @Override
        public void run()
        {
            try
            {
                // The third argument is false here, unlike the getFiles calls used for editing; a
                // null or inaccessible file falls through to fetching the listing content.
                IFile file = ResourceManager.getFile(workspaceObject, type, false);
                if (file != null && file.isAccessible())
                {
                    IDE.openEditor(workbenchPage, file);
                    return;
                }
                InputStream inputStream = workspaceObject.getXRefListingContent(type);
                // A null stream means the object has no listing of this type, and nothing is
                // opened.
                if (inputStream == null)
                {
                    return;
                }
                // The stream is handed to the editor input, and this method does not close it.
                XRefListingEditorInput editorInput = new XRefListingEditorInput(workspaceObject, type, inputStream);
                IEditorRegistry editorRegistry = PlatformUI.getWorkbench().getEditorRegistry();
                IEditorDescriptor editorDescriptor = editorRegistry.getDefaultEditor(editorInput.getName());
                // When no editor is registered for the input's name, the listing opens in the
                // default text editor.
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
