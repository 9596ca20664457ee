/*
 * Connection point to a repository server. The static factories reduce a URI to a
 * host:port/service key and reuse one Repository per key from a static cache; otherwise they
 * create one, store the URI parts as default properties and attach a new Session. Most list
 * getters follow the same steps: return the array cached under its array Class, otherwise create a
 * server proxy object from the session's proxies, call it and convert the result set while holding
 * the lock on proxies(), release the proxy in finally, then cache the array. Code page and
 * collation lookups are not cached and split a comma-separated reply.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.galletro.open4gl.javaproxy.Connection;
import com.evrono.scm.eclipse.cache.EntryCache;
import com.evrono.scm.eclipse.cache.ICache;
import com.evrono.scm.eclipse.credentials.CredentialsPreference;
import com.evrono.scm.eclipse.property.IPropertyStore;
import com.evrono.scm.eclipse.property.PropertyStore;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.proxy.roundtable;
import com.evrono.scm.proxy.rtbJira;
import com.evrono.scm.proxy.rtbRepoProxy;
import com.evrono.scm.proxy.rtbSessionProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IJiraIssueType;
import com.evrono.scm.repository.IJiraProject;
import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IPermissions;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISession;
import com.evrono.scm.repository.IShelf;
import com.evrono.scm.repository.ISubType;
import com.evrono.scm.repository.ISystemInfo;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.repository.IWorkspace;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Repository extends RepositoryCache implements IRepository {

    private static final Logger LOGGER = LoggerUtils.getLogger(Repository.class);
    /**
     * Static, so every caller in the JVM shares one Repository per host:port/service key.
     */
    private static final ICache<String, IRepository> REPOSITORIES = new EntryCache(EntryCache.Type.SOFT);

    /**
     * @param uri the repository uri
     * @return if able to connect to the repository
     * @throws Exception if unable to connect
     */
    public static boolean testConnection(URI uri) throws Exception {
        // Connects with empty strings for the other connection arguments and the certificate
        // directory from the SSL_DIR preference; the method returns true or throws, so a failed
        // connection surfaces as the exception.
        String certificateStore = CredentialsPreference.SSL_DIR.getValue().toString();
        Connection connection = new Connection(uri.toString(), "", "", "");
        connection.setCertificateStore(certificateStore);
        roundtable proxy = new roundtable(connection);
        // Only the connection attempt matters here, so the proxy is released straight away.
        proxy._release();
        return true;
    }

    /**
     * Gets an existing repository or creates a new one for the specified hostName, port, and serviceName
     * 
     * @param hostName the host name
     * @param port the port number
     * @param serviceName the service name or database name to connect to
     * @return an existing repository or creates a new one
     */
    public static IRepository getRepository(String hostName, int port, String serviceName) {
        return getRepository("AppServer://" + hostName + ":" + port + "/" + serviceName);
    }

    /**
     * Gets an existing repository or creates a new one
     * 
     * @param string the uri string to the repository
     * @return an existing repository or creates a new one
     */
    public static IRepository getRepository(String string) {
        try {
            return getRepository(new URI(string));
        } catch (URISyntaxException e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            // The checked URISyntaxException is logged at SEVERE and rethrown unchecked, so
            // callers of this overload need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Gets an existing repository or creates a new one
     * 
     * @param uri the uri identifier of the repository
     * @return an existing repository or creates a new one
     */
    public static IRepository getRepository(URI uri) {
        // The URI must carry a host; getHost() returns null otherwise and trim() then throws
        // NullPointerException. getPort() returns -1 when no port is given, and that -1 becomes
        // part of the key.
        String hostName = uri.getHost().trim();
        int port = uri.getPort();
        String serviceName = uri.getPath().trim();
        /* Strip off leading characters that are not letters or digits */
        while ((serviceName.length() > 0) && (!Character.isLetterOrDigit(serviceName.charAt(0)))) {
            serviceName = serviceName.substring(1);
        }
        // The key leaves out the scheme, so URIs that differ only in scheme share one instance;
        // host "srv", port 3090 and path "/rtb" give "srv:3090/rtb".
        String hashKey = hashKey(hostName, port, serviceName);
        IRepository repository = REPOSITORIES.get(hashKey);
        if (repository != null) {
            LOGGER.fine("Found Repository(" + hashKey + ")");
            return repository;
        }
        LOGGER.fine("Create Repository(" + hashKey + ")");
        // The parsed parts are stored as defaults, with ServiceName already stripped of its
        // leading characters and the port as text.
        IPropertyStore data = new PropertyStore();
        data.setDefault("URI", uri.toString());
        data.setDefault("HostName", hostName);
        data.setDefault("PortNumber", String.valueOf(port));
        data.setDefault("ServiceName", serviceName);
        // The constructor is private, so this factory is the only way to create a Repository and
        // get it registered.
        repository = new Repository(uri);
        repository.setData(data);
        REPOSITORIES.put(hashKey, repository);
        return repository;
    }

    private static String hashKey(String hostName, int port, String serviceName) {
        return hostName + ":" + port + "/" + serviceName;
    }

    private URI uri;
    private ISession session;

    private Repository(URI uri) {
        this.uri = uri;
        // The Session gets a back-reference; every getter below reaches the server through
        // getSession().getProxies(), via proxies() in RepositoryObject.
        this.session = new Session(this);
    }

    /**
     * {@inheritDoc}
     */
    public Class<?> getPropertySourceType() {
        return IRepository.class;
    }

    /**
     * {@inheritDoc}
     */
    public URI getURI() {
        return uri;
    }

    /**
     * {@inheritDoc}
     */
    public ISession getSession() {
        return session;
    }

    /**
     * {@inheritDoc}
     */
    public IRepository getRepository() {
        // A Repository is its own repository, so inherited code that calls getRepository() or
        // proxies() resolves to this instance.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public ISystemInfo getSystemInfo() throws Exception {
        // The cache check treats null as a miss, so when the server returns no result set and get
        // yields null, the next call asks the server again.
        ISystemInfo systemInfo = (ISystemInfo)getReference(ISystemInfo.class);
        if (systemInfo != null) {
            return systemInfo;
        }
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        // A fresh proxy object per call; the finally block releases it even when the server call
        // or conversion throws.
        rtbRepoProxy repoProxy = proxies().createAO_rtbRepoProxy();
        try {
            LOGGER.fine("rtbRepoProxy.rtbGetSystem()");
            // The server call and the conversion of its result set both run while holding the lock
            // on the object returned by proxies(), which serializes them with other code that
            // locks the same object.
            synchronized (proxies()) {
                repoProxy.rtbGetSystem(resultSetHolder);
                // RepositoryCache.get returns null when the holder has no result set; otherwise it
                // reuses the cached object for that key and reloads its data.
                systemInfo = get(SystemInfo.class, resultSetHolder);
            }
        } finally {
            repoProxy._release();
        }
        putReference(ISystemInfo.class, systemInfo);
        return systemInfo;
    }

    /**
     * {@inheritDoc}
     */
    public IModule[] getModules() throws Exception {
        // Arrays are cached under their array Class, separate from single objects; an empty array
        // is non-null, so a repository with no modules is not asked again until references are
        // cleared.
        IModule[] result = (IModule[])getReference(IModule[].class);
        if (result != null) {
            return result;
        }
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbRepoProxy repoProxy = proxies().createAO_rtbRepoProxy();
        try {
            LOGGER.fine("rtbRepoProxy.rtbGetModuleDefs()");
            synchronized (proxies()) {
                // A new StringHolder is passed on each call and is not read afterwards.
                repoProxy.rtbGetModuleDefs(new StringHolder(), 0, resultSetHolder);
                // getArray returns an empty array rather than null when there is no result set, so
                // the array cached below is never null.
                result = getArray(Module.class, resultSetHolder);
            }
        } finally {
            repoProxy._release();
        }
        putReference(IModule[].class, result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public IProduct[] getProducts() throws Exception {
        IProduct[] result = (IProduct[])getReference(IProduct[].class);
        if (result != null) {
            return result;
        }
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbRepoProxy repoProxy = proxies().createAO_rtbRepoProxy();
        try {
            LOGGER.fine("rtbRepoProxy.rtbGetProducts()");
            synchronized (proxies()) {
                repoProxy.rtbGetProducts(new StringHolder(), 0, resultSetHolder);
                result = getArray(Product.class, resultSetHolder);
            }
        } finally {
            repoProxy._release();
        }
        putReference(IProduct[].class, result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public IWorkspace[] getWorkspaces() throws Exception {
        IWorkspace[] result = (IWorkspace[])getReference(IWorkspace[].class);
        if (result != null) {
            return result;
        }
        // True only when the current user's "User-id" is exactly "sysop", case-sensitive; a null
        // user or property throws NullPointerException before any proxy is created.
        boolean isSysop = getSession().getUser().getProperty("User-id").toString().equals("sysop");
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbRepoProxy repoProxy = proxies().createAO_rtbRepoProxy();
        try {
            LOGGER.fine("rtbRepoProxy.rtbGetWorkspaces(" + isSysop + ")");
            synchronized (proxies()) {
                // The sysop flag is passed to the server, but the result is cached under a single
                // key for this repository.
                repoProxy.rtbGetWorkspaces(new StringHolder(), 0, isSysop, resultSetHolder);
                result = getArray(Workspace.class, resultSetHolder);
            }
        } finally {
            repoProxy._release();
        }
        putReference(IWorkspace[].class, result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public IUser[] getUsers() throws Exception {
        IUser[] result = (IUser[])getReference(IUser[].class);
        if (result != null) {
            return result;
        }
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbRepoProxy repoProxy = proxies().createAO_rtbRepoProxy();
        try {
            LOGGER.fine("rtbRepoProxy.rtbGetUsers()");
            synchronized (proxies()) {
                repoProxy.rtbGetUsers(new StringHolder(), 0, resultSetHolder);
                result = getArray(User.class, resultSetHolder);
            }
        } finally {
            repoProxy._release();
        }
        putReference(IUser[].class, result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public IPermissions[] getPermissions() throws Exception {
        // Permissions are built from the security group list the server returns.
        IPermissions[] result = (IPermissions[])getReference(IPermissions[].class);
        if (result != null) {
            return result;
        }
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbRepoProxy repoProxy = proxies().createAO_rtbRepoProxy();
        try {
            LOGGER.fine("rtbRepoProxy.rtbGetSecurityGroups()");
            synchronized (proxies()) {
                repoProxy.rtbGetSecurityGroups(new StringHolder(), 0, resultSetHolder);
                result = getArray(Permissions.class, resultSetHolder);
            }
        } finally {
            repoProxy._release();
        }
        putReference(IPermissions[].class, result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISubType[] getSubTypes() throws Exception {
        ISubType[] result = (ISubType[])getReference(ISubType[].class);
        if (result != null) {
            return result;
        }
        // Same sysop test as getWorkspaces, passed on to the subtype query.
        boolean isSysop = getSession().getUser().getProperty("User-id").toString().equals("sysop");
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbRepoProxy repoProxy = proxies().createAO_rtbRepoProxy();
        try {
            LOGGER.fine("rtbRepoProxy.rtbGetSubtypes(" + isSysop + ")");
            synchronized (proxies()) {
                repoProxy.rtbGetSubtypes(new StringHolder(), 0, isSysop, resultSetHolder);
                result = getArray(SubType.class, resultSetHolder);
            }
        } finally {
            repoProxy._release();
        }
        putReference(ISubType[].class, result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public ISubType[] getValidSubTypes() throws Exception {
        // Filters the cached subtypes on each call, building a new array; for example A (active, 3
        // parts), B (active, 0 parts) and C (inactive, 5 parts) yield only A.
        ArrayList<ISubType> validSubTypes = new ArrayList<ISubType>();
        for (ISubType subType : getSubTypes()) {
            if ((subType.isActive()) && (subType.getPartCount() > 0)) {
                validSubTypes.add(subType);
            }
        }
        return validSubTypes.toArray(new ISubType[validSubTypes.size()]);
    }

    /**
     * {@inheritDoc}
     */
    public String[] getCodePages() throws Exception {
        // Not cached: every call creates, calls and releases a session proxy.
        rtbSessionProxy sessionProxy = proxies().createAO_rtbSessionProxy();
        try {
            StringHolder stringHolder = new StringHolder();
            LOGGER.fine("rtbSessionProxy.rtbGetSessionCodepages()");
            synchronized (proxies()) {
                sessionProxy.rtbGetSessionCodepages(stringHolder);
            }
            ArrayList<String> values = new ArrayList<String>();
            // StringTokenizer skips empty tokens and does not trim, so "a,,b" gives two values and
            // "a, b" gives "a" and " b".
            StringTokenizer st = new StringTokenizer(stringHolder.getStringValue(), ",");
            while (st.hasMoreTokens()) {
                values.add(st.nextToken());
            }
            return values.toArray(new String[values.size()]);
        } finally {
            sessionProxy._release();
        }
    }

    /**
     * {@inheritDoc}
     */
    public String[] getCollations(String codePage) throws Exception {
        // A null or blank code page returns an empty array without calling the server.
        if ((codePage == null) || (codePage.trim().length() == 0)) {
            return new String[0];
        }
        rtbSessionProxy sessionProxy = proxies().createAO_rtbSessionProxy();
        try {
            StringHolder stringHolder = new StringHolder();
            LOGGER.fine("rtbSessionProxy.rtbGetSessionCodepageCollations()");
            synchronized (proxies()) {
                sessionProxy.rtbGetSessionCodepageCollations(codePage, stringHolder);
            }
            String collations = stringHolder.getStringValue();
            // A null or blank reply also maps to an empty array.
            if ((collations == null) || (collations.trim().length() == 0)) {
                return new String[0];
            }
            ArrayList<String> values = new ArrayList<String>();
            StringTokenizer st = new StringTokenizer(collations, ",");
            while (st.hasMoreTokens()) {
                values.add(st.nextToken());
            }
            return values.toArray(new String[values.size()]);
        } finally {
            sessionProxy._release();
        }
    }

    /**
     * {@inheritDoc}
     */
    public IShelf[] getShelves() throws Exception {
        // Shelves are cached under IShelf[].class, so each shelf is built once per refresh.
        IShelf[] result = (IShelf[])getReference(IShelf[].class);
        if (result != null) {
            return result;
        }
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbRepoProxy repoProxy = proxies().createAO_rtbRepoProxy();
        try {
            LOGGER.fine("rtbRepoProxy.rtbGetUsers()");
            synchronized (proxies()) {
                repoProxy.rtbGetUsers(new StringHolder(), 0, resultSetHolder);
                result = getArray(Shelf.class, resultSetHolder);
            }
        } finally {
            repoProxy._release();
        }
        putReference(IShelf[].class, result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public IShelf getPersonalShelf() throws Exception {
        // Returns the first shelf whose isPersonal() is true, in server order, or null when none
        // is.
        for (IShelf shelf : getShelves()) {
            if (shelf.isPersonal()) {
                return shelf;
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public IJiraProject[] getJiraProjects() throws Exception {
        // When the PROJECT_IS_JIRA_ENABLE preference is false for this repository, the method
        // skips the server and returns the null from the cache lookup, not an empty array.
        IJiraProject[] result = (IJiraProject[])getReference(IJiraProject[].class);
        if (result != null) {
            return result;
        }
        if (SCMPreference.PROJECT_IS_JIRA_ENABLE.getValue(this).toBoolean()) {
            ErrorHolder errorHolder = new ErrorHolder();
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            rtbJira rtbJiraProxy = proxies().createAO_rtbJira();
            try {
                LOGGER.fine("rtbJiraProxy.GetJiraProjects()");
                synchronized (proxies()) {
                    rtbJiraProxy.GetJiraProjects(resultSetHolder, errorHolder);
                    // The element class comes from RTB.rtbJiraProject.getOType() and the resulting
                    // array is cast to IJiraProject[].
                    result = (IJiraProject[])getRepository().getArray(RTB.rtbJiraProject.getOType(), resultSetHolder);
                }
                // The error check runs after the lock is released but before the proxy is; if it
                // throws, nothing is cached and the finally block still releases the proxy.
                errorHolder.doErrorCheck();
            } finally {
                rtbJiraProxy._release();
            }
            putReference(IJiraProject[].class, result);
            /* Allow projects to have access to the repository */
            for (IJiraProject project : result) {
                // Each project gets this repository under IRepository.class in its own reference
                // cache.
                project.putReference(IRepository.class, this);
            }
            return result;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public IJiraIssueType[] getJiraIssueTypes() throws Exception {
        IJiraIssueType[] result = (IJiraIssueType[])getReference(IJiraIssueType[].class);
        if (result != null) {
            return result;
        }
        if (SCMPreference.PROJECT_IS_JIRA_ENABLE.getValue(this).toBoolean()) {
            ErrorHolder errorHolder = new ErrorHolder();
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            rtbJira rtbJiraProxy = proxies().createAO_rtbJira();
            try {
                LOGGER.fine("rtbJiraProxy.GetJiraIssueTypes()");
                synchronized (proxies()) {
                    rtbJiraProxy.GetJiraIssueTypes(resultSetHolder, errorHolder);
                    result = (IJiraIssueType[])getRepository().getArray(RTB.rtbJiraIssueType.getOType(), resultSetHolder);
                }
                errorHolder.doErrorCheck();
            } finally {
                rtbJiraProxy._release();
            }
            // Only a non-null result is cached and handed this repository; otherwise the method
            // falls through to return null.
            if (result != null) {
                putReference(IJiraIssueType[].class, result);
                /* Allow issue types to have access to the repository */
                for (IJiraIssueType issue : result) {
                    issue.putReference(IRepository.class, this);
                }
                return result;
            }
        }
        return result;
    }

}
