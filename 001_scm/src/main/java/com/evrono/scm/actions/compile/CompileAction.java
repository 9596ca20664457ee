/*
 * Eclipse action that gathers the current selection into a CompileConfiguration and runs a
 * compile, with results shown in the compile results view. Three flags (xref, listings, smart
 * compile) come from comma-separated extension data given to setInitializationData, and both
 * isValidSelection and run read them. run fills the configuration from the selected or active task
 * and from whichever version, object, group and module the selection adapts to. It opens
 * CompileDialog only for a smart compile, binds the results view to the workspace, and passes
 * everything to CompileImpl through PluginUtils.run, firing a repository change event afterwards.
 */
package com.evrono.scm.actions.compile;

import com.evrono.scm.actions.ObjectAction;
import com.evrono.scm.repository.IProjectReference;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.views.compileresults.CompileResultsContentProvider;
import com.evrono.scm.views.compileresults.CompileResultsView;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;

public class CompileAction extends ObjectAction implements IExecutableExtension {

    public static final String ID = CompileAction.class.getName();
    private static final Logger LOGGER = Logger.getLogger(ID);
    /**
     * These all stay false until setInitializationData sets them from the extension data.
     */
    private boolean isXref, isListings, isSmartCompile;

    /**
     * Default constructor
     */
    public CompileAction() {
        super();
    }

    /**
     * @see org.eclipse.core.runtime.IExecutableExtension#setInitializationData(org.eclipse.core.runtime.IConfigurationElement,
     * java.lang.String, java.lang.Object)
     */
    @Override
    public void setInitializationData(IConfigurationElement config, String propertyName, Object data) throws CoreException {
        /*
         * Get the data from the configuration to determine what kind of compilation to perform
         */
        String[] parameters = ((String)data).split(",");
        // Boolean.valueOf yields true only for the text "true" in any case, so "yes" or " true"
        // with a leading space give false; for example "true,false,true" sets xref on, listings
        // off and smart compile on.
        isXref = Boolean.valueOf(parameters[0]);
        isListings = Boolean.valueOf(parameters[1]);
        isSmartCompile = Boolean.valueOf(parameters[2]);
    }

    /**
     * @see com.evrono.scm.actions.ObjectAction#isValidSelection()
     */
    @Override
    public boolean isValidSelection() {
        /*
         * If the compile type is smart compile, we don't need/want to know anything about the selection.
         */
        if (isSmartCompile) {
            return true;
        }
        /*
         * If the compile type is otherwise and the selection is schema, it's not valid.
         */
        IWorkspaceObject workspaceObject = getAdaptedObject(IWorkspaceObject.class);
        // Schema objects are rejected before the compiles property is read.
        if (workspaceObject.getObjectType().isSchemaType()) {
            return false;
        }
        /*
         * If the compile type is otherwise and the selection doesn't compile, it's not valid.
         */
        if (!workspaceObject.getProperty("objCompiles").toBoolean()) {
            return false;
        }
        return true;
    }

    /**
     * @see com.evrono.scm.actions.RunnableWithContext#run()
     */
    @Override
    public void run() {
        try {
            IProject project = getAdaptedObject(IProjectReference.class).getProject();
            ITask task = getAdaptedObject(IRepository.class).getSession().getActiveTask();
            // A task chosen in the selection replaces the session's active task.
            if (getSelectedObject() instanceof ITask) {
                task = (ITask)getSelectedObject();
            }
            IWorkspace workspace = getAdaptedObject(IWorkspace.class);
            CompileConfiguration cc = new CompileConfiguration(workspace);
            cc.isXref = isXref;
            cc.isListings = isListings;
            cc.isSmartCompile = isSmartCompile;
            /*
             * Use the selected task, or else the active task.
             */
            if (task != null) {
                // When there is no task at all, taskNumber keeps the int default 0.
                cc.taskNumber = task.getProperty("task-num").toInt();
            }
            // Order matters because each setter overwrites fields set before it:
            // setWorkspaceObject replaces the object and type from setVersion and also fills group
            // and module through its group, and the later group and module setters overwrite those
            // again.
            IVersion version = getAdaptedObject(IVersion.class);
            if (version != null) {
                cc.setVersion(version);
            }
            IWorkspaceObject workspaceObject = getAdaptedObject(IWorkspaceObject.class);
            if (workspaceObject != null) {
                cc.setWorkspaceObject(workspaceObject);
            }
            IWorkspaceGroup workspaceGroup = getAdaptedObject(IWorkspaceGroup.class);
            if (workspaceGroup != null) {
                cc.setWorkspaceGroup(workspaceGroup);
            }
            IWorkspaceModule workspaceModule = getAdaptedObject(IWorkspaceModule.class);
            if (workspaceModule != null) {
                cc.setWorkspaceModule(workspaceModule);
            }
            /*
             * Display the compile dialog
             */
            if (isSmartCompile) {
                CompileDialog compileDialog = new CompileDialog(getShell(), cc);
                // Cancelling the dialog returns before any compile, and no change event is fired.
                if (compileDialog.open() != Window.OK) {
                    return;
                }
            }
            /*
             * Get the compile results view
             */
            TableViewer tableViewer = ((CompileResultsView)getWorkbenchPage().showView(CompileResultsView.ID)).getTableViewer();
            // The view is pointed at the workspace before the compile starts, and its content
            // provider is handed to CompileImpl.
            tableViewer.setInput(workspace);
            CompileResultsContentProvider compileResultsContentProvider = (CompileResultsContentProvider)tableViewer.getContentProvider();
            /*
             * Run the compile
             */
            try {
                PluginUtils.run(true, new CompileImpl(project, cc, compileResultsContentProvider));
            } catch (Exception e) {
                // A compile failure is logged at SEVERE and shown to the user, but execution
                // continues so the change event below still fires.
                LOGGER.log(Level.SEVERE, e.toString(), e);
                UIUtils.display(e);
            }
            RepositoryEventProvider.fireChange(getClass());
        } catch (Exception e) {
            // Failures outside the compile, such as adapting the selection or opening the view,
            // are only logged at WARNING and never shown to the user.
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }
}
