/*
 * Wraps a server-side ProObject in a Java facade in which every method forwards its arguments, in
 * order and unchanged, to a single rtbWorkspaceProxyImpl built in the constructor. The wrapper
 * adds no logic and no state of its own. The underscore-prefixed members manage the connection and
 * its requests, and they meet the SDOFactory contract by building SDO result sets and procedure
 * objects. The rtb-prefixed members pass workspace operations through and return void, so their
 * results come back in holder arguments (StringHolder, IntHolder, BooleanHolder, ResultSetHolder,
 * ProDataGraphHolder). The caller supplies these holders and reads them after the call returns.
 * Nothing here catches exceptions, so whatever the impl throws reaches the caller as is.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.BooleanHolder;
import com.galletro.open4gl.IntHolder;
import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ProDataGraphHolder;
import com.galletro.open4gl.ProSQLException;
import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.RunTime4GLException;
import com.galletro.open4gl.SDOFactory;
import com.galletro.open4gl.SDOInterface;
import com.galletro.open4gl.SDOParameters;
import com.galletro.open4gl.SDOResultSet;
import com.galletro.open4gl.StringHolder;
import com.galletro.open4gl.SystemErrorException;
import com.galletro.open4gl.javaproxy.ProObject;

import java.sql.ResultSet;
import java.util.GregorianCalendar;

/**
 * Implements SDOFactory purely by delegation, so a caller typed against the interface and a caller
 * using the rtb methods both go through the same impl instance, and so through the same server
 * object given to the constructor.
 */
public class rtbWorkspaceProxy implements SDOFactory
{
    /**
     * This is the proxy's only state. It is assigned once in the constructor and never reassigned
     * in this class, so it is non-null for the life of any constructed instance. Being protected,
     * it lets subclasses and classes in this package reach the impl directly and skip these
     * wrappers.
     */
    protected rtbWorkspaceProxyImpl m_rtbWorkspaceProxyImpl;

    /**
     * Builds the impl from the given server object. If that constructor throws Open4GLException,
     * no proxy is created, so a caller never holds a wrapper without an impl.
     */
    public rtbWorkspaceProxy(ProObject serverObj) throws Open4GLException
    {
        m_rtbWorkspaceProxyImpl = new rtbWorkspaceProxyImpl(serverObj);
    }

    /**
     * Releases the impl, but the wrapper keeps its reference afterwards. Calls made after this
     * still reach the released impl, and how they behave is decided there.
     */
    public void _release() throws Open4GLException, SystemErrorException
    {
        m_rtbWorkspaceProxyImpl._release();
    }

    /**
     * The connection id, request id and SSL subject name come back as Object, exactly as the impl
     * returns them, so callers must cast to use them as a specific type.
     */
    public Object _getConnectionId() throws Open4GLException
    {
        return m_rtbWorkspaceProxyImpl._getConnectionId();
    }

    public Object _getRequestId() throws Open4GLException
    {
        return m_rtbWorkspaceProxyImpl._getRequestId();
    }

    public Object _getSSLSubjectName() throws Open4GLException
    {
        return m_rtbWorkspaceProxyImpl._getSSLSubjectName();
    }

    public boolean _isStreaming() throws Open4GLException
    {
        return m_rtbWorkspaceProxyImpl._isStreaming();
    }

    /**
     * Forwards cancellation of all outstanding requests to the impl. This wrapper tracks no
     * requests itself, so nothing here needs resetting afterwards.
     */
    public void _cancelAllRequests() throws Open4GLException
    {
        m_rtbWorkspaceProxyImpl._cancelAllRequests();
    }

    /**
     * Returns whatever return string the impl currently holds. This class keeps no copy, so the
     * value reflects the impl's state at the moment of the call.
     */
    public String _getProcReturnString() throws Open4GLException
    {
        return m_rtbWorkspaceProxyImpl._getProcReturnString();
    }

    /**
     * Shortest overload. It passes null for cols, lr and the SDO parameters, so
     * _createSDOResultSet("q") becomes impl._createSDOResultSet("q", null, null, null).
     */
    @Override
    public SDOResultSet _createSDOResultSet(String query)
            throws Open4GLException, ProSQLException
    {
        return m_rtbWorkspaceProxyImpl._createSDOResultSet(query, null, null,
                null);
    }

