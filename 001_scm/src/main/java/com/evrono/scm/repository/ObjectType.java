package com.evrono.scm.repository;

import java.util.EnumSet;

/**
 * The object types that SCM supports for versioning and workspace checkout.
 */
public enum ObjectType {

    PDBASE(UserPermission.PDBASE_OBJECTS), PFILE(UserPermission.PFILE_OBJECTS), PFIELD(UserPermission.PFIELD_OBJECTS),
    PCODE(UserPermission.PCODE_OBJECTS), DOC(UserPermission.DOC_OBJECTS);

    /**
     * FILE_TYPES and SCHEMA_TYPES together cover all five constants with no overlap, so each type
     * is exactly one of file or schema; a new constant must join one set.
     */
    public static final EnumSet<ObjectType> FILE_TYPES = EnumSet.of(DOC, PCODE);
    public static final EnumSet<ObjectType> SCHEMA_TYPES = EnumSet.of(PDBASE, PFIELD, PFILE);

    private UserPermission userPermission;

    /**
     * Constructs a ObjectType with the specified user permission.
     */
    ObjectType(UserPermission userPermission) {
        this.userPermission = userPermission;
    }

    public UserPermission getUserPermission() {
        return userPermission;
    }

    /**
     * @return the text of the type as the server keeps it in "obj-type", e.g. "PCODE"
     */
    public String getText() {
        return name();
    }

    public boolean isFileType() {
        return FILE_TYPES.contains(this);
    }

    public boolean isSchemaType() {
        return SCHEMA_TYPES.contains(this);
    }

    /**
     * Matches constant names ignoring case, e.g. "pcode" gives PCODE; any other text, null
     * included, yields null rather than an exception.
     */
    public static ObjectType getObjectType(final String text) {
        for (ObjectType objectType : ObjectType.values()) {
            if (objectType.name().equalsIgnoreCase(text)) {
                return objectType;
            }
        }
        return null;
    }
}
