/*
 * Wraps a repository record built from the RTB.rtbLab definition and answers questions about a
 * workspace object, its parts, its task, its version and its backups. Most getters read a stored
 * property first. If that property has no value, they fall back to the workspace object fetched by
 * row id, and any exception becomes null, 0 or false. The workspace object, task, version and
 * backups are each fetched through a proxy under the lock on proxies(), then stored with
 * putReference so later calls get the cached reference. Part files are resolved inside the task's
 * folder, so getPartFile, getContent and getAdapter all depend on getTask succeeding.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbBackupProxy;
import com.evrono.scm.proxy.rtbTaskProxy;
import com.evrono.scm.proxy.rtbVersionProxy;
import com.evrono.scm.repository.IBackup;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.ILocalObject;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;

import java.io.InputStream;
import java.util.logging.Logger;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;

/**
 * Carries an optional context that is attached to the wrappers of the task and the workspace
 * object it fetches.
 */
public class Lab extends CachedObject implements ILab, IContextReference
{
    private static final Logger LOGGER = LoggerUtils.getLogger(Lab.class);
    /**
     * Set at most once by setContext; until then it stays null and is handed as null to
     * SCMContextReference.wrap.
     */
    private IContext context = null;

    Lab()
    {
        super(RTB.rtbLab);
    }

    /**
     * Either condition alone is enough: a stored row id with labObjectVersion 0 still counts as
     * deleted, and so does a non-zero version with no row id.
     */
    public boolean isWorkspaceObjectDeleted()
    {
        if ((getProperty("labObjectVersion").toInt() == 0) || !getProperty("labObjectRowid").hasValue())
        {
            return true;
        }
        return false;
    }

    /**
     * Returns null when the object counts as deleted or the fetch finds nothing. A successful
     * fetch is wrapped with this lab's context and cached, so the repository is queried again only
     * until the first hit.
     */
    public IWorkspaceObject getWorkspaceObject() throws Exception
    {
        IWorkspaceObject workspaceObject = null;
        if (!isWorkspaceObjectDeleted())
        {
            workspaceObject = (IWorkspaceObject) getReference(IWorkspaceObject.class);
            if (workspaceObject == null)
            {
                if (getProperty("labObjectRowid").hasValue())
                {
                    String rowIdent = getProperty("labObjectRowid").toString();
                    workspaceObject = RepositoryUtils.fetchWorkspaceObject(getRepository(), rowIdent);
                    if (workspaceObject != null)
                    {
                        workspaceObject = SCMContextReference.wrap(IWorkspaceObject.class, workspaceObject, context);
                        putReference(IWorkspaceObject.class, workspaceObject);
                    }
                }
            }
        }
        return workspaceObject;
    }

