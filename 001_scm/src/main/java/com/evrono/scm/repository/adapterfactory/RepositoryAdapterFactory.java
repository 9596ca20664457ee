/*
 * Adapts repository model objects to related model types for the Eclipse adapter framework, and
 * exposes one shared INSTANCE for registration. The public getAdapter first gates repository
 * objects on the login state of their repository's session. It answers a few value and schema
 * types directly and otherwise hands the request to a private dispatcher that maps each requested
 * type to a resolver. Each resolver gets its result by adapting the same object to a nearer type
 * and reading a parent or owner from it, so one request can chain through many resolvers. A stack
 * of the types currently being resolved is threaded through every call of one request and stops
 * these chains from looping. Non-null dispatcher results are passed to SCMContextReference.wrap
 * together with the original object before being returned.
 */
package com.evrono.scm.repository.adapterfactory;

import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.ICompilable;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IDatabase;
import com.evrono.scm.repository.IDatabaseConnectionParameters;
import com.evrono.scm.repository.IDatabaseField;
import com.evrono.scm.repository.IDatabaseFieldAssignment;
import com.evrono.scm.repository.IDatabaseFieldTrigger;
import com.evrono.scm.repository.IDatabaseIndexFieldAssignment;
import com.evrono.scm.repository.IDatabaseObject;
import com.evrono.scm.repository.IDatabaseObjectReference;
import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.repository.IDatabaseTableAssignment;
import com.evrono.scm.repository.IDatabaseTableIndex;
import com.evrono.scm.repository.IDatabaseTableTrigger;
import com.evrono.scm.repository.IDatabaseTriggerReference;
import com.evrono.scm.repository.IDeployment;
import com.evrono.scm.repository.IDeploymentSite;
import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.IHistoryReferences;
import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IModuleReference;
import com.evrono.scm.repository.IPart;
import com.evrono.scm.repository.IPermissions;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.IProductModuleReference;
import com.evrono.scm.repository.IProductReference;
import com.evrono.scm.repository.IRelease;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ISchema;
import com.evrono.scm.repository.ISchemaReference;
import com.evrono.scm.repository.ISecurityGroup;
import com.evrono.scm.repository.ISecurityGroupPermissions;
import com.evrono.scm.repository.ISecurityGroupUser;
import com.evrono.scm.repository.ISession;
import com.evrono.scm.repository.ISource;
import com.evrono.scm.repository.ISourceProduct;
import com.evrono.scm.repository.ISourceProductModule;
import com.evrono.scm.repository.ISourceWorkspace;
import com.evrono.scm.repository.ISubType;
import com.evrono.scm.repository.ISubTypePart;
import com.evrono.scm.repository.ISystemInfo;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ITaskGroup;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IVersionAncestry;
import com.evrono.scm.repository.IVersionPart;
import com.evrono.scm.repository.IVersionReferences;
import com.evrono.scm.repository.IWhereUsed;
import com.evrono.scm.repository.IWhereUsedReferences;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceActionable;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceImportFilter;
import com.evrono.scm.repository.IWorkspaceImportGroup;
import com.evrono.scm.repository.IWorkspaceImportObject;
import com.evrono.scm.repository.IWorkspaceImportProduct;
import com.evrono.scm.repository.IWorkspaceImportProductModule;
import com.evrono.scm.repository.IWorkspaceImportSource;
import com.evrono.scm.repository.IWorkspaceImportTarget;
import com.evrono.scm.repository.IWorkspaceImportWorkspace;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceObjectPart;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.IWorkspaceReference;
import com.evrono.scm.repository.IXRef;
import com.evrono.scm.repository.IXRefReferences;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.Status;
import com.evrono.scm.repository.UpdateStatus;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;
import com.evrono.scm.views.RepositoryWorkbenchAdapter;
import com.evrono.scm.views.configurations.ConfigurationsList;
import com.evrono.scm.views.search.CompositeSearchPageScoreComputer;

import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.search.ui.ISearchPageScoreComputer;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * Raw Class appears in getAdapterList and in the public getAdapter because they implement the
 * IAdapterFactory signatures, hence the suppression.
 */
@SuppressWarnings("rawtypes")
public class RepositoryAdapterFactory implements IAdapterFactory {
    /**
     * Used for the per-request FINEST traces of "source class -> requested type" and for the
     * WARNING logged when a resolution throws.
     */
    private static final Logger LOGGER = LoggerUtils.getLogger(RepositoryAdapterFactory.class);
    /**
     * Shared factory instance; it also holds the lazily created search page score computer, so
     * every request through this instance reuses the same computer.
     */
    public static final RepositoryAdapterFactory INSTANCE = new RepositoryAdapterFactory();
    /**
     * Null until the first ISearchPageScoreComputer request in the private getAdapter, then reused
     * for every later request.
     */
    private ISearchPageScoreComputer searchPageScoreComputer;

    /*
     * (non-Javadoc)
     * @see org.eclipse.core.runtime.IAdapterFactory#getAdapterList()
     */
    public Class[] getAdapterList() {
        // Types declared to the adapter framework. IDatabaseFieldTrigger, IDatabaseTableTrigger
        // and IDeployment have no branch in the private getAdapter, so a request for them can
        // yield a result only when the object already implements the type. The array is built anew
        // on each call.
        return new Class[]{
                IConfiguration.class,
                IDatabase.class,
                IDatabaseConnectionParameters.class,
                IDatabaseField.class,
                IDatabaseFieldAssignment.class,
                IDatabaseFieldTrigger.class,
                IDatabaseObject.class,
                IDatabaseTable.class,
                IDatabaseTableIndex.class,
                IDatabaseTableTrigger.class,
                IDatabaseTriggerReference.class,
                IDatabaseObjectReference.class,
                IDeploymentSite.class,
                IDeployment.class,
                IHistoryReferences.class,
                IModule.class,
                IPermissions.class,
                IProduct.class,
                IProductModule.class,
                IRepository.class,
                IRelease.class,
                ISchema.class,
                ISchemaReference.class,
                ISecurityGroup.class,
                ISession.class,
                ISourceWorkspace.class,
                ISourceProduct.class,
                ISubType.class,
                ISubTypePart.class,
                ISystemInfo.class,
                ITask.class,
                ITaskGroup.class,
                IUser.class,
                IVersion.class,
                IVersionReferences.class,
                IWhereUsedReferences.class,
                IWorkspace.class,
                IWorkspaceProduct.class,
                IWorkspaceProductModule.class,
                IWorkspaceGroup.class,
                IWorkspaceObject.class,
                IWorkspaceImports.class,
                IWorkspaceImportWorkspace.class,
                IWorkspaceImportProduct.class,
                IWorkspaceImportProductModule.class,
                IWorkspaceImportGroup.class,
                IWorkspaceImportSource.class,
                IWorkspaceImportTarget.class,
                IWorkspaceActionable.class,
                IWorkspaceModule.class,
                IXRefReferences.class,
                ObjectType.class,
                Status.class,
                UpdateStatus.class,
                IWorkbenchAdapter.class,
                ISearchPageScoreComputer.class,
        };
    }

