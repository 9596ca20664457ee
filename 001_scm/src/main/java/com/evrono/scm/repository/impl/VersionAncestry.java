/*
 * Represents one row of a version's ancestry, as built by Version.getVersionAncestry, with type
 * and status parsed from its obj-type and obj-status properties. Its full Version is fetched on
 * demand, using the same proxy, lock and release pattern as Version. getSchema goes through that
 * Version, so the first schema request also costs a version lookup.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbVersionProxy;
import com.evrono.scm.repository.ISchema;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IVersionAncestry;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.Status;

import java.util.logging.Logger;

/**
 * Implements the IVersionAncestry interface.
 */
public class VersionAncestry extends RepositoryObject implements IVersionAncestry
{
    private static final Logger LOGGER = LoggerUtils.getLogger(VersionAncestry.class);

    /**
     * @see com.evrono.scm.repository.impl.RepositoryObject#getPropertySourceType()
     */
    @Override
    public Class<?> getPropertySourceType()
    {
        return IVersionAncestry.class;
    }

    /**
     * @see com.evrono.scm.repository.IVersionAncestry#getObjectStatus()
     */
    @Override
    public Status getObjectStatus()
    {
        return Status.getObjectStatus(getProperty("obj-status").toString());
    }
    
    /**
     * @see com.evrono.scm.repository.IVersionAncestry#getObjectType()
     */
    @Override
    public ObjectType getObjectType()
    {
        return ObjectType.getObjectType(getProperty("obj-type").toString());
    }
    
    /**
     * @see com.evrono.scm.repository.IVersionAncestry#getVersion()
     */
    @Override
    public IVersion getVersion() throws Exception
    {
        // The resolved Version is stored under IVersion.class, so later calls and getSchema reuse
        // it.
        IVersion version = (IVersion) getReference(IVersion.class);
        if (version != null) {
        	return version;
        }
		String objectType = getProperty("obj-type").toString();
		String objectName = getProperty("object").toString();
		String productModule = getProperty("pmod").toString();
		// The row's own version number picks the version: an ancestry row with version 2 resolves
		// to version 2 of the same object type, object and pmod.
		int versionNumber = getProperty("version").toInt();
		ResultSetHolder resultSet = new ResultSetHolder();
		rtbVersionProxy v = proxies().createAO_rtbVersionProxy();
		try {
			LOGGER.fine("rtbVersionProxy.rtbGetVersion(" + objectType + "," + objectName + "," + productModule + "," + versionNumber + ")");
			synchronized (proxies()) {
				v.rtbGetVersion(objectType, objectName, productModule, versionNumber, resultSet);
				version = getRepository().get(Version.class, resultSet);
			}
		} finally {
			v._release();
		}
		putReference(IVersion.class, version);
		return version;
    }
    
    /**
     * @see com.evrono.scm.repository.IVersionAncestry#getSchema(boolean)
     */
    @Override
    public ISchema getSchema(boolean isRefresh) throws Exception
    {
        // Version's rules apply: non-schema types give null, and the schema of a work-in-progress
        // workspace object is preferred.
        return getVersion().getSchema(isRefresh);
    }
}
