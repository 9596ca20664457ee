package com.evrono.scm.repository;

/**
 * Marker interface used to specify version objects that can act as the target of an action.
 */
public interface IVersionActionable {

}
