package com.evrono.scm.repository.event;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IBackup;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IDatabaseFieldAssignment;
import com.evrono.scm.repository.IDatabaseFieldTrigger;
import com.evrono.scm.repository.IDatabaseIndexFieldAssignment;
import com.evrono.scm.repository.IDatabaseObject;
import com.evrono.scm.repository.IDatabaseTableIndex;
import com.evrono.scm.repository.IDeployment;
import com.evrono.scm.repository.IDeploymentSite;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IPermissions;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ISecurityGroup;
import com.evrono.scm.repository.IShelfItem;
import com.evrono.scm.repository.ISourceProduct;
import com.evrono.scm.repository.ISourceProductModule;
import com.evrono.scm.repository.ISourceWorkspace;
import com.evrono.scm.repository.ISubType;
import com.evrono.scm.repository.ISubTypePart;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ITaskGroup;
import com.evrono.scm.repository.ITaskNote;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceImportFilter;
import com.evrono.scm.repository.IWorkspaceImportGroup;
import com.evrono.scm.repository.IWorkspaceImportObject;
import com.evrono.scm.repository.IWorkspaceImportProduct;
import com.evrono.scm.repository.IWorkspaceImportProductModule;
import com.evrono.scm.repository.IWorkspaceImportWorkspace;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.impl.RepositoryUtils;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * This class is responsible for all refresh events in the Eclipse Client. All refresh calls use this class to queue up a
 * refresh.
 */
public class RepositoryEventProvider {
    /**
     * Only static members; the class is never instantiated.
     */
    private static final Logger LOGGER = LoggerUtils.getLogger(RepositoryEventProvider.class);
    /**
     * Null while no listener is registered. Otherwise it holds one listener or a chain built by
     * RepositoryEventSupport.
     */
    private static RepositoryListener repositoryListeners;
    /**
     * Objects queued by clear() and waiting for doRefresh(). Membership uses equals/hashCode, so
     * an equal object queued twice counts once. The set is concurrent, because clear() runs on any
     * thread while doRefresh() walks it on the UI thread.
     */
    private static Set<IRepositoryObject> clearSet = Collections.newSetFromMap(new ConcurrentHashMap<IRepositoryObject, Boolean>());

    private RepositoryEventProvider() {
    }

    /**
     * Adds a repository change listener
     *
     * @param listener the Listener to add
     */
    public static void addRepositoryListener(RepositoryListener listener) {
        // RepositoryEventSupport returns a new combined listener rather than changing the old one,
        // so the field must be reassigned.
        repositoryListeners = RepositoryEventSupport.add(repositoryListeners, listener);
    }

    /**
     * Removes a repository change listener
     *
     * @param listener the Listener to remove
     */
    public static void removeRepositoryListener(RepositoryListener listener) {
        // Reassigned for the same reason as in add. The result may become null again once the last
        // listener is removed.
        repositoryListeners = RepositoryEventSupport.remove(repositoryListeners, listener);
    }

