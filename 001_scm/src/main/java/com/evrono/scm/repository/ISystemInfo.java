/*
 * Declares the system information object as a cached object, with string keys for its licensing,
 * registration, cross-reference resolution, backup, audit and password policy properties, plus
 * checks for backup enablement and local credentials.
 */
package com.evrono.scm.repository;

public interface ISystemInfo extends ICachedObject
{
    // Identifiers
    public static final String GUID = "system-guid";
    /**
     * Apart from GUID, these constants are named after their property strings in snake or camel
     * case rather than upper case.
     */
    public static final String allow_non_unique = "allow-non-unique";
    public static final String dsite = "dsite";
    public static final String reg_number = "reg-number";
    public static final String reg_user = "reg-user";
    public static final String session_duration = "session-duration";
    public static final String sysCopyright = "sysCopyright";
    public static final String sysLicCheck = "sysLicCheck";
    public static final String sysLicControl = "sysLicControl";
    public static final String sysLicExpireDate = "sysLicExpireDate";
    public static final String sysLicProduct = "sysLicProduct";
    public static final String sysLicSerial = "sysLicSerial";
    public static final String sysLicUserLimit = "sysLicUserLimit";
    public static final String xrefResolveNoExtension = "xref-resolve-no-extension";
    public static final String xrefResolveRcode = "xref-resolve-rcode";
    public static final String xrefResolveRunValue = "xref-resolve-run-value";
    /**
     * Three backup keys sit together here; isBackupEnable is the only backup check declared as a
     * method.
     */
    public static final String backupEnable = "backup-enable";
    public static final String backupMax = "backup-max";
    public static final String backupDelete = "backup-delete";
    public static final String auditEnable = "audit-enable";
    /**
     * Key whose name matches the isAllowLocalCredentials check declared below.
     */
    public static final String allowLocalCredentials = "allow-local-credentials";
    /**
     * Six password policy keys follow, all sharing the sysPassword prefix.
     */
    public static final String sysPasswordLength = "sysPasswordLength";
    public static final String sysPasswordLower = "sysPasswordLower";
    public static final String sysPasswordUpper = "sysPasswordUpper";
    public static final String sysPasswordDigit = "sysPasswordDigit";
    public static final String sysPasswordSpecial = "sysPasswordSpecial";
    public static final String sysPasswordDays = "sysPasswordDays";

    /**
     * @return is backup enable
     */
    public boolean isBackupEnable();
    
    /**
     * @return true if local credentials are allowed
     */
    public boolean isAllowLocalCredentials();
}
