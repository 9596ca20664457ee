package com.evrono.scm.repository;

import java.io.InputStream;

/**
 * Interface for a backup object
 */
public interface IBackup extends ICachedObject {
    /** Schema */
    String GUID = "backup-guid";
    /**
     * The values, not the constant names, are the schema field names, so a changed value names a
     * different field while a renamed constant does not.
     */
    String REF_GUID = "ref-guid";
    String STORE_GUID = "store-guid";
    String TASK_GUID = "task-guid";
    String TYPE = "type";
    String USER_ID = "user-id";

    /**
     * Derived from schema hierarchy
     */
    String BACKUP_OBJECT = "backupObject";
    /**
     * These keys carry no hyphens and share the backup prefix, unlike the hyphenated schema keys
     * above; they are listed as derived from the schema hierarchy.
     */
    String BACKUP_PMOD = "backupPmod";
    String BACKUP_VERSION = "backupVersion";
    /**
     * Read together with BACKUP_VERSION, BACKUP_PMOD and BACKUP_OBJECT; keep all five derived keys
     * in step when one is added.
     */
    String BACKUP_TIMESTAMP = "backupTimestamp";
    String BACKUP_TASK = "backupTask";

    /**
     * @return the GUID of the object referenced by the backup
     */
    String getId();

    /**
     * Load the content of the specified part of the backup
     * 
     * @param partIndex the index of the part
     * @return the content of the backup
     */
    InputStream getContent(int partIndex) throws Exception;

    /**
     * @return the name of the object referenced by the backup
     */
    String getName();

    /**
     * @return the fully qualified name of the object referenced by the backup
     */
    String getFullName();

    /**
     * @return the parts count
     */
    int getPartCount();

    /**
     * Get the specified part of the backup
     * 
     * @param partIndex the index of the part
     * @return the specified part of the backup
     */
    String getPart(int partIndex);

    /**
     * Get the part name of the specified part
     * 
     * @param partIndex the index of the part
     * @return the specified part name
     */
    String getPartName(int partIndex);

    /**
     * Get the part name of the specified part and add extension name to this part name
     * 
     * @param partIndex the index of the part
     * @return the full specified part name
     */
    String getFullPartName(int partIndex);

    /**
     * Get the part extension of the specified part
     * 
     * @param partIndex the index of the part
     * @return the specified part extension
     */
    String getPartExtension(int partIndex);

    /**
     * 
     * @return true if the backup has a WRX part
     */
    boolean hasWRXPart();

    /**
     * @return the local object
     */
    ILocalObject getLocalObject();

}
