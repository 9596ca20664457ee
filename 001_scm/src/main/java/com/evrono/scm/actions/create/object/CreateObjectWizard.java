/*
 * Collects details for a new object across two wizard pages and, on finish, creates it in the
 * repository inside a workspace-modifying operation run by the wizard container. The information
 * page supplies the name, type, subtype, product module, group and description. The aliases page
 * adds an option only when the information page reports an alias. The inner operation fires a
 * before-hook that can cancel, calls the group proxy while holding a lock on the task's proxies,
 * and shows any returned error. It then fetches files unless the task is centrally shared, fires
 * the add hook and clears cached events. performFinish returns whether that operation reached its
 * success flag.
 */
package com.evrono.scm.actions.create.object;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.wizard.WizardWithSettings;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.proxy.rtbGroupProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.WorkspaceObject;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMContextReference;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * The CreateObjectWizard class is an IWizard for creating objects
 * within the Roundtable repository from Eclipse
 *
 */
class CreateObjectWizard extends WizardWithSettings
{
    public static final String ID = CreateObjectWizard.class.getName();
    private static final Logger LOGGER = LoggerUtils.getLogger(CreateObjectWizard.class);
    /**
     * Task the object is created in; its properties supply the workspace id and task number passed
     * to the proxy.
     */
    private ITask task;
    /**
     * Selection handed to the information page and later used as context when wrapping the created
     * workspace object.
     */
    private IRepositoryObject selection;
    private CreateObjectInformationWizardPage informationPage;
    private CreateObjectAliasesWizardPage aliasesPage;

    /**
     * Constructs an wizard
     * 
     * @param task The task in which the objects are to be created
     * @param selection selected object
     */
    CreateObjectWizard(ITask task, IRepositoryObject selection)
    {
        super(SCMPlugin.getInstance());
        this.task = task;
        this.selection = selection;
        setWindowTitle("Roundtable - Create Object");
        // Needed because performFinish runs the operation through the container, which shows
        // progress while the operation runs.
        setNeedsProgressMonitor(true);
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#addPages()
     */
    public void addPages()
    {
        // Both pages must exist before finish, because the operation's constructor reads their
        // values.
        informationPage = new CreateObjectInformationWizardPage(task, selection);
        addPage(informationPage);
        aliasesPage = new CreateObjectAliasesWizardPage();
        addPage(aliasesPage);
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#performFinish()
     */
    public boolean performFinish()
    {
        CreateObjectWithProgress createObjectWithProgress = new CreateObjectWithProgress();
        try
        {
            // Forks the operation (true) without allowing cancel (false); run blocks until execute
            // ends, so isSuccessful is settled when it is read below.
            getContainer().run(true, false, createObjectWithProgress);
        }
        catch (Exception e)
        {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        // Stays false if the hook cancels, an error is displayed or anything throws, so the wizard
        // does not close.
        return createObjectWithProgress.isSuccessful;
    }

    /**
     * Captures the page values in its constructor, on the calling thread before the fork, so
     * execute works only from these strings.
     */
    private class CreateObjectWithProgress extends WorkspaceModifyOperation
    {
        private String object;
        private String objectType;
        private String objectSubType;
        private String productModule;
        private String group;
        private String description;
        private String option;
        private boolean isSuccessful;

        private CreateObjectWithProgress()
        {
            object = informationPage.getObject();
            objectType = informationPage.getObjectTypeText();
            objectSubType = informationPage.getSubTypeText();
            productModule = informationPage.getProductModule();
            group = informationPage.getGroup();
            description = informationPage.getObjectDescription();
            // The alias option is an empty string unless the information page marks the object as
            // an alias.
            option = informationPage.isAlias() ? aliasesPage.getOption() : "";
        }

        @Override
        public void execute(IProgressMonitor progressMonitor)
        {
            // A true result from the before-add hook stops creation here, before the try, so the
            // progress monitor is never started, no change event fires and isSuccessful stays
            // false.
            if (Hook.OBJECT_ADD_BEFORE.fire(task, object))
            {
                return;
            }
            // A total of -1 is IProgressMonitor.UNKNOWN, which gives an indeterminate progress
            // bar.
            progressMonitor.beginTask(null, -1);
            progressMonitor.subTask("Creating " + object);
            try
            {
                // The inner finally releases this proxy whether the call succeeds, reports an
                // error or throws.
                rtbGroupProxy groupProxy = task.proxies().createAO_rtbGroupProxy();
                try
                {
                    String workspaceID = task.getWorkspace().getProperty("wspace-id").toString();
                    int taskNumber = task.getProperty("task-num").toInt();
                    ErrorHolder errorHolder = new ErrorHolder();
                    ResultSetHolder resultSetHolder = new ResultSetHolder();
                    IWorkspaceObject workspaceObject = null;
                    LOGGER.fine(
                        "rtbGroupProxy.rtbCreateObject(" + workspaceID + "," + taskNumber + "," + object + "," +
                            objectType + "," + objectSubType + "," + productModule + "," + group + "," + description +
                            "," + option + ")");
                    // Locking the shared proxies object keeps the proxy call and the read of its
                    // result set together, so other code synchronizing on the same object cannot
                    // interleave.
                    synchronized (task.proxies())
                    {
                        groupProxy.rtbCreateObject(workspaceID, taskNumber, object, objectType, objectSubType, productModule, group, description,
                            option, errorHolder, resultSetHolder);
                        workspaceObject = task.getRepository().get(WorkspaceObject.class, resultSetHolder);
                    }
                    // A true result ends the operation before any hook fires and leaves
                    // isSuccessful false; the proxy is still released and the change event still
                    // fires.
                    if (errorHolder.displayError("Roundtable - Create Object"))
                    {
                        return;
                    }
                    // Wraps the created object with the wizard's selection as context before it is
                    // passed to the file fetch, the hook and the event clearing.
                    workspaceObject = SCMContextReference.wrap(IWorkspaceObject.class, workspaceObject, selection);
                    // Files are fetched locally only when the task's share status is not CENTRAL.
                    if (task.getShareStatus() != ShareStatus.CENTRAL)
                    {
                        ResourceManager.getFiles(workspaceObject, false, true);
                    }
                    Hook.OBJECT_ADD.fire(workspaceObject);
                    // Clears cached event state for both the new object and its task.
                    RepositoryEventProvider.clear(workspaceObject);
                    RepositoryEventProvider.clear(task);
                }
                finally
                {
                    groupProxy._release();
                }
                // Reached only when no error was displayed and nothing threw.
                isSuccessful = true;
            }
            catch (Exception ex)
            {
                UIUtils.handle(LOGGER, Level.SEVERE, ex);
            }
            finally
            {
                progressMonitor.done();
                // Fires after every attempt that got past the before-hook, including failed ones.
                RepositoryEventProvider.fireChange(getClass());
            }
        }
    }
}
