package com.evrono.scm.proxy;

import com.galletro.open4gl.BooleanHolder;
import com.galletro.open4gl.Open4GLException;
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

/**
 * 
 * Proxy class to access the Progress business entity that wraps the procedures and
 * functions to the Java application server.   
 *
 */
public class rtbImportProxy implements SDOFactory
{
    /**
     * Member to hold a reference to the implementation object.
     */
    protected rtbImportProxyImpl m_rtbImportProxyImpl;

    /**
     * rtbImportProxy constructor.
     * @param connection The ProObject that is used to resolve requests for Progress appserver connections.
     * @throws Open4GLException thrown if an error occurs
     */
    public rtbImportProxy(ProObject connection) throws Open4GLException
    {
        // Every method of this class delegates to m_rtbImportProxyImpl, and this is the only place
        // it is assigned. If the implementation constructor throws, no proxy object exists, so a
        // constructed proxy always holds a non-null implementation unless a subclass replaces the
        // protected field.
        m_rtbImportProxyImpl = new rtbImportProxyImpl(connection);
    }

    /**
     * Method to release the resources associated with the rtbImportProxy object.
     * @throws Open4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void _release() throws Open4GLException, SystemErrorException
    {
        // The field is left set after release, so later calls still reach the same implementation
        // object. Whether those calls can succeed is up to that object.
        m_rtbImportProxyImpl._release();
    }

    /**
     * Method to get the Progress connection id currently being used by the rtbImportProxy.
     * @return the connection id for this rtbImportProxy.
     * @throws Open4GLException thrown if an error occurs
     */
    public Object _getConnectionId() throws Open4GLException
    {
        return m_rtbImportProxyImpl._getConnectionId();
    }

    /**
     * Method to get the request id for the last method of the rtbImportProxy that was executed.
     * @return the request id for the last method of the rtbImportProxy that was executed.
     * @throws Open4GLException thrown if an error occurs
     */
    public Object _getRequestId() throws Open4GLException
    {
        // The id refers to the last method run through this proxy, so it changes with each stub
        // call. Read it right after the call it should describe.
        return m_rtbImportProxyImpl._getRequestId();
    }

    /**
     * Method to get the SSL subject name of the connection to the Progress appserver being used by the rtbImportProxy.
     * @return the SSL subject name of the connection to the Progress appserver being used by the rtbImportProxy.
     * @throws Open4GLException thrown if an error occurs
     */
    public Object _getSSLSubjectName() throws Open4GLException
    {
        return m_rtbImportProxyImpl._getSSLSubjectName();
    }

    /**
     * Method to determine if a connection to the Progress appserver being used by the rtbImportProxy is using streaming mode.
     * @return true if it the connection to the Progress appserver being used by the rtbImportProxy is streaming, false otherwise.
     * @throws Open4GLException thrown if an error occurs
     */
    public boolean _isStreaming() throws Open4GLException
    {
        return m_rtbImportProxyImpl._isStreaming();
    }

    /**
     * Method to cancel all outstanding requests.
     * @throws Open4GLException thrown if the cancel fails
     */
    public void _cancelAllRequests() throws Open4GLException
    {
        // This applies to all outstanding requests on the implementation, not to a single call.
        m_rtbImportProxyImpl._cancelAllRequests();
    }

    /**
     * Method to get the return-value string from the last procedure that was called.
     * @return the return-value string from the last procedure that was called.
     * @throws Open4GLException thrown if an error occurs
     */
    public String _getProcReturnString() throws Open4GLException
    {
        // Like the request id, this reflects only the most recent procedure call, so read it
        // before making another call.
        return m_rtbImportProxyImpl._getProcReturnString();
    }