    /**
     * Clears the references in this object and all of it's related objects. This is a recursive call that only happens
     * once on a given object.
     *
     * @param repositoryObject the repositoryObject to clear
     * @throws Exception when a problem occurs
     */
    public static void clear(IRepositoryObject repositoryObject) throws Exception {
        // Many branches below pass on the result of adapt or a getter without checking it. This
        // guard lets those calls hand in null.
        if (repositoryObject == null) {
            return;
        }
        // An object with an empty hash key is never queued, and its related objects are not
        // followed either.
        if (RepositoryUtils.getHashKey(repositoryObject).length() == 0) {
            return;
        }
        // A false result means the object is already queued. Returning here ends the recursion on
        // cycles, for example IVersion to IWorkspaceObject and back to IVersion.
        if (!clearSet.add(repositoryObject)) {
            return;
        }
        // The log is written only for objects newly queued.
        LOGGER.finest("Clear - " + RepositoryUtils.getHashKey(repositoryObject));

        // Field Trigger
        if (repositoryObject instanceof IDatabaseFieldTrigger) {
            // The cast accepts null, so an adapt with no match ends in the null guard at the top.
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IDatabaseFieldAssignment.class));
        }
        // Index Field Assignment
        if (repositoryObject instanceof IDatabaseIndexFieldAssignment) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IDatabaseTableIndex.class));
        }
        // Database Object
        if (repositoryObject instanceof IDatabaseObject) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IVersion.class));
        }
        // Deployment
        if (repositoryObject instanceof IDeployment) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IDeploymentSite.class));
        }
        // Deployment Site
        if (repositoryObject instanceof IDeploymentSite) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspace.class));
        }
        // Permission
        if (repositoryObject instanceof IPermissions) {
            clear(repositoryObject.getRepository());
        }
        // Product
        if (repositoryObject instanceof IProduct) {
            clear(repositoryObject.getRepository());
        }
        // Product Module
        if (repositoryObject instanceof IProductModule) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IProduct.class));
        }
        // User
        if (repositoryObject instanceof IUser) {
            clear(repositoryObject.getRepository());
        }
        // Module
        if (repositoryObject instanceof IModule) {
            clear(repositoryObject.getRepository());
        }
        // Version
        if (repositoryObject instanceof IVersion) {
            // The version and its workspace object each queue the other. The set check above stops
            // the second visit.
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspaceObject.class));
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IDatabaseObject.class));
        }
        // Workspace
        if (repositoryObject instanceof IWorkspace) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IConfiguration.class));
            clear(repositoryObject.getRepository());
        }
        // Workspace Product
        if (repositoryObject instanceof IWorkspaceProduct) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspace.class));
        }
        // Workspace Product Module
        if (repositoryObject instanceof IWorkspaceProductModule) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspaceProduct.class));
        }
        // Workspace Group
        if (repositoryObject instanceof IWorkspaceGroup) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspaceProductModule.class));
        }
        // Workspace Object
        if (repositoryObject instanceof IWorkspaceObject) {
            // A workspace object queues its group, version and database object. Each of those may
            // lead back up to the workspace and the repository.
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspaceGroup.class));
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IVersion.class));
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IDatabaseObject.class));
        }
        // Workspace Module
        if (repositoryObject instanceof IWorkspaceModule) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspace.class));
        }
        // Workspace Import
        if (repositoryObject instanceof IWorkspaceImports) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspace.class));
        }
        // Workspace Import Workspace
        if (repositoryObject instanceof IWorkspaceImportWorkspace) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspaceImports.class));
        }
        // Workspace Import Product
        if (repositoryObject instanceof IWorkspaceImportProduct) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspaceImportWorkspace.class));
        }
        // Workspace Import Product Module
        if (repositoryObject instanceof IWorkspaceImportProductModule) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspaceImportProduct.class));
        }
        // Workspace Import Group
        if (repositoryObject instanceof IWorkspaceImportGroup) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspaceImportProductModule.class));
        }
        // Workspace Import Object
        if (repositoryObject instanceof IWorkspaceImportObject) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspaceImportGroup.class));
        }
        // Workspace Import Filter
        if (repositoryObject instanceof IWorkspaceImportFilter) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspaceImports.class));
        }
        // Workspace Security Group
        if (repositoryObject instanceof ISecurityGroup) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspace.class));
        }
        // Source Workspace
        if (repositoryObject instanceof ISourceWorkspace) {
            // Source workspace, lab, shelf item and backup follow a typed getter instead of adapt.
            clear(((ISourceWorkspace) repositoryObject).getWorkspace());
        }
        // Source Product
        if (repositoryObject instanceof ISourceProduct) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, ISourceWorkspace.class));
        }
        // Source Product Module
        if (repositoryObject instanceof ISourceProductModule) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, ISourceProduct.class));
        }
        // Subtype
        if (repositoryObject instanceof ISubType) {
            clear(repositoryObject.getRepository());
        }
        // Subtype Part
        if (repositoryObject instanceof ISubTypePart) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, ISubType.class));
        }
        // Task
        if (repositoryObject instanceof ITask) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspace.class));
        }
        // Task Group
        if (repositoryObject instanceof ITaskGroup) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspace.class));
        }
        // Task Note
        if (repositoryObject instanceof ITaskNote) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, ITask.class));
        }
        // Deployment Site
        if (repositoryObject instanceof IDeploymentSite) {
            clear((IRepositoryObject) PluginUtils.adapt(repositoryObject, IWorkspace.class));
        }
        // Lab Object
        if (repositoryObject instanceof ILab) {
            clear(((ILab) repositoryObject).getTask());
        }
        // Shelf Item
        if (repositoryObject instanceof IShelfItem) {
            clear(((IShelfItem) repositoryObject).getShelf());
        }
        // Backup Object
        if (repositoryObject instanceof IBackup) {
            clear(((IBackup) repositoryObject).getLocalObject());
        }
    }

    /**
     * Fires a change
     *
     * @param classCalling the Class that called this method
     */
    public static void fireChange(Class<?> classCalling) {
        // The log text dereferences classCalling, so it must not be null. The class is used only
        // for this log line.
        LOGGER.finest("RepositoryEventProvider.fireChange(" + classCalling.getSimpleName() + ")");
        // The refresh is passed to asyncExec instead of running here. Each call schedules its own
        // doRefresh. Later ones may find the set already empty and only notify listeners.
        PluginUtils.asyncExec(new Runnable() {

            @Override
            public void run() {
                doRefresh();
            }
        });
    }

    /**
     * Performs the refresh
     */
    synchronized private static void doRefresh() {
        // References are cleared for every queued object before any listener is told to refresh.
        // This lets listeners read fresh data.
        while (!clearSet.isEmpty()) {
            // Clear the references of every queued object
            for (IRepositoryObject repositoryObject : clearSet) {
                // Removed before its references are cleared, so a later clear() can queue it again.
                clearSet.remove(repositoryObject);
                LOGGER.finer("ClearReferences - " + RepositoryUtils.getHashKey(repositoryObject));
                repositoryObject.clearReferences();
            }
        }
        // With no registered listener, queued references are still cleared, but nobody is
        // notified.
        if (repositoryListeners != null) {
            LOGGER.finer("Refresh");
            // With more than one listener, this call walks the whole RepositoryEventSupport chain.
            repositoryListeners.refresh();
        }
    }
}
