package com.evrono.scm.resource;

import com.evrono.scm.eclipse.util.ResourceAccessor;
import com.galletro.open4gl.InputResultSet;
import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.SCMNature;
import com.evrono.scm.SCMPlugin;
import com.evrono.scm.SCMRepositoryProvider;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.Property;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.util.SafeList;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.oe.OEUtils;
import com.evrono.scm.preference.DBSyncMode;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.proxy.rtbBackupProxy;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IBackup;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.ILocalObject;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ISubType;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.ListingType;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.RTB;
import com.evrono.scm.repository.impl.Repository;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.repository.impl.Workspace;
import com.evrono.scm.repository.io.ObjectContentResultSet;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;
import com.evrono.scm.views.configurations.ConfigurationsList;
import com.evrono.scm.xml.XMLLabObject;
import com.evrono.scm.xml.XMLWorkspaceObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXB;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

/**
 * This class provides managing of Project resources.
 */
public final class ResourceManager {

    private static final Logger LOGGER = LoggerUtils.getLogger(ResourceManager.class);

    /**
     * This is the prefix of per-task folder names, e.g. "Task_7".
     */
    public static final String TASK_HEADER = "Task_";
    public static final String HOOK_NATURE_ID = "com.evrono.scm.hook.HookNature";
    /**
     * This names the hidden project-root folder that holds the linked workspace folders.
     */
    public static final String RTB_TEMP_FOLDER = ".rtbtemp";

    /**
     * This constructor prevents instantiation.
     */
    private ResourceManager() {
    }

    /**
     * Configures a project for version control
     * 
     * @param project
     * @param workspace
     */
    public static void configureProject(IProject project, IWorkspace workspace) throws CoreException {
        ResourceAccessor resourceAccessor = new ResourceAccessor(project, SCMPlugin.ID);
        // These persistent keys are the ones getRepository and getWorkspace read back and
        // deconfigureProject removes. A new key has to be handled in all three places.
        resourceAccessor.setPersistentProperty(workspace.getProperty("RowIdent"));
        resourceAccessor.setPersistentProperty(workspace.getProperty("wspace-id"));
        IRepository repository = workspace.getRepository();
        resourceAccessor.setPersistentProperty("URI", repository.getURI().toString());
        resourceAccessor.setPersistentProperty(repository.getProperty("HostName"));
        resourceAccessor.setPersistentProperty(repository.getProperty("PortNumber"));
        resourceAccessor.setPersistentProperty(repository.getProperty("ServiceName"));
        // The provider is mapped only after all properties are stored.
        SCMRepositoryProvider.map(project, SCMRepositoryProvider.ID);
    }

    /**
     * Deconfigures a project for version control
     * 
     * @param project
     */
    public static void deconfigureProject(IProject project) throws CoreException {
        // The provider is unmapped before its properties are removed. The project-level values of
        // every SCMPreference are cleared too, so a reconfigured project starts without any.
        SCMRepositoryProvider.unmap(project);
        ResourceAccessor resourceAccessor = new ResourceAccessor(project, SCMPlugin.ID);
        resourceAccessor.removePersistentProperty("RowIdent");
        resourceAccessor.removePersistentProperty("wspace-id");
        resourceAccessor.removePersistentProperty("URI");
        resourceAccessor.removePersistentProperty("HostName");
        resourceAccessor.removePersistentProperty("PortNumber");
        resourceAccessor.removePersistentProperty("ServiceName");
        for (SCMPreference preference : SCMPreference.ALL) {
            resourceAccessor.removePersistentProperty(preference.getName());
        }
    }

    /**
     * Creates a new project and sets the configuration identifier from the workspace
     * 
     * @param projectName
     * @param path
     * @param workspace
     * @return
     * @throws CoreException
     */
    public static IProject createProject(String projectName, URI path, IWorkspace workspace) throws CoreException {

        // create a project description
        IProjectDescription projectDescription = ResourcesPlugin.getWorkspace().newProjectDescription(projectName);
        projectDescription.setComment("Roundtable created project for configuration "
                + workspace.getProperty("wspace-id").toString());
        // A null path leaves the project at its default location.
        if (path != null) {
            projectDescription.setLocationURI(path);
        }

        // Create a new project resource with this project description
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
        // The project must exist and be open before configureProject, because Eclipse only sets
        // persistent properties on an accessible resource.
        project.create(projectDescription, null);
        project.open(null);
        configureProject(project, workspace);

        // add the RTB and progress natures
        String[] natureIDs;
        // The hook nature is added only when its descriptor is installed. setNatureIds replaces
        // whatever natures the description held.
        if (ResourcesPlugin.getWorkspace().getNatureDescriptor(HOOK_NATURE_ID) != null) {
            natureIDs = new String[] { SCMNature.ID, "com.openedge.pdt.text.progressNature", HOOK_NATURE_ID };
        } else {
            natureIDs = new String[] { SCMNature.ID, "com.openedge.pdt.text.progressNature" };
        }
        projectDescription.setNatureIds(natureIDs);
        project.setDescription(projectDescription, null);

        // Add builder
        projectDescription = project.getDescription();
        ICommand[] buildSpec = projectDescription.getBuildSpec();
        ICommand[] newBuildSpec = new ICommand[buildSpec.length + 1];
        System.arraycopy(buildSpec, 0, newBuildSpec, 0, buildSpec.length);
        newBuildSpec[buildSpec.length] = projectDescription.newCommand();
        newBuildSpec[buildSpec.length].setBuilderName(SCMPlugin.ID + ".RTBBuilder");
        projectDescription.setBuildSpec(newBuildSpec);
        project.setDescription(projectDescription, null);

        // This runs last, once the natures, builder and properties are in place. It does nothing
        // when not logged in.
        initializeProject(project, workspace);
        return project;
    }

