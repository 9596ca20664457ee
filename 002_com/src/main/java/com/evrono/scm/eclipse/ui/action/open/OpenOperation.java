/*
 * Opens workspace files and editor inputs in editors on a given workbench page. The constructor
 * runs getOpenables, which adapts each given object to IFile or else to IEditorInput and drops the
 * rest. When run, execute walks the filtered array and hands each item to PluginUtils.asyncExec: a
 * FileRunner for a file, an EditorInputRunner for an editor input. Both runners read the page from
 * the enclosing operation. They catch and log their own failures, so one failed open does not
 * affect the others.
 */
package com.evrono.scm.eclipse.ui.action.open;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.RunnableWithProgressRunnable;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.ide.IDE;

public class OpenOperation extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(OpenOperation.class);
    private static final String DEFAULT_TEXT_EDITOR_ID = "org.eclipse.ui.DefaultTextEditor"; //$NON-NLS-1$
    private IWorkbenchPage workbenchPage;
    /**
     * Every element is an IFile or an IEditorInput because the constructor filters through
     * getOpenables; execute relies on this when it casts every non-IFile element to IEditorInput.
     */
    private Object[] objects;

    /**
     * Selects only the objects that can be opened
     * 
     * @param objects
     * @return the objects that can be opened, or an empty array
     */
    public static Object[] getOpenables(Object... objects) {
        ArrayList<Object> openables = new ArrayList<Object>();
        for (Object object : objects) {
            // IFile adaptation is tried first, so an object that adapts to both types is opened as
            // a workspace file. For example, three objects where one adapts to neither type give a
            // two-element array.
            IFile file = PluginUtils.adapt(object, IFile.class);
            if (file != null) {
                openables.add(file);
            } else {
                IEditorInput editorInput = PluginUtils.adapt(object, IEditorInput.class);
                if (editorInput != null) {
                    openables.add(editorInput);
                }
            }
        }
        return openables.toArray();
    }

    /**
     * Opens the specified objects using the specified workbench page
     * 
     * @param workbenchPage
     * @param objects
     */
    public static void open(IWorkbenchPage workbenchPage, Object... objects) {
        // Filtering happens here in the constructor, so the operation keeps the openables as they
        // were adapted at this call, not when it later runs.
        RunnableWithProgressRunnable.asyncExec(true, new OpenOperation(workbenchPage, objects));
    }

    /**
     * Constructs this operation object with the workbench page and the objects to open
     * 
     * @param workbenchPage
     * @param objects
     */
    @SuppressWarnings("boxing")
    public OpenOperation(IWorkbenchPage workbenchPage, Object... objects) {
        super();
        this.workbenchPage = workbenchPage;
        this.objects = getOpenables(objects);
    }

    @Override
    public void execute(IProgressMonitor progressMonitor) {

        // Total work is one unit per openable; an empty array gives zero total work and the loop
        // body never runs.
        progressMonitor.beginTask("Opening", this.objects.length);
        for (Object object : this.objects) {
            // Cancellation is checked before each object, so it stops only the objects not yet
            // handed off; runners already passed to asyncExec are not withdrawn.
            if (progressMonitor.isCanceled()) {
                return;
            }
            if (object instanceof IFile) {
                open((IFile) object, progressMonitor);
            } else {
                open((IEditorInput) object, progressMonitor);
            }
            // This unit is counted once the runner has been handed to PluginUtils.asyncExec, which
            // does not by itself mean the editor has opened.
            progressMonitor.worked(1);
        }
        progressMonitor.done();
    }

    /**
     * Opens a file
     * 
     * @param file
     * @param progressMonitor
     */
    private void open(IFile file, IProgressMonitor progressMonitor) {

        progressMonitor.subTask(file.getName());
        PluginUtils.asyncExec(new FileRunner(file));
    }

    /**
     * Opens an editor input
     * 
     * @param editorInput
     * @param progressMonitor
     */
    private void open(IEditorInput editorInput, IProgressMonitor progressMonitor) {

        progressMonitor.subTask(editorInput.getName());
        PluginUtils.asyncExec(new EditorInputRunner(editorInput));
    }

    private class FileRunner implements Runnable {

        /** The file */
        private IFile file;

        /**
         * Constructs this runner with a file
         * 
         * @param file
         */
        private FileRunner(IFile file) {
            this.file = file;
        }

        /*
         * (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        public void run() {

            try {
                // IDE.openEditor picks the editor for the file itself; any exception is logged as
                // a warning and does not reach execute.
                IDE.openEditor(OpenOperation.this.workbenchPage, file);
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, e.toString(), e);
            }
        }
    }

    private class EditorInputRunner implements Runnable {

        private IEditorInput editorInput;

        private EditorInputRunner(IEditorInput editorInput) {
            this.editorInput = editorInput;
        }

        @Override
        public void run() {

            try {

                // detect based on file/path
                IPath path = null;
                // The path is taken from the first matching input type, in order: path input, then
                // workspace file input, then storage input.
                if (path == null && editorInput instanceof IPathEditorInput) {
                    path = ((IPathEditorInput) editorInput).getPath();
                }
                if (path == null && editorInput instanceof IFileEditorInput) {
                    path = ((IFileEditorInput) editorInput).getFile().getFullPath();
                }
                if (path == null && editorInput instanceof IStorageEditorInput) {
                    path = ((IStorageEditorInput) editorInput).getStorage().getFullPath();
                }
                IEditorRegistry editorRegistry = PlatformUI.getWorkbench().getEditorRegistry();
                // The lookup key is the path string when one was found, otherwise the input's
                // name. For example, an input named report.txt with no path is matched on
                // "report.txt".
                IEditorDescriptor editorDescriptor = editorRegistry.getDefaultEditor(path == null ? editorInput.getName() : path.toString());
                if (editorDescriptor == null) {
                    // next try to platform external editor
                    editorDescriptor = editorRegistry.findEditor(IEditorRegistry.SYSTEM_EXTERNAL_EDITOR_ID);
                }
                // The text editor id is used only when both the default-editor lookup and the
                // external-editor lookup return null.
                String editorID = editorDescriptor == null ? DEFAULT_TEXT_EDITOR_ID : editorDescriptor.getId();
                try {
                    IDE.openEditor(OpenOperation.this.workbenchPage, editorInput, editorID, true);
                } catch (PartInitException e) {
                    // check if we previously had other than the text editor and if yes retry with the text editor id
                    if (!editorID.equals(DEFAULT_TEXT_EDITOR_ID)) {
                        IDE.openEditor(OpenOperation.this.workbenchPage, editorInput, DEFAULT_TEXT_EDITOR_ID, true);
                    } else {
                        throw e;
                    }
                }
            } catch (Exception e) {
                // Any failure ends here, including a PartInitException from the text-editor retry,
                // and is logged as severe rather than thrown to the caller.
                LOGGER.log(Level.SEVERE, e.toString(), e);
            }
        }
    }
}
