package com.evrono.scm.repository;

/**
 * This interface defines the operations that acting upon an IShelf can perform.
 */
public interface IShelf extends ICachedObject
{
    // Identifiers
    public static final String NAME = "User-id";
    
    /**
     * @return the IShelfItem array
     */
    public IShelfItem[] getItems() throws Exception;
    
    /**
     * @return true if shelf is empty
     */
    public boolean isEmpty();
    
    /**
     * @return true if this is a personal shelf
     */
    public boolean isPersonal();
    
    /**
     * @return label
     */
    public String getLabel();
}
