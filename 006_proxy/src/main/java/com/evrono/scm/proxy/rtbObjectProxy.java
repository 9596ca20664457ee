/*
 * Wraps one rtbObjectProxyImpl, built from the ProObject given to the constructor, and forwards
 * every call to it with the same arguments in the same order. The SDOFactory, connection, request,
 * streaming and release methods pass straight through, except that the shorter _createSDOResultSet
 * overloads fill their missing arguments with null. The rtb methods return void, so their outputs
 * can only reach the caller through the StringHolder, BooleanHolder, ResultSetHolder and
 * ProDataGraphHolder arguments, which are handed on as the same objects. Strings, ints and
 * booleans can only carry values in. No exception is caught here, so each Open4GLException,
 * RunTime4GLException, SystemErrorException or ProSQLException reaches the caller as thrown.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.BooleanHolder;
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

public class rtbObjectProxy implements SDOFactory
{
	/**
	 * The class's only state is this implementation, created once in the constructor. No shown
	 * code reassigns it, so every call below reaches the same object; being protected, it is also
	 * visible to subclasses.
	 */
	protected rtbObjectProxyImpl m_rtbObjectProxyImpl;

	/**
	 * If the implementation's constructor throws Open4GLException, it propagates and no proxy is
	 * produced, so a constructed proxy holds a non-null implementation.
	 */
	public rtbObjectProxy(ProObject proObject)
		throws Open4GLException
	{
		m_rtbObjectProxyImpl = new rtbObjectProxyImpl(proObject);
	}

	/**
	 * This class keeps its reference after release and adds no check of its own, so how later
	 * calls behave is decided by the implementation.
	 */
	public void _release()
		throws Open4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl._release();
	}

	/**
	 * These accessors return the implementation's value as is, with no caching, so each call asks
	 * the implementation again.
	 */
	public Object _getConnectionId()
		throws Open4GLException
	{
		return m_rtbObjectProxyImpl._getConnectionId();
	}

	public Object _getRequestId()
		throws Open4GLException
	{
		return m_rtbObjectProxyImpl._getRequestId();
	}

	public Object _getSSLSubjectName()
		throws Open4GLException
	{
		return m_rtbObjectProxyImpl._getSSLSubjectName();
	}

	public boolean _isStreaming()
		throws Open4GLException
	{
		return m_rtbObjectProxyImpl._isStreaming();
	}

	public void _cancelAllRequests()
		throws Open4GLException
	{
		m_rtbObjectProxyImpl._cancelAllRequests();
	}

	public String _getProcReturnString()
		throws Open4GLException
	{
		return m_rtbObjectProxyImpl._getProcReturnString();
	}

	/**
	 * The implementation has a single four-argument form, so a call with only queryName becomes
	 * (queryName, null, null, null).
	 */
	public SDOResultSet _createSDOResultSet(String queryName)
		throws Open4GLException, ProSQLException
	{
		return m_rtbObjectProxyImpl._createSDOResultSet(queryName, null, null, null);
	}

	/**
	 * streamOn and streamOff are passed exactly as given, null included, and sdoParms is set to
	 * null.
	 */
	public SDOResultSet _createSDOResultSet(String queryName, String streamOn, String streamOff)
		throws Open4GLException, ProSQLException
	{
		return m_rtbObjectProxyImpl._createSDOResultSet(queryName, streamOn, streamOff, null);
	}

	/**
	 * This is the only overload that passes caller-supplied SDOParameters.
	 */
	public SDOResultSet _createSDOResultSet(String queryName, String streamOn, String streamOff, SDOParameters sdoParms)
		throws Open4GLException, ProSQLException
	{
		return m_rtbObjectProxyImpl._createSDOResultSet(queryName, streamOn, streamOff, sdoParms);
	}

	public SDOInterface _createSDOProcObject(String procedureName)
		throws Open4GLException
	{
		return m_rtbObjectProxyImpl._createSDOProcObject(procedureName);
	}

	/**
	 * The holder is handed on as the same object, so any message the implementation stores in
	 * pcErrorMsg is what the caller sees after return.
	 */
	public void rtbAssignObject(
		String pcUserId,
		String pcObjectId,
		String pcObjectRefNum,
		String pcDeploymentId,
		int piSelectedVersion,
		String pcVariantRefnum,
		int piMetaProcId,
		StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbAssignObject(
			pcUserId,
			pcObjectId,
			pcObjectRefNum,
			pcDeploymentId,
			piSelectedVersion,
			pcVariantRefnum,
			piMetaProcId,
			pcErrorMsg);
	}

	public void rtbCheckInObject(String pcRtbObjectId, boolean plNewVersion, StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbCheckInObject(pcRtbObjectId, plNewVersion, pcErrorMsg);
	}

	public void rtbCheckObjectName(
		String pcProduct,
		String pcContext,
		String pcType,
		String pcName,
		StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbCheckObjectName(pcProduct, pcContext, pcType, pcName, pcErrorMsg);
	}

	public void rtbCheckObjectOrphans(String pcObjectId, StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbCheckObjectOrphans(pcObjectId, pcErrorMsg);
	}

	/**
	 * This is the widest call here, with ten arguments. Four of them are holders, so one call can
	 * hand back a flag, a message and two result sets.
	 */
	public void rtbCheckOutObject(
		String pcUserId,
		String pcObjectId,
		int piSelectedVersion,
		String pcVariantRefnum,
		String pcCheckOutDir,
		String pcDeploymentId,
		BooleanHolder plExclusiveToProcedure,
		StringHolder pcErrorMsg,
		ResultSetHolder phLocalObject,
		ResultSetHolder phProduct)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbCheckOutObject(
			pcUserId,
			pcObjectId,
			piSelectedVersion,
			pcVariantRefnum,
			pcCheckOutDir,
			pcDeploymentId,
			plExclusiveToProcedure,
			pcErrorMsg,
			phLocalObject,
			phProduct);
	}

	public void rtbCreateObjectVariant(
		int piObjectId,
		String pcPlatformId,
		String pcWorkflowId,
		String pcContextId,
		String pcNewObjectId,
		StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbCreateObjectVariant(
			piObjectId,
			pcPlatformId,
			pcWorkflowId,
			pcContextId,
			pcNewObjectId,
			pcErrorMsg);
	}

	/**
	 * pcUserDeleteNotes is a holder rather than a String, so unlike pcObjectId and
	 * plDeleteContents its value can be replaced during the call.
	 */
	public void rtbDeleteObject(
		String pcObjectId,
		boolean plDeleteContents,
		StringHolder pcUserDeleteNotes,
		StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbDeleteObject(pcObjectId, plDeleteContents, pcUserDeleteNotes, pcErrorMsg);
	}

	/**
	 * The object list travels in a StringHolder, so its value after the call may differ from what
	 * was put in; the rows are returned in phTable.
	 */
	public void rtbGetInformalObjectWhere(
		StringHolder pcObjectList,
		int piVersion,
		String pcProduct,
		String pcContext,
		String pcTableList,
		ResultSetHolder phTable)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbGetInformalObjectWhere(
			pcObjectList,
			piVersion,
			pcProduct,
			pcContext,
			pcTableList,
			phTable);
	}

	public void rtbGetNewObjectProperties(String pcObjectId, ResultSetHolder hTable)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbGetNewObjectProperties(pcObjectId, hTable);
	}

	public void rtbGetObject(
		String pcObjectId,
		String pcVariantRefnum,
		String pcWorkflowId,
		String pcPlatformId,
		ResultSetHolder phTable)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbGetObject(pcObjectId, pcVariantRefnum, pcWorkflowId, pcPlatformId, phTable);

	}

	public void rtbGetObjectByRowid(String pcObjectRowid, ResultSetHolder phTable)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbGetObjectByRowid(pcObjectRowid, phTable);
	}

	public void rtbGetObjectContents(
		String pcObjectId,
		int piVersionNum,
		StringHolder pcErrorMsg,
		ResultSetHolder phObjtable,
		ResultSetHolder phRtbObjtable)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbGetObjectContents(pcObjectId, piVersionNum, pcErrorMsg, phObjtable, phRtbObjtable);
	}

	public void rtbGetObjectDbparam(
		String pcPmodCode,
		String pcObjectId,
		ResultSetHolder phRtbDbparam)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbGetObjectDbparam(pcPmodCode, pcObjectId, phRtbDbparam);
	}

	public void rtbGetObjectDbStorageAreas(
		String pcObjectId,
		String pcVariantRefnum,
		StringHolder pcDbStorageList)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbGetObjectDbStorageAreas(pcObjectId, pcVariantRefnum, pcDbStorageList);
	}

	public void rtbGetObjectListFile(
		String pcObjectId,
		String pcVariantRefNum,
		ResultSetHolder phTable,
		StringHolder pcFileList)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbGetObjectListFile(pcObjectId, pcVariantRefNum, phTable, pcFileList);
	}

	public void rtbGetObjectByGuid(String pcObjectGuid, ResultSetHolder phTable)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbGetObjectByGuid(pcObjectGuid, phTable);
	}

	public void rtbGetObjectParts(String rtbObjectId, StringHolder pcPartList)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbGetObjectParts(rtbObjectId, pcPartList);
	}

	public void rtbGetObjectPath(String pcObjectId, int piVersionNum, StringHolder pcPathList)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbGetObjectPath(pcObjectId, piVersionNum, pcPathList);
	}

	/**
	 * Takes the same five parameters as rtbGetObject and forwards them the same way; only the
	 * implementation method called differs.
	 */
	public void rtbGetObjectPreviousVersion(
		String pcObjectId,
		String pcVariantRefnum,
		String pcWorkflowId,
		String pcPlatformId,
		ResultSetHolder phTable)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbGetObjectPreviousVersion(
			pcObjectId,
			pcVariantRefnum,
			pcWorkflowId,
			pcPlatformId,
			phTable);
	}

	/**
	 * This is the only method here that takes a ProDataGraphHolder; both version numbers and
	 * plSchemaObject are plain input values.
	 */
	public void rtbGetObjectSchemaCompare(
		String pcObjectName,
		String pcObjectType,
		String pcRtbObjectType,
		String pcPlatformId,
		String pcSchema1,
		int piVersion1,
		int piVersion2,
		boolean plSchemaObject,
		ProDataGraphHolder dg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbGetObjectSchemaCompare(
			pcObjectName,
			pcObjectType,
			pcRtbObjectType,
			pcPlatformId,
			pcSchema1,
			piVersion1,
			piVersion2,
			plSchemaObject,
			dg);
	}

	public void rtbGetObjectWhere(
		StringHolder pcObjectList,
		int piVersion,
		String pcPlatform,
		String pcTableList,
		ResultSetHolder phTable)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbGetObjectWhere(pcObjectList, piVersion, pcPlatform, pcTableList, phTable);
	}

	public void rtbGetObjectXref(StringHolder pcObjectList, int piVersion, String pcTableList, ResultSetHolder phTable)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbGetObjectXref(pcObjectList, piVersion, pcTableList, phTable);
	}

	/**
	 * Takes one int more than rtbUnlockObject, piLockObject. Both pass the object id and then the
	 * version number.
	 */
	public void rtbLockObject(String pcObjectId, int piVersionNum, int piLockObject, StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbLockObject(pcObjectId, piVersionNum, piLockObject, pcErrorMsg);
	}

	/**
	 * The proxy neither reads nor resets plSuccess. If the implementation leaves the holder
	 * untouched, the caller sees the value it held before the call.
	 */
	public void rtbCheckObjectWIPDependencies(String pcObjectId, BooleanHolder plSuccess)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbCheckObjectWIPDependencies(pcObjectId, plSuccess);
	}

	public void rtbObjectHasPrevVersion(String pcObjectId, BooleanHolder plPrevVersion)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbObjectHasPrevVersion(pcObjectId, plPrevVersion);
	}

	public void rtbRegisterWrx(String pcUserId, String pcObjectId, StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbRegisterWrx(pcUserId, pcObjectId, pcErrorMsg);
	}

	public void rtbRenameObject(
		String pcopcRtbObjectId,
		String pcNewName,
		StringHolder pcUserNotes,
		ResultSetHolder phNewProperties)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbRenameObject(pcopcRtbObjectId, pcNewName, pcUserNotes, phNewProperties);
	}

	/**
	 * rtbObjtable and rtbFiletable are java.sql.ResultSet inputs, not holders. They are spelled
	 * out in full because this file imports no ResultSet type.
	 */
	public void rtbSendWorkspaceObject(
		String pcDirectoryList,
		java.sql.ResultSet rtbObjtable,
		java.sql.ResultSet rtbFiletable,
		StringHolder pcCheckinNotes)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbSendWorkspaceObject(pcDirectoryList, rtbObjtable, rtbFiletable, pcCheckinNotes);
	}

	/**
	 * This has the same shape as rtbSetObjectValues: one JDBC result set goes in and an error
	 * message holder comes back.
	 */
	public void rtbSetObjectDbparamValues(java.sql.ResultSet hTable, StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbSetObjectDbparamValues(hTable, pcErrorMsg);
	}

	public void rtbSetObjectShareStatus(
		String pcUserId,
		String pcObjectId,
		String pcVariantRefnum,
		String pcStatus,
		StringHolder pcUserNotes,
		ResultSetHolder phRtbObject,
		ResultSetHolder phRtbFile,
		StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbSetObjectShareStatus(
			pcUserId,
			pcObjectId,
			pcVariantRefnum,
			pcStatus,
			pcUserNotes,
			phRtbObject,
			phRtbFile,
			pcErrorMsg);
	}

	public void rtbSetObjectValues(java.sql.ResultSet hTable, StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbSetObjectValues(hTable, pcErrorMsg);
	}

	public void rtbUnlockObject(String pcObjectId, int piVersionNum, StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbUnlockObject(pcObjectId, piVersionNum, pcErrorMsg);
	}

	public void rtbGetObjectRcodeFilenames(String rtbObjectId, StringHolder pcPartList)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbGetObjectRcodeFilenames(rtbObjectId, pcPartList);
	}

	public void rtbUnregisterWrx(String pcObjectId, StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbUnregisterWrx(pcObjectId, pcErrorMsg);
	}

	/**
	 * Like every method here, this adds no validation, so a null or empty pcObjectInfo reaches the
	 * implementation unchanged.
	 */
	public void rtbVerifyObjectIntegrity(String pcObjectInfo, StringHolder pcErrorMsg)
		throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		m_rtbObjectProxyImpl.rtbVerifyObjectIntegrity(pcObjectInfo, pcErrorMsg);
	}
}
