/*
 * Represents one stored version of a repository object, reading its fields from named properties
 * such as obj-type, object, pmod, version and verFilenames. Related data such as parts, sibling
 * versions, ancestry, the previous version, subtype and task is fetched only when first asked for.
 * Each fetch goes through a fresh proxy from proxies(), makes the remote call and builds its
 * result while holding the proxies() lock, and releases the proxy in a finally block. Fetched
 * results are stored with putReference under an interface or array class key and handed back by
 * getReference, so while a result stays stored, later calls skip the server. Parts are exposed
 * through the inner Part class, numbered from 1.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbRepoProxy;
import com.evrono.scm.proxy.rtbSubtypeProxy;
import com.evrono.scm.proxy.rtbTaskProxy;
import com.evrono.scm.proxy.rtbVersionProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IDatabaseObject;
import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.ISchema;
import com.evrono.scm.repository.ISubType;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IVersionAncestry;
import com.evrono.scm.repository.IVersionPart;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.Status;
import com.evrono.scm.repository.io.FileContentInputStream;
import com.evrono.scm.repository.io.ObjectContentInputStream;

import java.io.InputStream;
import java.util.logging.Logger;

public class Version extends CachedObject implements IVersion
{
    /**
     * Logs each proxy call and its arguments at FINE level just before the call is made.
     */
    private static final Logger LOGGER = LoggerUtils.getLogger(Version.class);
    
    /**
     * Constructor
     */
    public Version()
    {
        super(RTB.rtbVersion);
    }
    
    /**
     * One numbered part of the enclosing version. As a non-static inner class it reads its name
     * from the enclosing Version's verFilenames property, so it holds no state beyond the number.
     */
    private class Part extends RepositoryObject implements IVersionPart 
    {
        private int partNumber;
        
        private Part(int partNumber)
        {
            this.partNumber = partNumber;
            // Shares the enclosing version's repository, and sets the default of the partNumber
            // property to the number as text, so part 2 shows "2".
            setRepository(Version.this.getRepository());
            getProperty("partNumber").setDefault(String.valueOf(partNumber));
        }

        /**
         * @see com.evrono.scm.repository.impl.RepositoryObject#getPropertySourceType()
         */
        @Override
        public Class<?> getPropertySourceType() 
        {
            return IVersionPart.class;
        }

        /**
         * @see com.evrono.scm.repository.IVersionPart#getVersion()
         */
        @Override
        public IVersion getVersion()
        {
            return Version.this;
        }

        /**
         * @see com.evrono.scm.repository.IVersionPart#getVersions()
         */
        @Override
        public IVersion [] getVersions()
        {
            // A part belongs to exactly one version, so the array holds just the enclosing
            // instance.
            return new IVersion [] {Version.this};
        }

        /**
         * @see com.evrono.scm.repository.IVersionPart#getPartName()
         */
        @Override
        public String getPartName()
        {
            return Version.this.getPartName(partNumber);
        }

        /**
         * @see com.evrono.scm.repository.IVersionPart#getPartNumber()
         */
        @Override
        public int getPartNumber()
        {
            return partNumber;
        }
    }

    /**
     * @see com.evrono.scm.repository.IVersion#getObjectStatus()
     */
    @Override
    public Status getObjectStatus()
    {
        // The status is parsed from the obj-status text on every call and is not stored.
        return Status.getObjectStatus(getProperty("obj-status").toString());
    }
    
    /**
     * @see com.evrono.scm.repository.IVersion#getObjectType()
     */
    @Override
    public ObjectType getObjectType()
    {
        return ObjectType.getObjectType(getProperty("obj-type").toString());
    }
     
    /**
     * @see com.evrono.scm.repository.IVersion#getPartCount()
     */
    @Override
    public int getPartCount()
    {
        // verNumParts sets the size of the array that getParts builds.
        return getProperty("verNumParts").toInt();
    }

    /**
     * @see com.evrono.scm.repository.IVersion#getPartsUsed()
     */
    @Override
    public int [] getPartsUsed()
    {
        // RepositoryUtils decodes the verPartsUsed property into an array of part numbers.
        return RepositoryUtils.getPartsUsed(getProperty("verPartsUsed"));
    }
    
    /**
     * @see com.evrono.scm.repository.IVersion#getPart(int)
     */
    @Override
    public String getPart(int partNumber)
    {
        // getPart, getPartName, getPartExtension and hasWRXPart all read the same verFilenames
        // property and differ only in which RepositoryUtils helper reads it.
        return RepositoryUtils.getPart(getProperty("verFilenames"), partNumber);
    }

    /**
     * @see com.evrono.scm.repository.IVersion#getPartName(int)
     */
    @Override
    public String getPartName(int partNumber)
    {
        return RepositoryUtils.getPartName(getProperty("verFilenames"), partNumber);
    }
    
    /**
     * @see com.evrono.scm.repository.IVersion#getPartExtension(int)
     */
    @Override
    public String getPartExtension(int partNumber)
    {
        return RepositoryUtils.getPartExtension(getProperty("verFilenames"), partNumber);
    }
    
    /**
     * @see com.evrono.scm.repository.IVersion#hasWRXPart()
     */
    @Override
    public boolean hasWRXPart()
    {
        return RepositoryUtils.hasWRXPart(getProperty("verFilenames"));
    }
    
    /**
     * @see com.evrono.scm.repository.IVersion#getParts()
     */
    @Override
    public IVersionPart [] getParts()
    {
        // Parts are built once and stored under IVersionPart[].class, so repeated calls return the
        // same array and the same Part objects.
        IVersionPart [] parts = (IVersionPart[]) getReference(IVersionPart[].class);
        if (parts != null) {
            return parts;
        }
        // Part numbers are 1-based: with verNumParts of 3, parts[0..2] hold parts 1, 2 and 3. A
        // count of 0 gives an empty array.
        parts = new IVersionPart[getPartCount()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = new Part(i + 1);
        }
        putReference(IVersionPart[].class, parts);
        return parts;
    }
        
    /**
     * @see com.evrono.scm.repository.IVersion#getContent(int)
     */
    @Override
    public InputStream getContent(int partNumber) throws Exception
    {
        // The range 1 to 10 is enforced only when assertions are enabled; otherwise any number is
        // sent to the server as it is.
        assert (partNumber >= 1 && partNumber <= 10);
        // A fresh proxy is made for each call, and the finally block releases it whether the call
        // succeeds or throws.
        rtbVersionProxy version = proxies().createAO_rtbVersionProxy();
        try {
            String rowid = getProperty("RowIdent").toString();
            ErrorHolder errors = new ErrorHolder();
            ResultSetHolder textResultSet = new ResultSetHolder();
            ResultSetHolder binaryResultSet = new ResultSetHolder();
            InputStream inputStream = null;
            LOGGER.fine("rtbVersionProxy.rtbGetVersionContents(" + rowid + "," + partNumber + ")");
            // The call fills both result sets, and the stream is built from them while the
            // proxies() lock is still held, so no other call on the shared proxies can run in
            // between.
            synchronized (proxies()) {
                version.rtbGetVersionContents(rowid, partNumber, errors, textResultSet, binaryResultSet);
                inputStream = new ObjectContentInputStream(textResultSet, binaryResultSet);
            }
            // Errors reported by the server are checked after the lock is released and before the
            // stream is handed back.
            errors.doErrorCheck();
            return inputStream;
        } finally {
            version._release();
        }
    }

    /**
     * @see com.evrono.scm.repository.IVersion#getPeekContent()
     */
    @Override
    public InputStream getPeekContent() throws Exception
    {
        // Uses the same pattern as getContent, but with one result set and no part number; the
        // false flag is passed straight to FileContentInputStream.
        rtbVersionProxy version = proxies().createAO_rtbVersionProxy();
        try {
            String rowid = getProperty("RowIdent").toString();
            ErrorHolder errors = new ErrorHolder();
            ResultSetHolder contents = new ResultSetHolder();
            InputStream inputStream = null;
            LOGGER.fine("rtbVersionProxy.rtbGetVersionPeek(" + rowid + ")");
            synchronized (proxies()) {
                version.rtbGetVersionPeek(rowid, errors, contents);
                inputStream = new FileContentInputStream(contents, false);
            }
            errors.doErrorCheck();
            return inputStream;
        } finally {
            version._release();
        }
    }

    /**
     * @see com.evrono.scm.repository.IVersion#getVersions()
     */
    @Override
    public IVersion [] getVersions() throws Exception
    {
        // Lists the versions of the same object, identified by obj-type, object and pmod. The
        // array is stored under IVersion[].class, and later calls return it.
        IVersion[] versions = (IVersion[]) getReference(IVersion[].class);
        if (versions != null) {
            return versions;
        }
        String objectType = getProperty("obj-type").toString();
        String objectName = getProperty("object").toString();
        String productModule = getProperty("pmod").toString();
        ResultSetHolder resultSet = new ResultSetHolder();
        rtbRepoProxy repo = proxies().createAO_rtbRepoProxy();
        try {
            LOGGER.fine("rtbRepoProxy.rtbGetVersions(" + objectType + "," + objectName + "," + productModule + ")");
            synchronized (proxies()) {
                // The leading StringHolder and 0 are passed fresh on each call; getArray turns the
                // rows in resultSet into Version instances.
                repo.rtbGetVersions(new StringHolder(), 0, objectType, objectName, productModule, resultSet);
                versions = getRepository().getArray(Version.class, resultSet);
            }
        } finally {
            repo._release();
        }
        putReference(IVersion[].class, versions);
        return versions;
    }
    
    /**
     * @see com.evrono.scm.repository.IVersion#getVersionAncestry()
     */
    @Override
    public IVersionAncestry [] getVersionAncestry() throws Exception
    {
        // Uses the same caching pattern as getVersions, but the query also carries this version's
        // own number, and the rows become VersionAncestry instances.
        IVersionAncestry[] versionAncestries = (IVersionAncestry[]) getReference(IVersionAncestry[].class);
        if (versionAncestries != null) {
            return versionAncestries;
        }
        String objectType = getProperty("obj-type").toString();
        String objectName = getProperty("object").toString();
        String productModule = getProperty("pmod").toString();
        int version = getProperty("version").toInt();
        ResultSetHolder resultSet = new ResultSetHolder();
        rtbVersionProxy v = proxies().createAO_rtbVersionProxy();
        try {
            LOGGER.fine("rtbVersionProxy.rtbGetVersionAncestry(" + objectType + "," + objectName + "," + productModule + "," + version + ")");
            synchronized (proxies()) {
                v.rtbGetVersionAncestry(objectType, objectName, productModule, version, resultSet);
                versionAncestries = getRepository().getArray(VersionAncestry.class, resultSet);
            }
        } finally {
            v._release();
        }
        putReference(IVersionAncestry[].class, versionAncestries);
        return versionAncestries;
    }

    /**
     * @see com.evrono.scm.repository.IVersion#hasPreviousVersion()
     */
    @Override
    public boolean hasPreviousVersion()
    {
    	// A version whose prev-version equals its own number has no predecessor: version 4 with
    	// prev-version 3 gives true, and version 1 with prev-version 1 gives false.
    	int version = getProperty("version").toInt();
    	int previousVersion = getProperty("prev-version").toInt();
    	if (version != previousVersion) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * @see com.evrono.scm.repository.IVersion#getPreviousVersion()
     */
    @Override
    public IVersion getPreviousVersion() throws Exception
    {
        if (!hasPreviousVersion()) {
            // Return the current version since it is already the oldest version
            return this;
        }
        IVersion version = (IVersion) getReference(IVersion.class);
        if (version != null) {
            return version;
        }
        rtbVersionProxy v = proxies().createAO_rtbVersionProxy();
        String objectType = getProperty("obj-type").toString();
        String objectName = getProperty("object").toString();
        String productModule = getProperty("pmod").toString();
        // Only the version number changes; type, object and pmod stay those of this version, so
        // the lookup stays within the same object's history.
        int previousVersion = getProperty("prev-version").toInt();
        try {
            ResultSetHolder resultSet = new ResultSetHolder();
            LOGGER.fine("rtbVersionProxy.rtbGetVersion(" + objectType + "," + objectName + "," + productModule + "," + previousVersion + ")");
            synchronized (proxies()) {
                v.rtbGetVersion(objectType, objectName, productModule, previousVersion, resultSet);
                version = getRepository().get(Version.class, resultSet);
            }
        } finally {
            v._release();
        }
        putReference(IVersion.class, version);
        return version;
    }
    
    /**
     * @see com.evrono.scm.repository.IVersion#getSubType()
     */
    @Override
    public ISubType getSubType() throws Exception 
    {
        // Only PCODE objects carry a subtype; every other type returns null without a server call.
        if (getObjectType() != ObjectType.PCODE) {
            return null; 
        }
        ISubType subType = (ISubType) getReference(ISubType.class);
        if (subType != null) {
            return subType;
        }
        // The subtype is looked up by the name held in the sub-type property, and the result is
        // stored under ISubType.class.
        String name = getProperty("sub-type").toString();
        ResultSetHolder resultSet = new ResultSetHolder();
        rtbSubtypeProxy subTypeProxy = proxies().createAO_rtbSubtypeProxy();
        try {
            LOGGER.fine("rtbSubtypeProxy.rtbGetSubtype(" + name + ")");
            synchronized (proxies()) {
                subTypeProxy.rtbGetSubtype(name, resultSet);
                subType = getRepository().get(SubType.class, resultSet);
            }
        } finally {
            subTypeProxy._release();
        }
        putReference(ISubType.class, subType);
        return subType;
    }
    
    /**
     * @see com.evrono.scm.repository.IVersion#getWorkspaceObject()
     */
    @Override
    public IWorkspaceObject getWorkspaceObject() throws Exception
    {
        // The no-argument form asks for the work-in-progress object, so it yields null unless this
        // version's status is WORK_IN_PROGRESS.
        return getWorkspaceObject(true);
    }
    
    /**
     * @see com.evrono.scm.repository.IVersion#getWorkspaceObject(boolean)
     */
    @Override
    public IWorkspaceObject getWorkspaceObject(boolean wip) throws Exception
    {
        // With wip false, the related object is fetched whatever the status is; the two boolean
        // flags passed to get differ between the two branches.
        if (!wip) {
            return get(null, RTB.rtbObject, false, false);
        }
    	if (getObjectStatus() == Status.WORK_IN_PROGRESS) {
    		return get(null, RTB.rtbObject, true, true);
    	}
    	return null;
    }
    
    /**
     * @see com.evrono.scm.repository.IVersion#getProduct()
     */
    @Override
    public IProduct getProduct() throws Exception 
    {
        // The product and the module (in getModule) are both reached through the product module
        // that RepositoryUtils resolves from pmod.
        return getProductModule().getProduct();
    }

    /**
     * @see com.evrono.scm.repository.IVersion#getProductModule()
     */
    @Override
    public IProductModule getProductModule() throws Exception 
    {
        return RepositoryUtils.getProductModule(this, "pmod");
    }

    /**
     * @see com.evrono.scm.repository.IVersion#getModule()
     */
    @Override
    public IModule getModule() throws Exception 
    {
        return getProductModule().getModule();
    }

    /**
     * @see com.evrono.scm.repository.IVersion#getTask()
     */
    @Override
    public ITask getTask() throws Exception 
    {
        ITask task = (ITask) getReference(ITask.class);
		if (task != null) {
			return task;
		}
		// The task is fetched by the number in task-num and stored under ITask.class.
		int taskNumber = getProperty("task-num").toInt();
		ResultSetHolder resultSet = new ResultSetHolder();
		rtbTaskProxy t = proxies().createAO_rtbTaskProxy();
		try {
			LOGGER.fine("rtbTaskProxy.rtbGetTask(" + taskNumber + ")");
			synchronized (proxies()) {
				t.rtbGetTask(taskNumber, resultSet);
				task = getRepository().get(Task.class, resultSet);
			}
		} finally {
			t._release();
		}
		putReference(ITask.class, task);
		return task;
    }
    
    /**
     * @see com.evrono.scm.repository.IVersion#getDatabaseObject()
     */
    @Override
    public IDatabaseObject getDatabaseObject() throws Exception
    {
        // Only PDBASE, PFILE and PFIELD map to a record, fetched through get with rtbDbase,
        // rtbFile and rtbFlddef in that order; any other type gives null.
        switch (getObjectType()) {

            case PDBASE:
                return get(RTB.rtbDbase);

            case PFILE:
                return get(RTB.rtbFile);

            case PFIELD:
                return get(RTB.rtbFlddef);

            default:
                return null;
        }

    }

    /**
     * @see com.evrono.scm.repository.IVersion#getSchema(boolean)
     */
    @Override
    public ISchema getSchema(boolean isRefresh) throws Exception
    {
    	ObjectType objectType = getObjectType();
    	// Object types that are not schema types return null before any lookup.
    	if (!objectType.isSchemaType()) {
    		return null;
    	}
        // A work-in-progress workspace object takes priority, so its schema is used when this
        // version's status is WORK_IN_PROGRESS; otherwise getWorkspaceObject() returns null and
        // the code falls through.
        IWorkspaceObject workspaceObject = getWorkspaceObject();
        if (workspaceObject != null) {
        	return workspaceObject.getSchema(isRefresh);
        }
    	
	    String productModule = getProperty("pmod").toString();
	    String objectName = getProperty("object").toString();
	    int version = getProperty("version").toInt();
	    // Otherwise the schema is fetched for this exact pmod, object and version number;
	    // isRefresh is passed through and the other two flags are fixed at false.
	    return RepositoryUtils.fetchSchema(this, null, productModule, objectType, objectName, version, false, false, isRefresh);
    }
}
