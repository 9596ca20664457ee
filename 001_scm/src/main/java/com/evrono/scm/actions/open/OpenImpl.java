package com.evrono.scm.actions.open;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.ui.CancelException;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.FileUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.Status;
import com.evrono.scm.resource.ResourceLockManager;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.sourcelookup.containers.LocalFileStorage;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IReusableEditor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * A background operation that is used to open workspace objects
 */
public class OpenImpl extends WorkspaceModifyOperation
{

    private static final Logger LOGGER = LoggerUtils.getLogger(OpenImpl.class);
    private static final String DEFAULT_TEXT_EDITOR_ID = "org.eclipse.ui.DefaultTextEditor";
    private IWorkbenchPage workbenchPage;
    private int partNumber;
    private int offset;
    private int length;
    private IVersion[] versions;

    /**
     * Constructor
     * 
     * @param workbenchPage The page containing the opened file
     * @param versions The versions to edit
     * @param partNumber The number of the part to view/edit
     */
    public OpenImpl(IWorkbenchPage workbenchPage, int partNumber, IVersion... versions)
    {
        this(workbenchPage, partNumber, -1, -1, versions);
    }

    /**
     * Constructor
     * 
     * @param workbenchPage The page containing the opened file
     * @param versions The versions to edit
     * @param partNumber The number of the part to view/edit
     * @param offset The offset to show
     * @param length The length to show
     */
    public OpenImpl(IWorkbenchPage workbenchPage, int partNumber, int offset, int length, IVersion... versions)
    {
        this.workbenchPage = workbenchPage;
        this.versions = versions;
        this.partNumber = partNumber;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Each version is only queued here. The editors open later on the UI thread through asyncExec,
     * so the progress reflects queuing, not opening. Cancelling stops further queuing, but runners
     * already queued still run.
     */
    @Override
    public void execute(final IProgressMonitor progressMonitor)
    {
        progressMonitor.beginTask("Opening", versions.length);
        for (IVersion version : versions)
        {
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

    /**
     * Opens one version on the UI thread. Failures are reported per version, so one bad version
     * does not stop the others.
     */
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
            try
            {
                // Schema types are skipped entirely; they are neither edited nor viewed.
                if (!version.getObjectType().isSchemaType())
                {
                    open(version, offset, length);
                }
            }
            catch (Exception e)
            {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }

    };

    /**
     * Uses the partNumber field for both the edit and the view path. Returns null when the user
     * cancels; any other error reaches the Runner, which reports it.
     */
    private IEditorPart open(IVersion version, int offset, int length) throws Exception
    {
        if (!isEditable(version))
        {
            return view(version, offset, length);
        }
        try
        {
            IWorkspaceObject workspaceObject = PluginUtils.adapt(version, IWorkspaceObject.class);
            IFile[] files = getEditableFilesWithLock(workbenchPage.getWorkbenchWindow().getShell(), workspaceObject, partNumber);
            // If the lock could not be taken or the user chose to view only, a read-only copy is
            // shown instead.
            if (files == null)
            {
                return view(version, offset, length);
            }
            // Part numbers start at 1, so part 1 is files[0].
            IEditorPart editorPart = IDE.openEditor(workbenchPage, files[partNumber - 1], true);
            selectAndReveal(editorPart, offset, length);
            return editorPart;
        }
        catch (CancelException e)
        {
            return null;
        }
    }

    /**
     * Opens a file identified by the object's part number in the workbench. If the object is editable, the workspace
     * file is opened in the workbench; otherwise a read-only copy is shown.
     * 
     * @param version The version of the object to open.
     * @param partNumber The part number of the file to open in the workbench.
     * @param workbenchPage The page to contain the opened file.
     * @throws Exception Thrown if an error occurs
     */
    public static IEditorPart open(IVersion version, int partNumber, IWorkbenchPage workbenchPage) throws Exception
    {
        return open(version, partNumber, workbenchPage, -1, -1);
    }

    /**
     * Opens a file identified by the object's part number in the workbench. If the object is editable, the workspace
     * file is opened in the workbench; otherwise a read-only copy is shown.
     * 
     * @param version The version of the object to open.
     * @param partNumber The part number of the file to open in the workbench.
     * @param workbenchPage The page to contain the opened file.
     * @param offset The offset to show
     * @param length The length to show
     * @throws Exception Thrown if an error occurs
     */
    public static IEditorPart open(IVersion version, int partNumber, IWorkbenchPage workbenchPage, int offset, int length)
        throws Exception
    {
        if (!isEditable(version))
        {
            return view(version, partNumber, workbenchPage, offset, length);
        }
        // As in the instance variant, only a cancel yields null; other errors reach the caller.
        try
        {
            IWorkspaceObject workspaceObject = PluginUtils.adapt(version, IWorkspaceObject.class);
            IFile[] files = getEditableFilesWithLock(workbenchPage.getWorkbenchWindow().getShell(), workspaceObject, partNumber);
            if (files == null)
            {
                return view(version, partNumber, workbenchPage, offset, length);
            }
            IEditorPart editorPart = IDE.openEditor(workbenchPage, files[partNumber - 1], true);
            selectAndReveal(editorPart, offset, length);
            return editorPart;
        }
        catch (CancelException e)
        {
            return null;
        }
    }

    /**
     * Opens the workspace file in the workbench without requiring a lock
     * 
     * @param file The file to edit
     * @param workbenchPage The page to contain the opened file.
     * @throws Exception Thrown if an exception occurs
     */
    public static IEditorPart open(IFile file, IWorkbenchPage workbenchPage) throws Exception
    {
        return open(file, workbenchPage, -1, -1);
    }

    /**
     * Opens the workspace file in the workbench starting to show the specific portion of code identified by offset and
     * length parameters
     * 
     * @param file The file to edit
     * @param workbenchPage The page to contain the opened file
     * @param offset The offset to show
     * @param length The length to show
     * @throws Exception Thrown if an exception occurs
     */
    public static IEditorPart open(IFile file, IWorkbenchPage workbenchPage, int offset, int length) throws Exception
    {
        IEditorInput editorInput = new FileEditorInput(file);
        IEditorPart editorPart = workbenchPage.findEditor(editorInput);
        editorPart = IDE.openEditor(workbenchPage, file);
        selectAndReveal(editorPart, offset, length);
        return editorPart;
    }

    /**
     * Opens a read-only copy of the file identified by the object's part number in the workbench.
     * 
     * @param version The version of the object to open.
     * @param partNumber The part number of the file to open in the workbench.
     * @param workbenchPage The page to contain the opened file.
     * @throws Exception Thrown if an error occurs.
     */
    public static IEditorPart view(IVersion version, int partNumber, IWorkbenchPage workbenchPage) throws Exception
    {
        return view(version, partNumber, workbenchPage, -1, -1);
    }

    /**
     * Opens a read-only copy of the file identified by the object's part number in the workbench.
     * 
     * @param version The version of the object to open.
     * @param partNumber The part number of the file to open in the workbench.
     * @param workbenchPage The page to contain the opened file.
     * @param offset The offset to show
     * @param length The length to show
     * @throws Exception Thrown if an error occurs.
     */
    public static IEditorPart view(IVersion version, int partNumber, IWorkbenchPage workbenchPage, int offset, int length)
        throws Exception
    {
        IStorage storage = createStorage(version, partNumber);
        // A context reference yields a hidden workspace file, which takes the delete-on-close
        // path. Other versions get a local temp file shown through a VersionEditorInput.
        if (storage instanceof IFile)
        {
            return view((IFile)storage, workbenchPage, offset, length);
        }
        IEditorRegistry editorRegistry = PlatformUI.getWorkbench().getEditorRegistry();
        IEditorDescriptor editorDescriptor = editorRegistry.getDefaultEditor(version.getPartName(partNumber));
        // The lookup order is the default editor for the part name, then the system external
        // editor, then the default text editor.
        if (editorDescriptor == null)
        {
            editorDescriptor = editorRegistry.findEditor("org.eclipse.ui.systemExternalEditor");
        }
        String editorID = editorDescriptor == null ? DEFAULT_TEXT_EDITOR_ID : editorDescriptor.getId();
        VersionEditorInput versionEditorInput = new VersionEditorInput(version, partNumber, storage);
        IEditorPart editor = null;
        try
        {
            editor = IDE.openEditor(workbenchPage, versionEditorInput, editorID, true);
        }
        catch (PartInitException e)
        {
            // the chosen editor could not be opened - use the text editor
            if (!editorID.equals(DEFAULT_TEXT_EDITOR_ID))
            {
                editor = IDE.openEditor(workbenchPage, versionEditorInput, DEFAULT_TEXT_EDITOR_ID, true);
            }
            else
            {
                throw e;
            }
        }
        // If the text editor itself failed to open, the exception reaches the caller.
        selectAndReveal(editor, offset, length);
        return editor;
    }

    /**
     * Uses the part number and page held by this operation.
     */
    private IEditorPart view(IVersion version, int offset, int length) throws Exception
    {
        return view(version, partNumber, workbenchPage, offset, length);
    }

    /**
     * Opens a read-only file in the workbench; the file is deleted when its editor closes.
     * 
     * @param file The file to open.
     * @param workbenchPage The page to contain the opened file.
     * @throws Exception Thrown if an error occurs.
     */
    public static IEditorPart view(IFile file, IWorkbenchPage workbenchPage) throws Exception
    {
        return view(file, workbenchPage, -1, -1);
    }

    /**
     * Opens a read-only file in the workbench; the file is deleted when its editor closes.
     * 
     * @param file The file to open.
     * @param workbenchPage The page to contain the opened file.
     * @param offset The offset to show
     * @param length The length to show
     * @throws Exception Thrown if an error occurs.
     */
    public static IEditorPart view(IFile file, IWorkbenchPage workbenchPage, int offset, int length) throws Exception
    {
        IEditorInput editorInput = new FileEditorInput(file);
        IEditorPart editorPart = workbenchPage.findEditor(editorInput);
        // The temp file name is built from the part name and the version text, so reopening a
        // version writes the same file again. An open reusable editor on it is closed first. Its
        // listener is removed before the close, otherwise the close would delete the file just
        // written.
        if (editorPart != null)
        {
            if (editorPart instanceof IReusableEditor)
            {
                DeleteOnClose.removeListener(editorPart, file);
                workbenchPage.closeEditor(editorPart, false);
            }
        }
        // A non-reusable editor already open on this file is left open, and IDE.openEditor brings
        // it forward instead of opening another.
        editorPart = IDE.openEditor(workbenchPage, file);
        DeleteOnClose.addListener(editorPart, file);
        selectAndReveal(editorPart, offset, length);
        return editorPart;
    }

    /**
     * A negative offset means no position was requested, so nothing is selected. Only text editors
     * take the selection; other editors are left as opened.
     */
    private static void selectAndReveal(IEditorPart editorPart, int offset, int length)
    {
        if (offset >= 0)
        {
            if (editorPart instanceof ITextEditor)
            {
                ITextEditor textEditor = (ITextEditor)editorPart;
                textEditor.selectAndReveal(offset, length);
            }
        }

    }

    /**
     * Returns true if the object is editable; false other wise.
     * 
     * @param version The object to check
     * @return true if the object is editable; false otherwise
     * @throws Exception Thrown if an error occurs
     */
    public static boolean isEditable(IVersion version) throws Exception
    {
        // Any failed check makes the caller fall back to a read-only view instead of editing.
        if (version.getObjectType().isSchemaType())
        {
            return false;
        }

        ITask activeTask = SCMUtils.getActiveTask(version);
        if (activeTask == null)
        {
            return false;
        }
        IWorkspaceObject workspaceObject = PluginUtils.adapt(version, IWorkspaceObject.class);
        if (workspaceObject == null)
        {
            return false;
        }
        if (!(workspaceObject instanceof IContextReference))
        {
            return false;
        }
        if (workspaceObject.getObjectStatus() != Status.WORK_IN_PROGRESS)
        {
            return false;
        }

        // the object must belong to the active task
        if (!workspaceObject.getProperty("objTask")
            .valueEquals(activeTask.getProperty("task-num")))
        {
            return false;
        }

        // The user's permissions in the workspace must include the permission that the object type
        // requires.
        IWorkspace workspace = PluginUtils.adapt(workspaceObject, IWorkspace.class);
        if (!workspace.getUserPermissions().contains(workspaceObject.getObjectType().getUserPermission()))
        {
            return false;
        }

        return true;
    }

    /**
     * Obtains the editable files after locking the object. If any necessary file is missing, the user is asked what
     * to do: the files are downloaded to the workspace and returned, or the lock is released and null is returned.
     * 
     * @param shell The parent shell
     * @param workspaceObject The object to query
     * @param partNumber The part number of the part to view/edit.
     * @return the editable files or null if the lock could not be obtained or the user only wants to view the files
     * @throws CancelException The user canceled the operation
     * @throws Exception Thrown if there was an error getting the files
     */
    public static IFile[] getEditableFilesWithLock(Shell shell, IWorkspaceObject workspaceObject, int partNumber)
        throws CancelException,
        Exception
    {
        // When files are returned, the lock stays held and the caller owns it. A failed lock
        // returns null with nothing to release.
        if (!ResourceLockManager.lock(workspaceObject))
        {
            return null;
        }
        try
        {
            boolean isDownloadRequired = false;
            IFile[] files = ResourceManager.getFiles(workspaceObject, true, workspaceObject.getObjectShareStatus() == ShareStatus.CENTRAL);
            int partCount = workspaceObject.getPartCount();
            // files must hold at least partCount entries, and at least ten when hasWRXPart is
            // true, since index 9 is read below.
            for (int i = 0; i < partCount; i++)
            {
                isDownloadRequired |= files[i] == null;
            }
            if (workspaceObject.hasWRXPart())
            {
                isDownloadRequired |= files[9] == null;
            }

            if (!isDownloadRequired)
            {
                return files;
            }
            // Result 2 fetches again with true as the last argument, which the first call passed
            // only for centrally shared objects; the lock is kept. Result 3 releases the lock and
            // returns null, so the caller shows a read-only copy. Any other result cancels.
            switch (OpenFileCheckDialog.open(shell, workspaceObject))
            {
                case OpenFileCheckDialog.DOWNLOAD_EDIT:
                    return ResourceManager.getFiles(workspaceObject, true, true);
                case OpenFileCheckDialog.VIEW_ONLY:
                    ResourceLockManager.unLock(workspaceObject);
                    return null;
                default:
                    throw new CancelException();
            }
        }
        catch (Exception e)
        {
            // if an error occurs or the user cancels, unlock the object
            ResourceLockManager.unLock(workspaceObject);
            // The cancel thrown above also passes through here, so every failing path releases the
            // lock exactly once.
            throw e;
        }
    }

    private static IStorage createStorage(IVersion version, int partNumber) throws Exception
    {
        String partName = version.getPartName(partNumber);
        // The name is split at the last dot: "main.p" gives prefix "main" and suffix ".p". A name
        // without a dot keeps the whole name as the prefix and gets no suffix.
        int index = partName.lastIndexOf('.');
        String prefix = index == -1 ? partName : partName.substring(0, index);
        String suffix = index == -1 ? "" : partName.substring(index);
        if (version instanceof IContextReference)
        {
            IProject project = SCMContextReference.getProject(version);
            IFolder folder = ResourceManager.getTempFolder(project);
            // For example, "main.p" becomes "main <version text>.p". The extension is kept because
            // view(IFile) lets the workbench pick the editor from the file name.
            String fileName = prefix + " " + SCMUtils.getVersionText(version, "version", true) + suffix;
            IFile file = folder.getFile(new Path(fileName));
            // IFile.create fails if the resource already exists, so a copy left by an earlier open
            // is removed first.
            if (file.exists())
            {
                file.delete(true, null);
            }
            file.create(version.getContent(partNumber), 3073, null);
            // The attributes are set after create, on the resource that already holds the content.
            ResourceAttributes resourceAttributes = file.getResourceAttributes();
            resourceAttributes.setHidden(true);
            resourceAttributes.setReadOnly(true);
            file.setResourceAttributes(resourceAttributes);
            return file;
        }
        // Other versions go to a read-only file outside the workspace, wrapped as
        // LocalFileStorage.
        File file = FileUtils.createTempFile("RTB", prefix, suffix);
        FileUtils.writeToFile(file, version.getContent(partNumber));
        file.setReadOnly();
        return new LocalFileStorage(file);
    }
}
