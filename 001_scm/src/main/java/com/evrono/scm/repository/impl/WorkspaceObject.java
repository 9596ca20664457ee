/*
 * Wraps one object row in a workspace. Its attributes come from named properties, and it fetches
 * related data from server proxies: its group, version, content, listings, where-used entries,
 * cross-references, backups and database parameters. Each method that calls a proxy directly
 * creates the proxy and makes the call while holding the monitor of the shared proxies() object.
 * It builds its result inside that monitor and releases the proxy in a finally block. Many lookups
 * store their result as a typed reference, so a later call returns it without another server round
 * trip. The inner Part class numbers parts from 1 and forwards workspace and history calls to the
 * owning object.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.BooleanHolder;
import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.proxy.rtbBackupProxy;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.proxy.rtbVersionProxy;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IBackup;
import com.evrono.scm.repository.IBatch;
import com.evrono.scm.repository.IDatabase;
import com.evrono.scm.repository.IDatabaseConnectionParameters;
import com.evrono.scm.repository.IDatabaseField;
import com.evrono.scm.repository.IDatabaseObject;
import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.ILocalObject;
import com.evrono.scm.repository.ISchema;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWhereUsed;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceObjectPart;
import com.evrono.scm.repository.IXRef;
import com.evrono.scm.repository.ListingType;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.Status;
import com.evrono.scm.repository.UpdateStatus;
import com.evrono.scm.repository.io.FileContentInputStream;
import com.evrono.scm.repository.io.ObjectContentInputStream;
import com.evrono.scm.util.SCMUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Implements the IWorkspaceObject interface
 */
public class WorkspaceObject extends CachedObject implements IWorkspaceObject {

    /**
     * Logger for the fine-level trace lines written before the proxy calls below, showing the call
     * name and its key arguments.
     */
    private static final Logger LOGGER = LoggerUtils.getLogger(WorkspaceObject.class);
    /**
     * Holds the locks the object has
     */
    private Set<Integer> locks = new HashSet<>();

    /**
     * Hands RTB.rtbObject to the CachedObject constructor; the properties read below through
     * getProperty, such as "wspace-id", "objTask" and "RowIdent", belong to this object.
     */
    public WorkspaceObject() {
        super(RTB.rtbObject);
    }

    public IWorkspace getWorkspace() throws Exception {
        // The workspace is resolved by RepositoryUtils from this object's "wspace-id" property.
        return RepositoryUtils.getWorkspace(this, "wspace-id");
    }

    /**
     * Goes through getWorkspaceGroup, so a first call can trigger that method's server lookup when
     * no group is stored yet.
     */
    public IWorkspaceProductModule getWorkspaceProductModule() throws Exception {
        // The object's product module is the one of its group (the same "pmod").
        return getWorkspaceGroup().getWorkspaceProductModule();
    }

    /**
     * If a group was stored by an earlier call, it is returned at once. Otherwise the server is
     * asked for the group matching this object's workspace id, product module and group name. The
     * result is stored and given a link to this object's workspace.
     */
    public IWorkspaceGroup getWorkspaceGroup() throws Exception {
        IWorkspaceGroup workspaceGroup = this.getReference(IWorkspaceGroup.class);

        if (workspaceGroup != null) {
            return workspaceGroup;
        }

        // Workspace id, product module and group name together are the key of the server lookup.
        String workspaceID = this.getProperty("wspace-id").toString();
        String pmod = this.getProperty("pmod").toString();
        String group = this.getProperty("obj-group").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();

        try {
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceProductModuleGroup(" + workspaceID + "," + pmod + ","
                    + group + ")");
            // The server call and the conversion of its result set happen under one monitor, so
            // other threads that also synchronize on proxies() cannot run proxy calls in between.
            synchronized (proxies()) {
                workspaceProxy.rtbGetWorkspaceProductModuleGroup(workspaceID, pmod, group, resultSetHolder);
                workspaceGroup = getRepository().get(WorkspaceGroup.class, resultSetHolder);
            }
        } finally {
            // Released in finally so the proxy is freed even when the call or the conversion
            // throws.
            workspaceProxy._release();
        }

        // Stored before the workspace link is added, so the next call returns at the top without a
        // server call.
        this.putReference(IWorkspaceGroup.class, workspaceGroup);

        // Gives the group the same workspace this object resolves; getWorkspace runs after the
        // group is already stored, and an exception here still leaves it stored.
        workspaceGroup.putReference(IWorkspace.class, this.getWorkspace());

        return workspaceGroup;
    }