    /**
     * Only sdoParams is filled with null here. All three overloads end in the same four-argument
     * impl call, so changing a default means editing the overload that supplies it.
     */
    @Override
    public SDOResultSet _createSDOResultSet(String query, String cols,
            String lr) throws Open4GLException, ProSQLException
    {
        return m_rtbWorkspaceProxyImpl._createSDOResultSet(query, cols, lr,
                null);
    }

    /**
     * Passes every argument straight through with no checks, including an sdoParams that may be
     * null.
     */
    @Override
    public SDOResultSet _createSDOResultSet(String query, String cols,
            String lr, SDOParameters sdoParams)
            throws Open4GLException, ProSQLException
    {
        return m_rtbWorkspaceProxyImpl._createSDOResultSet(query, cols, lr,
                sdoParams);
    }

    /**
     * Hands the program identifier straight to the impl, with no validation or caching in the
     * wrapper, so each call reaches the impl afresh.
     */
    @Override
    public SDOInterface _createSDOProcObject(String programIdentifier)
            throws Open4GLException
    {
        return m_rtbWorkspaceProxyImpl._createSDOProcObject(programIdentifier);
    }

    /**
     * Like each rtb method below, this forwards its arguments in the same order to the impl method
     * of the same name and returns void. Any text result therefore reaches the caller only through
     * out_hReason, and any failure arrives as a thrown exception.
     */
    public void rtbArchiveWorkspace(String in_hWorkspace, boolean in_hArchive,
            StringHolder out_hReason) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbArchiveWorkspace(in_hWorkspace, in_hArchive,
                out_hReason);
    }

    /**
     * Takes the table list as a plain ResultSet input and reports back through two separate
     * holders, out_hFailedTables and out_hReason. The caller supplies and reads both.
     */
    public void rtbAssignSchema(String in_hDatabase, String in_hSchemaWorkspace,
            boolean in_hDoMappedAreas, boolean in_hRemoveExisting,
            ResultSet in_hTableObjects, StringHolder out_hFailedTables,
            StringHolder out_hReason) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbAssignSchema(in_hDatabase,
                in_hSchemaWorkspace, in_hDoMappedAreas, in_hRemoveExisting,
                in_hTableObjects, out_hFailedTables, out_hReason);
    }

    public void rtbBuildWorkspaceNamesTable(String in_hWorkspace,
            boolean in_hSchemaOnly, StringHolder out_hReason)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbBuildWorkspaceNamesTable(in_hWorkspace,
                in_hSchemaOnly, out_hReason);
    }

    /**
     * Unlike most inputs, the objects arrive in a ResultSetHolder rather than a ResultSet. Compile
     * properties come back as a string in out_hCompileProperties.
     */
    public void rtbCompileObjects(String in_hWorkspace,
            ResultSetHolder in_hObjects, StringHolder out_hCompileProperties)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbCompileObjects(in_hWorkspace, in_hObjects,
                out_hCompileProperties);
    }

    /**
     * Takes only a ResultSetHolder, so the properties handed on are whatever the caller placed in
     * that holder before the call.
     */
    public void rtbCompilePost(ResultSetHolder in_hProperties)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbCompilePost(in_hProperties);
    }

    /**
     * First rtbCompilePre overload, with 20 parameters. Java chooses it by argument types: here
     * the second parameter is a String and the third an int, so a call such as rtbCompilePre("ws",
     * "prod", 1, ...) binds to this overload.
     */
    public void rtbCompilePre(String in_hWorkspace, String in_hProduct,
            int in_hContext, String in_hModule, String in_hObjects,
            String in_hUsage, String in_hSource, String in_hDestination,
            boolean in_hGenerateListing, boolean in_hGenerateXref,
            boolean in_hGenerateZip, boolean in_hStopCompile,
            boolean in_hCompileBelow, boolean in_hCompileRcode,
            boolean in_hCompileDebugFile, boolean in_hCopyListing,
            ResultSet in_hSessions, IntHolder out_hSession,
            ResultSetHolder out_hCompilePropertiesForSession,
            StringHolder out_hReason) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {

        // Eight boolean flags sit side by side here. Swapping two adjacent ones still compiles, so
        // this order must keep matching the impl's parameter list exactly.
        m_rtbWorkspaceProxyImpl.rtbCompilePre(in_hWorkspace, in_hProduct,
                in_hContext, in_hModule, in_hObjects, in_hUsage, in_hSource,
                in_hDestination, in_hGenerateListing, in_hGenerateXref,
                in_hGenerateZip, in_hStopCompile, in_hCompileBelow,
                in_hCompileRcode, in_hCompileDebugFile, in_hCopyListing,
                in_hSessions, out_hSession,
                out_hCompilePropertiesForSession, out_hReason);
    }

    /**
     * Second rtbCompilePre overload, with 26 parameters, the int context in second place and two
     * GregorianCalendar dates. Like the first overload, it returns an int through an IntHolder and
     * a result set through a ResultSetHolder.
     */
    public void rtbCompilePre(String in_hWorkspace, int in_hContext,
            String in_hRelease, String in_hModule, String in_hObjectType,
            String in_hObject, String in_hCompileDB,
            GregorianCalendar in_hQualDate, GregorianCalendar in_hEndDate,
            boolean in_hAttachedDBs, boolean in_hUseDDSDataDef,
            boolean in_hLoadObjects, boolean in_hAddRuntimeCxref,
            boolean in_hCxref, boolean in_hDebugList, boolean in_hEncrypt,
            boolean in_hPregenPrint, boolean in_hRunPrint, boolean in_hLog,
            boolean in_hShowSource, boolean in_hAppendMode, String in_hUserId,
            ResultSet in_hObjects, IntHolder out_hSession,
            ResultSetHolder out_hRecords, StringHolder out_hReason)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        // Twelve booleans run in a row, so, as above, a reordering would compile silently. The
        // calendars pass through untouched, with no time-zone or null handling here.
        m_rtbWorkspaceProxyImpl.rtbCompilePre(in_hWorkspace, in_hContext,
                in_hRelease, in_hModule, in_hObjectType, in_hObject,
                in_hCompileDB, in_hQualDate, in_hEndDate, in_hAttachedDBs,
                in_hUseDDSDataDef, in_hLoadObjects, in_hAddRuntimeCxref,
                in_hCxref, in_hDebugList, in_hEncrypt, in_hPregenPrint,
                in_hRunPrint, in_hLog, in_hShowSource, in_hAppendMode,
                in_hUserId, in_hObjects, out_hSession, out_hRecords,
                out_hReason);
    }

    public void rtbCreateRelease(String in_hWorkspace, String in_hRelease,
            StringHolder out_hReason) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbCreateRelease(in_hWorkspace, in_hRelease,
                out_hReason);
    }

    /**
     * Returns an int through out_hId alongside the reason text. The caller reads both holders once
     * the call returns.
     */
    public void rtbCreateTask(String in_hTaskGroup, IntHolder out_hId,
            StringHolder out_hReason) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbCreateTask(in_hTaskGroup, out_hId,
                out_hReason);
    }

    public void rtbDeleteWorkspaceSourceWorkspace(String in_hWorkspace,
            String in_hSourceWorkspace, StringHolder out_hReason)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbDeleteWorkspaceSourceWorkspace(in_hWorkspace,
                in_hSourceWorkspace, out_hReason);
    }

    /**
     * The outputs come last in this method, with out_hReason before out_hRS, whereas the
     * status-taking queries below put out_hReason first.
     */
    public void rtbFindChangedObjects(String in_hWorkspace,
            String in_hProduct, String in_hModule, StringHolder out_hReason,
            ResultSetHolder out_hRS)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbFindChangedObjects(in_hWorkspace,
                in_hProduct, in_hModule, out_hReason, out_hRS);
    }

    /**
     * Status queries start with out_hReason and then the int status, ahead of the other inputs.
     * Both this wrapper and the impl pass arguments by position, so this order must stay identical
     * on both sides.
     */
    public void rtbGetWorkspaceModules(StringHolder out_hReason,
            int in_hStatus, String in_hWorkspace, ResultSetHolder out_hRS)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceModules(out_hReason, in_hStatus,
                in_hWorkspace, out_hRS);
    }

    /**
     * Takes no reason holder, so the only ways back to the caller are out_hRS and thrown
     * exceptions.
     */
    public void rtbGetWorkspace(String in_hName, ResultSetHolder out_hRS)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspace(in_hName, out_hRS);
    }

    public void rtbGetWorkspaceDbConnections(String in_hWorkspace,
            ResultSetHolder out_hRS) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceDbConnections(in_hWorkspace,
                out_hRS);
    }

    /**
     * The two GregorianCalendar bounds and the three filter strings pass through unchanged. Any
     * null or range checking is left to the impl.
     */
    public void rtbGetWorkspaceHistory(StringHolder out_hReason,
            int in_hStatus, String in_hWorkspace,
            GregorianCalendar in_hDateStart, GregorianCalendar in_hDateEnd,
            String in_hChangedBy, String in_hAction, String in_hObject,
            ResultSetHolder out_hHistory) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceHistory(out_hReason, in_hStatus,
                in_hWorkspace, in_hDateStart, in_hDateEnd, in_hChangedBy,
                in_hAction, in_hObject, out_hHistory);
    }

    public void rtbGetWorkspaceObjects(StringHolder out_hReason,
            int in_hStatus, String in_hWorkspace, String in_hProduct,
            String in_hModule, ResultSetHolder out_hRS) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceObjects(out_hReason, in_hStatus,
                in_hWorkspace, in_hProduct, in_hModule, out_hRS);
    }

    public void rtbGetWorkspaceProduct(String in_hWorkspace,
            String in_hProduct, ResultSetHolder out_hRS) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceProduct(in_hWorkspace,
                in_hProduct, out_hRS);
    }

    public void rtbGetWorkspaceProductModule(String in_hWorkspace,
            String in_hProductModule, ResultSetHolder out_hRS)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceProductModule(in_hWorkspace,
                in_hProductModule, out_hRS);
    }

    public void rtbGetWorkspaceProductModuleGroup(String in_hWorkspace,
            String in_hProduct, String in_hModule, ResultSetHolder out_hRS)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceProductModuleGroup(
                in_hWorkspace, in_hProduct, in_hModule, out_hRS);
    }

    public void rtbGetWorkspaceProductModuleGroups(String in_hWorkspace,
            String in_hProduct, ResultSetHolder out_hModuleGroups)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceProductModuleGroups(
                in_hWorkspace, in_hProduct, out_hModuleGroups);
    }

    public void rtbGetWorkspaceProductModules(StringHolder out_hReason,
            int in_hStatus, String in_hWorkspace, String in_hProduct,
            ResultSetHolder out_hModules) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceProductModules(out_hReason,
                in_hStatus, in_hWorkspace, in_hProduct, out_hModules);
    }

    public void rtbGetWorkspaceProducts(StringHolder out_hReason,
            int in_hStatus, String in_hWorkspace, ResultSetHolder out_hProducts)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceProducts(out_hReason, in_hStatus,
                in_hWorkspace, out_hProducts);
    }

    /**
     * Fills two holders in one call, one for products and one for modules, so the caller gets both
     * from a single delegation.
     */
    public void rtbGetWorkspaceProductStructure(String in_hWorkspace,
            ResultSetHolder out_hProducts, ResultSetHolder out_hModules)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceProductStructure(in_hWorkspace,
                out_hProducts, out_hModules);
    }

    public void rtbGetWorkspaceReleases(StringHolder out_hReason,
            int in_hStatus, String in_hWorkspace, ResultSetHolder out_hReleases)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceReleases(out_hReason, in_hStatus,
                in_hWorkspace, out_hReleases);
    }

    /**
     * This is the only method here that returns its data in a ProDataGraphHolder rather than a
     * ResultSetHolder. Its int status sits sixth among the inputs instead of second.
     */
    public void rtbGetWorkspaceSchema(String in_hTable, String in_hOwner,
            String in_hNot, String in_hWorkspace, String in_hDatabase, int in_hStatus,
            boolean in_hSchemaOnly, boolean in_hNodeTypeOnly,
            ProDataGraphHolder out_hTable) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceSchema(in_hTable, in_hOwner,
                in_hNot, in_hWorkspace, in_hDatabase, in_hStatus,
                in_hSchemaOnly, in_hNodeTypeOnly, out_hTable);
    }

    /**
     * Takes the tables as a plain ResultSet and returns two things: a result set in out_hObjects
     * and a string in out_hFailedTables.
     */
    public void rtbGetWorkspaceSchemaObjects(String in_hWorkspace,
            ResultSet in_hTables, ResultSetHolder out_hObjects,
            StringHolder out_hFailedTables) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceSchemaObjects(in_hWorkspace,
                in_hTables, out_hObjects, out_hFailedTables);
    }

    public void rtbGetWorkspaceSource(String in_hWorkspace,
            String in_hProduct, String in_hModule, ResultSetHolder out_hRS)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceSource(in_hWorkspace,
                in_hProduct, in_hModule, out_hRS);
    }

    public void rtbGetWorkspaceSourcePmod(String in_hWorkspace,
            String in_hProduct, String in_hModule, String in_hSource,
            ResultSetHolder out_hRS) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceSourcePmod(in_hWorkspace,
                in_hProduct, in_hModule, in_hSource, out_hRS);
    }

    /**
     * The output parameter is named out_RS, without the h used elsewhere. Parameter names are
     * local, so callers are unaffected.
     */
    public void rtbGetWorkspaceSourcePmods(StringHolder out_hReason,
            int in_hStatus, String in_hWorkspace, String in_hProduct,
            String in_hModule, String in_hSource, boolean in_hSchemaOnly,
            boolean in_hOrderSource, ResultSetHolder out_RS)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceSourcePmods(out_hReason,
                in_hStatus, in_hWorkspace, in_hProduct, in_hModule, in_hSource,
                in_hSchemaOnly, in_hOrderSource, out_RS);
    }

    public void rtbGetWorkspaceSources(StringHolder out_hReason, int in_hStatus,
            String in_hWorkspace, String in_hProduct, ResultSetHolder out_hRS)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceSources(out_hReason, in_hStatus,
                in_hWorkspace, in_hProduct, out_hRS);
    }

    /**
     * Filters by in_hSourceWorkspace and takes no separate workspace argument, unlike the
     * neighbouring status queries.
     */
    public void rtbGetWorkspaceSourceWorkspaces(StringHolder out_hReason,
            int in_hStatus, String in_hSourceWorkspace,
            ResultSetHolder out_hSourceWorkspaces) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceSourceWorkspaces(out_hReason,
                in_hStatus, in_hSourceWorkspace, out_hSourceWorkspaces);
    }

    public void rtbGetWorkspaceTaskGroups(StringHolder out_hReason,
            int in_hStatus, String in_hTaskGroup, ResultSetHolder out_hRS)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceTaskGroups(out_hReason,
                in_hStatus, in_hTaskGroup, out_hRS);
    }

    public void rtbGetWorkspaceUserGroups(StringHolder out_hReason,
            int in_hStatus, String in_hWorkspace, ResultSetHolder out_hUserGroups)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceUserGroups(out_hReason,
                in_hStatus, in_hWorkspace, out_hUserGroups);
    }

    /**
     * Reuses the holder name out_hUserGroups from the method above. Only the method name tells the
     * two results apart, and the calls share no state.
     */
    public void rtbGetWorkspaceUserPrivileges(String in_hWorkspace,
            String in_hUserGroup, ResultSetHolder out_hUserGroups)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbGetWorkspaceUserPrivileges(in_hWorkspace,
                in_hUserGroup, out_hUserGroups);
    }

    /**
     * Returns a log result set through out_hLog as well as the reason text.
     */
    public void rtbPopulateWorkspace(String in_hWorkspace, String in_hSource,
            StringHolder out_hReason, ResultSetHolder out_hLog) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbPopulateWorkspace(in_hWorkspace, in_hSource,
                out_hReason, out_hLog);
    }

    /**
     * Takes a boolean for all schema alongside an explicit table ResultSet. How the two combine is
     * decided by the impl, not here.
     */
    public void rtbRemoveSchema(String in_hSchemaWorkspace,
            boolean in_hDoMappedAreas, boolean in_hAllSchema,
            ResultSet in_hTableObjects, StringHolder out_hReason)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbRemoveSchema(in_hSchemaWorkspace,
                in_hDoMappedAreas, in_hAllSchema, in_hTableObjects, out_hReason);
    }

    public void rtbRenameWorkspace(String in_hWorkspace, String in_hRefName,
            StringHolder out_hReason) throws Open4GLException,
            RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbRenameWorkspace(in_hWorkspace, in_hRefName,
                out_hReason);
    }

    /**
     * Reports its answer only through out_hValid, a BooleanHolder, and has no reason holder, so
     * the caller reads the boolean from the holder after the call returns.
     */
    public void rtbVerifyWorkspaceSource(String in_hSourceWorkspace,
            String in_hSourceType, BooleanHolder out_hValid)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {

        m_rtbWorkspaceProxyImpl.rtbVerifyWorkspaceSource(in_hSourceWorkspace,
                in_hSourceType, out_hValid);
    }

}
