/*
 * Backup record from the rtbBackup table. Its id, name and timestamp come from its own properties,
 * while part details are passed on to the workspace object named by its "ref-guid" property.
 * getLocalObject resolves that object once, wraps it so it carries this backup as context, and
 * caches it, and clearReferences keeps that cache. The part methods swallow failures and fall back
 * to 1, null or false. getContent fetches one part's stored content from the server through a
 * backup proxy, holding the shared proxies lock during the call.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.ui.TimestampShortLabelProvider;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbBackupProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IBackup;
import com.evrono.scm.repository.ILocalObject;
import com.evrono.scm.repository.io.ObjectContentInputStream;
import com.evrono.scm.util.SCMContextReference;

import java.io.InputStream;
import java.util.logging.Logger;

/**
 * Represents a backup object.
 */
public class Backup extends CachedObject implements IBackup, IContextReference
{
    private static final Logger LOGGER = LoggerUtils.getLogger(Backup.class);
    /**
     * Context set through IContextReference; it stays null until setContext is called.
     */
    private IContext context = null;

    /**
     * Constructor.
     */
    Backup()
    {
        super(RTB.rtbBackup);
    }

    @Override
    public String getId()
    {
        return getProperty("backup-guid").getValue();
    }

    @Override
    public ILocalObject getLocalObject()
    {
        // A cached object that lacks a context is wrapped with this backup and cached again, so
        // later calls return the wrapped copy.
        ILocalObject localObject = (ILocalObject) getReference(ILocalObject.class);

        if (localObject != null)
        {
            if (SCMContextReference.getContext(localObject) == null)
            {
                localObject = SCMContextReference.wrap(ILocalObject.class, localObject, this);
                putReference(ILocalObject.class, localObject);
            }
            return localObject;
        }
        // Any failure in the lookup is swallowed; if the fetch fails, localObject stays null.
        try
        {
            String objectGuid = getProperty("ref-guid").toString();

            localObject = RepositoryUtils.fetchWorkspaceObjectByGuid(getRepository(), objectGuid);
            localObject = SCMContextReference.wrap(ILocalObject.class, localObject, this);
        }
        catch (Exception e)
        {
        }
        // Only a found object is cached, so a failed lookup is tried again on the next call.
        if (localObject != null)
        {
            putReference(ILocalObject.class, localObject);
        }
        return localObject;
    }

    @Override
    public InputStream getContent(int partNumber) throws Exception
    {
        InputStream inputStream = null;
        rtbBackupProxy shelfProxy = proxies().createAO_rtbBackupProxy();
        try
        {
            ErrorHolder errorHolder = new ErrorHolder();
            ResultSetHolder textHolder = new ResultSetHolder();
            ResultSetHolder binaryHolder = new ResultSetHolder();
            String backupGuid = getId();

            LOGGER.fine("rtbBackupProxy.rtbGetBackupContents(" + backupGuid + "," + String.valueOf(partNumber) + ")");
            // n.b. - the Progress OpenEdge rtbProxy is not thread safe
            synchronized (proxies())
            {
                shelfProxy.rtbGetBackupContents(backupGuid, partNumber, errorHolder, textHolder, binaryHolder);
                inputStream = new ObjectContentInputStream(textHolder, binaryHolder);
            }
            // Checked after the lock is left; a server-reported error throws instead of returning
            // the stream.
            errorHolder.doErrorCheck();
            return inputStream;
        }
        finally
        {
            // The proxy is released on every path, including when the call or the error check
            // throws.
            shelfProxy._release();
        }
    }

    @Override
    public String getName()
    {
        return getProperty("backupObject").getValue();
    }

    public String getTimestamp()
    {
        TimestampShortLabelProvider labelProvider = new TimestampShortLabelProvider();
        return labelProvider.getText(getProperty("backupTimestamp").getValue());
    }

    @Override
    public String getFullName()
    {
        // For example, a backup named "x.p" gives "[<short timestamp>] x.p".
        return "[" + getTimestamp() + "] " + getName();
    }

    @Override
    public int getPartCount()
    {
        try
        {
            // A null local object raises a NullPointerException here, which lands in the catch and
            // yields the fallback count.
            return getLocalObject().getPartCount();
        }
        catch (Exception e)
        {
        }
        // assume there is at least 1 part
        return 1;
    }

    @Override
    public String getPart(int partNumber)
    {
        try
        {
            return getLocalObject().getPart(partNumber);
        }
        catch (Exception e)
        {
        }
        return null;
    }

    @Override
    public String getPartName(int partNumber)
    {
        try
        {
            return getLocalObject().getPartName(partNumber);
        }
        catch (Exception e)
        {
        }
        return null;
    }

    @Override
    public String getFullPartName(int partNumber)
    {
        try
        {
            return "[" + getTimestamp() + "] " + getPartName(partNumber);
        }
        catch (Exception e)
        {
        }
        return null;
    }

    @Override
    public String getPartExtension(int partNumber)
    {
        try
        {
            return getLocalObject().getPartExtension(partNumber);
        }
        catch (Exception e)
        {
        }
        return null;
    }

    @Override
    public Object getAdapter(@SuppressWarnings("rawtypes") Class type)
    {
        Object adapted = null;

        // Adapting to ILocalObject goes through getLocalObject, so callers get the wrapped, cached
        // object rather than a raw one.
        if (ILocalObject.class == type)
        {
            adapted = getLocalObject();
        }
        else
        {
            adapted = super.getAdapter(type);
        }
        return adapted;
    }

    @Override
    public boolean hasWRXPart()
    {
        try
        {
            return getLocalObject().hasWRXPart();
        }
        catch (Exception e)
        {
        }
        return false;
    }

    @Override
    public void setContext(IContext context)
    {
        this.context = context;
    }

    @Override
    public IContext getContext()
    {
        return context;
    }

    @Override
    public void clearReferences()
    {
        // Read before the superclass clears references and put back afterwards, so the resolved
        // local object survives the clear.
        ILocalObject localObject = (ILocalObject) getReference(ILocalObject.class);

        super.clearReferences();
        // do not clear the reference to the localObject
        putReference(ILocalObject.class, localObject);
    }
}
