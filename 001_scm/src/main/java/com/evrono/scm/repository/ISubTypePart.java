package com.evrono.scm.repository;

/**
 * This interface defines the operations that getting an ISubTypePart
 * can perform.
 */
public interface ISubTypePart extends IPart
{
    // Identifiers
    public static final String SUB_PARTS = "subtParts";
    /**
     * These keys are the same strings as ISubType's pseudo properties, SUB_PARTS included. The two
     * sets must stay equal.
     */
    public static final String SUB_PART_COMPS = "subtPart-comps";
    public static final String SUB_PART_IDESCS = "subtPart-idescs";
    public static final String SUB_PART_DIRS = "subtPart-dirs";
    public static final String SUB_PART_EXTS = "subtPart-exts";
    public static final String SUB_PART_SUFFIXES = "subtPart-suffixes";
    public static final String SUB_PART_TEMPLATES = "subtPart-templates";
    
    /**
     * @return referenced sub type 
     */
    public ISubType getSubType();
}
