package com.evrono.scm.repository;

/**
 * Interface for a group task
 */
public interface IGroupTask extends ICachedObject {

    /**
     * This is the only key declared here; the rest is inherited from ICachedObject.
     */
    String GUID = "gtsk-guid";

}
