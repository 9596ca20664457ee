/*
 * Declares a module as a cached, deletable object that also acts as a module reference, together
 * with the string keys for its GUID, description, directory, listing directory, naming code and
 * r-directory properties, and its separate pseudo properties.
 */
package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * This interface defines the operations that IModule
 * objects can perform.
 */
public interface IModule extends ICachedObject, IModuleReference, Deletable
{
    // Identifiers
    public static final String GUID = "moddef-guid";
    public static final String DESCRIPTION = "description";
    public static final String DIRECTORY = "directory";
    public static final String LISTING_DIR = "listing-dir";
    public static final String NAMING_CODE = "naming-code";
    public static final String R_DIRECTORY = "r-directory";
    
    // Pseudo properties
    public static final String ID = "module";
    public static final String PARTNER = "modPartner";
    public static final String ASSIGNED = "modAssigned";
}