    /**
     * @param project a newly created/opened project, to initialize
     * @param workspace the rtb workspace
     */
    private static void initializeProject(IProject project, IWorkspace workspace) {
        try {
            // Without a login nothing is touched, not even the PVM marker below. The next
            // initialization after login therefore still counts as the first one.
            if (!SCMUtils.isLoggedIn(workspace)) {
                return;
            }
            IProperty property = SCMPreference.DB_SYNCHRONIZE_MODE.getValue(project);
            // The stored value is used as an ordinal of DBSyncMode. A value outside that range
            // throws here and ends the whole initialization through the catch below, so neither
            // the propath update nor the PVM restart happens.
            DBSyncMode syncMode = DBSyncMode.values()[property.toInt()];
            // SYNCHRONIZE_ONCE becomes a real synchronization unless the project-level value
            // already says not to. The project value is then set to DO_NOT_SYNCHRONIZE, so later
            // initializations skip it.
            if (syncMode == DBSyncMode.SYNCHRONIZE_ONCE) {
                IProperty projectProperty = SCMPreference.DB_SYNCHRONIZE_MODE.getProjectValue(project);
                if (projectProperty.toInt() != DBSyncMode.DO_NOT_SYNCHRONIZE.ordinal()) {
                    syncMode = DBSyncMode.SYNCHRONIZE;
                }
                projectProperty.set(DBSyncMode.DO_NOT_SYNCHRONIZE.ordinal());
            }
            if (syncMode == DBSyncMode.SYNCHRONIZE) {
                OEUtils.updateDatabaseConnections(project, workspace);
            }
            // This runs in every sync mode; only the database connections depend on the mode.
            OEUtils.updatePropath(project, workspace, SCMUtils.getActiveTask(workspace));

            // the PVM is restarted only from the second initialization on
            IProperty restartPVM = ResourceAccessor.getSessionProperty(project, Property.class);
            // The marker is a session property, which Eclipse drops when the project closes. The
            // first initialization after reopening sets it again instead of restarting the PVM.
            if (restartPVM != null && restartPVM.toBoolean()) {
                OEUtils.restartPVM(project);
            } else {
                ResourceAccessor.setSessionProperty(project, Property.class, new Property("RESTART_PVM", "true"));
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }

    /**
     * Gets a task folder. One task folder per task and project. Returns null if the task folder doesn't exist.
     * 
     * @param contextReference a context reference to the task
     * @param taskNumber a task number
     * @return a task folder
     */
    private static IContainer getTaskFolder(IContextReference contextReference, int taskNumber) throws Exception {
        return getTaskFolder(contextReference, taskNumber, false);
    }

    /**
     * Gets a task folder. One task folder per task and project.
     * 
     * @param task
     * @return
     */
    public static IContainer getFolder(ITask task) throws Exception {
        // A task without a project context is wrapped with the first configuration of its
        // workspace. No configurations at all gives null.
        if (!(task instanceof IContextReference)) {
            IConfiguration[] configurations;
            if ((configurations = ConfigurationsList.INSTANCE.getConfigurations(task.getWorkspace())).length == 0) {
                return null;
            }
            IConfiguration configuration = configurations[0];
            return getFolder(SCMContextReference.wrap(ITask.class, task, configuration));
        }
        return getTaskFolder((IContextReference) task, task.getProperty("task-num").toInt());
    }

    public static boolean isUseProjectRoot(IResource resource) {
        // A null resource passes a null project to the preference lookup.
        return SCMPreference.PROJECT_TASKS_ROOT_FOLDER.getValue((resource != null) ? resource.getProject() : null)
                .toBoolean();
    }

    /**
     * Gets a task folder. One task folder per task and project. In case it doesn't exist, it will be created if
     * requested
     * 
     * @param contextReference a context reference to the task
     * @param taskNumber a task number
     * @param isCreate true creates the task folder if it doesn't exist
     * @return a task folder
     */
    private static IContainer getTaskFolder(IContextReference contextReference, int taskNumber, boolean isCreate)
            throws Exception {
        IProject project = SCMContextReference.getProject(contextReference);
        // isCreate doubles as the openProject flag. Only a creating call may open the project and
        // resolve a workspace that is not cached yet; otherwise a missing workspace yields null.
        IWorkspace workspace = getWorkspace(project, isCreate);
        if (workspace == null) {
            return null;
        }

        // First check if the task folder exists
        IContainer folder = isUseProjectRoot(project) ? project : project
                .getFolder(new Path(TASK_HEADER + taskNumber));
        // The existence check comes after the workspace lookup. A project without a resolvable
        // workspace yields null even when the folder is there.
        if (!folder.exists() && !isCreate) {
            return null;
        }

        // We need to create the folder
        if (isCreate) {
            // Creation covers the task folder plus one folder per module of every product. The
            // layout is product directory, then module directory, e.g. "Task_42/src/app". An empty
            // product directory puts the module directly under the task folder.
            createFolder(folder);

            // create folders, for all products and modules
            for (IWorkspaceProduct workspaceProduct : workspace.getWorkspaceProducts()) {
                for (IWorkspaceProductModule workspaceProductModule : workspaceProduct.getWorkspaceProductModules()) {
                    IProperty pmodDirectory = workspaceProductModule.getProperty("wspmodDirectory");
                    IProperty productDirectory = workspaceProduct.getProperty("srcProductDirectory");
                    IContainer directory = !productDirectory.isEmptyString() ? getFolder(folder,
                            productDirectory.toString()) : folder;
                    createFolder(getFolder(directory, pmodDirectory.toString()));
                }
            }
            return folder;
        }
        return folder;
    }

    /**
     * Gets a task folder. One task folder per task and project.
     * 
     * @param task
     * @param isCreate true if the folder should be created if it doesn't exist, false otherwise
     * @return
     */
    public static IContainer getFolder(ITask task, boolean isCreate) throws Exception {
        if (!(task instanceof IContextReference)) {
            IConfiguration[] configurations;
            if ((configurations = ConfigurationsList.INSTANCE.getConfigurations(task.getWorkspace())).length == 0) {
                return null;
            }
            IConfiguration configuration = configurations[0];
            return getFolder(SCMContextReference.wrap(ITask.class, task, configuration), isCreate);
        }
        return getTaskFolder((IContextReference) task, task.getProperty("task-num").toInt(), isCreate);
    }

    /**
     * Deletes all the folders associated with the specified task
     * 
     * @param task the task to delete the folders for
     */
    public static void deleteFolders(ITask task) throws Exception {
        for (IConfiguration configuration : ConfigurationsList.INSTANCE.getConfigurations(task.getWorkspace())) {
            task = SCMContextReference.wrap(ITask.class, task, configuration);
            IContainer folder = getFolder(task, false);
            if (folder != null) {
                folder.delete(true, null);
            }
        }
    }

    /**
     * Gets a workspace module folder. One task folder per task and project wspmod-directory is used as project relative
     * path.
     * 
     * @param workspaceProductModule
     * @return a IContainer
     */
    public static IContainer getFolder(IWorkspaceProductModule workspaceProductModule) throws Exception {
        if (!(workspaceProductModule instanceof IContextReference)) {
            return null;
        }
        // The active task supplies the task folder; no active task yields null.
        ITask task = SCMUtils.getActiveTask(workspaceProductModule);
        if (task == null) {
            return null;
        }
        task = SCMContextReference.wrap(ITask.class, task, workspaceProductModule);
        return getFolder(task, workspaceProductModule);
    }

    /**
     * Gets a workspace module folder. One task folder per task and project wspmod-directory is used as project relative
     * path.
     * 
     * @param task the task
     * @param workspaceProductModule the workspace product module
     * @return a IContainer
     */
    public static IContainer getFolder(ITask task, IWorkspaceProductModule workspaceProductModule) throws Exception {
        return getFolder(task, workspaceProductModule, false);
    }

    /**
     * Gets a workspace module folder. One task folder per task and project wspmod-directory is used as project relative
     * path.
     * 
     * @param workspaceProductModule
     * @return a IContainer
     */
    public static IContainer getFolder(IWorkspaceProductModule workspaceProductModule, boolean isCreate)
            throws Exception {
        if (!(workspaceProductModule instanceof IContextReference)) {
            return null;
        }
        ITask task = SCMUtils.getActiveTask(workspaceProductModule);
        if (task == null) {
            return null;
        }
        task = SCMContextReference.wrap(ITask.class, task, workspaceProductModule);
        return getFolder(task, workspaceProductModule, isCreate);
    }

    /**
     * Gets a workspace module folder. One task folder per task and project wspmod-directory is used as project relative
     * path.
     * 
     * @param task the task
     * @param workspaceProductModule the workspace product module
     * @return a IContainer
     */
    public static IContainer getFolder(ITask task, IWorkspaceProductModule workspaceProductModule, boolean isCreate)
            throws Exception {
        if (workspaceProductModule == null) {
            return null;
        }
        if (!(task instanceof IContextReference)) {
            return null;
        }
        IContainer taskFolder = getFolder(task, isCreate);
        if (taskFolder == null) {
            return null;
        }
        // The task folder must belong to the same project as the task's own context; otherwise the
        // result is null.
        if (!taskFolder.getProject().equals(SCMContextReference.getProject(task))) {
            return null;
        }
        IProperty productDirectory = workspaceProductModule.getWorkspaceProduct().getProperty("srcProductDirectory");
        // This follows the same layout getTaskFolder creates: an optional product directory, then
        // the module directory.
        if (!productDirectory.isEmptyString()) {
            taskFolder = getFolder(taskFolder, productDirectory.toString());
        }
        IContainer folder = getFolder(taskFolder, workspaceProductModule.getProperty("wspmodDirectory").toString());
        if (folder.exists()) {
            return folder;
        }
        // Without isCreate, only an existing module folder is returned.
        if (!isCreate) {
            return null;
        }
        createFolder(folder);
        return folder;
    }

    /**
     * Deletes the part files of a workspace object together with its listing files
     * 
     * @param workspaceObject the workspace object to delete files for
     */
    public static void deleteFiles(IWorkspaceObject workspaceObject) throws Exception {
        if (workspaceObject == null) {
            return;
        }
        // The WRX part is included. The listing files below are resolved through the module
        // folder, not the task folder.
        for (IFile file : getFiles(workspaceObject, true, false)) {
            if (file != null) {
                deleteFile(file);
            }
        }
        IFile xRef = getFile(workspaceObject, ListingType.XREF);
        if (xRef != null && xRef.isAccessible()) {
            xRef.delete(true, null);
        }
        IFile listing = getFile(workspaceObject, ListingType.LISTING);
        if (listing != null && listing.isAccessible()) {
            listing.delete(true, null);
        }
        IFile dbg = getFile(workspaceObject, ListingType.DEBUG);
        if (dbg != null && dbg.isAccessible()) {
            dbg.delete(true, null);
        }
    }

    private static void deleteFile(IFile file) throws CoreException {
        // A part file whose folder has no ".rtb" subfolder is left in place. Otherwise the part
        // and its marker are deleted together.
        IFile xmlFile = getXMLWorkspaceObjectFile(file, false);
        if (xmlFile == null) {
            return;
        }
        file.delete(true, null);
        xmlFile.delete(true, null);
    }

    /**
     * Deletes all files for the lab object and it's associate components
     * 
     * @param labObject the lab object to delete the files for
     */
    public static void deleteFiles(ILab labObject) throws Exception {
        // Parts 1 to getPartCount are deleted, then the WRX part fixed at number 10. Each failure
        // is logged and the rest still run; markers are removed last.
        for (int partNumber = 1; partNumber <= labObject.getPartCount(); partNumber++) {
            IFile labFile = labObject.getPartFile(partNumber);
            try {
                labFile.delete(true, null);
            } catch (Exception ex) {
                LOGGER.log(Level.WARNING, ex.toString(), ex);
            }
        }
        if (labObject.hasWRXPart()) {
            IFile labFile = labObject.getPartFile(IVersion.WRX_PART);
            try {
                labFile.delete(true, null);
            } catch (Exception ex) {
                LOGGER.log(Level.WARNING, ex.toString(), ex);
            }
        }
        unmarkLabFiles(labObject);
    }

    /**
     * Gets the files for a workspace object
     * 
     * @param workspaceObject
     * @param includeWRX true to include the WRXfile, false otherwise
     * @param isCreate true to create files
     * @return
     */
    public static IFile[] getFiles(IWorkspaceObject workspaceObject, boolean includeWRX, boolean isCreate)
            throws Exception {
        List<IFile> files = new SafeList();
        // Parts 1 to 9 come first, in order, then the WRX file as part 10.
        for (int partNumber = 1; partNumber < 10; partNumber++) {
            files.add(getFile(workspaceObject, partNumber, isCreate));
        }
        if (includeWRX) {
            files.add(getWRXFile(workspaceObject, isCreate));
        }
        return files.toArray(new IFile[files.size()]);
    }

    /**
     * Gets the file for a local object/part
     * 
     * @param localObject
     * @param partNumber
     * @return the IFile or null if the file doesn't exist
     */
    public static IFile getFile(ILocalObject localObject, int partNumber) throws Exception {
        if (!(localObject instanceof IContextReference)) {
            return null;
        }
        // This never creates anything; only a file that already exists is returned.
        IContainer taskFolder = getTaskFolder((IContextReference) localObject, localObject.getTaskNumber(), false);
        if (taskFolder == null) {
            return null;
        }
        String part = localObject.getPart(partNumber);
        if (part == null) {
            return null;
        }
        IFile file = getFile(taskFolder, part);
        return file.exists() ? file : null;
    }

    /**
     * Gets the file for a workspace object/part
     * 
     * @param workspaceObject
     * @param partNumber
     * @param isCreate true to create the folder and file
     * @return
     */
    public static IFile getFile(IWorkspaceObject workspaceObject, int partNumber, boolean isCreate) throws Exception {
        if (!(workspaceObject instanceof IContextReference)) {
            return null;
        }
        // The task number comes from the object's "objTask" property, not from the active task.
        IContainer taskFolder = getTaskFolder((IContextReference) workspaceObject, workspaceObject.getProperty(
                "objTask").toInt(), isCreate);
        if (taskFolder == null) {
            return null;
        }
        String partName = workspaceObject.getPart(partNumber);
        if (partName == null) {
            return null;
        }
        IFile file = getFile(taskFolder, partName);
        if (file.exists()) {
            return file;
        }
        if (!isCreate) {
            return null;
        }
        // A new file gets the part content from the workspace object and is marked before it is
        // written.
        createFile(file, workspaceObject.getContent(partNumber), workspaceObject, partNumber);
        return file;
    }

    /**
     * Gets the file for the specified WRX object
     * 
     * @param workspaceObject
     * @param isCreate true to create the file if it doesn't exists
     * @return
     */
    public static IFile getWRXFile(IWorkspaceObject workspaceObject, boolean isCreate) throws Exception {
        return getFile(workspaceObject, IVersion.WRX_PART, isCreate);
    }

    /**
     * @param workspaceObject the workspace object to get the listing folder for
     * @return the associated listing folder. Does not create folder
     */
    public static IFolder getListingFolder(IWorkspaceObject workspaceObject) {
        // Any failure, including a missing task or module folder, yields null.
        try {
            return getListingFolder(workspaceObject, false);
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * @param workspaceObject the workspace object to get the listing folder for
     * @param isCreate whether the folder should be created if it doesn't exist
     * @return the associated listing folder. Optionally creates folder
     */
    public static IFolder getListingFolder(IWorkspaceObject workspaceObject, boolean isCreate) throws Exception {
        IWorkspaceProductModule workspaceProductModule = (IWorkspaceProductModule) PluginUtils.adapt(workspaceObject,
                IWorkspaceProductModule.class);
        IContainer folder = getFolder(workspaceProductModule, isCreate);
        if (folder == null || !folder.isAccessible()) {
            return null;
        }
        // Listing files live in a "list" folder inside the module folder.
        IFolder listFolder = folder.getFolder(new Path("list"));
        if (isCreate) {
            createFolder(listFolder);
        }
        return listFolder;
    }

    /**
     * Note: workspaceObject must have correct parts
     * 
     * @param workspaceObject the workspace object to the get file for
     * @param type the type of file to get
     * @return The file of the specified type for the workspace object
     */
    public static IFile getFile(IWorkspaceObject workspaceObject, ListingType type) throws Exception {
        return getFile(workspaceObject, type, false);
    }

    /**
     * Note: workspaceObject must have correct parts
     * 
     * @param workspaceObject the workspace object to the get file for
     * @param type the type of file to get
     * @param isCreate whether the file and folder should be created if it doesn't exist
     * @return The file of the specified type for the workspace object
     */
    public static IFile getFile(IWorkspaceObject workspaceObject, ListingType type, boolean isCreate) throws Exception {
        IWorkspaceProductModule workspaceProductModule = (IWorkspaceProductModule) PluginUtils.adapt(workspaceObject,
                IWorkspaceProductModule.class);
        IContainer folder = getFolder(workspaceProductModule, isCreate);
        if (folder == null || !folder.isAccessible()) {
            return null;
        }
        IFolder listFolder = folder.getFolder(new Path("list"));
        if (isCreate) {
            createFolder(listFolder);
        }
        if (!listFolder.isAccessible()) {
            return null;
        }
        // Listing names come from part 1 with its extension swapped, e.g. "orders.p" gives
        // "orders.x", "orders.l" or "orders.dbg". A name without a dot is used unchanged for every
        // type, so all three types then map to the same file.
        String fileName = workspaceObject.getPartName(1);
        int index = fileName.lastIndexOf(".");
        // the extension is only replaced if the part name has one
        if (index != -1) {
            fileName = fileName.substring(0, index);
            switch (type) {
            case XREF:
                fileName = fileName + ".x";
                break;
            case LISTING:
                fileName = fileName + ".l";
                break;
            case DEBUG:
                fileName = fileName + ".dbg";
                break;
            default:
                break;
            }
        }
        return listFolder.getFile(new Path(fileName));
    }

    /**
     * Gets a file in a container that could be either a hierarchical folder or a project root. Returns null if the
     * parent or the name is null
     * 
     * @param parent the parent folder or project
     * @param name the file name
     * @return an IFile relative to the parent container
     */
    public static IFile getFile(IContainer parent, String name) {
        if (parent == null || name == null) {
            return null;
        }
        // IFolder takes a name string directly; other containers go through a Path.
        if (parent instanceof IFolder) {
            return ((IFolder) parent).getFile(name);
        }
        return parent.getFile(new Path(name));
    }

    /**
     * Gets a folder in a container that could be either a hierarchical folder or a project root. Returns null if the
     * parent or the name is null, and the parent itself if the name is an empty or root path
     * 
     * @param parent the parent folder or project
     * @param name the folder name
     * @return a folder relative to the parent container
     */
    public static IContainer getFolder(IContainer parent, String name) {
        if (parent == null || name == null) {
            return null;
        }
        IPath path = new Path(name);
        // An empty name or "/" maps to the parent itself. This lets an empty module or product
        // directory resolve to the enclosing folder.
        if (path.isEmpty() || path.isRoot()) {
            return parent;
        }
        return parent.getFolder(path);
    }

    /**
     * Sets a content for a workspace object's part
     * 
     * @param workspaceObject the object to set the content on
     * @param partNumber the part number
     * @param content The part's content
     */
    public static void setFileContents(IWorkspaceObject workspaceObject, int partNumber, InputStream content)
            throws Exception {
        if (!(workspaceObject instanceof IContextReference)) {
            return;
        }
        // The task folder is always created when missing, unlike the getters, which default to not
        // creating.
        IContainer taskFolder = getTaskFolder((IContextReference) workspaceObject, workspaceObject.getProperty(
                "objTask").toInt(), true);
        if (taskFolder == null) {
            return;
        }
        IFile file = getFile(taskFolder, workspaceObject.getPart(partNumber));
        // Existing content is replaced with force, keeping local history. A new file goes through
        // createFile, which also writes its marker.
        if (file.exists()) {
            file.setContents(content, true, true, null);
        } else {
            createFile(file, content, workspaceObject, partNumber);
        }
    }

    /**
     * Sets a content for a workspace object's part
     * 
     * @param workspaceObject the object to set the content on
     * @param task a task to place the file
     * @param partNumber the part number
     * @param content The part's content
     */
    public static void setFileContents(IWorkspaceObject workspaceObject, ITask task, int partNumber,
            InputStream content) throws Exception {
        if (!(workspaceObject instanceof IContextReference)) {
            return;
        }
        // The file goes to the given task's folder rather than the one named by the object's
        // "objTask".
        IContainer taskFolder = getFolder(task, true);
        if (taskFolder == null) {
            return;
        }
        IFile file = getFile(taskFolder, workspaceObject.getPart(partNumber));
        if (file.exists()) {
            file.setContents(content, true, true, null);
        } else {
            createFile(file, content, workspaceObject, partNumber);
        }
    }

    public static void createFolder(IContainer folder) throws CoreException {
        if (folder.exists()) {
            return;
        }
        // Parents are created first, recursing up to the first container that is not a folder,
        // normally the project. A project itself is never created here.
        if (folder.getParent() instanceof IFolder) {
            createFolder((IFolder) folder.getParent());
        }
        if (folder instanceof IFolder) {
            ((IFolder) folder).create(true, true, null);
        }
    }

    private static void createFile(IFile file, InputStream content, IWorkspaceObject workspaceObject, int partNumber)
            throws CoreException {
        if (file.getParent() instanceof IFolder) {
            createFolder((IFolder) file.getParent());
        }
        // The marker is written before the file is created. Storing it creates the hidden ".rtb"
        // folder beside the file if needed.
        markFile(file, workspaceObject, partNumber);
        file.create(content, true, null);
    }

    public static void lockOpenFiles(IWorkspaceObject workspaceObject) throws Exception {
        IFile[] files = getFiles(workspaceObject, true, false);
        // The array position gives the part number: index 0 is part 1, and the tenth entry is the
        // WRX part 10.
        for (int partNumber = 1; partNumber <= files.length; partNumber++) {
            IFile file = files[partNumber - 1];
            if (file != null && EditorPartMonitor.isOpenFile(file)) {
                ResourceLockManager.lock(workspaceObject, file);
            }
        }
    }

    /**
     * Checks if file is being managed.
     * 
     * @param file the file to check if being managed
     * @return true if the file is being managed, false otherwise
     */
    public static boolean isMarked(IFile file) throws CoreException {
        if (getXMLWorkspaceObject(file) != null) {
            return true;
        }
        return false;
    }

    /**
     * Checks if file is being managed.
     * 
     * @param file the file to check if being managed
     * @return true if the file is being managed, false otherwise
     */
    public static boolean isMarkedLab(IFile file) throws CoreException {
        if (getXMLLabObject(file) != null) {
            return true;
        }
        return false;
    }

    /**
     * @param workspaceObject the workspace object to mark
     * @throws Exception
     */
    public static void markFiles(IWorkspaceObject workspaceObject) throws Exception {
        IFile[] files = getFiles(workspaceObject, true, false);
        // This uses the same position-to-part mapping as lockOpenFiles, so the marker of the WRX
        // file records part 10.
        for (int partNumber = 1; partNumber <= files.length; partNumber++) {
            IFile file = files[partNumber - 1];
            if (file != null) {
                markFile(file, workspaceObject, partNumber);
            }
        }
    }

    /**
     * Marks a part as being editable
     * 
     * @param file the part to mark
     * @param workspaceObject the workspace object to mark
     * @param partNumber the part number
     */
    public static void markFile(IFile file, IWorkspaceObject workspaceObject, int partNumber) throws CoreException {
        XMLWorkspaceObject xmlWorkspaceObject = getXMLWorkspaceObject(file);
        if (xmlWorkspaceObject == null) {
            xmlWorkspaceObject = new XMLWorkspaceObject();
        }
        // An existing marker is reused, so only RowIdent and part number are overwritten and any
        // other stored fields stay.
        xmlWorkspaceObject.setRowIdent(workspaceObject.getProperty("RowIdent").toString());
        xmlWorkspaceObject.setPartNumber(partNumber);
        storeXMLWorkspaceObject(file, xmlWorkspaceObject);
    }

    /**
     * Marks a part as being editable
     * 
     * @param file the part to mark
     * @param labObject the lab object to mark
     * @param partNumber the part number
     */
    public static void markLabFile(IFile file, ILab labObject, int partNumber) throws CoreException {
        XMLLabObject xmlLabObject = getXMLLabObject(file);
        if (xmlLabObject == null) {
            xmlLabObject = new XMLLabObject();
        }
        // Lab markers also carry the task number and the lab GUID; getLabObject fetches the object
        // by that GUID.
        xmlLabObject.setRowIdent(labObject.getProperty("labObjectRowid").toString());
        xmlLabObject.setPartNumber(partNumber);
        xmlLabObject.setLabGuid(labObject.getObjectGuid());
        xmlLabObject.setTaskNumber(labObject.getProperty("labTask").toInt());
        storeXMLLabObject(file, xmlLabObject);
    }

    /**
     * Unmarks a all the parts of the specified lab object
     * 
     * @param labObject the lab object to unmark
     */
    public static void unmarkLabFiles(ILab labObject) throws Exception {
        if (labObject == null) {
            return;
        }
        for (int partNumber = 1; partNumber <= labObject.getPartCount(); partNumber++) {
            IFile xmlFile = getXMLLabObjectFile(labObject.getPartFile(partNumber), false);
            if (xmlFile != null && xmlFile.exists()) {
                try {
                    xmlFile.delete(true, null);
                } catch (Exception ex) {
                    LOGGER.log(Level.WARNING, ex.toString(), ex);
                }
            }
        }
        if (labObject.hasWRXPart()) {
            IFile xmlFile = getXMLLabObjectFile(labObject.getPartFile(IVersion.WRX_PART), false);
            if (xmlFile != null && xmlFile.exists()) {
                try {
                    xmlFile.delete(true, null);
                } catch (Exception ex) {
                    LOGGER.log(Level.WARNING, ex.toString(), ex);
                }
            }
        }
    }

    private static void storeXMLLabObject(IFile file, XMLLabObject xmlLabObject) throws CoreException {
        // The WRX registration flag is cleared before every write, so stored markers never keep
        // it.
        xmlLabObject.setIsRegisterWRX(null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        JAXB.marshal(xmlLabObject, baos);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        file = getXMLLabObjectFile(file, true);
        if (file.exists()) {
            // Existing markers are overwritten with force and without local history.
            file.setContents(bais, true, false, null);
        } else {
            file.create(bais, true, null);
        }
    }

    private static void storeXMLWorkspaceObject(IFile file, XMLWorkspaceObject xmlWorkspaceObject) throws CoreException {
        xmlWorkspaceObject.setIsRegisterWRX(null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        JAXB.marshal(xmlWorkspaceObject, baos);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        file = getXMLWorkspaceObjectFile(file, true);
        if (file.exists()) {
            file.setContents(bais, true, false, null);
        } else {
            file.create(bais, true, null);
        }
    }

    /**
     * Gets an XMLWorkspaceObject, if any, from a file.
     * 
     * @param file
     * @return the XMLWorkspaceObject or null, if the file was not marked yet
     */
    public static XMLWorkspaceObject getXMLWorkspaceObject(IFile file) throws CoreException {
        file = getXMLWorkspaceObjectFile(file, false);
        if (file != null && file.exists()) {
            // Unlike getXMLLabObject, read and parse errors propagate here instead of giving null.
            return JAXB.unmarshal(file.getContents(true), XMLWorkspaceObject.class);
        }
        return null;
    }

    static IFile getXMLWorkspaceObjectFile(IFile file, boolean isStore) throws CoreException {
        return getXMLWorkspaceObjectFile(file, isStore, ".xml");
    }

    static IFile getXMLWorkspaceObjectFile(IFile file, boolean isStore, String fileExt) throws CoreException {
        IFolder rtbFolder = getRTBFolder(file, isStore);
        // A null extension, or one without a dot, falls back to ".xml".
        fileExt = (fileExt != null && fileExt.indexOf(".") != -1) ? fileExt : ".xml";
        if (rtbFolder.exists()) {
            // The marker is named after the part file plus the extension, e.g. "orders.p" gives
            // ".rtb/orders.p.xml" or ".rtb/orders.p.lab". The result is null when the ".rtb"
            // folder does not exist.
            return rtbFolder.getFile(new Path(file.getName() + fileExt));
        }
        return null;
    }

    private static IFolder getRTBFolder(IFile file, boolean isStore) throws CoreException {
        return getRTBFolder(file.getParent(), isStore);
    }

    private static IFolder getRTBFolder(IContainer container, boolean isStore) throws CoreException {
        IFolder rtbFolder = container.getFolder(new Path(".rtb"));
        // The ".rtb" folder is created only when storing, and is then marked hidden.
        if (isStore && !rtbFolder.exists()) {
            rtbFolder.create(2048, true, null);
            ResourceAttributes resourceAttributes = rtbFolder.getResourceAttributes();
            resourceAttributes.setHidden(true);
            rtbFolder.setResourceAttributes(resourceAttributes);
        }
        return rtbFolder;
    }

    /**
     * Sends the local object content files to the server.
     * 
     * @param workspaceObject the local object to send the content files for
     */
    public static void sendLocalContentToServer(IWorkspaceObject workspaceObject) throws Exception {
        // The proxy is released in the finally block whether or not the send succeeds.
        rtbObjectProxy proxy = workspaceObject.proxies().createAO_rtbObjectProxy();
        try {
            String rowIdent = workspaceObject.getProperty("RowIdent").toString();
            InputResultSet[] irs = ObjectContentResultSet.getInputResultSets(workspaceObject);
            ErrorHolder errorHolder = new ErrorHolder();
            LOGGER.fine("rtbObjectProxy.rtbSendWorkspaceObject(" + rowIdent + ")");
            // Server calls are serialized on the object's shared proxies instance.
            synchronized (workspaceObject.proxies()) {
                proxy.rtbSendWorkspaceObject(rowIdent, irs[0], irs[1], errorHolder);
            }
            // Server errors surface only here. On error the backup cache is not reset and no
            // change event fires.
            errorHolder.doErrorCheck();
            // Reset the last backup information
            workspaceObject.putReference(IBackup[].class, null);
            RepositoryEventProvider.fireChange(ResourceManager.class);
        } finally {
            proxy._release();
        }
    }

    /**
     * Gets the repository from a project. The repository is cached in the project's session cache, the repository is
     * also referenced using IContextReference for accidental/accommodating persistence
     * 
     * @param project the project to get the repository for
     * @param openProject whether to open the project
     * @return the repository rtbSCM repository for the project, or null if not found
     */
    public static IRepository getRepository(IProject project, boolean openProject) throws CoreException {
        if (!isAccessibleRTBProject(project, openProject)) {
            return null;
        }
        ResourceAccessor resourceAccessor = new ResourceAccessor(project, SCMPlugin.ID);
        IRepository repository = resourceAccessor.getSessionProperty(IRepository.class);
        if (repository != null) {
            return repository;
        }
        // A stored URI takes precedence. Host, port and service name are needed only when it is
        // absent, and each missing one fails with its own error.
        String uriString = resourceAccessor.getPersistentProperty("URI");
        if (uriString == null) {
            String hostName = resourceAccessor.getPersistentProperty("HostName");
            if (hostName == null) {
                throw new CoreException(new Status(IStatus.ERROR, SCMPlugin.ID, -1,
                        "HostName not set for project " + project.getName(), null));
            }
            String portNumber = resourceAccessor.getPersistentProperty("PortNumber");
            if (portNumber == null) {
                throw new CoreException(new Status(IStatus.ERROR, SCMPlugin.ID, -1,
                        "PortNumber not set for project " + project.getName(), null));
            }
            String serviceName = resourceAccessor.getPersistentProperty("ServiceName");
            if (serviceName == null) {
                throw new CoreException(new Status(IStatus.ERROR, SCMPlugin.ID, -1,
                        "ServiceName not set for project " + project.getName(), null));
            }
            // PortNumber is stored as text, so a non-numeric value throws NumberFormatException
            // here.
            repository = Repository.getRepository(hostName, Integer.valueOf(portNumber), serviceName);
        } else {
            repository = Repository.getRepository(uriString);
        }
        // The wrapped instance is cached, so later calls return it with this project as its
        // context.
        repository = SCMContextReference.wrap(IRepository.class, repository, project);
        resourceAccessor.setSessionProperty(IRepository.class, repository);
        return repository;
    }

    /**
     * Gets a workspace for a project based on the wspace-id identifier. The workspace is cached in the project's session
     * cache. The workspace is also referenced using IContextReference for accidental/accommodating persistence
     * 
     * @param project the project to get the workspace for
     * @param openProject whether to open the project
     * @return the workspace rtbSCM workspace
     */
    public static synchronized IWorkspace getWorkspace(final IProject project, boolean openProject) throws Exception {
        // The method is synchronized on the class, as are getWorkspaceObject and getLabObject. Two
        // callers therefore cannot both miss the session cache and resolve the same project's
        // workspace twice.
        if (!isAccessibleRTBProject(project, openProject)) {
            return null;
        }
        ResourceAccessor resourceAccessor = new ResourceAccessor(project, SCMPlugin.ID);
        IWorkspace workspace = resourceAccessor.getSessionProperty(IWorkspace.class);
        if (workspace != null) {
            return workspace;
        }

        IRepository repository = getRepository(project, openProject);
        if (repository == null) {
            return null;
        }

        // This is reached only when nothing is cached. Without permission to open the project, a
        // workspace is never resolved from the server, even though the repository was.
        if (!openProject) {
            return null;
        }
        // checkLoggedIn is tried only when not already logged in. A refused login yields null
        // rather than an exception.
        if (!SCMUtils.isLoggedIn(repository)) {
            if (!SCMUtils.checkLoggedIn(repository)) {
                return null;
            }
        }

        // check to see if the workspace exists based on RowIdent
        String rowIdent = resourceAccessor.getPersistentProperty("RowIdent");
        if (rowIdent != null) {
            HashMap<String, Object> queryData = new HashMap<String, Object>();
            queryData.put("RowIdent", rowIdent);
            workspace = RepositoryUtils.query(repository, RTB.rtbWorkspace, queryData);
        }

        // check to see if the workspace exists based on wspace-id
        String workspaceID = resourceAccessor.getPersistentProperty("wspace-id");
        if (workspaceID != null && workspace == null) {
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            rtbWorkspaceProxy workspaceProxy = repository.proxies().createAO_rtbWorkspaceProxy();
            try {
                LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspace(" + workspaceID + ")");
                synchronized (repository.proxies()) {
                    workspaceProxy.rtbGetWorkspace(workspaceID, resultSetHolder);
                    workspace = (IWorkspace) repository.get(Workspace.class, resultSetHolder);
                }
                // Storing the found RowIdent makes the next uncached lookup take the RowIdent
                // path.
                resourceAccessor.setPersistentProperty(workspace.getProperty("RowIdent"));
            } finally {
                workspaceProxy._release();
            }
        }

        if (workspace == null) {
            throw new CoreException(new Status(IStatus.ERROR, SCMPlugin.ID, -1,
                    "Project is not configured propertly." + project.getName(), null));
        }

        workspace = SCMContextReference.wrap(IWorkspace.class, workspace, project);
        resourceAccessor.setSessionProperty(IWorkspace.class, workspace);
        final IWorkspace w = workspace;
        // Initialization is queued asynchronously, after the wrapped workspace is in the session
        // cache. Both it and the INIT hook run once per uncached lookup; a cache hit returns above
        // without either.
        PluginUtils.asyncExec(new Runnable() {
            @Override
            public void run() {
                initializeProject(project, w);
            }
        });
        Hook.INIT.fire(repository, w.getProperty("wspace-id").toString(), w.getRepository().getURI().toString());
        return workspace;
    }

    /**
     * Gets an IWorkspaceObject for the specified file. The workspace object is cached in the file's session cache
     * 
     * @param file the file to get the workspace object for
     * @return the workspace object
     */
    public static synchronized IWorkspaceObject getWorkspaceObject(IFile file) throws Exception {
        ResourceAccessor resourceAccessor = new ResourceAccessor(file, SCMPlugin.ID);
        IWorkspaceObject workspaceObject = resourceAccessor.getSessionProperty(IWorkspaceObject.class);
        if (workspaceObject != null) {
            return workspaceObject;
        }
        XMLWorkspaceObject xmlWorkspaceObject = getXMLWorkspaceObject(file);
        if (xmlWorkspaceObject == null) {
            return null;
        }
        // The project is not opened here; a closed or non-RTB project gives null.
        IRepository repository = getRepository(file.getProject(), false);
        if (repository == null) {
            return null;
        }
        // There is no login prompt, unlike getWorkspace; without a session the result is null.
        if (!SCMUtils.isLoggedIn(repository)) {
            return null;
        }
        try {
            workspaceObject = RepositoryUtils.fetchWorkspaceObject(repository, xmlWorkspaceObject.getRowIdent());
            workspaceObject = SCMContextReference.wrap(IWorkspaceObject.class, workspaceObject, file.getProject());
            resourceAccessor.setSessionProperty(IWorkspaceObject.class, workspaceObject);
            return workspaceObject;
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, ex.toString(), ex);
            return null;
        }
    }

    /**
     * Gets a lab object for the specified file. The lab object is cached in the file's session cache
     * 
     * @param file the file to get the lab object for
     * @return the lab object
     */
    public static synchronized ILab getLabObject(IFile file) throws Exception {
        ResourceAccessor resourceAccessor = new ResourceAccessor(file, SCMPlugin.ID);
        ILab labObject = resourceAccessor.getSessionProperty(ILab.class);
        if (labObject != null) {
            return labObject;
        }
        XMLLabObject xmlLabObject = getXMLLabObject(file);
        if (xmlLabObject == null) {
            return null;
        }
        IRepository repository = getRepository(file.getProject(), false);
        if (repository == null) {
            return null;
        }
        if (!SCMUtils.isLoggedIn(repository)) {
            return null;
        }
        try {
            // The lookup uses the GUID stored in the lab marker.
            labObject = RepositoryUtils.fetchLabObjectByGuid(repository, xmlLabObject.getLabGuid());
            labObject = SCMContextReference.wrap(ILab.class, labObject, file.getProject());
            resourceAccessor.setSessionProperty(ILab.class, labObject);
            return labObject;
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, ex.toString(), ex);
            return null;
        }
    }

    /**
     * Checks the provided project to see if it is accessible as an RTB project
     * 
     * @param project the project to check
     * @param openProject whether to open the project
     * @return true if the project is accessible and an RTB project, false otherwise
     */
    public static boolean isAccessibleRTBProject(IProject project, boolean openProject) throws CoreException {
        // see if the project is open, try and open the project of requested
        if (openProject && !project.isOpen()) {
            // Opening happens before the nature check, so a requested open takes place even for a
            // project without the nature.
            project.open(null);
        }
        // check to see if the RTB nature is set
        if (!SCMNature.isEnabled(project)) {
            return false;
        }
        // map the project to the repository provider if it isn't yet
        if (SCMRepositoryProvider.getProvider(project) == null) {
            SCMRepositoryProvider.map(project, SCMRepositoryProvider.ID);
        }
        return true;
    }

    public static boolean isLabObject(IFile file) {
        if (getXMLLabObject(file) != null) {
            return true;
        }
        return false;
    }

    public static XMLLabObject getXMLLabObject(IFile file) {
        try {
            // Any failure yields null, such as no ".rtb" folder, no marker or unreadable XML.
            file = getXMLLabObjectFile(file, false);
            return JAXB.unmarshal(file.getContents(true), XMLLabObject.class);
        } catch (Exception ex) {
            return null;
        }
    }

    static IFile getXMLLabObjectFile(IFile file, boolean isStore) throws CoreException {
        // Lab markers share the ".rtb" folder with workspace object markers but use the ".lab"
        // extension.
        return file != null ? getXMLWorkspaceObjectFile(file, isStore, ".lab") : null;
    }

    /**
     * @param localObject the local object send to the server for backup
     * @throws Exception
     */
    public static void backupLocalContentToServer(ILocalObject localObject) throws Exception {
        // Disabled backup is skipped without notice.
        if (localObject == null || !localObject.isBackupEnabled()) {
            return;
        }
        rtbBackupProxy proxy = localObject.proxies().createAO_rtbBackupProxy();
        try {
            // Backups are keyed by object GUID, not by RowIdent.
            String rowIdent = localObject.getObjectGuid();
            InputResultSet[] irs = ObjectContentResultSet.getInputResultSets(localObject);
            ErrorHolder errorHolder = new ErrorHolder();
            LOGGER.fine("rtbBackupProxy.rtbAddBackup(" + rowIdent + ")");
            synchronized (localObject.proxies()) {
                proxy.rtbAddBackup(rowIdent, irs[0], irs[1], errorHolder);
            }
            errorHolder.doErrorCheck();

            // Reset any last backup information
            localObject.putReference(IBackup[].class, null);
            RepositoryEventProvider.clear(localObject);
            RepositoryEventProvider.fireChange(ResourceManager.class);
        } finally {
            proxy._release();
        }
    }

    /**
     * Gets the temp folder for the project. Creates it as a hidden, read-only folder if it doesn't exist.
     * 
     * @param project the project to get the temp folder for
     * @return the temp folder
     * @throws CoreException
     */
    public static IFolder getTempFolder(IProject project) throws CoreException {
        if (project == null) {
            return null;
        }
        IFolder folder = project.getFolder(new Path(RTB_TEMP_FOLDER));
        if (!folder.exists()) {
            // Attributes are set only when the folder is first created; an existing folder keeps
            // whatever attributes it has.
            folder.create(3073, true, null);
            ResourceAttributes resourceAttributes = folder.getResourceAttributes();
            resourceAttributes.setHidden(true);
            resourceAttributes.setReadOnly(true);
            folder.setResourceAttributes(resourceAttributes);
        }
        return folder;
    }

    /**
     * Gets the workspace folder for the project
     * 
     * @param project the project to get the workspace folder for
     * @return the workspace folder or null if error occurs
     */
    public static IFolder getWorkspaceFolder(IProject project) throws CoreException {
        try {
            return getWorkspaceFolder(getWorkspace(project, false));
        } catch (CoreException ex) {
            throw ex;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Gets the folder containing the workspace products/source folders for the workspace
     * 
     * @param workspace the workspace to get the folder for
     * @return the workspace folder or null if error occurs
     */
    public static IFolder getWorkspaceFolder(IWorkspace workspace) {
        try {
            IFolder folder = getTempFolder(getProject(workspace));
            // "wspace-path" may hold several comma-separated paths, but only the first is linked,
            // named by its last segment. For example, "C:/rtb/ws1,C:/rtb/ws2" links ".rtbtemp/ws1"
            // to "C:/rtb/ws1".
            String[] workspacePath = workspace.getPropertyValue("wspace-path").toString().split(",");
            IPath wPath = new Path(workspacePath[0]);
            folder = folder.getFolder(wPath.lastSegment());
            if (folder.exists()) {
                // An existing link is refreshed to full depth.
                if (folder.isLinked()) {
                    folder.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
                } else {
                    folder.createLink(wPath, 272, new NullProgressMonitor());
                }
            } else {
                folder.createLink(wPath, 272, new NullProgressMonitor());
            }
            return folder;
        } catch (Exception ex) {
            // Any failure yields null.
            return null;
        }
    }

    /**
     * Gets the module folder for the provided module and base folder
     * 
     * @param parent the base folder
     * @param workspaceProductModule the module
     * @return the module folder from the parent folder for the module
     */
    public static IContainer getModuleFolder(IContainer parent, IWorkspaceProductModule workspaceProductModule)
            throws Exception {
        if (parent == null || workspaceProductModule == null || !parent.exists()) {
            return null;
        }
        IWorkspaceProduct workspaceProduct = workspaceProductModule.getWorkspaceProduct();
        IProperty pmodDirectory = workspaceProductModule.getProperty("wspmodDirectory");
        IProperty productDirectory = workspaceProduct.getProperty("srcProductDirectory");
        // This uses the same layout as task folders: an optional product directory, then the
        // module directory. The parent must already exist.
        parent = !productDirectory.isEmptyString() ? getFolder(parent, productDirectory.toString()) : parent;
        return getFolder(parent, pmodDirectory.toString());
    }

    public static IFile[] getFiles(IContainer parent, IWorkspaceObject workspaceObject) throws Exception {
        List<IFile> files = new SafeList();
        // Only parts 1 to 9 are included, with no WRX part. getFile gives null for a part without
        // a name.
        for (int i = 1; i < 10; i++) {
            files.add(getFile(parent, workspaceObject.getPart(i)));
        }
        return files.toArray(new IFile[files.size()]);
    }

    /**
     * Gets the project associated with a repository object.
     * 
     * @param repositoryObject
     * @return
     */
    public static IProject getProject(IRepositoryObject repositoryObject) {
        if (repositoryObject == null) {
            return null;
        }
        IProject project = SCMContextReference.getProject(repositoryObject);
        // Without a context project, the projects are scanned. The first whose cached workspace,
        // stored RowIdent or stored wspace-id matches wins.
        if (project == null) {
            // Supply project if we can get/find it
            IWorkspace workspace = (IWorkspace) PluginUtils.adapt(repositoryObject, IWorkspace.class);
            for (IProject p : PluginUtils.getProjects()) {
                try {
                    ResourceAccessor resourceAccessor = new ResourceAccessor(p, SCMPlugin.ID);
                    if ((workspace.equals(resourceAccessor.getSessionProperty(IWorkspace.class)))
                            || (workspace.getPropertyValue("RowIdent").equals(resourceAccessor
                                    .getPersistentProperty("RowIdent")))
                            || (workspace.getPropertyValue("wspace-id").equals(resourceAccessor
                                    .getPersistentProperty("wspace-id")))) {
                        project = p;
                        break;
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return project;
    }

    public static List<String> getSubTypesFolders(IRepositoryObject repositoryObject) {
        List<String> folders = new ArrayList<String>();
        try {
            for (ISubType type : repositoryObject.getRepository().getValidSubTypes()) {
                // Entries are comma-separated; empty and duplicate names are dropped and
                // first-seen order is kept, e.g. "src,,src,inc" gives [src, inc]. On any error the
                // folders gathered so far are returned.
                for (String folder : type.getProperty("subtPart-dirs").getValue().split(",")) {
                    if (!folder.isEmpty() && !folders.contains(folder)) {
                        folders.add(folder);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return folders;
    }
}
