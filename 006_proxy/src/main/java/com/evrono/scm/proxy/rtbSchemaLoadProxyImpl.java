/*
 * Wraps six remote procedures as typed Java calls. Each public method first checks for a session,
 * then packs its arguments into a numbered ParameterSet and runs the procedure named after the
 * method with a .p suffix. It then copies output slots back into the caller's holders and either
 * releases the request context or hands it to a returned dynamic table. Four static column
 * layouts, built once and identical in content, describe the twelve-column table used by the
 * table-carrying calls. Every method throws before building any parameters when isSessionAvailable
 * reports no session on the ProObject given to the constructor.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.RunTime4GLException;
import com.galletro.open4gl.StringHolder;
import com.galletro.open4gl.SystemErrorException;
import com.galletro.open4gl.dynamicapi.MetaSchema;
import com.galletro.open4gl.dynamicapi.ParameterSet;
import com.galletro.open4gl.dynamicapi.ResultSetMetaData;
import com.galletro.open4gl.dynamicapi.RqContext;
import com.galletro.open4gl.javaproxy.ProObject;
import com.galletro.open4gl.javaproxy.SubAppObject;

import java.sql.ResultSet;

/**
 * Final subclass of SubAppObject that keeps no per-instance fields; the inherited
 * isSessionAvailable and runProcedure do the remote work for every method.
 */
public  final class rtbSchemaLoadProxyImpl extends SubAppObject {

