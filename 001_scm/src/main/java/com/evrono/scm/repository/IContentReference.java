package com.evrono.scm.repository;

/**
 * Interface for a content reference object
 */
public interface IContentReference extends IVersionActionable
{

    /** Schema */
    String OBJECT_TEXT = "obj-text";
    String REF_ACTIONS = "ref-actions";
    String REF_TEXT = "ref-text";
    /**
     * These mixed-case keys must keep their exact case, unlike the hyphenated keys above.
     */
    String SOURCE_TYPE = "SourceType";
    String WORKSPACE_ID = "wspace-id";
    String XREF_TYPE = "XrefType";
    String XREF_ATTRIBUTES = "XrefAttributes";
    
    /**
     * @return type of cross reference
     */
    XRefType getXRefType();

}
