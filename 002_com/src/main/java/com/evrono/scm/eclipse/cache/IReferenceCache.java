package com.evrono.scm.eclipse.cache;

/**
 * An object that keeps references to other objects, one per type
 */
public interface IReferenceCache
{
    /**
     * Keeps the reference for the type
     * 
     * @param type the type of the reference
     * @param reference the reference
     */
    <T> void putReference(Class<T> type, T reference);

    /**
     * @param type the type of the reference
     * @return the reference kept for the type, or null
     */
    <T> T getReference(Class<T> type);

    /**
     * Drops all kept references
     */
    void clearReferences();
}
