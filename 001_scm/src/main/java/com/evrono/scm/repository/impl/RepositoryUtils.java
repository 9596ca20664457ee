package com.evrono.scm.repository.impl;

import com.galletro.open4gl.BooleanHolder;
import com.galletro.open4gl.ProDataGraph;
import com.galletro.open4gl.ProDataGraphHolder;
import com.galletro.open4gl.ProDataObject;
import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.IPropertyStore;
import com.evrono.scm.eclipse.proxy.INullReference;
import com.evrono.scm.eclipse.proxy.NullReference;
import com.evrono.scm.eclipse.util.SafeList;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.roundtable;
import com.evrono.scm.proxy.rtbImportProxy;
import com.evrono.scm.proxy.rtbLabProxy;
import com.evrono.scm.proxy.rtbModdefProxy;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.proxy.rtbPmodProxy;
import com.evrono.scm.proxy.rtbProductProxy;
import com.evrono.scm.proxy.rtbRepoProxy;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.IBatch;
import com.evrono.scm.repository.ICompilable;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IJiraIssue;
import com.evrono.scm.repository.IJiraIssueTransition;
import com.evrono.scm.repository.IJiraIssueType;
import com.evrono.scm.repository.IJiraProject;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IPart;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ISchema;
import com.evrono.scm.repository.ISecurityGroupPermissions;
import com.evrono.scm.repository.ISecurityGroupUser;
import com.evrono.scm.repository.IShelf;
import com.evrono.scm.repository.IShelfItem;
import com.evrono.scm.repository.ISourceWorkspace;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceImportGroup;
import com.evrono.scm.repository.IWorkspaceImportProduct;
import com.evrono.scm.repository.IWorkspaceImportProductModule;
import com.evrono.scm.repository.IWorkspaceImportWorkspace;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceObjectReference;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.Status;
import com.evrono.scm.repository.io.ResultSetPropertyStore;
import com.evrono.scm.util.Batch;
import com.evrono.scm.views.search.SearchResultSet;

import java.lang.reflect.Array;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides useful static methods.
 */
public final class RepositoryUtils {
    private static final Logger LOGGER = LoggerUtils.getLogger(RepositoryUtils.class);
    /**
     * Case-insensitive ordering of property names, used only for the debug listing in toString.
     */
    private static final KeyComparator KEY_COMPARATOR = new KeyComparator();
    /**
     * One map for the whole process, keyed only by class. Metadata loaded through one repository
     * serves every repository. createDataList overwrites an entry on every call.
     */
    private static final HashMap<Class<?>, ResultSetMetaData> CACHE = new HashMap<Class<?>, ResultSetMetaData>();

    /**
     * private
     */
    private RepositoryUtils() {
    }

    /**
     * Calculates the number of parts for the given file(s) property
     * 
     * @param property The file(s) property
     * @return The part count
     */
    static int getPartCount(IProperty property) {
        // String.split drops trailing empty fields: "a.p,b.r,,," counts 2, and an empty property
        // counts 1.
        return property.toString().split(",").length;
    }

    /**
     * Converts the parts array into a single string
     * 
     * @param parts The parts array
     * @return The single string
     */
    static String getString(String[] parts) {
        StringBuffer sb = new StringBuffer();
        // Always writes exactly nine fields, with nulls as empty strings. Example: {"a.p","b.r"}
        // gives "a.p,b.r,,,,,,," (eight commas). Array elements after the ninth are not written.
        for (int i = 0; i < 9; ++i) {
            String part = i < parts.length ? parts[i] : null;
            sb.append(part == null ? "" : part);
            sb.append(",");
        }
        // Drops the trailing comma left by the loop.
        sb.setLength(sb.length() - 1);
        sb.trimToSize();
        return sb.toString();
    }

    /**
     * Returns the parts from the given file(s) property
     * 
     * @param property The file(s) property
     * @return The parts of the file(s) property
     */
    static String[] getParts(IProperty property) {
        // Always ten slots. Missing or trailing-empty fields stay null. More than ten comma fields
        // makes the copy throw.
        String[] allParts = new String[10];
        String[] parts = property.toString().split(",");
        System.arraycopy(parts, 0, allParts, 0, parts.length);
        return allParts;
    }
    
    /**
     * Gets the part of the file(s) property at the given part number-
     * 
     * @param property The file property
     * @param partNumber The part number
     * @return The part
     */
    static String getPart(IProperty property, int partNumber) {
        // Part numbers are 1-based, 1 to 10.
        assert partNumber >= 1 && partNumber <= 10;
        String[] parts = getParts(property);
        // getParts always returns ten slots, so this bound check never fails for a valid part
        // number.
        String part = parts.length >= partNumber ? parts[partNumber - 1] : null; 
        // An empty field and an absent field both come back as null.
        return (part == null || part.length() == 0) ? null : part;
    }

    /**
     * Gets the name of the file for the given part number.
     * 
     * @param property The file property
     * @param partNumber The part number
     * @return The name
     */
    static String getPartName(IProperty property, int partNumber) {
        String fileName = getPart(property, partNumber);
        if (fileName == null) return null;
        // Only '/' separates directories. Example: "src/ui/a.w" gives "a.w".
        int index = fileName.lastIndexOf('/');
        if (index != -1) {
            return fileName.substring(index + 1);
        }
        return fileName;
    }

