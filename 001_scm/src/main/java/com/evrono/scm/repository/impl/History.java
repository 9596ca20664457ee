/*
 * Represents one history entry of a versioned object. It loads the matching version lazily through
 * the version proxy, keyed by object type, object name, pmod and version number, and caches it as
 * a reference. For object types that carry a schema, it fetches the schema for this entry's event
 * counter, following the batch preference.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.proxy.rtbVersionProxy;
import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.ISchema;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.ObjectType;

import java.util.logging.Logger;

/**
 * Provides an implementation for IHistory
 */
public class History extends CachedObject implements IHistory {

    private static final Logger LOGGER = LoggerUtils.getLogger(History.class);

    public History() {
        super(RTB.rtbHistory);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.ICode#getObjectType()
     */
    @Override
    public ObjectType getObjectType() {
        // The "obj-type" text must equal an ObjectType constant name, or valueOf throws
        // IllegalArgumentException.
        return ObjectType.valueOf(getProperty("obj-type").toString());
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.ICode#getVersion()
     */
    @Override
    public IVersion getVersion() throws Exception {

        // Once loaded the version is reused, so only the first call goes to the proxy.
        IVersion version = (IVersion) getReference(IVersion.class);
        if (version != null) {
            return version;
        }
        String objectType = getProperty("obj-type").toString();
        String object = getProperty("object").toString();
        String pmod = getProperty("pmod").toString();
        int versionNumber = getProperty("version").toInt();
        ResultSetHolder dataHolder = new ResultSetHolder();
        rtbVersionProxy proxy = proxies().createAO_rtbVersionProxy();
        try {
            LOGGER.fine("rtbVersionProxy.rtbGetVersion(" + objectType + "," + object + "," + pmod + "," + versionNumber
                    + ")");
            // The proxy call and the conversion of its rows into a Version run together under the
            // shared proxies lock.
            synchronized (proxies()) {
                proxy.rtbGetVersion(objectType, object, pmod, versionNumber, dataHolder);
                version = getRepository().get(Version.class, dataHolder);
            }
        } finally {
            proxy._release();
        }
        putReference(IVersion.class, version);
        return version;
    }

    @Override
    public ISchema getSchema(boolean isRefresh) throws Exception {
        ObjectType objectType = getObjectType();
        // Non-schema types return null before any other property is read.
        if (!objectType.isSchemaType()) {
            return null;
        }
        String workspaceID = getProperty("wspace-id").toString();
        String pmod = getProperty("pmod").toString();
        String object = getProperty("object").toString();
        // The event counter is passed with workspace, pmod and object to select the schema for
        // this entry.
        int eventNumber = getProperty("event-counter").toInt();
        // The batch setting is read from the user preference on every call, so a change applies to
        // the next fetch.
        boolean isBatchSchema = SCMPreference.VIEWS_IS_SCHEMA_BATCH.getValue().toBoolean();
        // isRefresh is handed to the helper unchanged; the fixed true argument applies to every
        // history fetch.
        ISchema schema = RepositoryUtils.fetchSchema(this, workspaceID, pmod, objectType, object, eventNumber, true,
                isBatchSchema, isRefresh);
        return schema;
    }

}
