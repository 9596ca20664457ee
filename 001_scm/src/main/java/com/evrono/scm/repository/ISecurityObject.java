package com.evrono.scm.repository;

/**
 * This interface defines the operations that an ISecurityObject can perform.
 */
public interface ISecurityObject
{
}