    /**
     * Method to create an SDOResultSet object used with SDO objects.
     * @param sdoName The name of the table to be sent.
     * @return an SDOResultSet object for the sdo name.
     * @throws Open4GLException thrown if an error occurs
     * @throws ProSQLException thrown if an error occurs
     */
    public SDOResultSet _createSDOResultSet(String sdoName) throws Open4GLException, ProSQLException
    {
        // Equivalent to the four-argument overload with no where clause, no sort clause and no
        // parameter area. Every _createSDOResultSet overload funnels into the same single
        // implementation call, so defaults are decided there, not here.
        return m_rtbImportProxyImpl._createSDOResultSet(sdoName, null, null, null);
    }

    /**
     * Method to create an SDOResultSet object used with SDO objects.
     * @param sdoName The name of the table to be sent.
     * @param queryWhereClause Query specification for the table in the resultset.
     * @param querySortClause Sort specification for the resultset.
     * @return an SDOResultSet object for the sdo name.
     * @throws Open4GLException thrown if an error occurs
     * @throws ProSQLException thrown if an error occurs
     */
    public SDOResultSet _createSDOResultSet(String sdoName, String queryWhereClause, String querySortClause) throws Open4GLException, ProSQLException
    {
        // Same as the four-argument form with a null parameter area. A null where or sort clause
        // from the caller is passed through as null, not replaced with an empty string.
        return m_rtbImportProxyImpl._createSDOResultSet(sdoName, queryWhereClause, querySortClause, null);
    }

    /**
     * Method to create an SDOResultSet object used with SDO objects.
     * @param sdoName The name of the table to be sent.
     * @param queryWhereClause Query specification for the table in the resultset.
     * @param querySortClause Sort specification for the resultset.
     * @param parameterArea SDO Parameters for the sdo.
     * @return an SDOResultSet object for the sdo name.
     * @throws Open4GLException thrown if an error occurs
     * @throws ProSQLException thrown if an error occurs
     */
    public SDOResultSet _createSDOResultSet(String sdoName, String queryWhereClause, String querySortClause, SDOParameters parameterArea) throws Open4GLException, ProSQLException
    {
        // Full form. Every argument, including nulls, goes to the implementation unchanged.
        return m_rtbImportProxyImpl._createSDOResultSet(sdoName, queryWhereClause, querySortClause, parameterArea);
    }

    /**
     * Method to create an SDOProcObject object used with SDO objects.
     * @param sdoName The name of the table to be sent.
     * @return an SDOProcObject object for the sdo name.
     * @throws Open4GLException thrown if an error occurs
     */
    public SDOInterface _createSDOProcObject(String sdoName) throws Open4GLException
    {
        // Unlike _createSDOResultSet, this takes only the SDO name, with no query or parameter
        // arguments.
        return m_rtbImportProxyImpl._createSDOProcObject(sdoName);
    }

