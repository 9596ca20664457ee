/*
 * Declares a subtype as a cached, deletable object with string keys for its properties and pseudo
 * properties, an active check, a part count, and an array of subtype parts to which further parts
 * can be added one at a time.
 */
package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * This interface defines the operations that ISubType objects can perform.
 *
 */
public interface ISubType extends ICachedObject, Deletable
{
    // Identifiers
    public static final String GUID = "subtype-guid";
    public static final String NAME = "sub-type";
    /**
     * Key for the assigned property, distinct from the PARTNER pseudo property listed further
     * down.
     */
    public static final String ASSIGNED = "assigned";
    public static final String BINARY = "binary";
    /**
     * The build, compile, edit and name program keys all end in -prog, one key per program
     * setting.
     */
    public static final String BUILD_PROG = "build-prog";
    public static final String COMP_SAVE = "comp-save";
    public static final String COMPILE_PROG = "compile-prog";
    public static final String COMPILES = "compiles";
    public static final String DEPLOY = "deploy";
    public static final String EDIT_PROG = "edit-prog";
    /**
     * The four encrypt keys share the subt prefix, unlike the hyphenated keys around them.
     */
    public static final String ENCRYPT_DEVEL = "subtEncryptDevel";
    public static final String ENCRYPT_QUERY = "subtEncryptQuery";
    public static final String ENCRYPT_RUNTIME = "subtEncryptRuntime";
    public static final String ENCRYPT_SOURCE = "subtEncryptSource";
    public static final String INACTIVE = "inactive";
    public static final String NAME_PROG = "name-prog";
    public static final String OBJCOPY = "objcopy";
    public static final String PROGRAM = "program";
    public static final String RCODE_DIR = "rcode-dir";

    // Pseudo-properties
    public static final String PARTNER = "subtPartner";
    /**
     * These part-list keys hold the same strings as the matching constants in ISubTypePart, so
     * both interfaces name the same part properties.
     */
    public static final String SUB_PARTS = "subtParts";
    public static final String SUB_PART_COMPS = "subtPart-comps";
    public static final String SUB_PART_IDESCS  = "subtPart-idescs";
    public static final String SUB_PART_DIRS = "subtPart-dirs";
    public static final String SUB_PART_EXTS = "subtPart-exts";
    public static final String SUB_PART_SUFFIXES = "subtPart-suffixes";
    public static final String SUB_PART_TEMPLATES = "subtPart-templates";
    
    /**
     * @return part count
     */
    public int getPartCount();
    
    /**
     * @return true if subtype is active
     */
    public boolean isActive();
    
    /**
     * @return ISubTypePart array
     */
    public ISubTypePart[] getParts() throws Exception;
    
    /**
     * Adds the given ISubTypePart to this object
     * 
     * @param subTypePart the ISubTypePart
     */
    public void addPart(ISubTypePart subTypePart) throws Exception;
}
