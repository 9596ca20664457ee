package com.evrono.scm.repository;

/**
 * Marker interface.
 */
public interface IVersionAdaptable {
}
