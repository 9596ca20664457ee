package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * Interface for a branch database alias object
 */
public interface IDatabaseAlias extends IDatabaseObject, Deletable
{

	/** Schema */
    String GUID = "dbalias-guid";
    /**
     * The constant keeps the schema spelling with underscores where the key has hyphens.
     */
    String alias_name = "alias-name";
   
}
