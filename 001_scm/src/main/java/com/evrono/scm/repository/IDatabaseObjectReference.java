package com.evrono.scm.repository;

/**
 * Interface for a database object reference.
 */
public interface IDatabaseObjectReference
{

}
