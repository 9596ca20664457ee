package com.evrono.scm.repository;

/**
 * Enumeration of all the listing types
 */
public enum ListingType {
    /**
     * Constants are upper case, so valueOf needs exact upper-case text, e.g. "XREF".
     */
    XREF, LISTING, DEBUG
}
