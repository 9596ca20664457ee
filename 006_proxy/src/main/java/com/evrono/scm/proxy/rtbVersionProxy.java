package com.evrono.scm.proxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ProSQLException;
import com.galletro.open4gl.RunTime4GLException;
import com.galletro.open4gl.SDOFactory;
import com.galletro.open4gl.SDOInterface;
import com.galletro.open4gl.SDOParameters;
import com.galletro.open4gl.SDOResultSet;
import com.galletro.open4gl.SystemErrorException;
import com.galletro.open4gl.javaproxy.ProObject;

/**
 * Public face of the version procedures. Every method passes its arguments in the same order to
 * rtbVersionProxyImpl and adds no checks, so null arguments and exceptions behave exactly as in
 * the implementation.
 */
public class rtbVersionProxy implements SDOFactory
{
  
  /**
   * The only delegate. It is set once in the constructor and is never null on a constructed
   * instance.
   */
  protected rtbVersionProxyImpl m_rtbVersionProxyImpl;
   
  /**  
   * Constructor
   *
   * @param proObject the parent proxy object
   */
  public rtbVersionProxy (ProObject proObject) throws Open4GLException
  {
    // If the implementation cannot be built, the exception escapes and no proxy is returned.
    m_rtbVersionProxyImpl = new rtbVersionProxyImpl (proObject);
  }
  
  /**  
   * Release the resources on AppServer
   *
   */
  public void _release() throws Open4GLException, SystemErrorException
  {
    m_rtbVersionProxyImpl._release();
  }
  
  /**  
   * Get an identifier for the connection to AppServer
   *
   * @return Object connection identifier
   */
  public Object _getConnectionId() throws Open4GLException
  {
    return m_rtbVersionProxyImpl._getConnectionId();
  }
  
  /**  
   * Get the request identifier assigned to this SDO invocation
   *
   * @return Object request identifier
   */
  public Object _getRequestId() throws Open4GLException
  {
    return m_rtbVersionProxyImpl._getRequestId();
  }
  
  /**  
   * Get the SSL Subject Name for this session
   *
   * @return Object SSL Subject Name
   */
  public Object _getSSLSubjectName() throws Open4GLException
  {
    return m_rtbVersionProxyImpl._getSSLSubjectName();
  }
  
  /**  
   * Check if this SDO is performing streaming
   *
   * @return boolean true if this SDO is performing streaming, else false
   */
  public boolean _isStreaming() throws Open4GLException
  {
    return m_rtbVersionProxyImpl._isStreaming();
  }
  
  /**  
   * Cancel any currently pending requests.
   */
  public void _cancelAllRequests() throws Open4GLException
  {
    m_rtbVersionProxyImpl._cancelAllRequests();
  }
  
  /**  
   * Get the RETURN-VALUE of the procedure call
   *
   * @return String RETURN-VALUE
   */
  public String _getProcReturnString() throws Open4GLException
  {
    return m_rtbVersionProxyImpl._getProcReturnString();
  }
  
  /**  
   * Create an SDOResultSet object
   *
   * @return SDOResultSet instance
   */
  public SDOResultSet _createSDOResultSet (String sqlQuery) throws Open4GLException, ProSQLException
  {
    // With only a query, the sort field, sort order and parameters are passed as null.
    return m_rtbVersionProxyImpl._createSDOResultSet (sqlQuery, null, null, null);
  }
  
  /**  
   * Create an SDOResultSet object with sort options
   *
   * @return SDOResultSet instance
   */
  public SDOResultSet _createSDOResultSet (String sqlQuery, String sortingField, String sortOrder) throws Open4GLException, ProSQLException
  {
    // Same as the query-only form, but with sorting; the parameters are still passed as null.
    return m_rtbVersionProxyImpl._createSDOResultSet (sqlQuery, sortingField, sortOrder, null);
  }
  
