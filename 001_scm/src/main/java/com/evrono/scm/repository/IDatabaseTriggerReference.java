package com.evrono.scm.repository;

/**
 * Interface marking a IDatabaseObject that has a trigger
 */
public interface IDatabaseTriggerReference
{
	
}