    /**
     * The stored labObjectType wins. Otherwise the type comes from the workspace object, and a
     * null workspace object throws NullPointerException inside the try, which is caught and gives
     * null.
     */
    public ObjectType getObjectType()
    {
        IProperty property = getProperty("labObjectType");
        if (property.hasValue())
        {
            return ObjectType.getObjectType(property.toString());
        }
        try
        {
            return getWorkspaceObject().getObjectType();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Uses the same property-then-workspace-object fallback, so 0 means either a stored count of 0
     * or a deleted or unfetchable object.
     */
    public int getPartCount()
    {
        IProperty property = getProperty("labNumParts");
        if (property.hasValue())
        {
            return property.toInt();
        }
        try
        {
            return getWorkspaceObject().getPartCount();
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * When labFilenames is present, RepositoryUtils parses it. partNumber is passed through
     * unchanged, so its numbering follows RepositoryUtils or the workspace object; getAdapter asks
     * for part 1.
     */
    public String getPart(int partNumber)
    {
        IProperty property = getProperty("labFilenames");
        if (property.hasValue())
        {
            return RepositoryUtils.getPart(property, partNumber);
        }
        try
        {
            return getWorkspaceObject().getPart(partNumber);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public String getPartName(int partNumber)
    {
        IProperty property = getProperty("labFilenames");
        if (property.hasValue())
        {
            return RepositoryUtils.getPartName(property, partNumber);
        }
        try
        {
            return getWorkspaceObject().getPartName(partNumber);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public String getPartExtension(int partNumber)
    {
        IProperty property = getProperty("labFilenames");
        if (property.hasValue())
        {
            return RepositoryUtils.getPartExtension(property, partNumber);
        }
        try
        {
            return getWorkspaceObject().getPartExtension(partNumber);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Any failure reading the workspace object counts as having no such part.
     */
    public boolean hasWRXPart()
    {
        IProperty property = getProperty("labFilenames");
        if (property.hasValue())
        {
            return RepositoryUtils.hasWRXPart(property);
        }
        try
        {
            return getWorkspaceObject().hasWRXPart();
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Gives null instead of throwing when the part has no name or no task folder is found. Errors
     * from getTask or getContents propagate to the caller.
     */
    public InputStream getContent(int partNumber) throws Exception
    {
        IFile file = getPartFile(partNumber);
        return file != null ? file.getContents() : null;
    }

    /**
     * The task number comes from getTaskNumber and can be 0 when nothing is known. A task is
     * cached only after a successful fetch.
     */
    public ITask getTask() throws Exception
    {
        ITask task = (ITask) getReference(ITask.class);
        if (task != null)
        {
            return task;
        }
        int taskNumber = getTaskNumber();
        ResultSetHolder dsOutput = new ResultSetHolder();
        rtbTaskProxy proxy = proxies().createAO_rtbTaskProxy();
        try
        {
            LOGGER.fine("rtbTaskProxy.rtbGetTask(" + taskNumber + ")");
            // The proxy call and the conversion of dsOutput into a Task share the proxies() lock,
            // so other objects using the same proxies cannot interleave between them.
            synchronized (proxies())
            {
                proxy.rtbGetTask(taskNumber, dsOutput);
                task = SCMContextReference.wrap(ITask.class, getRepository().get(Task.class, dsOutput), context);
            }
        }
        finally
        {
            // Released in finally so the proxy is freed even when rtbGetTask or the conversion
            // throws.
            proxy._release();
        }
        putReference(ITask.class, task);
        return task;
    }

    /**
     * Adapting to IFile gives the file of part 1, or null on any failure; every other type is
     * handled by CachedObject.
     */
    public Object getAdapter(Class type)
    {
        if (IFile.class.equals(type))
        {
            try
            {
                return getPartFile(1);
            }
            catch (Exception e)
            {
                return null;
            }
        }
        return super.getAdapter(type);
    }

    /**
     * Repository deletion runs first, so local files are removed only when super.delete() does not
     * throw.
     */
    public void delete() throws Exception
    {
        super.delete();
        ResourceManager.deleteFiles(this);
    }

    /**
     * Passing null leaves the field unset, so a later call can still set it. Any later non-null
     * context is silently dropped.
     */
    public void setContext(IContext context)
    {
        if (this.context != null)
        {
            // the context can only be set once
            return;
        }
        this.context = context;
    }

    public IContext getContext()
    {
        return this.context;
    }

    /**
     * The lookup keys labObjectType, labObject, labPmod and labVersion are read without checking
     * hasValue. The fetched version is wrapped with this lab as its context reference rather than
     * with the stored context.
     */
    public IVersion getVersion() throws Exception
    {
        IVersion version = (IVersion) getReference(IVersion.class);
        if (version != null)
        {
            return version;
        }
        String objectType = getProperty("labObjectType").toString();
        String object = getProperty("labObject").toString();
        String pmod = getProperty("labPmod").toString();
        int versionNumber = getProperty("labVersion").toInt();
        ResultSetHolder dsOutput = new ResultSetHolder();
        rtbVersionProxy proxy = proxies().createAO_rtbVersionProxy();
        try
        {
            LOGGER.fine("rtbVersionProxy." + "rtbGetVersion(" + objectType + "," + object + "," + pmod + "," + versionNumber + ")");
            synchronized (proxies())
            {
                proxy.rtbGetVersion(objectType, object, pmod, versionNumber, dsOutput);
                version = SCMContextReference.wrap(IVersion.class, getRepository().get(Version.class, dsOutput), this);
            }
        }
        finally
        {
            proxy._release();
        }
        putReference(IVersion.class, version);
        return version;
    }

    public boolean isReviewed()
    {
        return getProperty("reviewed").toBoolean();
    }

    public boolean isObjectDirty()
    {
        return getProperty("labDirty").toBoolean();
    }

    /**
     * Persists at once through update(), so each call is a repository round trip and a failing
     * update propagates after the property has changed.
     */
    public void setReviewed(boolean reviewed) throws Exception
    {
        setPropertyValue("reviewed", reviewed);
        update();
    }

    /**
     * A null part name or a null task folder gives null. The true argument is passed to
     * ResourceManager.getFolder for the task's folder.
     */
    public IFile getPartFile(int part) throws Exception
    {
        String partName = getPart(part);
        if (partName == null)
        {
            return null;
        }
        IContainer taskFolder = ResourceManager.getFolder(getTask(), true);
        if (taskFolder != null)
        {
            return ResourceManager.getFile(taskFolder, partName);
        }
        return null;
    }

    /**
     * Reads the lab-guid property, falling back to the workspace object's guid; null on failure.
     */
    public String getObjectGuid()
    {
        IProperty property = getProperty("lab-guid");
        if (property.hasValue())
        {
            return property.getValue();
        }
        try
        {
            return getWorkspaceObject().getObjectGuid();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Backups are looked up by this lab's object guid, so they depend on getObjectGuid and may be
     * queried with null.
     */
    public IBackup[] getBackups() throws Exception
    {
        IBackup[] backups = (IBackup[]) getReference(IBackup[].class);
        if (backups != null)
        {
            return backups;
        }
        ResultSetHolder dsOutput = new ResultSetHolder();
        rtbBackupProxy proxy = proxies().createAO_rtbBackupProxy();
        try
        {
            String objectGuid = getObjectGuid();
            LOGGER.fine("rtbBackupProxy.rtbGetBackups('', 0, " + objectGuid + ")");
            synchronized (proxies())
            {
                proxy.rtbGetBackups(new StringHolder(), 0, objectGuid, dsOutput);
                backups = RepositoryUtils.createArray(Backup.class, getRepository(), dsOutput);
            }
        }
        finally
        {
            proxy._release();
        }
        // Each backup gets this lab as its ILocalObject reference before the array is cached, so
        // repeated calls return the same linked instances.
        for (IBackup backup : backups)
        {
            backup.putReference(ILocalObject.class, this);
        }
        putReference(IBackup[].class, backups);
        return backups;
    }

    public int getTaskNumber()
    {
        IProperty taskNum = getProperty("labTask");
        // A missing or empty labTask falls back to the cached task's task-num, and any failure gives 0.
        if (taskNum != null && taskNum.hasValue())
        {
            return taskNum.toInt();
        }
        try
        {
            // Reads only a task already cached by getTask and never fetches one, because getTask
            // itself calls this method. With no cached task, the NullPointerException gives 0.
            ITask task = (ITask) getReference(ITask.class);
            return task.getProperty("task-num").toInt();
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    public boolean isBinary()
    {
        return getProperty("labBinary").toBoolean();
    }

    /**
     * A failure anywhere along getTask, getWorkspace or isBackupEnabled counts as disabled.
     */
    public boolean isBackupEnabled()
    {
        try
        {
            return getTask().getWorkspace().isBackupEnabled();
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * @see com.evrono.scm.repository.ILocalObject#isDeletable()
     */
    public boolean isDeletable()
    {
        /* Only allow deleting of labs associated with the active task */
        ITask task = SCMUtils.getActiveTask(getRepository());
        if (task == null)
        {
            return false;
        }
        // Only when the lab's labTask matches the active task's task-num does the CachedObject
        // rule decide.
        if (!getProperty("labTask").valueEquals(task.getProperty("task-num")))
        {
            return false;
        }
        return super.isDeletable();
    }

}
