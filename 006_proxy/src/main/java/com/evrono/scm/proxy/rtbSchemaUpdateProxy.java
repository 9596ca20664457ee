/*
 * Public facade that builds one rtbSchemaUpdateProxyImpl from the given ProObject and forwards
 * every call to it unchanged. It exposes connection and request queries, the SDO factory methods,
 * and seven schema-update procedure calls. No method adds logic of its own, so results and
 * exceptions are those of the implementation object.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ProDataGraph;
import com.galletro.open4gl.ProDataGraphHolder;
import com.galletro.open4gl.ProSQLException;
import com.galletro.open4gl.RunTime4GLException;
import com.galletro.open4gl.SDOFactory;
import com.galletro.open4gl.SDOInterface;
import com.galletro.open4gl.SDOParameters;
import com.galletro.open4gl.SDOResultSet;
import com.galletro.open4gl.StringHolder;
import com.galletro.open4gl.SystemErrorException;
import com.galletro.open4gl.javaproxy.ProObject;

public class rtbSchemaUpdateProxy implements SDOFactory {

	/**
	 * The single delegate, created in the constructor and never reassigned here; it is protected,
	 * so subclasses can reach it directly.
	 */
	protected rtbSchemaUpdateProxyImpl m_rtbSchemaUpdateProxyImpl;
	public rtbSchemaUpdateProxy( ProObject proObject ) throws Open4GLException
	{ 		
		m_rtbSchemaUpdateProxyImpl = new rtbSchemaUpdateProxyImpl(proObject); 
	} 

	/**
	 * Release, connection and request queries all pass straight through, so they report on the
	 * delegate's session.
	 */
	public void _release ( ) throws Open4GLException, SystemErrorException { m_rtbSchemaUpdateProxyImpl._release(); } 
	public Object _getConnectionId ( ) throws Open4GLException { return m_rtbSchemaUpdateProxyImpl._getConnectionId(); } 
	public Object _getRequestId ( ) throws Open4GLException { return m_rtbSchemaUpdateProxyImpl._getRequestId(); } 
	public Object _getSSLSubjectName ( ) throws Open4GLException { return m_rtbSchemaUpdateProxyImpl._getSSLSubjectName(); } 
	public boolean _isStreaming ( ) throws Open4GLException { return m_rtbSchemaUpdateProxyImpl._isStreaming(); } 
	public void _cancelAllRequests ( ) throws Open4GLException { m_rtbSchemaUpdateProxyImpl._cancelAllRequests(); } 
	public String _getProcReturnString ( ) throws Open4GLException { return m_rtbSchemaUpdateProxyImpl._getProcReturnString(); } 

	/**
	 * The shorter overloads fill the missing query, table name and parameter set with null and
	 * then call the four-argument form on the delegate.
	 */
	public SDOResultSet _createSDOResultSet ( String keys ) throws Open4GLException, ProSQLException { return m_rtbSchemaUpdateProxyImpl._createSDOResultSet (keys, null, null, null); } 
	public SDOResultSet _createSDOResultSet ( String keys, String query, String tableName ) throws Open4GLException, ProSQLException { return m_rtbSchemaUpdateProxyImpl._createSDOResultSet (keys, query, tableName, null); } 
	public SDOResultSet _createSDOResultSet ( String keys, String query, String tableName, SDOParameters parameterSet ) throws Open4GLException, ProSQLException { return m_rtbSchemaUpdateProxyImpl._createSDOResultSet (keys, query, tableName, parameterSet); } 

	public SDOInterface _createSDOProcObject ( String procName ) throws Open4GLException { return m_rtbSchemaUpdateProxyImpl._createSDOProcObject(procName); } 

// Proxy methods 
 	public void rtbApplySchemaUpdateList( String p1 , boolean p2 , ProDataGraphHolder p3 , StringHolder p4 ) 
			throws Open4GLException, RunTime4GLException, SystemErrorException
	{ m_rtbSchemaUpdateProxyImpl.rtbApplySchemaUpdateList ( p1 , p2 , p3 , p4 ); } 
 	/**
 	 * Table results come back as ProDataGraph values in holders and string results in
 	 * StringHolder, in the same parameter order the delegate takes.
 	 */
 	public void rtbBuildDeploymentSchemaUpdateList( String p1 , String p2 , int p3 , StringHolder p4 , ProDataGraphHolder p5 ) 
			throws Open4GLException, RunTime4GLException, SystemErrorException
	{ m_rtbSchemaUpdateProxyImpl.rtbBuildDeploymentSchemaUpdateList ( p1 , p2 , p3 , p4 , p5 ); } 
 	public void rtbBuildWorkspaceSchemaUpdateList( String p1 , String p2 , StringHolder p3 , ProDataGraphHolder p4 ) 
			throws Open4GLException, RunTime4GLException, SystemErrorException
	{ m_rtbSchemaUpdateProxyImpl.rtbBuildWorkspaceSchemaUpdateList ( p1 , p2 , p3 , p4 ); } 
 	public void rtbDeleteSchemaUpdateList( String p1 , String p2 , StringHolder p3 ) 
			throws Open4GLException, RunTime4GLException, SystemErrorException
	{ m_rtbSchemaUpdateProxyImpl.rtbDeleteSchemaUpdateList ( p1 , p2 , p3 ); } 
 	public void rtbGetObjectDbStorageAreas( String p1 , String p2 , StringHolder p3 ) 
			throws Open4GLException, RunTime4GLException, SystemErrorException
	{ m_rtbSchemaUpdateProxyImpl.rtbGetObjectDbStorageAreas ( p1 , p2 , p3 ); } 
 	public void rtbGetSchemaUpdateList( String p1 , String p2 , ProDataGraphHolder p3 , StringHolder p4 ) 
			throws Open4GLException, RunTime4GLException, SystemErrorException
	{ m_rtbSchemaUpdateProxyImpl.rtbGetSchemaUpdateList ( p1 , p2 , p3 , p4 ); } 
 	/**
 	 * Takes a ProDataGraph directly rather than a holder, so this call cannot hand back a
 	 * different graph; only p3 carries a value back.
 	 */
 	public void rtbSaveSchemaUpdateList( String p1 , ProDataGraph p2 , StringHolder p3 ) 
			throws Open4GLException, RunTime4GLException, SystemErrorException
	{ m_rtbSchemaUpdateProxyImpl.rtbSaveSchemaUpdateList ( p1 , p2 , p3 ); } 
}
