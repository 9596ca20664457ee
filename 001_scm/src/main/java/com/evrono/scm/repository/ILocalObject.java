package com.evrono.scm.repository;

import java.io.InputStream;

/**
 * This interface defines the operations
 * that ILocalObject objects can perform.
 *
 */
public interface ILocalObject extends IRepositoryObject, IWorkspaceObjectReference
{
    /**
     * @return the number of parts
     */
    public int getPartCount();

    /**
     * @return a part
     */
    public String getPart(int partNumber);

    /**
     * @return a part name
     */
    public String getPartName(int partNumber);
    
    /**
     * @return a part extension
     */
    public String getPartExtension(int partNumber);
    
    /**
     * @return true if the object has a WRX part
     */
    public boolean hasWRXPart();

    /**
     * @param partNumber is the part number
     * @return the content of the specified part number
     */
    public InputStream getContent(int partNumber) throws Exception;

    /**
     * @return the object's GUID
     */
    public String getObjectGuid();

    /**
     * @return the task number
     */
    public int getTaskNumber();
    
    /**
     * @return true if this object is a binary
     */
    public boolean isBinary();
    
    /**
     * @return the object's backups
     */
    public IBackup[] getBackups() throws Exception;
    
    /**
     * @return true if backups are enabled
     */
    public boolean isBackupEnabled();
}