    /**
     * Gets the extension of the file for the given part number
     * 
     * @param property The file property
     * @param partNumber The part number
     * @return the extension
     */
    static String getPartExtension(IProperty property, int partNumber) {
        String partName = getPartName(property, partNumber);
        if (partName == null) return null;
        int index = partName.lastIndexOf('.');
        // No dot gives "" (a part with no extension), which differs from null (no such part).
        // Example: "a.w" gives "w", "Makefile" gives "".
        if (index == -1) {
            return "";
        }
        return partName.substring(index + 1);
    }

    /**
     * Gets an array of part numbers actually used to persist an object.
     * 
     * @param property the files property
     * @return the array of part numbers
     */
    static int[] getPartsUsed(IProperty property) {
        // parts-used returns a string containing a comma separated string of partnumbers
        String[] data = property.toString().split(",");
        int[] partNumbers = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            // Every field must be an integer. An empty property splits into one empty field and
            // throws NumberFormatException.
            partNumbers[i] = Integer.parseInt(data[i]);
        }
        return partNumbers;
    }

    /**
     * True only when the property has a non-empty tenth field. Because split drops trailing
     * empties, a blank tenth field leaves fewer than ten fields.
     */
    @SuppressWarnings("javadoc")
    static boolean hasWRXPart(IProperty proprty) {
        String[] parts = proprty.toString().split(",");
        if (parts.length == 10 && parts[9].length() > 0) {            
            return true;
        }
        return false;
    }

    /**
     * Creates an array of objects from the result set
     * 
     * @param <E> The IRepositoryObject class type
     * @param elementType The object element type
     * @param repository The corresponding repository
     * @param resultSetHolder The result set holder
     * @return The array of created objects
     * @throws Exception if a problem occurs
     */
    @SuppressWarnings("unchecked")
    public static <E extends IRepositoryObject> E[] createArray(Class<E> elementType, IRepository repository,
            ResultSetHolder resultSetHolder) throws Exception {
        List<E> list = new SafeList<E>();
        ResultSet resultSet = resultSetHolder.getResultSetValue();
        if (resultSet != null) {
            for (IPropertyStore data : createDataList(elementType, resultSetHolder)) {
                // pass the data into the repo object
                list.add((E)create(elementType, repository, data));
            }
        } else {
            LOGGER.fine("ResultSet is null");
        }
        // Array.newInstance builds a real E[], so the caller's cast to the element type holds. A
        // null result set gives an empty array, never null.
        return list.toArray((E[])Array.newInstance(elementType, list.size()));
    }

    /**
     * Creates an instance of a repository object, and assigns it properties
     * 
     * @param <T> The type of object
     * @param objectType The object type
     * @param repository the repository that opened the resultset
     * @param resultSetHolder The result set holder
     * @return a populated repository object
     * @throws Exception Thrown if something goes wrong, like an ProxyUnavailableException
     */
    static <T extends IRepositoryObject> T create(Class<T> objectType, IRepository repository, ResultSetHolder resultSetHolder)
            throws Exception {
        T object = null;
        ResultSet resultSet = resultSetHolder.getResultSetValue();
        if (resultSet != null) {
            // A null result set gives a null object, but a result set with no rows still gives an
            // object backed by an empty store.
            object = create(objectType, repository, createData(objectType, resultSetHolder));
        } else {
            LOGGER.fine("ResultSet is null");
        }
        return object;
    }

    /**
     * Creates an instance of a repository object, and assigns it properties
     * 
     * @param <T> The type of object
     * @param objectType The object type
     * @param repository the repository that opened the resultset
     * @param data The data object
     * @return a populated repository object
     */
    static <T extends IRepositoryObject> T create(Class<T> objectType, IRepository repository, IPropertyStore data) {
        try {
            // instantiate a repository object
            T object = objectType.newInstance();
            object.setRepository(repository);
            // The repository is set before the data, so setData already sees the repository.
            object.setData(data);
            return object;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates a new IPropertyStore for the given object type.
     * 
     * @param type The IRepositoryObject type
     * @param resultSetHolder The result set holder
     * @return The new property store
     * @throws Exception if a problem occurs
     */
    public static IPropertyStore createData(Class<?> type, ResultSetHolder resultSetHolder) throws Exception {
        ResultSetMetaData metaData = resultSetHolder.getResultSetValue().getMetaData();
        List<IPropertyStore> dataList = createDataList(type, resultSetHolder);
        // With no rows, an empty store built from the column metadata is returned instead of null.
        // Rows after the first are ignored.
        return dataList.size() == 0 ? new ResultSetPropertyStore(metaData) : dataList.get(0);
    }

    /**
     * Creates a list of IPropertyStores for the given object type.
     * 
     * @param type The IRepositoryObject type
     * @param resultSetHolder The result set holder
     * @return The list of property stores
     * @throws Exception if a problem occurs
     */
    static List<IPropertyStore> createDataList(Class<?> type, ResultSetHolder resultSetHolder) throws Exception {
        ResultSet resultSet = resultSetHolder.getResultSetValue();
        ResultSetMetaData metaData = resultSet.getMetaData();
        // Refreshes the shared metadata cache for this type before any rows are read.
        synchronized (RepositoryUtils.class) {
            CACHE.put(type, metaData);
        }
        try {
            List<IPropertyStore> dataList = new SafeList<IPropertyStore>(); 
            // Each row is copied into its own store before the result set is closed, so the stores
            // stay usable afterwards.
            while (resultSet.next()) {
                // pass the data into the repo object
                dataList.add(new ResultSetPropertyStore(resultSet));
            }
            return dataList;
        } finally {
            if (resultSet != null) {
                // Closed on success and on failure alike, so the holder's result set cannot be
                // read again after this method.
                resultSet.close();
            }
        }
    }

    /**
     * Appends the data onto the string buffer.
     * 
     * @param sb The string buffer
     * @param data The data
     * @param isShowValues Indicates whether the property values are shown along with n, v, t attributes
     * @return the given string buffer
     */
    static StringBuffer toString(StringBuffer sb, IPropertyStore data, boolean isShowValues) {
        // sort the columns by name
        List<String> keys = new SafeList<String>();
        for (String key : data.getPropertyNames()) {
            keys.add(key);
        }
        // The sort is stable, so names differing only in case keep their original order.
        Collections.sort(keys, KEY_COMPARATOR);
        for (String key : keys) {
            sb.append(key);
            if (isShowValues) {
                sb.append(" = ");
                sb.append(data.getString(key));
            }
            sb.append("\n");
        }
        return sb;
    }

    /**
     * The KeyComparator allows for case-insensitive sorting of the HashMap keys (column names).
     */
    // TODO move this into a Repository logger
    private static class KeyComparator implements Comparator {

        /*
         * (non-Javadoc)
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        @Override
        public int compare(Object objA, Object objB) {
            // Property names are assumed to be strings. Any other key fails with
            // ClassCastException.
            String strA = (String)objA;
            String strB = (String)objB;
            return strA.compareToIgnoreCase(strB);
        }
    }

    /**
     * Query the repo object based on the RTB, returning the first match.
     * <p/>
     * Note that the HashMap passed in must consist of column names/values that are part of the RTB you are querying. An
     * SQLException will be thrown otherwise. This method will over in the specified repository.rtbGetRowValues(...)
     * method. However if a very specific query (based on all values in a RTB) is needed a HashMap of data can be passed
     * in manually.
     * 
     * @param <I> The object type
     * @param <O> The object implementation type
     * @param repository The repository object
     * @param rtb The reference to the rtb configuration
     * @param data The HashMap of column name/value pairs. Note that a HashMap is being used since you may only want to
     *            query on specific attributes
     * @return repository object consisting of the first repo object found. If no match is found null is returned.
     * @throws Exception Thrown if something goes wrong, like an ProxyUnavailableException
     */
    @SuppressWarnings("unchecked")
    public static <I extends IRepositoryObject, O extends I> I query(IRepository repository, RTB<I, O> rtb, HashMap data)
            throws Exception {
        IRepositoryObject[] results = queryArray(repository, rtb, data, new Batch());
        // Fetches a batch with Batch's defaults and keeps only the first row. No match gives null.
        return results.length == 0 ? null : (I)results[0];
    }

    /**
     * Query the repo object based on the RTB, returning matches for all.
     * <p/>
     * Note that the HashMap passed in must consist of column names/values that are part of the RTB you are querying. An
     * Exception will be thrown otherwise. This method will go over in the specified repository.rtbGetRowValues(...)
     * method. However if a very specific query (based on all values in a RTB) is needed a HashMap of data can be passed
     * in manually.
     * 
     * @param <I> The object type
     * @param <O> The object implementation type
     * @param repository The IRepository
     * @param rtb The reference to the rtb configuration
     * @param data The HashMap map of field names/values that will be searched. Note that HashMap is being used since you
     *            may only want to query on specific attributes
     * @param batch The batch processing parameter to control how many records to manually fetch.
     * @return array of RTBEntity's consisting of the entities found. If no match is found null is returned.
     * @throws Exception Thrown if something goes wrong, like an ProxyUnavailableException
     */
    @SuppressWarnings("unchecked")
    public static <I extends IRepositoryObject, O extends I> I[] queryArray(IRepository repository, RTB<I, O> rtb, HashMap data,
            IBatch batch) throws Exception {
        return queryArray(repository, rtb, data, batch, false);
    }

    /**
     * Query the repo object based on the RTB, returning matches for all.
     * <p/>
     * Note that the HashMap passed in must consist of column names/values that are part of the RTB you are querying. An
     * Exception will be thrown otherwise. This method will go over in the specified repository.rtbGetRowValues(...)
     * method. However if a very specific query (based on all values in a RTB) is needed a HashMap of data can be passed
     * in manually.
     * 
     * @param <I> The object type
     * @param <O> The object implementation type
     * @param repository The IRepository
     * @param rtb The reference to the rtb configuration
     * @param data The HashMap map of field names/values that will be searched. Note that HashMap is being used since you
     *            may only want to query on specific attributes
     * @param batch The batch processing parameter to control how many records to manually fetch.
     * @param isAutoWildcard Indicates whether or not to automatically wildcard the query
     * @return array of RTBEntity's consisting of the entities found. If no match is found null is returned.
     * @throws Exception Thrown if something goes wrong, like an ProxyUnavailableException
     */
    @SuppressWarnings("unchecked")
    public static <I extends IRepositoryObject, O extends I> I[] queryArray(IRepository repository, RTB<I, O> rtb, HashMap data,
            IBatch batch, boolean isAutoWildcard) throws Exception {
        String rowIdent = null;
        int batchSize = 0;
        if (batch != null) {
            rowIdent = batch.getRowIdent();
            // With no batch, the query starts from a null row ident with a batch size of zero.
            // Fetch-all asks for up to Integer.MAX_VALUE rows in one call.
            batchSize = batch.isFetchAll() ? Integer.MAX_VALUE : batch.getSize();
        }

        // The criteria text is built only when FINE logging is on.
        if (LOGGER.isLoggable(Level.FINE)) {
            StringBuffer sb = new StringBuffer("[");
            for (Iterator<String> i = data.keySet().iterator(); i.hasNext();) {
                String key = i.next();
                sb.append(key);
                sb.append("=");
                sb.append(data.get(key));
                if (i.hasNext()) {
                    sb.append("|");
                }
            }
            sb.append("]");
            LOGGER.fine("rtbRepoProxy.rtbGetRowValues(" + rowIdent + "," + batchSize + "," + rtb.getTableName() + ","
                    + isAutoWildcard + "," + sb.toString() + ")");
        }
        // The proxy is created outside the lock and always released in finally, even when the call
        // fails. The same pattern is used in every fetch below.
        rtbRepoProxy repoProxy = repository.proxies().createAO_rtbRepoProxy();
        try {
            // don't allow any simultaneous Progress requests
            synchronized (repository.proxies()) {
                StringHolder rowIdentHolder = new StringHolder(rowIdent);
                // Metadata is looked up while the proxies lock is held, and that lookup takes the
                // class lock. Keep this order (proxies first, then class) wherever both locks are
                // taken.
                ResultSetMetaData metaData = getMetaData(repoProxy, rtb);
                ResultSetHolder resultSetHolder = new ResultSetHolder();
                // The search criteria go out as a result set shaped by the table's column
                // metadata, and the same holder brings the matching rows back. The metadata
                // therefore has to be known before the call.
                resultSetHolder.setResultSetValue(new SearchResultSet(metaData, data));
                repoProxy.rtbGetRowValues(rowIdentHolder, batchSize, rtb.getTableName(), resultSetHolder, isAutoWildcard);
                if (batch != null) {
                    // The returned row ident marks where the next call on this batch resumes. It
                    // is written back even when it is null.
                    rowIdent = rowIdentHolder.getStringValue();
                    batch.setRowIdent(rowIdent);
                    // && binds tighter than ||, so the batch is complete when everything was asked
                    // for or when the server returns an empty row ident. A null row ident leaves
                    // the batch incomplete.
                    batch.setComplete(batch.isFetchAll() || rowIdent != null && rowIdent.equals(""));
                }
                return (I[])repository.getArray(rtb.getOType(), resultSetHolder);
            }
        } finally {
            repoProxy._release();
        }
    }

    /**
     * Gets the latest version of the the ISourceObjectReference.
     * 
     * @param workspace The IWorkspace that must RTE the ISourceObjectReference
     * @param version Version from which to get object, pmod, objtype, index
     * @return The latest IWorkspaceObject
     * @throws Exception Thrown if something goes wrong
     */
    public static IWorkspaceObject fetchWorkspaceObject(IWorkspace workspace, IVersion version) throws Exception {
        // Either argument null gives null without contacting the server. The workspace supplies
        // the proxies and the repository for the lookup.
        if (workspace != null && version != null) {
            String workspaceID = workspace.getProperty("wspace-id").toString();
            String objectType = version.getObjectType().name();
            String object = version.getProperty("object").toString();
            String pmod = version.getProperty("pmod").toString();
            return fetchWorkspaceObject(workspace, workspaceID, objectType, object, pmod);
        }
        return null;
    }

    /**
     * Gets the latest version of the the ISourceObjectReference.
     * 
     * @param repositoryObject The base interface
     * @param workspaceID The workspace in which to search
     * @param objectType The object type
     * @param object The object name
     * @param pmod The product module
     * @return The latest IWorkspaceObject
     * @throws Exception Thrown if something goes wrong
     */
    public static IWorkspaceObject fetchWorkspaceObject(IRepositoryObject repositoryObject, String workspaceID, String objectType,
            String object, String pmod) throws Exception {
        rtbObjectProxy objectProxy = repositoryObject.proxies().createAO_rtbObjectProxy();
        try {
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbObjectProxy.rtbGetObject(" + workspaceID + "," + objectType + "," + object + "," + pmod + ")");
            // don't allow any simultaneous Progress requests
            synchronized (repositoryObject.proxies()) {
                objectProxy.rtbGetObject(workspaceID, objectType, object, pmod, resultSetHolder);
                return (IWorkspaceObject)repositoryObject.getRepository().get(WorkspaceObject.class, resultSetHolder);
            }
        } finally {
            objectProxy._release();
        }
    }
    
    /**
     * Re-fetches the workspace object to obtain current data from the server
     * 
     * @param workspaceObject The workspace object
     * @return A new workspace object based on current data
     * @throws Exception If a problem occurs
     */
    public static IWorkspaceObject fetchWorkspaceObject(IWorkspaceObject workspaceObject) throws Exception {
        if (workspaceObject == null) return null;
        // Re-reads the object by its row ident, so a new instance with current server data is
        // returned. The given object is not updated.
        return fetchWorkspaceObject(workspaceObject.getRepository(), workspaceObject.getProperty("RowIdent").toString());
    }

    /**
     * Gets the latest version of the the ISourceObjectReference.
     * 
     * @param repository The repository from which to obtain the workspace object
     * @param rowIdent The rowIdent of the workspace object
     * @return The latest IWorkspaceObject
     * @throws Exception Thrown if something goes wrong
     */
    public static IWorkspaceObject fetchWorkspaceObject(IRepository repository, String rowIdent) throws Exception {
        rtbObjectProxy objectProxy = repository.proxies().createAO_rtbObjectProxy();
        try {
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbObjectProxy.rtbGetObjectByRowid(" + rowIdent + ")");
            // don't allow any simultaneous Progress requests
            synchronized (repository.proxies()) {
                objectProxy.rtbGetObjectByRowid(rowIdent, resultSetHolder);
                return (IWorkspaceObject)repository.get(WorkspaceObject.class, resultSetHolder);
            }
        } finally {
            objectProxy._release();
        }
    }

    /**
     * Gets the WorkspaceObject by guid.
     * 
     * @param repository The repository from which to obtain the workspace object
     * @param objGuid guid of the workspace object
     * @return The IWorkspaceObject
     * @throws Exception Thrown if something goes wrong
     */
    public static IWorkspaceObject fetchWorkspaceObjectByGuid(IRepository repository, String objGuid) throws Exception {
        rtbObjectProxy objectProxy = repository.proxies().createAO_rtbObjectProxy();
        try {
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbObjectProxy.rtbGetObjectByGuid(" + objGuid + ")");
            // don't allow any simultaneous Progress requests
            synchronized (repository.proxies()) {
                objectProxy.rtbGetObjectByGuid(objGuid, resultSetHolder);
                return (IWorkspaceObject)repository.get(WorkspaceObject.class, resultSetHolder);
            }
        } finally {
            objectProxy._release();
        }
    }

    /**
     * Gets the Lab object by guid.
     * 
     * @param repository The repository from which to obtain the Lab object
     * @param labGuid guid of the Lab object
     * @return The ILab
     * @throws Exception Thrown if something goes wrong
     */
    public static ILab fetchLabObjectByGuid(IRepository repository, String labGuid) throws Exception {
        rtbLabProxy labProxy = repository.proxies().createAO_rtbLabProxy();
        try {
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbLabProxy.rtbGetLabObjectByGuid(" + labGuid + ")");
            // don't allow any simultaneous Progress requests
            synchronized (repository.proxies()) {
                labProxy.rtbGetLabObjectByGuid(labGuid, resultSetHolder);
                return (ILab)repository.get(Lab.class, resultSetHolder);
            }
        } finally {
            labProxy._release();
        }
    }

    /**
     * Fetches a schema set using the given criteria
     * 
     * @param repositoryObject The AO object that wants to store the schema set
     * @param workspaceId The Agile workspace id
     * @param pmod The product module
     * @param objectType The object type
     * @param object The object name
     * @param value The project file schema version
     * @param isEvent Indicates whether to fetch OpenEdge event definitions
     * @param isBatch Indicates whether to fetch OpenEdge batch definitions
     * @param isRefresh indicates that a refresh is being done
     * @return the corresponding schema set or null if it doesn't exist
     * @throws Exception If a problem occurs
     */
    static ISchema fetchSchema(IRepositoryObject repositoryObject, String workspaceId, String pmod, ObjectType objectType,
            String object, int value, boolean isEvent, boolean isBatch, boolean isRefresh) throws Exception {
        ISchema schema = (ISchema)repositoryObject.getReference(ISchema.class);
        // A cached schema is returned unless a refresh is asked for. A refresh always goes back to
        // the server.
        if (schema != null && !isRefresh) {
            return schema;
        }
        IRepository repository = repositoryObject.getRepository();
        roundtable proxies = repositoryObject.proxies();
        rtbWorkspaceProxy workspaceProxy = proxies.createAO_rtbWorkspaceProxy();
        try {
            ProDataGraphHolder proDataGraphHolder = new ProDataGraphHolder();
            // string wrkspcId, string pmodid, string objtype, string objname, long rowidnt, int projfileVers
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceSchema(" + workspaceId + "," + pmod + "," + objectType + "," + object
                    + ",null" + value + "," + isEvent + "," + isBatch + "," + isRefresh);
            // don't allow any simultaneous Progress requests
            synchronized (proxies) {
                // A null object type is sent as a null name rather than failing.
                workspaceProxy.rtbGetWorkspaceSchema(workspaceId, pmod, (objectType == null ? null : objectType.name()), object, null,
                        value, isEvent, isBatch, proDataGraphHolder);
            }
            ProDataGraph dataGraph = proDataGraphHolder.getProDataGraphValue();
            // A null graph returns null and leaves any cached schema in place, so a failed refresh
            // still leaves the older schema for the next non-refresh call.
            if (dataGraph == null) {
                LOGGER.warning("null ProDataGraph for rtbWorkspaceProxy.rtbGetWorkspaceSchema(" + workspaceId + "," + pmod + ","
                        + objectType + "," + object + ",null," + value + "," + isEvent + ",false)");
                return null;
            }
            ProDataObject rootObject = (ProDataObject)dataGraph.getRootObject();
            schema = new SchemaSet(repository, rootObject, objectType);
            repositoryObject.putReference(ISchema.class, schema);
        } finally {
            workspaceProxy._release();
        }
        return schema;
    }

    /**
     * Returns the ResultSetMetaData for the given RTB
     * 
     * @param rtb The remote table configuration
     * @return The corresponding ResultSetMetaData
     */
    public static ResultSetMetaData getMetaData(RTB rtb) {
        // Returns null until this type has been loaded through a query or through createDataList.
        return CACHE.get(rtb.getOType());
    }

    /**
     * Returns the ResultSetMetaData for the given RTB
     * 
     * @param repoProxy The repo proxy
     * @param rtb The remote table configuration
     * @return The corresponding ResultSetMetaData
     * @throws Exception if a problem occurs
     */
    private static synchronized ResultSetMetaData getMetaData(rtbRepoProxy repoProxy, RTB rtb) throws Exception {
        ResultSetMetaData metaData = CACHE.get(rtb.getOType());
        if (metaData != null) {
            return metaData;
        }
        // Fetch the ResultSet with no rows
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        LOGGER.fine("rtbRepoProxy.rtbGetRowValues(" + rtb.getTableName() + ")");
        // Batch size 0 with an empty row ident fetches only the column layout. The result set is
        // closed at once, and only its metadata is kept.
        repoProxy.rtbGetRowValues(new StringHolder(), 0, rtb.getTableName(), resultSetHolder, false);
        ResultSet resultSet = resultSetHolder.getResultSetValue();
        metaData = resultSet.getMetaData();
        resultSet.close();
        CACHE.put(rtb.getOType(), metaData);
        return metaData;
    }

    /**
     * Gets the hash key for the given repository object.
     * 
     * @param repositoryObject The repository object
     * @return The hash key
     */
    public static String getHashKey(IRepositoryObject repositoryObject) {
        return getHashKey(repositoryObject.getPropertySourceType(), repositoryObject.getData());
    }
    
    /**
     * Gets the hash key for the given data of the given type.
     * 
     * @param type The type
     * @param data The data
     * @return The hash key
     */
    static String getHashKey(Class<?> type, IPropertyStore data) {
        StringBuffer sb = new StringBuffer();
        sb.append(type.getSimpleName());
        int length = sb.length();
        // Empty values are skipped, so the values "", "x" and "x", "" give the same key. Example:
        // simple name Foo with wspace-id dev, pmod core and object a.p gives Foo.dev.core.a.p.
        for (String property : getHashProperties(type)) {
            String value = data.getString(property);
            if (value.length() > 0) {
                sb.append(".");
                sb.append(value);
            }
        }
        if (IPart.class.isAssignableFrom(type)) {
            sb.append(".");
            sb.append(data.getString("partNumber"));
        }
        // An empty string means no key property had a value. IPart types always append a part
        // number, so they never get an empty key.
        return length == sb.length() ? "" : sb.toString();
    }
    
    /**
     * @param type The IRepositoryObject class type
     * @return The properties to use in computing a hash key
     */
    private static String[] getHashProperties(Class<?> type) {
        // The order of hash properties is important. Do not change.
        if (ICompilable.class.isAssignableFrom(type)) {
            return new String[] {"wspace-id", "pmod", "object"};
            
        } else if (IConfiguration.class.isAssignableFrom(type)) {
            return new String[] {"name"};
            
        } else if (IRepository.class.isAssignableFrom(type)) {
            return new String[] {"URI"};
            
        } else if (ISecurityGroupPermissions.class.isAssignableFrom(type)) {
            return new String[] {"group-code"};
            
        } else if (ISecurityGroupUser.class.isAssignableFrom(type)) {
            return new String[] {"User-id"};
            
        } else if (ISourceWorkspace.class.isAssignableFrom(type)) {
            return new String[] {"wspace-id", "src-wspace-id"};
            
        } else if (IWorkspaceGroup.class.isAssignableFrom(type)) {
            return new String[] {"wspace-id", "pmod", "obj-group"};
            
        } else if (IWorkspaceProduct.class.isAssignableFrom(type)) {
            return new String[] {"wspace-id", "product-id"};
            
        } else if (IWorkspaceProductModule.class.isAssignableFrom(type)) {
            return new String[] {"wspace-id", "product-id", "pmod"};
            
        } else if (IWorkspaceImportWorkspace.class.isAssignableFrom(type)) {
            // Same properties as ISourceWorkspace. Keys still differ, because each key starts with
            // the class's simple name.
            return new String[] {"wspace-id", "src-wspace-id"};
            
        } else if (IWorkspaceImportProduct.class.isAssignableFrom(type)) {
            return new String[] {"wspace-id", "src-wspace-id", "product-id"};
            
        } else if (IWorkspaceImportProductModule.class.isAssignableFrom(type)) {
            return new String[] {"wspace-id", "src-wspace-id", "product-id", "pmod"};
            
        } else if (IWorkspaceImportGroup.class.isAssignableFrom(type)) {
            return new String[] {"wspace-id", "src-wspace-id", "product-id", "pmod", "obj-group"};
            
        } else if (IShelf.class.isAssignableFrom(type)) {
            return new String[] {"User-id"};
            
        } else if (IShelfItem.class.isAssignableFrom(type)) {
            return new String[] {"shelf-guid"};
            
        } else if (IJiraIssue.class.isAssignableFrom(type)) {
            return new String[] {"issueId"};
            
        } else if (IJiraIssueType.class.isAssignableFrom(type)) {
            return new String[] {"issueTypeId"};
            
        } else if (IJiraIssueTransition.class.isAssignableFrom(type)) {
            return new String[] {"transitionId"};
            
        } else if (IJiraProject.class.isAssignableFrom(type)) {
            return new String[] {"projectId"};
            
        } else {
            // Any type not listed above is keyed by its server row ident alone.
            return new String[] {"RowIdent"};
        }
    }
    
    /**
     * Gets the Module object the IRepositoryObject belongs to.
     * 
     * @param repositoryObject The IRepositoryObject
     * @param moduleProperty The module property to use to fetch
     * @return The IModule
     * @throws Exception If a problem occurs
     */
    static IModule getModule(IRepositoryObject repositoryObject, String moduleProperty) throws Exception {
        // The fetched module is cached on the object, so later calls skip the server. The same
        // holds for product module, product and workspace below.
        IModule module = (IModule)repositoryObject.getReference(IModule.class);
        if (module != null) return module;
        String moduleID = repositoryObject.getProperty(moduleProperty).toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbModdefProxy moduleDefProxy = repositoryObject.proxies().createAO_rtbModdefProxy();
        try {
            LOGGER.fine("rtbModdefProxy.rtbGetModuleDef(" + moduleID + ")");
            // don't allow any simultaneous Progress requests
            synchronized (repositoryObject.proxies()) {
                moduleDefProxy.rtbGetModuleDef(moduleID, resultSetHolder);
                module = repositoryObject.getRepository().get(Module.class, resultSetHolder);
            }
        } finally {
            moduleDefProxy._release();
        }
        // Caching happens after the proxy is released, outside the lock.
        repositoryObject.putReference(IModule.class, module);
        return module;
    }

    /**
     * Gets the ProductModule the IRepositoryObject belongs to.
     * 
     * @param repositoryObject The IRepositoryObject
     * @param productModuleProperty The product module property to use to fetch
     * @return The IProductModule
     * @throws Exception If a problem occurs
     */
    public static IProductModule getProductModule(IRepositoryObject repositoryObject, String productModuleProperty)
            throws Exception {
        IProductModule productModule = (IProductModule)repositoryObject.getReference(IProductModule.class);
        if (productModule != null) return productModule;
        String productModuleId = repositoryObject.getProperty(productModuleProperty).toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbPmodProxy pmodProxy = repositoryObject.proxies().createAO_rtbPmodProxy();
        try {
            LOGGER.fine("rtbPmodProxy.rtbGetPmod(" + productModuleId + ")");
            // don't allow any simultaneous Progress requests
            synchronized (repositoryObject.proxies()) {
                pmodProxy.rtbGetPmod(productModuleId, resultSetHolder);
                productModule = repositoryObject.getRepository().get(ProductModule.class, resultSetHolder);
            }
        } finally {
            pmodProxy._release();
        }
        repositoryObject.putReference(IProductModule.class, productModule);
        return productModule;
    }

    /**
     * Gets the Product the IRepositoryObject belongs to.
     * 
     * @param repositoryObject The IRepositoryObject
     * @param name The product property to use to fetch
     * @return The IProduct
     * @throws Exception If a problem occurs
     */
    static IProduct getProduct(IRepositoryObject repositoryObject, String name) throws Exception {
        IProduct product = (IProduct)repositoryObject.getReference(IProduct.class);
        if (product != null) return product;
        String productId = repositoryObject.getProperty(name).toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbProductProxy productProxy = repositoryObject.proxies().createAO_rtbProductProxy();
        try {
            LOGGER.fine("rtbProductProxy.rtbGetProduct(" + productId + ")");
            // don't allow any simultaneous Progress requests
            synchronized (repositoryObject.proxies()) {
                productProxy.rtbGetProduct(productId, resultSetHolder);
                product = repositoryObject.getRepository().get(Product.class, resultSetHolder);
            }
        } finally {
            productProxy._release();
        }
        repositoryObject.putReference(IProduct.class, product);
        return product;
    }

    /**
     * Gets the workspace the IRepositoryObject belongs to.
     * 
     * @param repositoryObject The object
     * @param workspaceProperty The name of the workspace property.
     * @return The workspace
     * @throws Exception If a problem occurs
     */
    static IWorkspace getWorkspace(IRepositoryObject repositoryObject, String workspaceProperty) throws Exception {
        IWorkspace workspace = (IWorkspace)repositoryObject.getReference(IWorkspace.class);
        if (workspace != null) return workspace;
        workspace = fetchWorkspace(repositoryObject, workspaceProperty);
        repositoryObject.putReference(IWorkspace.class, workspace);
        return workspace;
    }

    /**
     * Gets the workspace the IRepositoryObject is sourced by.
     * 
     * @param repositoryObject The object
     * @param sourceWorkspaceProperty The name of the workspace property we're sourced by.
     * @return The workspace
     * @throws Exception If a problem occurs
     */
    static IWorkspace getSourcedWorkspace(IRepositoryObject repositoryObject, String sourceWorkspaceProperty) throws Exception {
        // The reference is stored under Workspace.class, not IWorkspace.class, so the sourcing
        // workspace is cached apart from the owning workspace that getWorkspace keeps.
        Workspace workspace = (Workspace)repositoryObject.getReference(Workspace.class);
        if (workspace != null) return workspace;
        workspace = fetchWorkspace(repositoryObject, sourceWorkspaceProperty);
        repositoryObject.putReference(Workspace.class, workspace);
        return workspace;
    }

    // TODO should we keep this method here or put it somewhere else?
    /**
     * Fetches the workspace
     * 
     * @param repositoryObject The search repository object
     * @param workspaceProperty The name of the property holding the workspace name
     * @return The workspace
     * @throws Exception If a problem occurs
     */
    private static Workspace fetchWorkspace(IRepositoryObject repositoryObject, String workspaceProperty) throws Exception {
        String workspaceID = repositoryObject.getProperty(workspaceProperty).toString();
        IRepository repository = repositoryObject.getRepository();
        return fetchWorkspace(repository, workspaceID);
    }

    /**
     * Fetches the workspace from the repository with the given id. This method should be used by those components unable
     * to access the base interfaces in the repository project.
     * 
     * @param repository The repository from which to obtain the workspace
     * @param workspaceID The workspace
     * @return The Workspace
     * @throws Exception If a problem occurs
     */
    public static Workspace fetchWorkspace(IRepository repository, String workspaceID) throws Exception {
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbWorkspaceProxy workspaceProxy = repository.proxies().createAO_rtbWorkspaceProxy();
        try {
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspace(" + workspaceID + ")");
            // don't allow any simultaneous Progress requests
            synchronized (repository.proxies()) {
                workspaceProxy.rtbGetWorkspace(workspaceID, resultSetHolder);
                return (Workspace)repository.get(Workspace.class, resultSetHolder);
            }
        } finally {
            workspaceProxy._release();
        }
    }

    /**
     * Gets IWorkspaceImports for the workspace with the given wspace-id property.
     * 
     * @param repositoryObject The repositoryObject
     * @param workspaceProperty The name of the wspace-id property
     * @return The IWorkspaceImports
     * @throws Exception If a problem occurs
     */
    static IWorkspaceImports getWorkspaceImports(IRepositoryObject repositoryObject, String workspaceProperty) throws Exception {
        IWorkspaceImports workspaceImports = (IWorkspaceImports)repositoryObject.getReference(IWorkspaceImports.class);
        // A NullReference marker stands for a lookup that found nothing. It is returned to callers
        // as null, never as the marker, so the server is not asked again.
        if (workspaceImports != null) return workspaceImports instanceof INullReference ? null : workspaceImports;
        String workspaceID = repositoryObject.getProperty(workspaceProperty).toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbImportProxy importProxy = repositoryObject.proxies().createAO_rtbImportProxy();
        try {
            LOGGER.fine("rtbImportProxy.rtbGetWorkspaceImportControl(" + workspaceID + ")");
            // don't allow any simultaneous Progress requests
            synchronized (repositoryObject.proxies()) {
                importProxy.rtbGetWorkspaceImportControl(workspaceID, resultSetHolder);
                workspaceImports = (IWorkspaceImports)repositoryObject.getRepository().get(WorkspaceImports.class, resultSetHolder);
            }
        } finally {
            importProxy._release();
        }
        // The imports object gets the workspace it was looked up for, as filters and source
        // workspaces get theirs.
        if (workspaceImports != null) {
            workspaceImports.putReference(IWorkspace.class, repositoryObject instanceof IWorkspace ? (IWorkspace)repositoryObject
                    : getWorkspace(repositoryObject, workspaceProperty));
        }
        // Storing the marker instead of null lets the check above tell a failed lookup from one
        // that was never made.
        repositoryObject.putReference(IWorkspaceImports.class, workspaceImports == null ? (IWorkspaceImports)NullReference
                .get(IWorkspaceImports.class) : workspaceImports);
        return workspaceImports;
    }

    /**
     * Cross caches the IVersion and IWorkspaceObjects, but only cross caches in one direction. So if a Version no longer
     * has a corresponding WorkspaceObject we should expect to see caches to the Version, but not the WorkspaceObject.
     * 
     * @param wobjs - The list of workspace objects.
     * @param versions - The list of versions that match the wobjs
     */
    public static void crossCache(IWorkspaceObject[] wobjs, IVersion[] versions) {
        
        for (IWorkspaceObject wobj : wobjs) {
            IProperty versionRowID = wobj.getProperty("objVersionRowid");
            for (IVersion ver : versions) {
                // Nested loops compare every object against every version. A version links back to
                // its workspace object only while it is work in progress, which keeps the cache
                // one-directional for other versions.
                if (ver.getProperty("RowIdent").valueEquals(versionRowID)) {
                	wobj.putReference(IVersion.class, ver);
                	if(ver.getObjectStatus()==Status.WORK_IN_PROGRESS){
                		ver.putReference(IWorkspaceObject.class, wobj);
                	}
                }
            }
        }        
    }

    /**
     * Determine if a workspace import exists. This should be used for a Workspace object to determine if it's imported
     * by another Workspace.
     * 
     * @param workspace - The workspace to check for a workspace import.
     * @return true if the workspace import exists, false otherwise
     * @throws Exception
     */
    public static boolean checkWorkspaceImportExists(IWorkspace workspace) throws Exception {
        String workspaceID = workspace.getProperty("wspace-id").toString();
        BooleanHolder booleanHolder = new BooleanHolder();
        rtbImportProxy importProxy = workspace.proxies().createAO_rtbImportProxy();
        try {
            LOGGER.fine("rtbImportProxy.rtbCheckWorkspaceImportExists(" + workspaceID + ")");
            // don't allow any simultaneous Progress requests
            synchronized (workspace.proxies()) {
                // The lock covers only the remote call. The holder is read after the lock is
                // released.
                importProxy.rtbCheckWorkspaceImportExists(workspaceID, booleanHolder);
            }
            return booleanHolder.getBooleanValue();
        } finally {
            importProxy._release();
        }
    }
    
    /**
     * Get the workspace object for the object reference.
     * @param oRef the object reference
     * @return the workspace object or null if one doesn't exist
     */
    public static IWorkspaceObject getWorkspaceObject(IWorkspaceObjectReference oRef) {
    	try {
    		IWorkspaceObject wObj = oRef.getWorkspaceObject();
    		// A version with no cached workspace object falls back to asking the version itself.
    		return (wObj == null && oRef instanceof IVersion) ? 
    				((IVersion)oRef).getWorkspaceObject(false)
    				: wObj;
    	} catch(Exception e){
    		return null;
    	}
    }
    
    /**
     * Get the productmodule for the object reference.
     * @param objRef The object reference
     * @return the product module. null if it does not exists
     */
    public static String getProductModule(IWorkspaceObjectReference objRef) {
    	// IVersion is tested before ILab, so an object of both types reports its pmod property.
    	// Any other type gives null.
    	if(objRef instanceof IVersion)
    		return ((IVersion)objRef).getProperty("pmod").getValue();
    	
    	if(objRef instanceof ILab)
    		return ((ILab)objRef).getProperty("labPmod").getValue();
    	
    	return null;
    }
}