	/**
	 * Column layouts shared by all instances; each is registered in a MetaSchema against the table
	 * slot of the method it is named after.
	 */
	static ResultSetMetaData rtbAnalyzeSchemaLoadList_MetaData1;
	static ResultSetMetaData rtbApplySchemaLoadList_MetaData1;
	static ResultSetMetaData rtbGetSchemaLoadList_MetaData1;
	static ResultSetMetaData rtbProcessSchemaLoadRenames_MetaData1;
	static 
	{
    // Each layout declares twelve columns numbered from 1, and the last setFieldDesc argument is a
    // type code that differs only for IsSelected and ObjNumber. Column count and order here
    // describe the rows sent and received, so a change must match what the procedure exchanges.
    rtbAnalyzeSchemaLoadList_MetaData1 = new ResultSetMetaData( 0,12 );
    rtbAnalyzeSchemaLoadList_MetaData1.setFieldDesc( 1,"ObjectType",0,1 );
    rtbAnalyzeSchemaLoadList_MetaData1.setFieldDesc( 2,"PhysName",0,1 );
    rtbAnalyzeSchemaLoadList_MetaData1.setFieldDesc( 3,"ParentType",0,1 );
    rtbAnalyzeSchemaLoadList_MetaData1.setFieldDesc( 4,"Parent",0,1 );
    rtbAnalyzeSchemaLoadList_MetaData1.setFieldDesc( 5,"Indices",0,1 );
    rtbAnalyzeSchemaLoadList_MetaData1.setFieldDesc( 6,"Action",0,1 );
    rtbAnalyzeSchemaLoadList_MetaData1.setFieldDesc( 7,"PreviousName",0,1 );
    rtbAnalyzeSchemaLoadList_MetaData1.setFieldDesc( 8,"IsSelected",0,3 );
    rtbAnalyzeSchemaLoadList_MetaData1.setFieldDesc( 9,"DB",0,1 );
    rtbAnalyzeSchemaLoadList_MetaData1.setFieldDesc( 10,"ParentVersion",0,1 );
    rtbAnalyzeSchemaLoadList_MetaData1.setFieldDesc( 11,"ObjVersion",0,1 );
    rtbAnalyzeSchemaLoadList_MetaData1.setFieldDesc( 12,"ObjNumber",0,4 );

    rtbApplySchemaLoadList_MetaData1 = new ResultSetMetaData( 0,12 );
    rtbApplySchemaLoadList_MetaData1.setFieldDesc( 1,"ObjectType",0,1 );
    rtbApplySchemaLoadList_MetaData1.setFieldDesc( 2,"PhysName",0,1 );
    rtbApplySchemaLoadList_MetaData1.setFieldDesc( 3,"ParentType",0,1 );
    rtbApplySchemaLoadList_MetaData1.setFieldDesc( 4,"Parent",0,1 );
    rtbApplySchemaLoadList_MetaData1.setFieldDesc( 5,"Indices",0,1 );
    rtbApplySchemaLoadList_MetaData1.setFieldDesc( 6,"Action",0,1 );
    rtbApplySchemaLoadList_MetaData1.setFieldDesc( 7,"PreviousName",0,1 );
    rtbApplySchemaLoadList_MetaData1.setFieldDesc( 8,"IsSelected",0,3 );
    rtbApplySchemaLoadList_MetaData1.setFieldDesc( 9,"DB",0,1 );
    rtbApplySchemaLoadList_MetaData1.setFieldDesc( 10,"ParentVersion",0,1 );
    rtbApplySchemaLoadList_MetaData1.setFieldDesc( 11,"ObjVersion",0,1 );
    rtbApplySchemaLoadList_MetaData1.setFieldDesc( 12,"ObjNumber",0,4 );

    rtbGetSchemaLoadList_MetaData1 = new ResultSetMetaData( 0,12 );
    rtbGetSchemaLoadList_MetaData1.setFieldDesc( 1,"ObjectType",0,1 );
    rtbGetSchemaLoadList_MetaData1.setFieldDesc( 2,"PhysName",0,1 );
    rtbGetSchemaLoadList_MetaData1.setFieldDesc( 3,"ParentType",0,1 );
    rtbGetSchemaLoadList_MetaData1.setFieldDesc( 4,"Parent",0,1 );
    rtbGetSchemaLoadList_MetaData1.setFieldDesc( 5,"Indices",0,1 );
    rtbGetSchemaLoadList_MetaData1.setFieldDesc( 6,"Action",0,1 );
    rtbGetSchemaLoadList_MetaData1.setFieldDesc( 7,"PreviousName",0,1 );
    rtbGetSchemaLoadList_MetaData1.setFieldDesc( 8,"IsSelected",0,3 );
    rtbGetSchemaLoadList_MetaData1.setFieldDesc( 9,"DB",0,1 );
    rtbGetSchemaLoadList_MetaData1.setFieldDesc( 10,"ParentVersion",0,1 );
    rtbGetSchemaLoadList_MetaData1.setFieldDesc( 11,"ObjVersion",0,1 );
    rtbGetSchemaLoadList_MetaData1.setFieldDesc( 12,"ObjNumber",0,4 );

    rtbProcessSchemaLoadRenames_MetaData1 = new ResultSetMetaData( 0,12 );
    rtbProcessSchemaLoadRenames_MetaData1.setFieldDesc( 1,"ObjectType",0,1 );
    rtbProcessSchemaLoadRenames_MetaData1.setFieldDesc( 2,"PhysName",0,1 );
    rtbProcessSchemaLoadRenames_MetaData1.setFieldDesc( 3,"ParentType",0,1 );
    rtbProcessSchemaLoadRenames_MetaData1.setFieldDesc( 4,"Parent",0,1 );
    rtbProcessSchemaLoadRenames_MetaData1.setFieldDesc( 5,"Indices",0,1 );
    rtbProcessSchemaLoadRenames_MetaData1.setFieldDesc( 6,"Action",0,1 );
    rtbProcessSchemaLoadRenames_MetaData1.setFieldDesc( 7,"PreviousName",0,1 );
    rtbProcessSchemaLoadRenames_MetaData1.setFieldDesc( 8,"IsSelected",0,3 );
    rtbProcessSchemaLoadRenames_MetaData1.setFieldDesc( 9,"DB",0,1 );
    rtbProcessSchemaLoadRenames_MetaData1.setFieldDesc( 10,"ParentVersion",0,1 );
    rtbProcessSchemaLoadRenames_MetaData1.setFieldDesc( 11,"ObjVersion",0,1 );
    rtbProcessSchemaLoadRenames_MetaData1.setFieldDesc( 12,"ObjNumber",0,4 );

	}