    /**
     * Client stub for: rtbApplyWorkspaceImportList
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param pcMessage output parameter [CHARACTER]  
     * @param hImportList input/output parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbApplyWorkspaceImportList(String pcWorkspace, StringHolder pcMessage, ResultSetHolder hImportList) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // hImportList is a holder because it is both input and output. The caller supplies the
        // list in it and reads the result from the same holder after the call. pcMessage is output
        // only, so its value on entry is not part of the request.
        m_rtbImportProxyImpl.rtbApplyWorkspaceImportList(pcWorkspace, pcMessage, hImportList);
    }

    /**
     * Client stub for: rtbBuildWorkspaceImportList
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param pcSourceWorkspace input parameter [CHARACTER]  
     * @param pcProduct input parameter [CHARACTER]  
     * @param pcModule input parameter [CHARACTER]  
     * @param piLimit input parameter [INTEGER]  
     * @param plFiltered input parameter [LOGICAL]  
     * @param plSelected input parameter [LOGICAL]  
     * @param plValidate input parameter [LOGICAL]  
     * @param plDBObjSrcSync input parameter [LOGICAL]  
     * @param hImportList output parameter [HANDLE]  
     * @param pcMessage output parameter [CHARACTER]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbBuildWorkspaceImportList(String pcWorkspace, String pcSourceWorkspace, String pcProduct, String pcModule, int piLimit, boolean plFiltered, boolean plSelected, boolean plValidate, boolean plDBObjSrcSync, ResultSetHolder hImportList, StringHolder pcMessage) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // All nine leading arguments are forwarded as given, with no null check or range check on
        // piLimit. Results come back only through hImportList and pcMessage, because Java cannot
        // return values through String or primitive parameters.
        m_rtbImportProxyImpl.rtbBuildWorkspaceImportList(pcWorkspace, pcSourceWorkspace, pcProduct, pcModule, piLimit, plFiltered, plSelected, plValidate, plDBObjSrcSync, hImportList, pcMessage);
    }

    /**
     * Client stub for: rtbCheckWorkspaceImportExists
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param plExists output parameter [LOGICAL]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbCheckWorkspaceImportExists(String pcWorkspace, BooleanHolder plExists) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        m_rtbImportProxyImpl.rtbCheckWorkspaceImportExists(pcWorkspace, plExists);
    }

    /**
     * Client stub for: rtbDeleteWorkspaceImportList
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param pcMessage output parameter [CHARACTER]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbDeleteWorkspaceImportList(String pcWorkspace, StringHolder pcMessage) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // pcMessage is the only result of this call, so callers that need to know the outcome must
        // read it from the holder afterwards. Exceptions from the implementation propagate
        // unchanged.
        m_rtbImportProxyImpl.rtbDeleteWorkspaceImportList(pcWorkspace, pcMessage);
    }

    /**
     * Client stub for: rtbGetImportableReleases
     * @param pcTarget input/output parameter [CHARACTER]  
     * @param piMax input parameter [INTEGER]  
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param hReleases output parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbGetImportableReleases(StringHolder pcTarget, int piMax, String pcWorkspace, ResultSetHolder hReleases) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        m_rtbImportProxyImpl.rtbGetImportableReleases(pcTarget, piMax, pcWorkspace, hReleases);
    }

    /**
     * Client stub for: rtbGetImportableTasks
     * @param pcTarget input/output parameter [CHARACTER]  
     * @param piMax input parameter [INTEGER]  
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param hTasks output parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbGetImportableTasks(StringHolder pcTarget, int piMax, String pcWorkspace, ResultSetHolder hTasks) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        m_rtbImportProxyImpl.rtbGetImportableTasks(pcTarget, piMax, pcWorkspace, hTasks);
    }

    /**
     * Client stub for: rtbGetWorkspaceImportControl
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param hImportControl output parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbGetWorkspaceImportControl(String pcWorkspace, ResultSetHolder hImportControl) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // hImportControl is output only, and its contents on entry are not sent.
        m_rtbImportProxyImpl.rtbGetWorkspaceImportControl(pcWorkspace, hImportControl);
    }

    /**
     * Client stub for: rtbGetWorkspaceImportFilters
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param hImportFilters output parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbGetWorkspaceImportFilters(String pcWorkspace, ResultSetHolder hImportFilters) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // hImportFilters is output only. The filters come back as a result set in the holder.
        m_rtbImportProxyImpl.rtbGetWorkspaceImportFilters(pcWorkspace, hImportFilters);
    }

    /**
     * Client stub for: rtbGetWorkspaceImportGroup
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param pcProduct input parameter [CHARACTER]  
     * @param pcModule input parameter [CHARACTER]  
     * @param pcGroup input parameter [CHARACTER]  
     * @param pcPtn input parameter [CHARACTER]  
     * @param hImportGroup output parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbGetWorkspaceImportGroup(String pcWorkspace, String pcProduct, String pcModule, String pcGroup, String pcPtn, ResultSetHolder hImportGroup) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // pcPtn and the other key strings are forwarded as given. The matching group comes back
        // only in hImportGroup.
        m_rtbImportProxyImpl.rtbGetWorkspaceImportGroup(pcWorkspace, pcProduct, pcModule, pcGroup, pcPtn, hImportGroup);
    }

    /**
     * Client stub for: rtbGetWorkspaceImportGroups
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param pcProduct input parameter [CHARACTER]  
     * @param pcModule input parameter [CHARACTER]  
     * @param pcSourceWorkspace input parameter [CHARACTER]  
     * @param hImportGroups output parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbGetWorkspaceImportGroups(String pcWorkspace, String pcProduct, String pcModule, String pcSourceWorkspace, ResultSetHolder hImportGroups) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // pcSourceWorkspace comes after pcModule here but before it in
        // rtbBuildWorkspaceImportList, so match the order by name when calling.
        m_rtbImportProxyImpl.rtbGetWorkspaceImportGroups(pcWorkspace, pcProduct, pcModule, pcSourceWorkspace, hImportGroups);
    }

    /**
     * Client stub for: rtbGetWorkspaceImportObjects
     * @param pcMessage output parameter [CHARACTER]  
     * @param piLimit input parameter [INTEGER]  
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param pcProduct input parameter [CHARACTER]  
     * @param pcModule input parameter [CHARACTER]  
     * @param pcGroup input parameter [CHARACTER]  
     * @param pcPtn input parameter [CHARACTER]  
     * @param hImportObjects output parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbGetWorkspaceImportObjects(StringHolder pcMessage, int piLimit, String pcWorkspace, String pcProduct, String pcModule, String pcGroup, String pcPtn, ResultSetHolder hImportObjects) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // Arguments are passed on by position, and here pcMessage comes first and piLimit second,
        // unlike rtbBuildWorkspaceImportList where pcMessage is last. Keep this order identical to
        // the implementation's signature, because swapping two String parameters would still
        // compile and send the wrong values. No range check is made on piLimit, so zero or
        // negative limits reach the procedure unchanged.
        m_rtbImportProxyImpl.rtbGetWorkspaceImportObjects(pcMessage, piLimit, pcWorkspace, pcProduct, pcModule, pcGroup, pcPtn, hImportObjects);
    }

    /**
     * Client stub for: rtbGetWorkspaceImportProduct
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param pcProduct input parameter [CHARACTER]  
     * @param pcSourceWorkspace input parameter [CHARACTER]  
     * @param hImportProduct output parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbGetWorkspaceImportProduct(String pcWorkspace, String pcProduct, String pcSourceWorkspace, ResultSetHolder hImportProduct) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // The product comes back as a result set in hImportProduct.
        m_rtbImportProxyImpl.rtbGetWorkspaceImportProduct(pcWorkspace, pcProduct, pcSourceWorkspace, hImportProduct);
    }

    /**
     * Client stub for: rtbGetWorkspaceImportProductModule
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param pcProduct input parameter [CHARACTER]  
     * @param pcModule input parameter [CHARACTER]  
     * @param pcSourceWorkspace input parameter [CHARACTER]  
     * @param hImportProductModule output parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbGetWorkspaceImportProductModule(String pcWorkspace, String pcProduct, String pcModule, String pcSourceWorkspace, ResultSetHolder hImportProductModule) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // Same argument order as rtbGetWorkspaceImportGroups, with the result in
        // hImportProductModule.
        m_rtbImportProxyImpl.rtbGetWorkspaceImportProductModule(pcWorkspace, pcProduct, pcModule, pcSourceWorkspace, hImportProductModule);
    }

    /**
     * Client stub for: rtbGetWorkspaceImportProductModules
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param pcProduct input parameter [CHARACTER]  
     * @param pcSourceWorkspace input parameter [CHARACTER]  
     * @param hImportProductModules output parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbGetWorkspaceImportProductModules(String pcWorkspace, String pcProduct, String pcSourceWorkspace, ResultSetHolder hImportProductModules) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // The result for the product's modules comes back in hImportProductModules.
        m_rtbImportProxyImpl.rtbGetWorkspaceImportProductModules(pcWorkspace, pcProduct, pcSourceWorkspace, hImportProductModules);
    }

    /**
     * Client stub for: rtbGetWorkspaceImportProducts
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param pcSourceWorkspace input parameter [CHARACTER]  
     * @param hImportProducts output parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbGetWorkspaceImportProducts(String pcWorkspace, String pcSourceWorkspace, ResultSetHolder hImportProducts) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // The product list is returned in hImportProducts, and both workspace strings are
        // forwarded as given.
        m_rtbImportProxyImpl.rtbGetWorkspaceImportProducts(pcWorkspace, pcSourceWorkspace, hImportProducts);
    }

    /**
     * Client stub for: rtbGetWorkspaceImports
     * @param pcMessage output parameter [CHARACTER]  
     * @param piLimit input parameter [INTEGER]  
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param hImportList output parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbGetWorkspaceImports(StringHolder pcMessage, int piLimit, String pcWorkspace, ResultSetHolder hImportList) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // Same parameter order as rtbGetWorkspaceImportObjects: pcMessage first, then piLimit,
        // then pcWorkspace. piLimit is forwarded without any range check.
        m_rtbImportProxyImpl.rtbGetWorkspaceImports(pcMessage, piLimit, pcWorkspace, hImportList);
    }

    /**
     * Client stub for: rtbGetWorkspaceImportSourceWorkspace
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param pcSourceWorkspace input parameter [CHARACTER]  
     * @param hImportSourceWorkspace output parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbGetWorkspaceImportSourceWorkspace(String pcWorkspace, String pcSourceWorkspace, ResultSetHolder hImportSourceWorkspace) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // The single source workspace comes back as a result set in hImportSourceWorkspace.
        m_rtbImportProxyImpl.rtbGetWorkspaceImportSourceWorkspace(pcWorkspace, pcSourceWorkspace, hImportSourceWorkspace);
    }

    /**
     * Client stub for: rtbGetWorkspaceImportSourceWorkspaces
     * @param pcWorkspace input parameter [CHARACTER]  
     * @param hImportSourceWorkspaces output parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbGetWorkspaceImportSourceWorkspaces(String pcWorkspace, ResultSetHolder hImportSourceWorkspaces) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // Only the target workspace is sent, and the source workspaces come back in the holder.
        m_rtbImportProxyImpl.rtbGetWorkspaceImportSourceWorkspaces(pcWorkspace, hImportSourceWorkspaces);
    }

    /**
     * Client stub for: rtbGetWorkspaceImportVersions
     * @param hParams input parameter [HANDLE]  
     * @param hWorkspaces output parameter [HANDLE]  
     * @param hVersions output parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbGetWorkspaceImportVersions(ResultSet hParams, ResultSetHolder hWorkspaces, ResultSetHolder hVersions) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        m_rtbImportProxyImpl.rtbGetWorkspaceImportVersions(hParams, hWorkspaces, hVersions);
    }

    /**
     * Client stub for: rtbSetWorkspaceImportStatus
     * @param hImportList input parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbSetWorkspaceImportStatus(ResultSet hImportList) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // hImportList is a plain ResultSet rather than a holder, so data only travels to the
        // server here. Nothing the procedure does to the list is handed back to the caller through
        // this call.
        m_rtbImportProxyImpl.rtbSetWorkspaceImportStatus(hImportList);
    }

    /**
     * Client stub for: rtbVerifyWorkspaceImportSchema
     * @param pcSourceWorkspace input parameter [CHARACTER]  
     * @param pcErrors output parameter [HANDLE]  
     * @throws Open4GLException thrown if an error occurs
     * @throws RunTime4GLException thrown if an error occurs
     * @throws SystemErrorException thrown if an error occurs
     */
    public void rtbVerifyWorkspaceImportSchema(String pcSourceWorkspace, ResultSetHolder pcErrors) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // pcErrors is a ResultSetHolder, so errors come back as a result set read from the holder
        // after the call, not as a string.
        m_rtbImportProxyImpl.rtbVerifyWorkspaceImportSchema(pcSourceWorkspace, pcErrors);
    }

}
