package com.evrono.scm.repository;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.action.delete.Deletable;

import java.io.InputStream;

/**
 * This interface defines the operations acting upon an IShelfItem 
 *
 */
public interface IShelfItem extends ICachedObject, Deletable
{
    // Identifiers
    public static final String GUID = "shelf-guid";
    public static final String STORE_GUID = "store-guid";
    public static final String NAME = "name";
    public static final String NOTE = "note";
    /**
     * This key is lowercase "user-id", while IShelf.NAME and ISecurityGroupUser.USER_ID use
     * "User-id". The strings differ only in case.
     */
    public static final String USER_ID = "user-id";
    /**
     * TIME_STAMP and BINARY use the camelCase "shelf" prefix, the form other interfaces list under
     * pseudo properties.
     */
    public static final String TIME_STAMP = "shelfTimestamp";
    public static final String BINARY = "shelfBinary";

    /**
     * @return an InputStream containing the content 
     **/
    public InputStream getContent() throws Exception;
    
    /**
     * @return true if part of personal shelf
     * */ 
    public boolean isPersonal();
    
    /**
     * @return the image
     */
    public IPluginImage getImage();
    
    /**
     * @param shelf is the object's shelf
     */
    public void setShelf(IShelf shelf);
    
    /**
     * @return the object's shelf
     */
    public IShelf getShelf();
    
    /**
     * @return the object's name
     */
    public String getName();
    
    /**
     * @return true if object is binary
     */
    public boolean isBinary();
}