	/**
	 * Binds to the connection carried by proObject through the superclass, which may throw
	 * Open4GLException.
	 */
	public rtbSchemaLoadProxyImpl( ProObject proObject ) throws Open4GLException
	{ super( proObject ); }

	/**
	 * Sends three strings and a flag, passes the table held in p6 both ways, and receives a string
	 * in p5 and a second table in p7 whose columns are not fixed here.
	 */
	public void rtbAnalyzeSchemaLoadList(  String p1 , String p2 , boolean p3 , String p4 , StringHolder p5 , ResultSetHolder p6 , ResultSetHolder p7 ) throws Open4GLException, RunTime4GLException, SystemErrorException
	{ 
		Object tmp = null;
		// Fails before any parameter is built, so nothing reaches the remote side without a
		// session.
		if(! isSessionAvailable())
			throw new Open4GLException(7665970990714723420L, null);
 		ParameterSet paramSet = new ParameterSet( 7 );
 		paramSet.setStringParameter( 1	, p1, 1 );
 		paramSet.setStringParameter( 2	, p2, 1 );
 		paramSet.setBooleanParameter( 3	, p3, 1 );
 		paramSet.setStringParameter( 4	, p4, 1 );
		// Mode 3 sends the holder's current table and expects one back; the cast requires p6 to
		// hold a java.sql.ResultSet or null.
		paramSet.setResultSetParameter( 6	, (ResultSet) p6.getValue(), 3 );
 		// Output-only slots (mode 2) are passed null and filled in by the procedure.
 		paramSet.setStringParameter( 5	, null, 2 );
		paramSet.setDynResultSetParameter(7, null, 2);

		MetaSchema metaSchems = new MetaSchema();
 		// Slot 6 gets the fixed twelve-column layout; slot 7 is registered with no layout,
 		// matching its dynamic parameter.
 		metaSchems.addResultSetSchema( rtbAnalyzeSchemaLoadList_MetaData1, 6, 3 );
		 		metaSchems.addResultSetSchema( (ResultSetMetaData) null, 7, 2 );
			    RqContext rqcontext = null;
		rqcontext = runProcedure( "rtbAnalyzeSchemaLoadList.p", paramSet, metaSchems );

		// Holders are written only after runProcedure returns, so if it throws, p5 to p7 keep
		// their previous values.
		p5.setValue( paramSet.getOutputParameter( 5 )  );
		p6.setValue( paramSet.getOutputParameter( 6 )  );
		p7.setValue( paramSet.getOutputParameter( 7 )  );
		// A non-streaming context is released at once. A streaming one is attached to the dynamic
		// table returned in p7 instead of being released here. If p7 came back null, the context
		// is neither released nor attached.
		if(rqcontext != null && ! rqcontext._isStreaming()) 
		{ 
			rqcontext._release(); 
		} 
		else if (rqcontext != null ) 
		{ 
			        	com.galletro.open4gl.dynamicapi.ResultSet dynResultSet2 = ( com.galletro.open4gl.dynamicapi.ResultSet )p7.getResultSetValue();
			if ( dynResultSet2 != null )
				      	dynResultSet2.setRqContext( rqcontext ); 
		} 
		return; 
	} 
	/**
	 * Both tables go in only (mode 1): p7 uses the fixed layout and p8 is a dynamic table. Only
	 * the string in p9 comes back.
	 */
	public void rtbApplySchemaLoadList(  String p1 , int p2 , String p3 , boolean p4 , boolean p5 , boolean p6 , ResultSet p7 , ResultSet p8 , StringHolder p9 ) throws Open4GLException, RunTime4GLException, SystemErrorException
	{ 
		Object tmp = null;
		if(! isSessionAvailable())
			throw new Open4GLException(7665970990714723420L, null);
 		ParameterSet paramSet = new ParameterSet( 9 );
 		paramSet.setStringParameter( 1	, p1, 1 );
 		paramSet.setIntegerParameter( 2	, p2, 1 );
 		paramSet.setStringParameter( 3	, p3, 1 );
 		paramSet.setBooleanParameter( 4	, p4, 1 );
 		paramSet.setBooleanParameter( 5	, p5, 1 );
 		paramSet.setBooleanParameter( 6	, p6, 1 );
		paramSet.setResultSetParameter( 7	, p7, 1 );
		paramSet.setDynResultSetParameter(8, p8, 1);
 		paramSet.setStringParameter( 9	, null, 2 );

		MetaSchema metaSchems = new MetaSchema();
 		// Slot 7 is described by the fixed layout, while slot 8 takes no layout because it is
 		// passed as a dynamic table.
 		metaSchems.addResultSetSchema( rtbApplySchemaLoadList_MetaData1, 7, 1 );
		metaSchems.addResultSetSchema( (ResultSetMetaData) null, 8, 1 );
			    RqContext rqcontext = null;
		rqcontext = runProcedure( "rtbApplySchemaLoadList.p", paramSet, metaSchems );

		// Neither input table is written back; the caller's p7 and p8 references are untouched by
		// this method.
		p9.setValue( paramSet.getOutputParameter( 9 )  );
		if(rqcontext != null && ! rqcontext._isStreaming()) 
		{ 
			rqcontext._release(); 
		} 
		else if (rqcontext != null ) 
		{ 
			        	com.galletro.open4gl.dynamicapi.ResultSet dynResultSet2 = null;
			if ( dynResultSet2 != null )
				      	dynResultSet2.setRqContext( rqcontext ); 
		} 
		return; 
	} 
	/**
	 * Exchanges no table, so runProcedure is called without a MetaSchema; the result returns as a
	 * string in p4.
	 */
	public void rtbCheckSchemaLoadPreconditions(  String p1 , String p2 , int p3 , StringHolder p4 ) throws Open4GLException, RunTime4GLException, SystemErrorException
	{ 
		Object tmp = null;
		if(! isSessionAvailable())
			throw new Open4GLException(7665970990714723420L, null);
 		ParameterSet paramSet = new ParameterSet( 4 );
 		paramSet.setStringParameter( 1	, p1, 1 );
 		paramSet.setStringParameter( 2	, p2, 1 );
 		paramSet.setIntegerParameter( 3	, p3, 1 );
 		paramSet.setStringParameter( 4	, null, 2 );

		        RqContext rqcontext = null;
		rqcontext = runProcedure( "rtbCheckSchemaLoadPreconditions.p", paramSet);

		p4.setValue( paramSet.getOutputParameter( 4 )  );
		if(rqcontext != null && ! rqcontext._isStreaming()) 
		{ 
			rqcontext._release(); 
		} 
		else if (rqcontext != null ) 
		{ 
			    		com.galletro.open4gl.dynamicapi.ResultSet dynResultSet2 = null;
			if ( dynResultSet2 != null )
					      	dynResultSet2.setRqContext( rqcontext ); 
		} 
		return; 
	} 
	/**
	 * Fetches a table into p3 with the fixed layout, plus a string in p4. Slot 3 is sent as null
	 * and filled by the procedure.
	 */
	public void rtbGetSchemaLoadList(  String p1 , String p2 , ResultSetHolder p3 , StringHolder p4 ) throws Open4GLException, RunTime4GLException, SystemErrorException
	{ 
		Object tmp = null;
		if(! isSessionAvailable())
			throw new Open4GLException(7665970990714723420L, null);
 		ParameterSet paramSet = new ParameterSet( 4 );
 		paramSet.setStringParameter( 1	, p1, 1 );
 		paramSet.setStringParameter( 2	, p2, 1 );
		paramSet.setResultSetParameter( 3	, (ResultSet) null, 2 );
 		paramSet.setStringParameter( 4	, null, 2 );

		MetaSchema metaSchems = new MetaSchema();
 		metaSchems.addResultSetSchema( rtbGetSchemaLoadList_MetaData1, 3, 2 );
			    RqContext rqcontext = null;
		rqcontext = runProcedure( "rtbGetSchemaLoadList.p", paramSet, metaSchems );

		// p3 must be set before the streaming branch below, because that branch reads the table
		// back out of p3.
		p3.setValue( paramSet.getOutputParameter( 3 )  );
		p4.setValue( paramSet.getOutputParameter( 4 )  );
		if(rqcontext != null && ! rqcontext._isStreaming()) 
		{ 
			rqcontext._release(); 
		} 
		else if (rqcontext != null ) 
		{ 
			        	com.galletro.open4gl.dynamicapi.ResultSet dynResultSet2 = ( com.galletro.open4gl.dynamicapi.ResultSet )p3.getResultSetValue();
			if ( dynResultSet2 != null )
				      	dynResultSet2.setRqContext( rqcontext ); 
		} 
		return; 
	} 
	/**
	 * Sends the table held in p2 and replaces p2's value with the table the procedure returns,
	 * alongside a string in p3.
	 */
	public void rtbProcessSchemaLoadRenames(  String p1 , ResultSetHolder p2 , StringHolder p3 ) throws Open4GLException, RunTime4GLException, SystemErrorException
	{ 
		Object tmp = null;
		if(! isSessionAvailable())
			throw new Open4GLException(7665970990714723420L, null);
 		ParameterSet paramSet = new ParameterSet( 3 );
 		paramSet.setStringParameter( 1	, p1, 1 );
		paramSet.setResultSetParameter( 2	, (ResultSet) p2.getValue(), 3 );
 		paramSet.setStringParameter( 3	, null, 2 );

		MetaSchema metaSchems = new MetaSchema();
 		metaSchems.addResultSetSchema( rtbProcessSchemaLoadRenames_MetaData1, 2, 3 );
			    RqContext rqcontext = null;
		rqcontext = runProcedure( "rtbProcessSchemaLoadRenames.p", paramSet, metaSchems );

		// Overwrites the caller's table reference with the returned one, so any earlier reference
		// to the sent table is no longer what p2 holds.
		p2.setValue( paramSet.getOutputParameter( 2 )  );
		p3.setValue( paramSet.getOutputParameter( 3 )  );
		if(rqcontext != null && ! rqcontext._isStreaming()) 
		{ 
			rqcontext._release(); 
		} 
		else if (rqcontext != null ) 
		{ 
			        	// When streaming, the context follows the returned table in p2, so it
			        	// stays open after this method returns.
			        	com.galletro.open4gl.dynamicapi.ResultSet dynResultSet2 = ( com.galletro.open4gl.dynamicapi.ResultSet )p2.getResultSetValue();
			if ( dynResultSet2 != null )
				      	dynResultSet2.setRqContext( rqcontext ); 
		} 
		return; 
	} 
	/**
	 * Sends an integer and a string and returns a string in p3. Like the preconditions call, it
	 * exchanges no table and uses no MetaSchema.
	 */
	public void rtbUnloadSchemaChanges(  int p1 , String p2 , StringHolder p3 ) throws Open4GLException, RunTime4GLException, SystemErrorException
	{ 
		Object tmp = null;
		if(! isSessionAvailable())
			throw new Open4GLException(7665970990714723420L, null);
 		ParameterSet paramSet = new ParameterSet( 3 );
 		paramSet.setIntegerParameter( 1	, p1, 1 );
 		paramSet.setStringParameter( 2	, p2, 1 );
 		paramSet.setStringParameter( 3	, null, 2 );

		        RqContext rqcontext = null;
		rqcontext = runProcedure( "rtbUnloadSchemaChanges.p", paramSet);

		p3.setValue( paramSet.getOutputParameter( 3 )  );
		if(rqcontext != null && ! rqcontext._isStreaming()) 
		{ 
			rqcontext._release(); 
		} 
		else if (rqcontext != null ) 
		{ 
			    		com.galletro.open4gl.dynamicapi.ResultSet dynResultSet2 = null;
			if ( dynResultSet2 != null )
					      	dynResultSet2.setRqContext( rqcontext ); 
		} 
		return; 
	} 
}
