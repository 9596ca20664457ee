package com.evrono.scm.repository;

/**
 * The interface to a version part object which represents a part of a versioned object.
 */
public interface IVersionPart extends IPart, IVersionReferences, IVersionActionable {

    /**
     * @return the version object associated with this part
     */
    IVersion getVersion();
}