    /**
     * Gets the SCMObject for the objects and wraps it in an IContextReference
     *
     * @param object the object to get the SCMObject for
     * @return the SCMObject or null
     */
    public Object getAdapter(Object object, Class type) {
        // Any exception thrown by the login check or by a resolver is caught below and logged, so
        // callers get null rather than an exception.
        try {
            // The isLoggable guard avoids building the trace string when FINEST logging is off.
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.finest(object.getClass().getSimpleName() + " -> " + type.getSimpleName());
            }
            // Repository objects are gated on the login state of their repository's session before
            // any other adaptation is tried.
            if (object instanceof IRepositoryObject) {
                IRepositoryObject repositoryObject = (IRepositoryObject) object;
                // IRepository is answered for repository objects even when the session is not
                // logged in, and it is returned unwrapped, because it is the path to the session
                // itself.
                if (type == IRepository.class) {
                    return repositoryObject.getRepository();
                }
                else if (!SCMUtils.isLoggedIn(repositoryObject)) {
                    if (SCMPreference.AUTO_CONNECT.getValue(object).toBoolean()) {
                        ISession session = repositoryObject.getRepository().getSession();
                        // A failed earlier attempt is remembered on the session, which keeps each
                        // later adaptation request from repeating the login attempt.
                        if (session.isAutoConnectFailed()) {
                            return null;
                        }
                        // The flag is set only on failure. A successful attempt leaves it
                        // untouched, and the null below is still returned.
                        if (!SCMUtils.checkLoggedIn((IRepositoryObject) object)) {
                            session.setAutoConnectFailed(true);
                        }
                        return null;
                    }
                    return null;
                }
            }
            // The stack records the types under resolution in this request. It starts empty and is
            // passed to every nested resolution, so a type already being resolved further up the
            // chain is not resolved again.
            Stack<Class<?>> classes = new Stack<Class<?>>();
            // These five types are resolved here directly and returned without wrapping, unlike
            // the general dispatch below. Their own type is not pushed onto the stack; only the
            // types their resolvers request are pushed.
            if (type == ObjectType.class) {
                return this.getObjectType(object, classes);
            }
            else if (type == Status.class) {
                return this.getStatus(object, classes);
            }
            else if (type == UpdateStatus.class) {
                return this.getUpdateStatus(object, classes);
            }
            else if (type == ISchema.class) {
                return this.getSchema(object, classes);
            }
            else if (type == ISchemaReference.class) {
                return this.getSchemaReference(object, classes);
            }
            // In the general dispatch, a non-null result is wrapped with the original object as
            // its context. A null result is returned unchanged.
            Object adapted = this.getAdapter(object, type, classes);
            if (adapted != null) {
                adapted = SCMContextReference.wrap(Object.class, adapted, object);
            }
            return adapted;
        } catch (Exception e) {
            // The message carries the exception text plus the source class and the requested type,
            // with the stack trace attached, so the failing adaptation can be identified from the
            // log.
            LOGGER.log(Level.WARNING,
                    e.toString() + " " + object.getClass().getSimpleName() + " -> " + type.getSimpleName(), e);
        }
        return null;
    }

    /**
     * Resolves one type for the object and is reentered by every resolver below with the same
     * stack. Types without a branch here, such as IModuleReference, ISource or
     * IWorkspaceImportFilter, are matched only by the instance check. Resolvers that ask for those
     * types are in effect testing the object's own type.
     */
    private <T> T getAdapter(Object object, Class<T> type, Stack<Class<?>> classes) throws Exception {
        LOGGER.log(Level.FINEST, object.getClass().getSimpleName() + " -> " + type.getSimpleName());
        // The instance check comes before the cycle check, so an object that implements a type
        // already on the stack is still returned as itself.
        if (type.isInstance(object)) {
            return (T) object;
        }
        else if (classes.contains(type)) {
            return null;
        }
        try {
            // Pushing before dispatch and popping in the finally keeps the stack equal to the
            // current chain of requests. A type refused deep in one branch can therefore still be
            // resolved by a sibling branch later in the same request.
            classes.push(type);
            // Every branch returns directly, so the finally block pops the type before the result
            // reaches the caller.
            if (type == IConfiguration.class) {
                return (T) this.getConfiguration(object);
            }
            else if (type == IDatabase.class) {
                return (T) this.getDatabase(object, classes);
            }
            else if (type == IDatabaseConnectionParameters.class) {
                return (T) this.getDatabaseConnectionParameters(object, classes);
            }
            else if (type == IDatabaseField.class) {
                return (T) this.getDatabaseField(object, classes);
            }
            else if (type == IDatabaseFieldAssignment.class) {
                return (T) this.getDatabaseFieldAssignment(object, classes);
            }
            else if (type == IDatabaseObject.class) {
                return (T) this.getDatabaseObject(object, classes);
            }
            else if (type == IDatabaseTable.class) {
                return (T) this.getDatabaseTable(object, classes);
            }
            else if (type == IDatabaseTableIndex.class) {
                return (T) this.getDatabaseTableIndex(object, classes);
            }
            else if (type == IDatabaseTriggerReference.class) {
                return (T) this.getDatabaseTriggerReferences(object, classes);
            }
            else if (type == IDatabaseObjectReference.class) {
                return (T) this.getDatabaseObjectReference(object, classes);
            }
            else if (type == IDeploymentSite.class) {
                return (T) this.getDeploymentSite(object, classes);
            }
            else if (type == IHistoryReferences.class) {
                return (T) this.getHistoryReferences(object, classes);
            }
            else if (type == IModule.class) {
                return (T) this.getModule(object, classes);
            }
            else if (type == IPermissions.class) {
                return (T) this.getPermissions(object, classes);
            }
            else if (type == IProduct.class) {
                return (T) this.getProduct(object, classes);
            }
            else if (type == IProductModule.class) {
                return (T) this.getProductModule(object, classes);
            }
            else if (type == IRepository.class) {
                return (T) this.getRepository(object, classes);
            }
            else if (type == IRelease.class) {
                return (T) this.getRelease(object, classes);
            }
            else if (type == ISecurityGroup.class) {
                return (T) this.getSecurityGroup(object, classes);
            }
            else if (type == ISession.class) {
                return (T) this.getSession(object, classes);
            }
            else if (type == ISourceWorkspace.class) {
                return (T) this.getSourceWorkspace(object, classes);
            }
            else if (type == ISourceProduct.class) {
                return (T) this.getSourceProduct(object, classes);
            }
            else if (type == ISubType.class) {
                return (T) this.getSubType(object, classes);
            }
            else if (type == ISubTypePart.class) {
                return (T) this.getSubTypePart(object, classes);
            }
            else if (type == ISystemInfo.class) {
                return (T) this.getSystemInfo(object, classes);
            }
            else if (type == ITask.class) {
                return (T) this.getTask(object, classes);
            }
            else if (type == ITaskGroup.class) {
                return (T) this.getTaskGroup(object, classes);
            }
            else if (type == IUser.class) {
                return (T) this.getUser(object, classes);
            }
            else if (type == IVersion.class) {
                return (T) this.getVersion(object, classes);
            }
            else if (type == IVersionReferences.class) {
                return (T) this.getVersionReferences(object, classes);
            }
            else if (type == IWhereUsedReferences.class) {
                return (T) this.getWhereUsedReferences(object, classes);
            }
            else if (type == IWorkspace.class) {
                return (T) this.getWorkspace(object, classes);
            }
            else if (type == IWorkspaceProduct.class) {
                return (T) this.getWorkspaceProduct(object, classes);
            }
            else if (type == IWorkspaceProductModule.class) {
                return (T) this.getWorkspaceProductModule(object, classes);
            }
            else if (type == IWorkspaceGroup.class) {
                return (T) this.getWorkspaceGroup(object, classes);
            }
            else if (type == IWorkspaceObject.class) {
                return (T) this.getWorkspaceObject(object, classes);
            }
            else if (type == IWorkspaceImports.class) {
                return (T) this.getWorkspaceImports(object, classes);
            }
            else if (type == IWorkspaceImportWorkspace.class) {
                return (T) this.getWorkspaceImportWorkspace(object, classes);
            }
            else if (type == IWorkspaceImportProduct.class) {
                return (T) this.getWorkspaceImportProduct(object, classes);
            }
            else if (type == IWorkspaceImportProductModule.class) {
                return (T) this.getWorkspaceImportProductModule(object, classes);
            }
            else if (type == IWorkspaceImportGroup.class) {
                return (T) this.getWorkspaceImportGroup(object, classes);
            }
            else if (type == IWorkspaceImportSource.class) {
                return (T) this.getWorkspaceImportSource(object, classes);
            }
            else if (type == IWorkspaceImportTarget.class) {
                return (T) this.getWorkspaceImportTarget(object, classes);
            }
            else if (type == IWorkspaceActionable.class) {
                return (T) this.getWorkspaceActionable(object, classes);
            }
            else if (type == IWorkspaceModule.class) {
                return (T) this.getWorkspaceModule(object, classes);
            }
            else if (type == IXRefReferences.class) {
                return (T) this.getXRefReferences(object, classes);
            }
            else if (type == IWorkbenchAdapter.class) {
                // The same workbench adapter instance is returned for every object, whatever its
                // type.
                return (T) RepositoryWorkbenchAdapter.INSTANCE;
            }
            else if (type == ISearchPageScoreComputer.class) {
                // The computer is created on the first request and kept in the field for all later
                // requests.
                if (this.searchPageScoreComputer == null) {
                    this.searchPageScoreComputer = new CompositeSearchPageScoreComputer();
                }
                return (T) this.searchPageScoreComputer;
            }
        } finally {
            // The pop also runs when a resolver throws, so the stack stays balanced while the
            // exception travels up to the public getAdapter.
            classes.pop();
        }
        // Reached only when the requested type has no branch above and the object does not
        // implement it.
        return null;
    }

    /**
     * The configuration lookup goes through the shared ConfigurationsList and never uses the
     * stack, so it cannot take part in a cycle.
     */
    private IConfiguration getConfiguration(Object object) {
        return ConfigurationsList.INSTANCE.getConfiguration(object);
    }

    /**
     * Only workspace objects supply connection parameters. Objects not adaptable to a workspace
     * object, directly or through a version, yield null.
     */
    private IDatabaseConnectionParameters getDatabaseConnectionParameters(Object object, Stack<Class<?>> classes)
            throws Exception {
        IWorkspaceObject workspaceObject = this.getAdapter(object, IWorkspaceObject.class, classes);
        if (workspaceObject != null) {
            return workspaceObject.getDatabaseConnectionParameters();
        }
        return null;
    }

    /**
     * Workspace objects are tried before versions. In both cases the object type must be a schema
     * type before the database object is read; otherwise the next source is tried.
     */
    private IDatabaseObject getDatabaseObject(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceObject workspaceObject = this.getAdapter(object, IWorkspaceObject.class, classes);
        if (workspaceObject != null && workspaceObject.getObjectType().isSchemaType()) {
            return workspaceObject.getDatabaseObject();
        }
        IVersion version = this.getAdapter(object, IVersion.class, classes);
        if (version != null && version.getObjectType().isSchemaType()) {
            return version.getDatabaseObject();
        }
        return null;
    }

    /**
     * The dispatcher has no ISchemaReference branch, so this finds a reference only when the
     * object is itself one. getSchemaReference is not consulted on this path.
     */
    private ISchema getSchema(Object object, Stack<Class<?>> classes) throws Exception {
        ISchemaReference schemaReference = this.getAdapter(object, ISchemaReference.class, classes);
        if (schemaReference != null) {
            return schemaReference.getSchema(false);
        }
        return null;
    }

    /**
     * Workspace objects and versions are returned as schema references themselves. When both are
     * available, the workspace object is preferred.
     */
    private ISchemaReference getSchemaReference(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceObject workspaceObject = this.getAdapter(object, IWorkspaceObject.class, classes);
        if (workspaceObject != null) {
            return workspaceObject;
        }
        IVersion version = this.getAdapter(object, IVersion.class, classes);
        if (version != null) {
            return version;
        }
        return null;
    }

    /**
     * The database object is cast to IDatabase only when the object type is PDBASE. Table and
     * field resolvers follow the same pattern with PFILE and PFIELD, each preferring the workspace
     * object over the version.
     */
    private IDatabase getDatabase(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceObject workspaceObject = this.getAdapter(object, IWorkspaceObject.class, classes);
        if (workspaceObject != null && workspaceObject.getObjectType() == ObjectType.PDBASE) {
            return (IDatabase) workspaceObject.getDatabaseObject();
        }
        IVersion version = this.getAdapter(object, IVersion.class, classes);
        if (version != null && version.getObjectType() == ObjectType.PDBASE) {
            return (IDatabase) version.getDatabaseObject();
        }
        return null;
    }

    /**
     * Four sources are tried in order: the table of a table trigger, then a table assignment
     * resolved in the context workspace, then a PFILE workspace object, then a PFILE version.
     */
    private IDatabaseTable getDatabaseTable(Object object, Stack<Class<?>> classes) throws Exception {
        if (object instanceof IDatabaseTableTrigger) {
            IDatabaseTableTrigger databaseTableTrigger = (IDatabaseTableTrigger) object;
            if (databaseTableTrigger != null) {
                return databaseTableTrigger.getDatabaseTable();
            }
        }
        IDatabaseTableAssignment databaseTableAssignment =
                this.getAdapter(object, IDatabaseTableAssignment.class, classes);
        if (databaseTableAssignment != null) {
            // The assignment is resolved in the workspace taken from the object's context. A null
            // result falls through to the workspace object and version paths instead of ending the
            // search.
            IDatabaseTable databaseTable =
                    databaseTableAssignment.getDatabaseTable(SCMContextReference.getWorkspace(object));
            if (databaseTable != null) {
                return databaseTable;
            }
        }
        IWorkspaceObject workspaceObject = this.getAdapter(object, IWorkspaceObject.class, classes);
        if (workspaceObject != null && workspaceObject.getObjectType() == ObjectType.PFILE) {
            return (IDatabaseTable) workspaceObject.getDatabaseObject();
        }
        IVersion version = this.getAdapter(object, IVersion.class, classes);
        if (version != null && version.getObjectType() == ObjectType.PFILE) {
            return (IDatabaseTable) version.getDatabaseObject();
        }
        return null;
    }

    /**
     * Only index field assignments lead to an index. No adaptation through other types is tried,
     * so the stack is unused here.
     */
    private IDatabaseTableIndex getDatabaseTableIndex(Object object, Stack<Class<?>> classes) throws Exception {
        if (object instanceof IDatabaseIndexFieldAssignment) {
            IDatabaseIndexFieldAssignment databaseIndexFieldAssignment = (IDatabaseIndexFieldAssignment) object;
            return databaseIndexFieldAssignment.getDatabaseTableIndex();
        }
        return null;
    }

    /**
     * Works like getDatabaseTable: a field assignment resolved in the context workspace comes
     * first, then a PFIELD workspace object or version.
     */
    private IDatabaseField getDatabaseField(Object object, Stack<Class<?>> classes) throws Exception {
        // This request goes through getDatabaseFieldAssignment, so index field assignments and
        // field triggers also reach a field here.
        IDatabaseFieldAssignment databaseFieldAssignment =
                this.getAdapter(object, IDatabaseFieldAssignment.class, classes);
        if (databaseFieldAssignment != null) {
            IDatabaseField databaseField =
                    databaseFieldAssignment.getDatabaseField(SCMContextReference.getWorkspace(object));
            if (databaseField != null) {
                return databaseField;
            }
        }
        IWorkspaceObject workspaceObject = this.getAdapter(object, IWorkspaceObject.class, classes);
        if (workspaceObject != null && workspaceObject.getObjectType() == ObjectType.PFIELD) {
            return (IDatabaseField) workspaceObject.getDatabaseObject();
        }
        IVersion version = this.getAdapter(object, IVersion.class, classes);
        if (version != null && version.getObjectType() == ObjectType.PFIELD) {
            return (IDatabaseField) version.getDatabaseObject();
        }
        return null;
    }

    /**
     * Both sources are checked by instance only. Index field assignments are tested first, so an
     * object implementing both types yields the assignment held by its index entry.
     */
    private IDatabaseFieldAssignment getDatabaseFieldAssignment(Object object, Stack<Class<?>> classes)
            throws Exception {
        if (object instanceof IDatabaseIndexFieldAssignment) {
            IDatabaseIndexFieldAssignment databaseIndexFieldAssignment = (IDatabaseIndexFieldAssignment) object;
            return databaseIndexFieldAssignment.getDatabaseFieldAssignment();
        }
        else if (object instanceof IDatabaseFieldTrigger) {
            IDatabaseFieldTrigger databaseFieldTrigger = (IDatabaseFieldTrigger) object;
            return databaseFieldTrigger.getDatabaseFieldAssignment();
        }
        return null;
    }

    /**
     * Tables and field assignments are trigger references themselves. The table is preferred,
     * including a table reached through a trigger, an assignment or a PFILE object.
     */
    private IDatabaseTriggerReference getDatabaseTriggerReferences(Object object, Stack<Class<?>> classes)
            throws Exception {
        IDatabaseTable databaseTable = this.getAdapter(object, IDatabaseTable.class, classes);
        if (databaseTable != null) {
            return databaseTable;
        }
        IDatabaseFieldAssignment databaseFieldAssignment =
                this.getAdapter(object, IDatabaseFieldAssignment.class, classes);
        if (databaseFieldAssignment != null) {
            return databaseFieldAssignment;
        }
        return null;
    }

    /**
     * A schema-type workspace object counts as its own reference. Failing that, a workspace stands
     * for itself and a configuration stands for its workspace.
     */
    private IDatabaseObjectReference getDatabaseObjectReference(Object object, Stack<Class<?>> classes)
            throws Exception {
        IWorkspaceObject workspaceObject = this.getAdapter(object, IWorkspaceObject.class, classes);
        if (workspaceObject != null && workspaceObject.getObjectType().isSchemaType()) {
            return workspaceObject;
        }
        else if (object instanceof IWorkspace) {
            return (IWorkspace) object;
        }
        else if (object instanceof IConfiguration) {
            return ((IConfiguration) object).getWorkspace(true);
        }
        return null;
    }

    /**
     * IDeployment has no branch in the dispatcher, so only objects that are deployments themselves
     * lead to a site.
     */
    private IDeploymentSite getDeploymentSite(Object object, Stack<Class<?>> classes) throws Exception {
        IDeployment deployment = this.getAdapter(object, IDeployment.class, classes);
        if (deployment != null) {
            return deployment.getDeploymentSite();
        }
        return null;
    }

    /**
     * Workspace objects act as their own history references, and no other source is tried.
     */
    private IHistoryReferences getHistoryReferences(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceObject workspaceObject = this.getAdapter(object, IWorkspaceObject.class, classes);
        if (workspaceObject != null) {
            return workspaceObject;
        }
        return null;
    }

    /**
     * Module owners are tried in a fixed order: module reference, workspace module, workspace
     * product module, source product module, product module. The first non-null owner decides,
     * even if its getModule returns null.
     */
    private IModule getModule(Object object, Stack<Class<?>> classes) throws Exception {
        IModuleReference moduleReference = this.getAdapter(object, IModuleReference.class, classes);
        if (moduleReference != null) {
            return moduleReference.getModule();
        }
        IWorkspaceModule workspaceModule = this.getAdapter(object, IWorkspaceModule.class, classes);
        if (workspaceModule != null) {
            return workspaceModule.getModule();
        }
        IWorkspaceProductModule workspaceProductModule =
                this.getAdapter(object, IWorkspaceProductModule.class, classes);
        if (workspaceProductModule != null) {
            return workspaceProductModule.getModule();
        }
        ISourceProductModule sourceProductModule = this.getAdapter(object, ISourceProductModule.class, classes);
        if (sourceProductModule != null) {
            return sourceProductModule.getModule();
        }
        IProductModule productModule = this.getAdapter(object, IProductModule.class, classes);
        if (productModule != null) {
            return productModule.getModule();
        }
        return null;
    }

    /**
     * Permissions come only from objects that are security group permission records themselves,
     * since that type has no dispatcher branch.
     */
    private IPermissions getPermissions(Object object, Stack<Class<?>> classes) throws Exception {
        ISecurityGroupPermissions securityGroupPermissions =
                this.getAdapter(object, ISecurityGroupPermissions.class, classes);
        if (securityGroupPermissions != null) {
            return securityGroupPermissions.getPermissions();
        }
        return null;
    }

    /**
     * Product owners are tried in order, and each returns its product as is. The workspace product
     * request can resolve upward from a workspace object through its group and product module. The
     * source product request needs a source product module.
     */
    private IProduct getProduct(Object object, Stack<Class<?>> classes) throws Exception {
        IProductReference productReference = this.getAdapter(object, IProductReference.class, classes);
        if (productReference != null) {
            return productReference.getProduct();
        }
        IWorkspaceProduct workspaceProduct = this.getAdapter(object, IWorkspaceProduct.class, classes);
        if (workspaceProduct != null) {
            return workspaceProduct.getProduct();
        }
        ISourceProduct sourceProduct = this.getAdapter(object, ISourceProduct.class, classes);
        if (sourceProduct != null) {
            return sourceProduct.getProduct();
        }
        IProductModule productModule = this.getAdapter(object, IProductModule.class, classes);
        if (productModule != null) {
            return productModule.getProduct();
        }
        return null;
    }

    /**
     * The version is checked before the workspace and source product modules, so for a version its
     * own product module wins.
     */
    private IProductModule getProductModule(Object object, Stack<Class<?>> classes) throws Exception {
        IProductModuleReference productModuleReference =
                this.getAdapter(object, IProductModuleReference.class, classes);
        if (productModuleReference != null) {
            return productModuleReference.getProductModule();
        }
        IVersion version = this.getAdapter(object, IVersion.class, classes);
        if (version != null) {
            return version.getProductModule();
        }
        IWorkspaceProductModule workspaceProductModule =
                this.getAdapter(object, IWorkspaceProductModule.class, classes);
        if (workspaceProductModule != null) {
            return workspaceProductModule.getProductModule();
        }
        ISourceProductModule sourceProductModule = this.getAdapter(object, ISourceProductModule.class, classes);
        if (sourceProductModule != null) {
            return sourceProductModule.getProductModule();
        }
        return null;
    }

    /**
     * Only import filters carry a release here. An object reaches this path only by being a filter
     * itself.
     */
    private IRelease getRelease(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceImportFilter workspaceImportFilter = this.getAdapter(object, IWorkspaceImportFilter.class, classes);
        if (workspaceImportFilter != null) {
            return workspaceImportFilter.getRelease();
        }
        return null;
    }

    /**
     * Permission records are preferred over group-user records when an object is both.
     */
    private ISecurityGroup getSecurityGroup(Object object, Stack<Class<?>> classes) throws Exception {
        ISecurityGroupPermissions securityGroupPermissions =
                this.getAdapter(object, ISecurityGroupPermissions.class, classes);
        if (securityGroupPermissions != null) {
            return securityGroupPermissions.getSecurityGroup();
        }
        ISecurityGroupUser securityGroupUser = this.getAdapter(object, ISecurityGroupUser.class, classes);
        if (securityGroupUser != null) {
            return securityGroupUser.getSecurityGroup();
        }
        return null;
    }

    /**
     * The session is reached through the repository, which is found only when the object is a
     * repository or a repository object.
     */
    private ISession getSession(Object object, Stack<Class<?>> classes) throws Exception {
        IRepository repository = this.getAdapter(object, IRepository.class, classes);
        if (repository != null) {
            return repository.getSession();
        }
        return null;
    }

    /**
     * The source workspace is found only through a source product, which in turn needs a source
     * product module.
     */
    private ISourceWorkspace getSourceWorkspace(Object object, Stack<Class<?>> classes) throws Exception {
        ISourceProduct sourceProduct = this.getAdapter(object, ISourceProduct.class, classes);
        if (sourceProduct != null) {
            return sourceProduct.getSourceWorkspace();
        }
        return null;
    }

    private ISourceProduct getSourceProduct(Object object, Stack<Class<?>> classes) throws Exception {
        ISourceProductModule sourceProductModule = this.getAdapter(object, ISourceProductModule.class, classes);
        if (sourceProductModule != null) {
            return sourceProductModule.getSourceProduct();
        }
        return null;
    }

    /**
     * When called while resolving ISubTypePart, that type is on the stack. The first step then
     * matches only objects that are sub type parts themselves, and the version path supplies the
     * sub type.
     */
    private ISubType getSubType(Object object, Stack<Class<?>> classes) throws Exception {
        ISubTypePart subTypePart = this.getAdapter(object, ISubTypePart.class, classes);
        if (subTypePart != null) {
            return subTypePart.getSubType();
        }
        IVersion version = this.getAdapter(object, IVersion.class, classes);
        if (version != null) {
            return version.getSubType();
        }
        return null;
    }

    /**
     * Both a part and a sub type are required. The part number is one-based: part number 1 selects
     * getParts()[0], and part number 3 selects getParts()[2].
     */
    private ISubTypePart getSubTypePart(Object object, Stack<Class<?>> classes) throws Exception {
        IPart part = this.getAdapter(object, IPart.class, classes);
        if (part != null) {
            ISubType subType = this.getAdapter(object, ISubType.class, classes);
            if (subType != null) {
                return subType.getParts()[part.getPartNumber() - 1];
            }
        }
        return null;
    }

    /**
     * System info belongs to the repository of a repository object, found the same way as for
     * getSession.
     */
    private ISystemInfo getSystemInfo(Object object, Stack<Class<?>> classes) throws Exception {
        IRepository repository = this.getAdapter(object, IRepository.class, classes);
        if (repository != null) {
            return repository.getSystemInfo();
        }
        return null;
    }

    /**
     * A filter's task is preferred over a version's task. A filter without a task returns null
     * here rather than going on to the version.
     */
    private ITask getTask(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceImportFilter workspaceImportFilter = this.getAdapter(object, IWorkspaceImportFilter.class, classes);
        if (workspaceImportFilter != null) {
            return workspaceImportFilter.getTask();
        }
        IVersion version = this.getAdapter(object, IVersion.class, classes);
        if (version != null) {
            return version.getTask();
        }
        return null;
    }

    /**
     * Returns null, so ITaskGroup requests and the task group step in getWorkspace produce no
     * result through this resolver.
     */
    private ITaskGroup getTaskGroup(Object object, Stack<Class<?>> classes) throws Exception {
        // Not implemented
        return null;
    }

    /**
     * The user comes from a group-user record when the object is one. Otherwise it comes from the
     * session reached through the object's repository.
     */
    private IUser getUser(Object object, Stack<Class<?>> classes) throws Exception {
        ISecurityGroupUser securityGroupUser = this.getAdapter(object, ISecurityGroupUser.class, classes);
        if (securityGroupUser != null) {
            return securityGroupUser.getUser();
        }
        ISession session = this.getAdapter(object, ISession.class, classes);
        if (session != null) {
            return session.getUser();
        }
        return null;
    }

    /**
     * The public getAdapter answers IRepository for repository objects itself, so this runs in
     * nested requests such as getSession, or for other objects. Objects that are neither
     * repositories nor repository objects yield null.
     */
    private IRepository getRepository(Object object, Stack<Class<?>> classes) throws Exception {
        IRepositoryObject repositoryObject = this.getAdapter(object, IRepositoryObject.class, classes);
        if (repositoryObject != null) {
            return repositoryObject.getRepository();
        }
        return null;
    }

    /**
     * Direct instance checks come first. An import object's source is returned as the version, so
     * IWorkspaceImportSource is itself an IVersion. Database object, workspace object and ancestry
     * are then tried through the dispatcher, and the cycle guard stops the first two from coming
     * back to IVersion.
     */
    private IVersion getVersion(Object object, Stack<Class<?>> classes) throws Exception {
        if (object instanceof IWorkspaceImportObject) {
            IWorkspaceImportObject workspaceImportObject = (IWorkspaceImportObject) object;
            return workspaceImportObject.getWorkspaceImportSource();
        }
        else if (object instanceof IVersionPart) {
            IVersionPart versionPart = (IVersionPart) object;
            return versionPart.getVersion();
        }
        else if (object instanceof IHistory) {
            IHistory history = (IHistory) object;
            return history.getVersion();
        }
        IDatabaseObject databaseObject = this.getAdapter(object, IDatabaseObject.class, classes);
        if (databaseObject != null) {
            return databaseObject.getVersion();
        }
        IWorkspaceObject workspaceObject = this.getAdapter(object, IWorkspaceObject.class, classes);
        if (workspaceObject != null) {
            return workspaceObject.getVersion();
        }
        IVersionAncestry versionAncestry = this.getAdapter(object, IVersionAncestry.class, classes);
        if (versionAncestry != null) {
            return versionAncestry.getVersion();
        }
        return null;
    }

    /**
     * Versions and tasks serve as version references themselves. A version wins over a task.
     */
    private IVersionReferences getVersionReferences(Object object, Stack<Class<?>> classes) throws Exception {
        IVersion version = this.getAdapter(object, IVersion.class, classes);
        if (version != null) {
            return version;
        }
        ITask task = this.getAdapter(object, ITask.class, classes);
        if (task != null) {
            return task;
        }
        return null;
    }

    /**
     * Workspace objects are their own where-used references.
     */
    private IWhereUsedReferences getWhereUsedReferences(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceObject workspaceObject = this.getAdapter(object, IWorkspaceObject.class, classes);
        if (workspaceObject != null) {
            return workspaceObject;
        }
        return null;
    }

    /**
     * The first owner found decides, so order matters for objects that match several types. Source
     * forms come first and return their sourced workspace. Import filters use their release's
     * workspace, else their task's. The remaining steps cover references, configuration, imports,
     * hierarchy nodes, release, security group, task group, deployment site and task.
     */
    private IWorkspace getWorkspace(Object object, Stack<Class<?>> classes) throws Exception {
        ISource source = this.getAdapter(object, ISource.class, classes);
        if (source != null) {
            return source.getSourcedWorkspace();
        }
        ISourceProductModule sourceProductModule = this.getAdapter(object, ISourceProductModule.class, classes);
        if (sourceProductModule != null) {
            return sourceProductModule.getSourcedWorkspace();
        }
        ISourceProduct sourceProduct = this.getAdapter(object, ISourceProduct.class, classes);
        if (sourceProduct != null) {
            return sourceProduct.getSourcedWorkspace();
        }
        ISourceWorkspace sourceWorkspace = this.getAdapter(object, ISourceWorkspace.class, classes);
        if (sourceWorkspace != null) {
            return sourceWorkspace.getSourcedWorkspace();
        }
        // An import filter with neither a release nor a task falls through to the later steps
        // rather than returning null.
        IWorkspaceImportFilter workspaceImportFilter = this.getAdapter(object, IWorkspaceImportFilter.class, classes);
        if (workspaceImportFilter != null) {
            IRelease release = workspaceImportFilter.getRelease();
            if (release != null) {
                return release.getWorkspace();
            }
            ITask task = workspaceImportFilter.getTask();
            if (task != null) {
                return task.getWorkspace();
            }
        }
        IWorkspaceReference workspaceReference = this.getAdapter(object, IWorkspaceReference.class, classes);
        if (workspaceReference != null) {
            return workspaceReference.getWorkspace();
        }
        IConfiguration configuration = this.getAdapter(object, IConfiguration.class, classes);
        if (configuration != null) {
            return configuration.getWorkspace(true);
        }
        IWorkspaceImports workspaceImports = this.getAdapter(object, IWorkspaceImports.class, classes);
        if (workspaceImports != null) {
            return workspaceImports.getWorkspace();
        }
        // Reached only when no earlier owner matched. A workspace object found through a version
        // also counts here.
        IWorkspaceObject workspaceObject = this.getAdapter(object, IWorkspaceObject.class, classes);
        if (workspaceObject != null) {
            return workspaceObject.getWorkspace();
        }
        IWorkspaceGroup workspaceGroup = this.getAdapter(object, IWorkspaceGroup.class, classes);
        if (workspaceGroup != null) {
            return workspaceGroup.getWorkspace();
        }
        IWorkspaceProductModule workspaceProductModule =
                this.getAdapter(object, IWorkspaceProductModule.class, classes);
        if (workspaceProductModule != null) {
            return workspaceProductModule.getWorkspace();
        }
        IWorkspaceProduct workspaceProduct = this.getAdapter(object, IWorkspaceProduct.class, classes);
        if (workspaceProduct != null) {
            return workspaceProduct.getWorkspace();
        }
        IWorkspaceModule workspaceModule = this.getAdapter(object, IWorkspaceModule.class, classes);
        if (workspaceModule != null) {
            return workspaceModule.getWorkspace();
        }
        // Nested release requests succeed only for filters, and filters were already handled
        // above. This step therefore matters mainly for objects that are releases themselves.
        IRelease release = this.getAdapter(object, IRelease.class, classes);
        if (release != null) {
            return release.getWorkspace();
        }
        ISecurityGroup securityGroup = this.getAdapter(object, ISecurityGroup.class, classes);
        if (securityGroup != null) {
            return securityGroup.getWorkspace();
        }
        ITaskGroup taskGroup = this.getAdapter(object, ITaskGroup.class, classes);
        if (taskGroup != null) {
            return taskGroup.getWorkspace();
        }
        IDeploymentSite deploymentSite = this.getAdapter(object, IDeploymentSite.class, classes);
        if (deploymentSite != null) {
            return deploymentSite.getWorkspace();
        }
        ITask task = this.getAdapter(object, ITask.class, classes);
        if (task != null) {
            return task.getWorkspace();
        }
        return null;
    }

    /**
     * The workspace hierarchy is walked upward one level per resolver: object, group, product
     * module, product. For a workspace object, requesting IWorkspaceProduct passes through all
     * three resolvers below it.
     */
    private IWorkspaceProduct getWorkspaceProduct(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceProductModule workspaceProductModule =
                this.getAdapter(object, IWorkspaceProductModule.class, classes);
        if (workspaceProductModule != null) {
            return workspaceProductModule.getWorkspaceProduct();
        }
        return null;
    }

    /**
     * A group names its product module. Groups are reached from workspace objects when the object
     * is not a group itself.
     */
    private IWorkspaceProductModule getWorkspaceProductModule(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceGroup workspaceGroup = this.getAdapter(object, IWorkspaceGroup.class, classes);
        if (workspaceGroup != null) {
            return workspaceGroup.getWorkspaceProductModule();
        }
        return null;
    }

    /**
     * The workspace object may itself come from a version, so versions also lead to a group here.
     */
    private IWorkspaceGroup getWorkspaceGroup(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceObject workspaceObject = this.getAdapter(object, IWorkspaceObject.class, classes);
        if (workspaceObject != null) {
            return workspaceObject.getWorkspaceGroup();
        }
        return null;
    }

    /**
     * Object parts, compilables, where-used entries and xref entries each name their workspace
     * object directly. Otherwise a version's workspace object is used when the version has one.
     */
    private IWorkspaceObject getWorkspaceObject(Object object, Stack<Class<?>> classes) throws Exception {
        if (object instanceof IWorkspaceObjectPart) {
            IWorkspaceObjectPart workspaceObjectPart = (IWorkspaceObjectPart) object;
            return workspaceObjectPart.getWorkspaceObject();
        }
        else if (object instanceof ICompilable) {
            ICompilable compilable = (ICompilable) object;
            return compilable.getWorkspaceObject();
        }
        else if (object instanceof IWhereUsed) {
            IWhereUsed whereUsed = (IWhereUsed) object;
            return whereUsed.getWorkspaceObject();
        }
        else if (object instanceof IXRef) {
            IXRef xRef = (IXRef) object;
            return xRef.getWorkspaceObject();
        }
        IVersion version = this.getAdapter(object, IVersion.class, classes);
        if (version != null) {
            IWorkspaceObject workspaceObject = version.getWorkspaceObject();
            if (workspaceObject != null) {
                return workspaceObject;
            }
        }
        return null;
    }

    /**
     * The filter is tried first, then the object's workspace. getWorkspace can ask for
     * IWorkspaceImports, but that nested request is refused by the cycle guard because the type is
     * already on the stack.
     */
    private IWorkspaceImports getWorkspaceImports(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceImportFilter workspaceImportFilter = this.getAdapter(object, IWorkspaceImportFilter.class, classes);
        if (workspaceImportFilter != null) {
            return workspaceImportFilter.getWorkspaceImports();
        }
        IWorkspace workspace = this.getAdapter(object, IWorkspace.class, classes);
        if (workspace != null) {
            return workspace.getWorkspaceImports();
        }
        return null;
    }

    /**
     * The import hierarchy is walked upward one level per resolver: import object, group, product
     * module, product, import workspace. Each resolver asks for the level below and reads its
     * parent.
     */
    private IWorkspaceImportWorkspace getWorkspaceImportWorkspace(Object object, Stack<Class<?>> classes)
            throws Exception {
        IWorkspaceImportProduct workspaceImportProduct =
                this.getAdapter(object, IWorkspaceImportProduct.class, classes);
        if (workspaceImportProduct != null) {
            return workspaceImportProduct.getWorkspaceImportWorkspace();
        }
        return null;
    }

    private IWorkspaceImportProduct getWorkspaceImportProduct(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceImportProductModule workspaceImportProductModule =
                this.getAdapter(object, IWorkspaceImportProductModule.class, classes);
        if (workspaceImportProductModule != null) {
            return workspaceImportProductModule.getWorkspaceImportProduct();
        }
        return null;
    }

    private IWorkspaceImportProductModule getWorkspaceImportProductModule(Object object, Stack<Class<?>> classes)
            throws Exception {
        IWorkspaceImportGroup workspaceImportGroup =
                this.getAdapter(object, IWorkspaceImportGroup.class, classes);
        if (workspaceImportGroup != null) {
            return workspaceImportGroup.getWorkspaceImportProductModule();
        }
        return null;
    }

    private IWorkspaceImportGroup getWorkspaceImportGroup(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceImportObject workspaceImportObject =
                this.getAdapter(object, IWorkspaceImportObject.class, classes);
        if (workspaceImportObject != null) {
            return workspaceImportObject.getWorkspaceImportGroup();
        }
        return null;
    }

    /**
     * Import objects have no dispatcher branch, so source and target are found only when the
     * object is an import object itself.
     */
    private IWorkspaceImportSource getWorkspaceImportSource(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceImportObject workspaceImportObject =
                this.getAdapter(object, IWorkspaceImportObject.class, classes);
        if (workspaceImportObject != null) {
            return workspaceImportObject.getWorkspaceImportSource();
        }
        return null;
    }

    private IWorkspaceImportTarget getWorkspaceImportTarget(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceImportObject workspaceImportObject =
                this.getAdapter(object, IWorkspaceImportObject.class, classes);
        if (workspaceImportObject != null) {
            return workspaceImportObject.getWorkspaceImportTarget();
        }
        return null;
    }

    /**
     * Workspace objects serve as their own actionable form.
     */
    private IWorkspaceActionable getWorkspaceActionable(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceObject workspaceObject = this.getAdapter(object, IWorkspaceObject.class, classes);
        if (workspaceObject != null) {
            return workspaceObject;
        }
        return null;
    }

    /**
     * A workspace product module names its module, and it is reached through a group when the
     * object is not one itself.
     */
    private IWorkspaceModule getWorkspaceModule(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceProductModule workspaceProductModule =
                this.getAdapter(object, IWorkspaceProductModule.class, classes);
        if (workspaceProductModule != null) {
            return workspaceProductModule.getWorkspaceModule();
        }
        return null;
    }

    /**
     * Only versions carry an object type here. Workspace objects count through their version. The
     * request arrives from the public getAdapter with an empty stack, and the result is returned
     * unwrapped.
     */
    private ObjectType getObjectType(Object object, Stack<Class<?>> classes) throws Exception {
        IVersion version = this.getAdapter(object, IVersion.class, classes);
        if (version != null) {
            return version.getObjectType();
        }
        return null;
    }

    /**
     * The version's object status is tried first, then the task status. Neither result is wrapped.
     */
    private Status getStatus(Object object, Stack<Class<?>> classes) throws Exception {
        IVersion version = this.getAdapter(object, IVersion.class, classes);
        if (version != null) {
            return version.getObjectStatus();
        }
        ITask task = this.getAdapter(object, ITask.class, classes);
        if (task != null) {
            return task.getStatus();
        }
        return null;
    }

    /**
     * Update status comes only from workspace objects, including those reached from a version.
     */
    private UpdateStatus getUpdateStatus(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceObject workspaceObject = this.getAdapter(object, IWorkspaceObject.class, classes);
        if (workspaceObject != null) {
            return workspaceObject.getUpdateStatus();
        }
        return null;
    }

    /**
     * Workspace objects are their own xref references, so any object adaptable to one also answers
     * this request.
     */
    private IXRefReferences getXRefReferences(Object object, Stack<Class<?>> classes) throws Exception {
        IWorkspaceObject workspaceObject = this.getAdapter(object, IWorkspaceObject.class, classes);
        if (workspaceObject != null) {
            return workspaceObject;
        }
        return null;
    }
}
