/*
 * Public face for schema-load operations that forwards every method to a single
 * rtbSchemaLoadProxyImpl. That impl is created in the constructor from the given ProObject. It
 * covers the SDOFactory methods, such as release, connection and request ids, streaming state and
 * SDO creation, plus six schema-load procedure calls. No method adds logic of its own, so results,
 * holder updates and exceptions all come from the impl, and the impl must exist before any call.
 */
package com.evrono.scm.proxy;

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

public class rtbSchemaLoadProxy implements SDOFactory {
    /**
     * The one delegate behind every method. It is assigned once in the constructor and is
     * protected, so subclasses can reach it.
     */
    protected rtbSchemaLoadProxyImpl m_rtbSchemaLoadProxyImpl;

    public rtbSchemaLoadProxy(ProObject fpPO) throws Open4GLException {
        super();
        // If the impl constructor throws Open4GLException, this object is never built. No method
        // can therefore run with a null delegate.
        m_rtbSchemaLoadProxyImpl = new rtbSchemaLoadProxyImpl(fpPO);
    }

    /**
     * Releases through the delegate. The field is not cleared, so this object keeps the same
     * reference afterwards.
     */
    public void _release() throws Open4GLException, SystemErrorException {
        m_rtbSchemaLoadProxyImpl._release();
    }

    public Object _getConnectionId() throws Open4GLException {
        return m_rtbSchemaLoadProxyImpl._getConnectionId();
    }

    public Object _getRequestId() throws Open4GLException {
        return m_rtbSchemaLoadProxyImpl._getRequestId();
    }

    public Object _getSSLSubjectName() throws Open4GLException {
        return m_rtbSchemaLoadProxyImpl._getSSLSubjectName();
    }

    public boolean _isStreaming() throws Open4GLException {
        return m_rtbSchemaLoadProxyImpl._isStreaming();
    }

    public void _cancelAllRequests() throws Open4GLException {
        m_rtbSchemaLoadProxyImpl._cancelAllRequests();
    }

    public String _getProcReturnString() throws Open4GLException {
        return m_rtbSchemaLoadProxyImpl._getProcReturnString();
    }

    /**
     * The shorter overloads pass null for every argument they lack. This one passes null for the
     * where clause, populate mode and SDO parameters, so all three overloads end in the same
     * four-argument impl call.
     */
    public SDOResultSet _createSDOResultSet(String fpSDOName) throws Open4GLException, ProSQLException {
        return m_rtbSchemaLoadProxyImpl._createSDOResultSet(fpSDOName, null, null, null);
    }

    /**
     * Supplies a where clause and populate mode but no SDOParameters, which is passed as null.
     */
    public SDOResultSet _createSDOResultSet(String fpSDOName, String fpWhereClause, String fpPopulateMode)
            throws Open4GLException, ProSQLException {
        return m_rtbSchemaLoadProxyImpl._createSDOResultSet(fpSDOName, fpWhereClause, fpPopulateMode, null);
    }

    public SDOResultSet _createSDOResultSet(String fpSDOName, String fpWhereClause, String fpPopulateMode,
            SDOParameters fpSDOParameters) throws Open4GLException, ProSQLException {
        return m_rtbSchemaLoadProxyImpl._createSDOResultSet(fpSDOName, fpWhereClause, fpPopulateMode, fpSDOParameters);
    }

    public SDOInterface _createSDOProcObject(String fpSDOName) throws Open4GLException {
        return m_rtbSchemaLoadProxyImpl._createSDOProcObject(fpSDOName);
    }

    /**
     * The three holders oType, oConflict and oDependor are filled by the impl. This method only
     * passes the caller's objects through.
     */
    public void rtbAnalyzeSchemaLoadList(String fpWs, String fpSequence, boolean fpIgnoreCase, String fpDefinition,
            StringHolder oType, ResultSetHolder oConflict, ResultSetHolder oDependor) throws Open4GLException,
            RunTime4GLException, SystemErrorException {
        m_rtbSchemaLoadProxyImpl.rtbAnalyzeSchemaLoadList(fpWs, fpSequence, fpIgnoreCase, fpDefinition, oType,
                oConflict, oDependor);
    }

    /**
     * Both input tables, fpDefaultTables and fpUndoTables, are handed on as given. Any problem
     * comes back through oError.
     */
    public void rtbApplySchemaLoadList(String fpWs, int fpSchemaLoadID, String fpDefinitionFile, boolean fpAddOnly,
            boolean fpRenameOnly, boolean fpSchemaPull, ResultSet fpDefaultTables, ResultSet fpUndoTables,
            StringHolder oError) throws Open4GLException, RunTime4GLException, SystemErrorException {
        m_rtbSchemaLoadProxyImpl.rtbApplySchemaLoadList(fpWs, fpSchemaLoadID, fpDefinitionFile, fpAddOnly,
                fpRenameOnly, fpSchemaPull, fpDefaultTables, fpUndoTables, oError);
    }

    public void rtbCheckSchemaLoadPreconditions(String fpWs, String fpDefinitionFile, int fpSchemaLoadID,
            StringHolder oError) throws Open4GLException, RunTime4GLException, SystemErrorException {
        m_rtbSchemaLoadProxyImpl.rtbCheckSchemaLoadPreconditions(fpWs, fpDefinitionFile, fpSchemaLoadID, oError);
    }

    public void rtbGetSchemaLoadList(String fpWs, String fpType, ResultSetHolder oSchemaLoads, StringHolder oError)
            throws Open4GLException, RunTime4GLException, SystemErrorException {
        m_rtbSchemaLoadProxyImpl.rtbGetSchemaLoadList(fpWs, fpType, oSchemaLoads, oError);
    }

    public void rtbProcessSchemaLoadRenames(String fpWs, ResultSetHolder oSchemaLoads, StringHolder oError)
            throws Open4GLException, RunTime4GLException, SystemErrorException {
        m_rtbSchemaLoadProxyImpl.rtbProcessSchemaLoadRenames(fpWs, oSchemaLoads, oError);
    }

    /**
     * The result arrives in oSchemaFile, filled by the impl after the call.
     */
    public void rtbUnloadSchemaChanges(int fpSchemaLoadID, String fpDefinitionFile, StringHolder oSchemaFile)
            throws Open4GLException, RunTime4GLException, SystemErrorException {
        m_rtbSchemaLoadProxyImpl.rtbUnloadSchemaChanges(fpSchemaLoadID, fpDefinitionFile, oSchemaFile);
    }
}