    /**
     * Mirrors Part.getWorkspaceObject: for the whole object, the owning object is the object
     * itself.
     */
    public IWorkspaceObject getWorkspaceObject() {
        return this;
    }

    /**
     * True only when three checks pass in order: the object is work in progress, an active task
     * exists, and "objTask" matches that task's "task-num". Example: with a work-in-progress
     * object whose objTask is 42, active task 42 gives true and active task 43 gives false.
     */
    public boolean isActive() {

        // If the object is not WIP, then it is definitely not active
        if (getObjectStatus() != Status.WORK_IN_PROGRESS) {
            return false;
        }

        // If there is no active task, then nothing is active
        ITask activeTask = SCMUtils.getActiveTask(this);

        if (activeTask == null) {
            return false;
        }

        // Compare its task number to the active task
        return (getProperty("objTask").valueEquals(activeTask.getProperty("task-num")));
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getObjectStatus()
     */
    public Status getObjectStatus() {
        // The text of "objStatus" is mapped by Status.getObjectStatus; isActive and getVersion
        // branch on the result.
        return Status.getObjectStatus(getProperty("objStatus").toString());
    }

    /**
     * @see IWorkspaceObject#getObjectType()
     */
    public ObjectType getObjectType() {
        // The text of "obj-type" is mapped by ObjectType.getObjectType;
        // getDatabaseConnectionParameters, getDatabaseObject and getSchema choose their behaviour
        // from this value.
        return ObjectType.getObjectType(getProperty("obj-type").toString());
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getObjectShareStatus()
     */
    public ShareStatus getObjectShareStatus() {
        return ShareStatus.getShareStatus(getProperty("share-status").toString());
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getUpdateStatus()
     */
    public UpdateStatus getUpdateStatus() {
        return UpdateStatus.getUpdateStatus(getProperty("update-status").toString());
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getPartCount()
     */
    public int getPartCount() {
        // getParts sizes its array from this count, so it decides how many Part objects exist.
        return getProperty("objNumParts").toInt();
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getPart(int)
     */
    public String getPart(int partNumber) {

        // Part numbers here are 1-based, as getParts creates them; the text is taken from the
        // "objFilenames" property by RepositoryUtils.
        return RepositoryUtils.getPart(getProperty("objFilenames"), partNumber);
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getPartName(int)
     */
    public String getPartName(int partNumber) {
        return RepositoryUtils.getPartName(getProperty("objFilenames"), partNumber);
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getPartExtension(int)
     */
    public String getPartExtension(int partNumber) {
        return RepositoryUtils.getPartExtension(getProperty("objFilenames"), partNumber);
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#hasWRXPart()
     */
    public boolean hasWRXPart() {
        return RepositoryUtils.hasWRXPart(getProperty("objFilenames"));
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getParts()
     */
    public IWorkspaceObjectPart[] getParts() {
        // Returns the array stored by an earlier call, so callers keep getting the same Part
        // instances.
        IWorkspaceObjectPart[] workspaceObjectParts = getReference(IWorkspaceObjectPart[].class);

        if (workspaceObjectParts != null) {
            return workspaceObjectParts;
        }

        // One slot per part in "objNumParts"; a count of 0 gives an empty array, which is stored
        // and returned like any other.
        workspaceObjectParts = new IWorkspaceObjectPart[getPartCount()];
        for (int i = 0; i < workspaceObjectParts.length; ++i) {
            // Indexes are 0-based but part numbers start at 1: with objNumParts 3, slots 0, 1 and
            // 2 hold parts 1, 2 and 3.
            workspaceObjectParts[i] = new Part(i + 1);
        }

        this.putReference(IWorkspaceObjectPart[].class, workspaceObjectParts);

        return workspaceObjectParts;
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getContent(int)
     */
    public InputStream getContent(int partNumber) throws Exception {
        // Part numbers are expected from 1 to 10; this is checked only when Java assertions are
        // enabled.
        assert (partNumber >= 1 && partNumber <= 10);

        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();

        try {
            // The content is requested by the object's "RowIdent" together with the part number.
            String rowIdent = this.getProperty("RowIdent").toString();
            ErrorHolder errorHolder = new ErrorHolder();
            ResultSetHolder textHolder = new ResultSetHolder();
            ResultSetHolder binaryHolder = new ResultSetHolder();
            InputStream inputStream = null;

            LOGGER.fine("rtbObjectProxy.rtbGetObjectContents(" + rowIdent + "," + partNumber + ")");
            synchronized (proxies()) {
                objectProxy.rtbGetObjectContents(rowIdent, partNumber, errorHolder, textHolder, binaryHolder);
                // The stream is built from both the text and the binary result holders while the
                // monitor is still held.
                inputStream = new ObjectContentInputStream(textHolder, binaryHolder);
            }
            // The error holder is checked after the monitor is released and before the stream is
            // handed back.
            errorHolder.doErrorCheck();

            return inputStream;

        } finally {
            objectProxy._release();
        }
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getXRefListingContent(com.evrono.scm.
     *          repository.ListingType)
     */
    public InputStream getXRefListingContent(ListingType type) throws Exception {

        // The listing type is sent to the server by its enum name.
        String rowIdent = this.getProperty("RowIdent").toString();
        ResultSetHolder textHolder = new ResultSetHolder();
        ErrorHolder errorHolder = new ErrorHolder();
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();
        InputStream inputStream;

        try {
            LOGGER.fine("rtbObjectProxy.rtbGetObjectListFile(" + rowIdent + "," + type + ")");
            synchronized (proxies()) {
                objectProxy.rtbGetObjectListFile(rowIdent, type.name(), textHolder, errorHolder);
                inputStream = new FileContentInputStream(textHolder, false);
            }
        } finally {
            objectProxy._release();
        }

        // A server error is shown to the user in an information dialog and null is returned
        // instead of a stream, so callers must handle null.
        if (errorHolder.isError()) {
            MessageDialog.openInformation("Roundtable", errorHolder.getErrorText());
            return null;
        }

        return inputStream;
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#hasPreviousVersion()
     */
    public boolean hasPreviousVersion() throws Exception {
        // Asks the server, by "RowIdent", whether an earlier version exists; the answer is read
        // from the holder after the monitor is released.
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();

        try {
            String rowIdent = this.getProperty("RowIdent").toString();
            BooleanHolder booleanHolder = new BooleanHolder();

            LOGGER.fine("rtbObjectProxy.rtbObjectHasPrevVersion(" + rowIdent + ")");
            synchronized (proxies()) {
                objectProxy.rtbObjectHasPrevVersion(getProperty("RowIdent").toString(), booleanHolder);
            }

            return booleanHolder.getBooleanValue();

        } finally {
            objectProxy._release();
        }
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#hasWipDependencies()
     */
    public boolean hasWipDependencies() throws Exception {
        // Unlike most calls here, this one is keyed by the object GUID instead of "RowIdent".
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();

        try {
            String guid = this.getProperty("object-guid").toString();
            BooleanHolder booleanHolder = new BooleanHolder();

            LOGGER.fine("rtbObjectProxy.rtbCheckObjectWipDependencies(" + guid + ")");
            synchronized (proxies()) {
                objectProxy.rtbCheckObjectWIPDependencies(guid, booleanHolder);
            }

            return booleanHolder.getBooleanValue();

        } finally {
            objectProxy._release();
        }
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getPreviousVersion()
     */
    public IVersion getPreviousVersion() throws Exception {
        // Not stored as a reference, unlike getVersion, so each call asks the server again. The
        // lookup is keyed by workspace id, type name, object name and product module.
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();
        String workspaceID = this.getProperty("wspace-id").toString();
        String objectType = this.getObjectType().name();
        String object = this.getProperty("object").toString();
        String pmod = this.getProperty("pmod").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();

        try {
            synchronized (proxies()) {
                objectProxy.rtbGetObjectPreviousVersion(workspaceID, objectType, object, pmod, resultSetHolder);
                // Returning from inside the synchronized block exits the monitor first; the
                // finally block then still releases the proxy.
                return getRepository().get(Version.class, resultSetHolder);
            }

        } finally {
            objectProxy._release();
        }
    }

    /**
     * Locks the object for the user
     *
     * @return true if the object was locked successfully
     */
    public boolean lock() throws Exception {

        // Sends "RowIdent" and the "objTask" task number to the server. Any error is shown in a
        // dialog titled for the lock, and false is returned.
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();

        try {
            String rowIdent = this.getProperty("RowIdent").toString();
            int taskNumber = this.getProperty("objTask").toInt();
            ErrorHolder errorHolder = new ErrorHolder();

            LOGGER.fine("rtbObjectProxy.rtbLockObject(" + rowIdent + "," + taskNumber + ")");
            synchronized (proxies()) {
                objectProxy.rtbLockObject(rowIdent, taskNumber, 0, errorHolder);
            }

            // When displayError reports an error, lock returns false; the proxy is still released
            // by the finally block.
            if (errorHolder.displayError("Roundtable - Lock")) {
                return false;
            }

            LOGGER.fine(this.getProperty("object").toString() + " is locked");

        } finally {
            objectProxy._release();
        }

        return true;
    }

    /**
     * UnLocks the object for the user
     *
     * @return true if the object was un-locked successfully
     */
    public boolean unLock() throws Exception {

        // Only "RowIdent" is sent for unlocking; the task number read below appears only in the
        // trace line.
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();

        try {
            String rowIdent = this.getProperty("RowIdent").toString();
            int taskNumber = this.getProperty("objTask").toInt();
            ErrorHolder errorHolder = new ErrorHolder();

            LOGGER.fine("rtbObjectProxy.rtbUnlockObject(" + rowIdent + "," + taskNumber + ")");
            synchronized (proxies()) {
                objectProxy.rtbUnlockObject(rowIdent, 0, errorHolder);
            }

            if (errorHolder.displayError("Roundtable - Unlock")) {
                return false;
            }

            LOGGER.fine(this.getProperty("object").toString() + " is unlocked");

        } finally {
            objectProxy._release();
        }

        return true;
    }

    /**
     * @return true if the object has at least 1 lock, false otherwise
     */
    public boolean hasLocks() {
        // Answers from the locks set held in this object, without a server call.
        if (locks.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#setVersion(com.evrono.scm.repository.IVersion)
     */
    public void setVersion(IVersion version) {
        // Held in the same reference getVersion looks up first.
        this.putReference(IVersion.class, version);
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getVersion()
     */
    public IVersion getVersion() throws Exception {

        // Returns a version given to setVersion or stored by an earlier fetch. Otherwise it
        // fetches the version by type, object name, product module and the "version" number.
        IVersion version = getReference(IVersion.class);

        if (version != null) {
            return version;
        }

        String objectType = this.getProperty("obj-type").toString();
        String object = this.getProperty("object").toString();
        String pmod = this.getProperty("pmod").toString();
        int versionNumber = this.getProperty("version").toInt();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbVersionProxy versionProxy = proxies().createAO_rtbVersionProxy();

        try {
            LOGGER.fine("rtbVersionProxy.rtbGetVersion(" + objectType + "," + object + "," + pmod + ","
                    + versionNumber + ")");
            synchronized (proxies()) {
                versionProxy.rtbGetVersion(objectType, object, pmod, versionNumber, resultSetHolder);
                version = getRepository().get(Version.class, resultSetHolder);
            }

        } finally {
            versionProxy._release();
        }

        // Stored before the work-in-progress check, so the next call skips the server whatever the
        // status.
        this.putReference(IVersion.class, version);

        // Only WIP objects are their own version
        if (getObjectStatus() == Status.WORK_IN_PROGRESS) {
            version.putReference(IWorkspaceObject.class, this);
        }

        return version;
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getWhereUsed()
     */
    public IWhereUsed[] getWhereUsed() throws Exception {

        // Returns the where-used array stored by an earlier call, if any; otherwise it queries the
        // server by "RowIdent" and stores the result.
        IWhereUsed[] whereUseds = getReference(IWhereUsed[].class);

        if (whereUseds != null) {
            return whereUseds;
        }

        String rowIdent = this.getProperty("RowIdent").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();

        try {
            LOGGER.fine("rtbObjectProxy.rtbGetObjectWhere(" + rowIdent + ",)");
            synchronized (proxies()) {
                objectProxy.rtbGetObjectWhere(new StringHolder(), 0, rowIdent, "", resultSetHolder);
                whereUseds = getRepository().getArray(WhereUsed.class, resultSetHolder);
            }

        } finally {
            objectProxy._release();
        }

        this.putReference(IWhereUsed[].class, whereUseds);
        return whereUseds;

    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getXRefs()
     */
    public IXRef[] getXRefs() throws Exception {
        // Same pattern as getWhereUsed: a stored array is returned, otherwise cross-references are
        // fetched by "RowIdent" and stored.
        IXRef[] xRefs = getReference(IXRef[].class);

        if (xRefs != null) {
            return xRefs;
        }

        String rowIdent = this.getProperty("RowIdent").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();

        try {
            LOGGER.fine("rtbObjectProxy.rtbGetObjectXref(" + rowIdent + ")");
            synchronized (proxies()) {
                objectProxy.rtbGetObjectXref(new StringHolder(), 0, rowIdent, resultSetHolder);
                xRefs = getRepository().getArray(XRef.class, resultSetHolder);
            }

        } finally {
            objectProxy._release();
        }

        this.putReference(IXRef[].class, xRefs);
        return xRefs;
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getHistory(com.evrono.scm.repository.IBatch)
     */
    public IHistory[] getHistory(IBatch batch) throws Exception {
        // Not stored as a reference. The query is keyed by workspace id, object name, object type
        // and product module, and the batch is handed to RepositoryUtils.queryArray unchanged.
        HashMap<String, String> queryData = new HashMap<String, String>();

        queryData.put("wspace-id", this.getProperty("wspace-id").toString());
        queryData.put("object", this.getProperty("object").toString());
        queryData.put("obj-type", this.getProperty("obj-type").toString());
        queryData.put("pmod", this.getProperty("pmod").toString());

        return RepositoryUtils.queryArray(getRepository(), RTB.rtbHistory, queryData, batch);
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getDatabaseConnectionParameters()
     */
    public IDatabaseConnectionParameters getDatabaseConnectionParameters() throws Exception {

        // Make sure this is the right object type
        if (this.getObjectType() != ObjectType.PDBASE) {
            return null;
        }

        // The type check runs before the stored reference is read, so only PDBASE objects ever
        // fetch or store parameters.
        IDatabaseConnectionParameters databaseConnectionParameters = getReference(IDatabaseConnectionParameters.class);

        if (databaseConnectionParameters != null) {
            return databaseConnectionParameters;
        }

        String workspaceID = this.getProperty("wspace-id").toString();
        String object = this.getProperty("object").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();

        try {
            LOGGER.fine("rtbObjectProxy.rtbGetObjectDbparam(" + workspaceID + "," + object + ")");
            synchronized (proxies()) {
                objectProxy.rtbGetObjectDbparam(workspaceID, object, resultSetHolder);
                databaseConnectionParameters = getRepository().get(DatabaseConnectionParameters.class, resultSetHolder);
            }

        } finally {
            objectProxy._release();
        }

        this.putReference(IDatabaseConnectionParameters.class, databaseConnectionParameters);
        return databaseConnectionParameters;
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getDatabaseObject()
     */
    public IDatabaseObject getDatabaseObject() throws Exception {
        String workspaceID = this.getProperty("wspace-id").toString();
        switch (this.getObjectType()) {
        case PDBASE:
            // Each of the three schema-level types maps to its interface, implementation class and
            // table name for the inherited get helper; any other type returns null without a
            // lookup.
            return get(workspaceID, IDatabase.class, Database.class, RTB.rtbDbase.getTableName(), true, false);
        case PFILE:
            return get(workspaceID, IDatabaseTable.class, DatabaseTable.class, RTB.rtbFile.getTableName(), true, false);
        case PFIELD:
            return get(workspaceID, IDatabaseField.class, DatabaseField.class, RTB.rtbFlddef.getTableName(), true,
                    false);
        default:
            return null;
        }
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getSchema(boolean)
     */
    public ISchema getSchema(boolean isRefresh) throws Exception {
        // Returns null for types whose isSchemaType is false; otherwise the schema is fetched
        // through RepositoryUtils.fetchSchema with isRefresh passed on unchanged.
        ObjectType objectType = this.getObjectType();

        // Make sure this is the right object type
        if (!objectType.isSchemaType()) {
            return null;
        }

        String workspaceID = this.getProperty("wspace-id").toString();
        String pmod = this.getProperty("pmod").toString();
        String object = this.getProperty("object").toString();
        // The batch-schema choice comes from a user preference and is read again on every call.
        boolean isBatchSchema = SCMPreference.VIEWS_IS_SCHEMA_BATCH.getValue().toBoolean();

        return RepositoryUtils.fetchSchema(this, workspaceID, pmod, objectType, object, 0, true, isBatchSchema,
                isRefresh);
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getObjectGuid()
     */
    public String getObjectGuid() {
        return getProperty("object-guid").toString();
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceObject#getBackups()
     */
    public IBackup[] getBackups() throws Exception {
        // Returns the backups stored by an earlier call; otherwise it fetches them by object GUID.
        IBackup[] items = this.getReference(IBackup[].class);

        if (items != null) {
            return items;
        }

        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbBackupProxy backupProxy = proxies().createAO_rtbBackupProxy();

        try {
            String guid = getObjectGuid();

            LOGGER.fine("rtbBackupProxy.rtbGetBackups('', 0, " + guid + ")");
            synchronized (proxies()) {
                backupProxy.rtbGetBackups(new StringHolder(), 0, guid, resultSetHolder);
                items = RepositoryUtils.createArray(Backup.class, getRepository(), resultSetHolder);
            }

        } finally {
            backupProxy._release();
        }

        // Each backup gets this object as its ILocalObject reference before the array is stored.
        for (IBackup backup : items) {
            backup.putReference(ILocalObject.class, this);
        }

        this.putReference(IBackup[].class, items);
        return items;
    }

    @Override
    public int getTaskNumber() {
        return getProperty("objTask").toInt();
    }

    @Override
    public boolean isBinary() {
        return getProperty("objBinary").toBoolean();
    }

    /**
     * Any exception from resolving the workspace is turned into false, so callers see backups as
     * disabled instead of getting an error.
     */
    @Override
    public boolean isBackupEnabled() {
        try {
            return getWorkspace().isBackupEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Inner class, so each part reaches its owning object and its filename data through
     * WorkspaceObject.this; part numbers are 1-based.
     */
    private class Part extends RepositoryObject implements IWorkspaceObjectPart {

        private int partNumber;

        private Part(int partNumber) {
            this.partNumber = partNumber;
            // Shares the owning object's repository.
            setRepository(WorkspaceObject.this.getRepository());
            // Exposes the number as the default of the "partNumber" property, so property-based
            // views can read it.
            this.getProperty("partNumber").setDefault(String.valueOf(partNumber));
        }

        /**
         * Two parts are equal only when their owning objects are equal and their part numbers
         * match; any non-Part argument gives false.
         */
        @Override
        public boolean equals(Object object) {
            if (object instanceof Part) {
                Part other = (Part) object;
                if (WorkspaceObject.this.equals(other.getWorkspaceObject()) && partNumber == other.getPartNumber()) {
                    return true;
                }
                return false;
            } else {
                return false;
            }
        }

        public Class<?> getPropertySourceType() {
            return IWorkspaceObjectPart.class;
        }

        public IWorkspaceObject getWorkspaceObject() {
            return WorkspaceObject.this;
        }

        public String getPartName() {
            return WorkspaceObject.this.getPartName(partNumber);
        }

        public int getPartNumber() {
            return partNumber;
        }

        /**
         * Parts have no workspace of their own; the call goes to the owning object.
         */
        public IWorkspace getWorkspace() throws Exception {
            return WorkspaceObject.this.getWorkspace();
        }

        /**
         * Returns the history of the whole owning object, so every part of one object runs the
         * same query.
         */
        public IHistory[] getHistory(IBatch batch) throws Exception {
            return WorkspaceObject.this.getHistory(batch);
        }
    }

}
