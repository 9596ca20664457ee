package com.evrono.scm.repository;

import com.galletro.open4gl.ResultSetHolder;

import java.net.URI;

/**
 * This interface defines the operations that IRepository objects can perform.
 */
public interface IRepository extends IRepositoryObject
{
    // Property identifiers
    public static final String URI = "URI";
    /**
     * These keys are PascalCase, unlike the hyphenated record keys of the other interfaces. The
     * URI constant above shares its name with java.net.URI. Java keeps fields and types in
     * separate namespaces, so the return type of getURI still resolves to java.net.URI, while URI
     * used as a value is this String. Renaming either one does not affect the other. HOST_NAME,
     * PORT_NUMBER and SERVICE_NAME are plain string keys. The port is keyed like the rest, so it
     * carries no numeric type here.
     */
    public static final String HOST_NAME = "HostName";
    public static final String PORT_NUMBER = "PortNumber";
    public static final String SERVICE_NAME = "ServiceName";

    /**
     * @return real URI
     */
    public URI getURI();
    
    /**
     * @return ISession object
     */
    public ISession getSession();
    
    /**
     * @return the ISystemInfo object
     */
    public ISystemInfo getSystemInfo() throws Exception;
    
    /**
     * @return the IModule array
     */
    public IModule[] getModules() throws Exception;
    
    /**
     * @return the IProduct array
     */
    public IProduct[] getProducts() throws Exception;
    
    /**
     * @return the IWorkspace array
     */
    public IWorkspace[] getWorkspaces() throws Exception;
    
    /**
     * @return the IUser array
     */
    public IUser[] getUsers() throws Exception;
    
    /**
     * @return the IPermissions array
     */
    public IPermissions[] getPermissions() throws Exception;
    
    /**
     * @return the ISubType array
     */
    public ISubType[] getSubTypes() throws Exception;
    
    /**
     * @return the valid ISubType array
     */
    public ISubType[] getValidSubTypes() throws Exception;
    
    /**
     * @return an array of code pages
     */
    public String[] getCodePages() throws Exception;
    
    /**
     * @param dbname is the database name
     * @return an array of collations for the specified database
     */
    public String[] getCollations(String dbname) throws Exception;
    
    /**
     * @return the IShelf array
     */
    public IShelf[] getShelves() throws Exception;
    
    /**
     * @return the user's personal shelf
     */
    public IShelf getPersonalShelf() throws Exception;
    
    /**
     * @return the IJiraProject array
     */
    public IJiraProject[] getJiraProjects() throws Exception;
    
    /**
     * @return the IJiraIssueType array
     */
    public IJiraIssueType[] getJiraIssueTypes() throws Exception;
    
    /**
     * @param clazz is the type of classes to get.
     * @param holder is the ResultSetHolder
     * @return an array of IRepositoryObject's
     */
    public <E extends IRepositoryObject> E[] getArray(Class<E> clazz, ResultSetHolder holder) throws Exception;
    
    /**
     * @param clazz is the type of class to get.
     * @param holder is the ResultSetHolder
     * @return IRepositoryObject wrapping instance of the given class
     */
    public <T extends IRepositoryObject> T get(Class<T> clazz, ResultSetHolder holder) throws Exception;

    /**
     * @param clazz is the class of objects being removed
     * @param object is the object whose key will be removed
     */
    public <T extends IRepositoryObject> void remove(Class<T> clazz, IRepositoryObject object);
}