  /**
   * Overloaded method used to create SDOResultSet object on sql table 
   */
  public SDOResultSet _createSDOResultSet (String sqlQuery, String sortingField, String sortOrder, SDOParameters parameters) throws Open4GLException, ProSQLException
  {
    return m_rtbVersionProxyImpl._createSDOResultSet (sqlQuery, sortingField, sortOrder, parameters);
  }

  /**  
   * Create an SDO for a procedure
   *
   * @return SDOInterface to the procedure
   */
  public SDOInterface _createSDOProcObject(String procedureName) throws Open4GLException
  {
    return m_rtbVersionProxyImpl._createSDOProcObject(procedureName);
  }
  
/*********************************************************************************
 * Connected PROCEDURES
 ********************************************************************************/

  /**
   * public void rtbAddVersionFileIndex (character, input dataset, input dataset, output character)
   */
  public void rtbAddVersionFileIndex (java.lang.String rtbFileRowID, java.sql.ResultSet rsVersion, java.sql.ResultSet rsFileIndex, com.galletro.open4gl.StringHolder cErrors) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    // The argument order follows the procedure: the row id string, then two input datasets, then
    // the errors output. Both datasets share the type java.sql.ResultSet, so swapping them still
    // compiles.
    m_rtbVersionProxyImpl.rtbAddVersionFileIndex (rtbFileRowID, rsVersion, rsFileIndex, cErrors);
  }
  
  /**
   * public void rtbAddVersionSchemaAssignment (character, input dataset, character, input dataset, output character)
   */
  public void rtbAddVersionSchemaAssignment (java.lang.String dlsUserID, java.sql.ResultSet rsVersion, java.lang.String rtbDBRowID, java.sql.ResultSet rsSchemaAssignment, com.galletro.open4gl.StringHolder cErrors) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    // Strings and datasets alternate here (user id, version dataset, db row id, assignment
    // dataset). Both string pairs and dataset pairs can be swapped without a compile error.
    m_rtbVersionProxyImpl.rtbAddVersionSchemaAssignment (dlsUserID, rsVersion, rtbDBRowID, rsSchemaAssignment, cErrors);
  }
  
  /**
   * public void rtbGetVersion (character, character, character, integer, output dataset)
   */
  public void rtbGetVersion (java.lang.String cSearch, java.lang.String cCriteria, java.lang.String cDepthPartRowID, int iPartType, com.galletro.open4gl.ResultSetHolder rsVersion) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    // Three strings and an integer, the same shape as rtbGetVersionAncestry. The compiler cannot
    // catch mixed-up string arguments.
    m_rtbVersionProxyImpl.rtbGetVersion (cSearch, cCriteria, cDepthPartRowID, iPartType, rsVersion);
  }
  
  /**
   * public void rtbGetVersionAncestry (character, character, character, integer, output dataset)
   */
  public void rtbGetVersionAncestry (java.lang.String cPartNumber, java.lang.String cVCSBuild, java.lang.String cVCS, int iPartType, com.galletro.open4gl.ResultSetHolder rsVersion) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    // The order must match the procedure: part number, build, then the third string, then the part
    // type.
    m_rtbVersionProxyImpl.rtbGetVersionAncestry (cPartNumber, cVCSBuild, cVCS, iPartType, rsVersion);
  }
  
  /**
   * public void rtbGetVersionByRowid (character, output dataset)
   */
  public void rtbGetVersionByRowid (java.lang.String rowid_rtbversion, com.galletro.open4gl.ResultSetHolder rsVersion) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    m_rtbVersionProxyImpl.rtbGetVersionByRowid (rowid_rtbversion, rsVersion);
  }
  
  /**
   * public void rtbGetVersionContents (character, integer, output character, output dataset, output dataset)
   */
  public void rtbGetVersionContents (java.lang.String cVersionRowIds, int iVersionType, com.galletro.open4gl.StringHolder cVersionRowIdList, com.galletro.open4gl.ResultSetHolder rsVersion, com.galletro.open4gl.ResultSetHolder rsVersionExt) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    // Three outputs come back from one call: a row id list string and two datasets.
    m_rtbVersionProxyImpl.rtbGetVersionContents (cVersionRowIds, iVersionType, cVersionRowIdList, rsVersion, rsVersionExt);
  }
  
  /**
   * public void rtbGetVersionDbAliases (output character, integer, character, character, integer, output dataset)
   */
  public void rtbGetVersionDbAliases (com.galletro.open4gl.StringHolder cParentIDs, int iOperation, java.lang.String cDisplayFields, java.lang.String cVersionRowid, int iVersionType, com.galletro.open4gl.ResultSetHolder rsDbAlias) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    // The output cParentIDs comes first, ahead of the inputs, because argument order follows the
    // procedure's list (output character, integer, character, character, integer, output dataset).
    // DbFiles, DbSequences, FileFields and FileTriggers use the same order.
    m_rtbVersionProxyImpl.rtbGetVersionDbAliases (cParentIDs, iOperation, cDisplayFields, cVersionRowid, iVersionType, rsDbAlias);
  }
  
  /**
   * public void rtbGetVersionDbFiles (output character, integer, character, character, integer, output dataset)
   */
  public void rtbGetVersionDbFiles (com.galletro.open4gl.StringHolder cParentIDs, int iOperation, java.lang.String cDisplayFields, java.lang.String cVersionRowid, int iVersionType, com.galletro.open4gl.ResultSetHolder rsDbFile) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    // Same argument order as rtbGetVersionDbAliases.
    m_rtbVersionProxyImpl.rtbGetVersionDbFiles (cParentIDs, iOperation, cDisplayFields, cVersionRowid, iVersionType, rsDbFile);
  }
  
  /**
   * public void rtbGetVersionDbSequences (output character, integer, character, character, integer, output dataset)
   */
  public void rtbGetVersionDbSequences (com.galletro.open4gl.StringHolder cParentIDs, int iOperation, java.lang.String cDisplayFields, java.lang.String cVersionRowid, int iVersionType, com.galletro.open4gl.ResultSetHolder rsDbSequence) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    m_rtbVersionProxyImpl.rtbGetVersionDbSequences (cParentIDs, iOperation, cDisplayFields, cVersionRowid, iVersionType, rsDbSequence);
  }
  
  /**
   * public void rtbGetVersionFieldDef (character, character, integer, output dataset)
   */
  public void rtbGetVersionFieldDef (java.lang.String cSearch, java.lang.String cCriteria, int iCriteriaType, com.galletro.open4gl.ResultSetHolder rsVersionFieldDef) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    // cSearch, cCriteria and iCriteriaType are passed through as given. FileDef takes the same
    // three inputs.
    m_rtbVersionProxyImpl.rtbGetVersionFieldDef (cSearch, cCriteria, iCriteriaType, rsVersionFieldDef);
  }
  
  /**
   * public void rtbGetVersionFileDef (character, character, integer, output dataset)
   */
  public void rtbGetVersionFileDef (java.lang.String cSearch, java.lang.String cCriteria, int iCriteriaType, com.galletro.open4gl.ResultSetHolder rsVersionFileDef) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    m_rtbVersionProxyImpl.rtbGetVersionFileDef (cSearch, cCriteria, iCriteriaType, rsVersionFileDef);
  }
  
  /**
   * public void rtbGetVersionFileFields (output character, integer, character, character, integer, output dataset)
   */
  public void rtbGetVersionFileFields (com.galletro.open4gl.StringHolder cParentIDs, int iOperation, java.lang.String cDisplayFields, java.lang.String cVersionRowid, int iVersionType, com.galletro.open4gl.ResultSetHolder rsFileFields) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    m_rtbVersionProxyImpl.rtbGetVersionFileFields (cParentIDs, iOperation, cDisplayFields, cVersionRowid, iVersionType, rsFileFields);
  }
  
  /**
   * public void rtbGetVersionFileTriggers (output character, integer, character, character, integer, output dataset)
   */
  public void rtbGetVersionFileTriggers (com.galletro.open4gl.StringHolder cParentIDs, int iOperation, java.lang.String cDisplayFields, java.lang.String cVersionRowid, int iVersionType, com.galletro.open4gl.ResultSetHolder rsFileTrigger) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    m_rtbVersionProxyImpl.rtbGetVersionFileTriggers (cParentIDs, iOperation, cDisplayFields, cVersionRowid, iVersionType, rsFileTrigger);
  }
  
  /**
   * public void rtbGetVersionBlame (character, integer, output character, output dataset)
   */
  public void rtbGetVersionBlame (java.lang.String inFileName, int inSessionId, com.galletro.open4gl.StringHolder outVersions, com.galletro.open4gl.ResultSetHolder outBlame) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    m_rtbVersionProxyImpl.rtbGetVersionBlame (inFileName, inSessionId, outVersions, outBlame);
  }
  
  /**
   * public void rtbGetVersionParts (character, output character)
   */
  public void rtbGetVersionParts (java.lang.String cVersionRowIds, com.galletro.open4gl.StringHolder cVersionPartRowIds) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    // One string in and one string out; no dataset is involved.
    m_rtbVersionProxyImpl.rtbGetVersionParts (cVersionRowIds, cVersionPartRowIds);
  }
  
  /**
   * public void rtbGetVersionPeek (character, output character, output dataset)
   */
  public void rtbGetVersionPeek (java.lang.String inFileName, com.galletro.open4gl.StringHolder outErrors, com.galletro.open4gl.ResultSetHolder outContents) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    m_rtbVersionProxyImpl.rtbGetVersionPeek (inFileName, outErrors, outContents);
  }
  
  /**
   * public void rtbSetVersionDbAliasValues (input dataset, output character)
   */
  public void rtbSetVersionDbAliasValues (java.sql.ResultSet rsDbAlias, com.galletro.open4gl.StringHolder cErrors) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    // Each Set method sends one input dataset and receives the procedure's output character in
    // cErrors.
    m_rtbVersionProxyImpl.rtbSetVersionDbAliasValues (rsDbAlias, cErrors);
  }
  
  /**
   * public void rtbSetVersionDbSequenceValues (input dataset, output character)
   */
  public void rtbSetVersionDbSequenceValues (java.sql.ResultSet rsDbSequence, com.galletro.open4gl.StringHolder cErrors) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    m_rtbVersionProxyImpl.rtbSetVersionDbSequenceValues (rsDbSequence, cErrors);
  }
  
  /**
   * public void rtbSetVersionFieldDefValues (input dataset, output character)
   */
  public void rtbSetVersionFieldDefValues (java.sql.ResultSet rsVersionFieldDef, com.galletro.open4gl.StringHolder cErrors) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    m_rtbVersionProxyImpl.rtbSetVersionFieldDefValues (rsVersionFieldDef, cErrors);
  }
  
  /**
   * public void rtbSetVersionFileDefValues (input dataset, output character)
   */
  public void rtbSetVersionFileDefValues (java.sql.ResultSet rsVersionFileDef, com.galletro.open4gl.StringHolder cErrors) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    m_rtbVersionProxyImpl.rtbSetVersionFileDefValues (rsVersionFileDef, cErrors);
  }
  
  /**
   * public void rtbSetVersionFileTriggerValues (input dataset, output character)
   */
  public void rtbSetVersionFileTriggerValues (java.sql.ResultSet rsFileTrigger, com.galletro.open4gl.StringHolder cErrors) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    m_rtbVersionProxyImpl.rtbSetVersionFileTriggerValues (rsFileTrigger, cErrors);
  }
  
  /**
   * public void rtbSetVersionValues (input dataset, output character)
   */
  public void rtbSetVersionValues (java.sql.ResultSet rsVersion, com.galletro.open4gl.StringHolder cErrors) throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    // The same input-dataset and errors-output pattern as the other Set methods.
    m_rtbVersionProxyImpl.rtbSetVersionValues (rsVersion, cErrors);
  }

}
