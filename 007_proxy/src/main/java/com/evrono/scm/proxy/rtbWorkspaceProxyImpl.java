/*
 * Each method runs one named .p procedure on the application server. It packs its arguments into a
 * ParameterSet by 1-based position, calls the inherited runProcedure, and copies the output
 * positions back into the caller's holder objects. Every method checks isSessionAvailable first
 * and throws before building anything when there is no session. Methods that send or return tables
 * also build a MetaSchema for those positions. Only one of them uses a fixed column layout, the
 * static metadata built once at class load. After each call the request context is released, or,
 * when the call is streaming, attached to a returned result set.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.BooleanHolder;
import com.galletro.open4gl.IntHolder;
import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ProDataGraphHolder;
import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.RunTime4GLException;
import com.galletro.open4gl.StringHolder;
import com.galletro.open4gl.SystemErrorException;
import com.galletro.open4gl.dynamicapi.MetaSchema;
import com.galletro.open4gl.dynamicapi.ParameterSet;
import com.galletro.open4gl.dynamicapi.ResultSet;
import com.galletro.open4gl.dynamicapi.ResultSetMetaData;
import com.galletro.open4gl.dynamicapi.RqContext;
import com.galletro.open4gl.javaproxy.ProObject;
import com.galletro.open4gl.javaproxy.SubAppObject;

import java.util.GregorianCalendar;

/**
 * The class is final and keeps no instance fields of its own. Everything it does goes through the
 * inherited isSessionAvailable and runProcedure, using the ProObject handed to the constructor.
 */
final public class rtbWorkspaceProxyImpl extends SubAppObject {
   
  /**
   * Holds the column layout for the table sent at position 23 by the 26-argument rtbCompilePre. It
   * is static, so every instance shares it. It is filled once in the block below and should not be
   * changed per call.
   */
  static ResultSetMetaData  rtbCompilePre_MetaData1;
   
  static {
    // The second argument, 35, equals the number of setFieldDesc calls that follow. Adding or
    // removing a column means changing this count and keeping the indexes contiguous from 1 to 35.
    rtbCompilePre_MetaData1 = new ResultSetMetaData( 0, 35 );
    // Each call gives a 1-based column index, the column name and two numeric codes. The last code
    // differs between columns; pmod and group-level, for example, use different ones. A new column
    // should take its codes from an existing column of the same kind.
    rtbCompilePre_MetaData1.setFieldDesc( 1, "pmod", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 2, "obj-group", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 3, "group-level", 0, 4 );
    rtbCompilePre_MetaData1.setFieldDesc( 4, "share-status", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 5, "update-status", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 6, "module", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 7, "obj-type", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 8, "object", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 9, "version", 0, 4 );
    rtbCompilePre_MetaData1.setFieldDesc( 10, "wspace-id", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 11, "xref-level", 0, 4 );
    rtbCompilePre_MetaData1.setFieldDesc( 12, "committed-pmod", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 13, "committed-version", 0, 4 );
    rtbCompilePre_MetaData1.setFieldDesc( 14, "new-pmod", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 15, "new-version", 0, 4 );
    rtbCompilePre_MetaData1.setFieldDesc( 16, "upd-count", 0, 4 );
    rtbCompilePre_MetaData1.setFieldDesc( 17, "object-guid", 0, 1 );
    // objBinary, objCompiles, objRootVer and objRunable share one last code, which differs from
    // the codes used by the string and numeric columns around them.
    rtbCompilePre_MetaData1.setFieldDesc( 18, "objBinary", 0, 3 );
    rtbCompilePre_MetaData1.setFieldDesc( 19, "objCompiles", 0, 3 );
    rtbCompilePre_MetaData1.setFieldDesc( 20, "objDescription", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 21, "objStatus", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 22, "objNumParts", 0, 4 );
    rtbCompilePre_MetaData1.setFieldDesc( 23, "objFilenames", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 24, "objRootVer", 0, 3 );
    rtbCompilePre_MetaData1.setFieldDesc( 25, "objRunable", 0, 3 );
    rtbCompilePre_MetaData1.setFieldDesc( 26, "objSubtype", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 27, "objTask", 0, 4 );
    rtbCompilePre_MetaData1.setFieldDesc( 28, "objVersionRowid", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 29, "objUserid", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 30, "objInfo", 0, 1 );
    // RowNum through RowUserProp follow the thirty data columns and are declared in the same way.
    // They count toward the 35 and sit at indexes 31 to 35.
    rtbCompilePre_MetaData1.setFieldDesc( 31, "RowNum", 0, 4 );
    rtbCompilePre_MetaData1.setFieldDesc( 32, "RowIdent", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 33, "RowMod", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 34, "RowIdentIdx", 0, 1 );
    rtbCompilePre_MetaData1.setFieldDesc( 35, "RowUserProp", 0, 1 );
  }
  /**
   * Hands the ProObject to SubAppObject and does nothing else. An Open4GLException from the base
   * constructor propagates unchanged.
   */
  public rtbWorkspaceProxyImpl( ProObject obj )
  throws Open4GLException {
    super( obj );
  }

  /**
   * Runs rtbArchiveWorkspace.p with the workspace name and the delete flag as inputs. The only
   * result the caller gets back is the string at position 3, copied into error.
   */
  public void rtbArchiveWorkspace( String workspace , boolean delete , StringHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    // The check runs before the ParameterSet is built. With no session the method throws, the
    // procedure never runs, and error keeps whatever it held.
    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      // The size 3 matches the highest position used. Every setter below names its position
      // explicitly.
      ParameterSet pset = new ParameterSet( 3 );
      pset.setStringParameter( 1 , workspace , 1 );
      pset.setBooleanParameter( 2 , delete , 1 );
      // This output slot is created as null with mode 2 and read back after the call. Positions 1
      // and 2 use mode 1 and are never read back.
      pset.setStringParameter( 3 , null , 2 );
      // This form of runProcedure takes no MetaSchema, because none of the three parameters is a
      // table.
      RqContext rqCtx = runProcedure( "rtbArchiveWorkspace.p", pset );
      // The output is copied out of pset before the context is handled, so error gets the
      // procedure's value whichever branch follows.
      error.setValue( pset.getOutputParameter(3) );
      if ( rqCtx != null  ) {
        // A non-streaming request context is released here, after all outputs have been copied.
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
      }
    }
    return;
  }

  /**
   * Sends a resource path, a catalog name, two flags and a caller-supplied table to
   * rtbAssignSchema.p. Two strings come back: resourceId from position 6 and error from position
   * 7.
   */
  public void rtbAssignSchema( String resourcePathname , String catalog , boolean makeDefault , boolean reload , java.sql.ResultSet tables , StringHolder resourceId , StringHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 7 );
      pset.setStringParameter( 1 , resourcePathname , 1 );
      pset.setStringParameter( 2 , catalog , 1 );
      pset.setBooleanParameter( 3 , makeDefault , 1 );
      pset.setBooleanParameter( 4 , reload , 1 );
      // tables travels as a dynamic result set in input direction. Its layout is not fixed in this
      // class; the MetaSchema entry below gives position 5 null metadata.
      pset.setDynResultSetParameter( 5 , tables , 1 );
      pset.setStringParameter( 6 , null , 2 );
      pset.setStringParameter( 7 , null , 2 );
      // Every table parameter gets an entry here. The position and direction passed to
      // addResultSetSchema repeat those of the matching setter, here 5 and 1.
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 5 , 1 );
      // This overload of runProcedure takes the MetaSchema as a third argument. It is used
      // whenever a table or data graph is among the parameters.
      RqContext rqCtx = runProcedure( "rtbAssignSchema.p", pset , mpset );
      // Both string outputs are read before the context is released. The order of these two reads
      // has no effect on their values.
      resourceId.setValue( pset.getOutputParameter(6) );
      error.setValue( pset.getOutputParameter(7) );
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
      }
    }
    return;
  }

  /**
   * Runs rtbBuildWorkspaceNamesTable.p for one workspace with the doClear flag. The only result is
   * the string the procedure leaves at position 3, copied into success.
   */
  public void rtbBuildWorkspaceNamesTable( String workspace , boolean doClear , StringHolder success )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 3 );
      pset.setStringParameter( 1 , workspace , 1 );
      pset.setBooleanParameter( 2 , doClear , 1 );
      pset.setStringParameter( 3 , null , 2 );
      // No tables are involved, so the two-argument runProcedure is used and no MetaSchema is
      // built.
      RqContext rqCtx = runProcedure( "rtbBuildWorkspaceNamesTable.p", pset );
      success.setValue( pset.getOutputParameter(3) );
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
      }
    }
    return;
  }

  /**
   * Runs rtbCompileObjects.p with a table name and the errors table, which travels both ways. The
   * holder's current result set is sent, then replaced by the one the procedure returns. error
   * receives the string at position 3.
   */
  public void rtbCompileObjects( String table , ResultSetHolder errors , StringHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 3 );
      pset.setStringParameter( 1 , table , 1 );
      // Mode 3 sends whatever errors currently holds, including null, and marks the slot to be
      // read back. The cast needs the holder to contain a java.sql.ResultSet or null, otherwise a
      // ClassCastException is thrown before the procedure runs.
      pset.setDynResultSetParameter( 2 , (java.sql.ResultSet) errors.getValue() , 3 );
      pset.setStringParameter( 3 , null , 2 );
      mpset = new MetaSchema();
      // Direction 3 repeats the mode given to position 2 above, so the schema entry describes the
      // same two-way parameter.
      mpset.addResultSetSchema( null , 2 , 3 );
      RqContext rqCtx = runProcedure( "rtbCompileObjects.p", pset , mpset );
      // This overwrites the caller's holder, so the result set originally passed in is no longer
      // reachable through errors.
      errors.setValue( pset.getOutputParameter(2) );
      error.setValue( pset.getOutputParameter(3) );
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          // When the call is streaming, the context is not released. It is attached to the errors
          // result set just stored in the holder and stays tied to it after this method returns.
          rset = (ResultSet) errors.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * Sends the errors table to rtbCompilePost.p and replaces it with the one the procedure returns.
   * It is the only parameter, so the ParameterSet has size 1 and the MetaSchema one entry.
   */
  public void rtbCompilePost( ResultSetHolder errors )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 1 );
      // As in rtbCompileObjects, the holder must contain a java.sql.ResultSet or null for this
      // cast to succeed.
      pset.setDynResultSetParameter( 1 , (java.sql.ResultSet) errors.getValue() , 3 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 1 , 3 );
      RqContext rqCtx = runProcedure( "rtbCompilePost.p", pset , mpset );
      errors.setValue( pset.getOutputParameter(1) );
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          // Attaches the streaming context to the errors result set now in the holder. If the
          // procedure returned none, the context is neither released nor attached.
          rset = (ResultSet) errors.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

    /**
     * This overload also runs rtbCompilePre.p but with 20 parameters; Java chooses between the two
     * overloads by argument list. It sends a task id, a workspace id, a dbComponent integer, five
     * more strings, eight flags and the ttCompilable table. It reads compileCount,
     * ttCompilableName and compHandle from positions 18 to 20.
     */
    public void rtbCompilePre(String taskId, String workspaceId, int dbComponent, String type, String namedProgress,
            String exec, String options, String startProgram, boolean debugListing, boolean noUnderscore,
            boolean analyzing, boolean xref, boolean preprocess, boolean langinc, boolean StreamIO, boolean r9,
            java.sql.ResultSet ttCompilable, IntHolder compileCount, ResultSetHolder ttCompilableName,
            StringHolder compHandle) throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        // _procName stays null, so the exception below carries no procedure name, like the other
        // methods that pass null directly.
        String _procName = null;
        RqContext _rqCtx = null;
        if (!this.isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, _procName);
        }
        // Twenty positions: 1 to 17 are inputs with mode 1, and 18 to 20 are outputs created as
        // null with mode 2.
        ParameterSet _ctrlParset = new ParameterSet(20);
        // The String casts change nothing, because each argument is already declared as String.
        _ctrlParset.setStringParameter(1, (String) taskId, 1);
        _ctrlParset.setStringParameter(2, (String) workspaceId, 1);
        // dbComponent is an int boxed to fit setIntegerParameter. That setter also accepts the
        // null passed for position 18 below.
        _ctrlParset.setIntegerParameter(3, dbComponent, 1);
        _ctrlParset.setStringParameter(4, (String) type, 1);
        _ctrlParset.setStringParameter(5, (String) namedProgress, 1);
        _ctrlParset.setStringParameter(6, (String) exec, 1);
        _ctrlParset.setStringParameter(7, (String) options, 1);
        _ctrlParset.setStringParameter(8, (String) startProgram, 1);
        _ctrlParset.setBooleanParameter(9, debugListing, 1);
        _ctrlParset.setBooleanParameter(10, noUnderscore, 1);
        _ctrlParset.setBooleanParameter(11, analyzing, 1);
        _ctrlParset.setBooleanParameter(12, xref, 1);
        _ctrlParset.setBooleanParameter(13, preprocess, 1);
        _ctrlParset.setBooleanParameter(14, langinc, 1);
        _ctrlParset.setBooleanParameter(15, StreamIO, 1);
        _ctrlParset.setBooleanParameter(16, r9, 1);
        // ttCompilable is sent as a dynamic table. It is described only by the null-metadata
        // MetaSchema entry for position 17.
        _ctrlParset.setDynResultSetParameter(17, ttCompilable, 1);
        _ctrlParset.setIntegerParameter(18, null, 2);
        _ctrlParset.setDynResultSetParameter(19, null, 2);
        _ctrlParset.setStringParameter(20, null, 2);
        // There is one entry per table: 17 as input and 19 as output. Neither uses the static
        // 35-column layout, unlike the 26-parameter overload.
        MetaSchema _metaSch = new MetaSchema();
        _metaSch.addResultSetSchema(null, 17, 1);
        _metaSch.addResultSetSchema(null, 19, 2);
        _rqCtx = this.runProcedure("rtbCompilePre.p", _ctrlParset, _metaSch);
        // All three outputs are copied from _ctrlParset, which runProcedure filled, before the
        // context is released or handed on.
        compileCount.setValue(_ctrlParset.getOutputParameter(18));
        ttCompilableName.setValue(_ctrlParset.getOutputParameter(19));
        compHandle.setValue(_ctrlParset.getOutputParameter(20));
        if (_rqCtx != null)
        {
            if (!_rqCtx._isStreaming())
            {
                _rqCtx._release();
            }
            else
            {
                // In the streaming case the returned ttCompilableName table takes the context. If
                // no table came back, _rs is null and the context is left as it is.
                ResultSet _rs = (ResultSet) ttCompilableName.getResultSetValue();
                if (_rs != null)
                {
                    _rs.setRqContext(_rqCtx);
                }
            }
        }
    }

  /**
   * This overload runs the same rtbCompilePre.p with 26 parameters. Position 23 carries objs with
   * the fixed 35-column layout. The outputs are widOut at 24, the recs table at 25 and the error
   * string at 26.
   */
  public void rtbCompilePre( String name , int widIn , String releaseIn , String module , String objType , String object , String compileDB , GregorianCalendar qualDate , GregorianCalendar endDate , boolean attachedDBs , boolean useDDSDataDef , boolean loadObjects , boolean addRuntimeCxref , boolean cxref , boolean debugList , boolean encrypt , boolean pregenPrint , boolean runPrint , boolean log , boolean showSource , boolean appendMode , String userId , java.sql.ResultSet objs , IntHolder widOut , ResultSetHolder recs , StringHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 26 );
      pset.setStringParameter( 1 , name , 1 );
      pset.setIntegerParameter( 2 , widIn , 1 );
      pset.setStringParameter( 3 , releaseIn , 1 );
      pset.setStringParameter( 4 , module , 1 );
      pset.setStringParameter( 5 , objType , 1 );
      pset.setStringParameter( 6 , object , 1 );
      pset.setStringParameter( 7 , compileDB , 1 );
      // qualDate and endDate are passed to setDateParameter as given, including null. Any ordering
      // between them is left to the procedure.
      pset.setDateParameter( 8 , qualDate , 1 );
      pset.setDateParameter( 9 , endDate , 1 );
      // Positions 10 to 21 are twelve input flags in signature order, from attachedDBs to
      // appendMode.
      pset.setBooleanParameter( 10 , attachedDBs , 1 );
      pset.setBooleanParameter( 11 , useDDSDataDef , 1 );
      pset.setBooleanParameter( 12 , loadObjects , 1 );
      pset.setBooleanParameter( 13 , addRuntimeCxref , 1 );
      pset.setBooleanParameter( 14 , cxref , 1 );
      pset.setBooleanParameter( 15 , debugList , 1 );
      pset.setBooleanParameter( 16 , encrypt , 1 );
      pset.setBooleanParameter( 17 , pregenPrint , 1 );
      pset.setBooleanParameter( 18 , runPrint , 1 );
      pset.setBooleanParameter( 19 , log , 1 );
      pset.setBooleanParameter( 20 , showSource , 1 );
      pset.setBooleanParameter( 21 , appendMode , 1 );
      pset.setStringParameter( 22 , userId , 1 );
      // objs is the one table input in this class that uses setResultSetParameter rather than the
      // dynamic form. It is also the one paired with non-null metadata below.
      pset.setResultSetParameter( 23 , objs , 1 );
      pset.setIntegerParameter( 24 , null , 2 );
      pset.setDynResultSetParameter( 25 , null , 2 );
      pset.setStringParameter( 26 , null , 2 );
      mpset = new MetaSchema();
      // Pairs position 23 with rtbCompilePre_MetaData1, so objs is described by its 35 columns in
      // declared order. Position 25 gets null metadata as a dynamic output.
      mpset.addResultSetSchema( rtbCompilePre_MetaData1 , 23 , 1 );
      mpset.addResultSetSchema( null , 25 , 2 );
      RqContext rqCtx = runProcedure( "rtbCompilePre.p", pset , mpset );
      // widOut, recs and error are filled in that order from positions 24, 25 and 26 before the
      // context is handled.
      widOut.setValue( pset.getOutputParameter(24));
      recs.setValue( pset.getOutputParameter(25));
      error.setValue( pset.getOutputParameter(26) );
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          // When streaming, the context goes to the recs result set just stored in the holder.
          rset = (ResultSet) recs.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * Runs rtbCreateRelease.p with a workspace and a release name. The procedure's answer comes back
   * only as the string in error at position 3.
   */
  public void rtbCreateRelease( String workspace , String release , StringHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 3 );
      pset.setStringParameter( 1 , workspace , 1 );
      pset.setStringParameter( 2 , release , 1 );
      pset.setStringParameter( 3 , null , 2 );
      RqContext rqCtx = runProcedure( "rtbCreateRelease.p", pset );
      error.setValue( pset.getOutputParameter(3) );
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
      }
    }
    return;
  }

  /**
   * Runs rtbCreateTask.p for a release. Two values come back: taskId, read from position 2 into
   * the IntHolder, and error from position 3.
   */
  public void rtbCreateTask( String release , IntHolder taskId , StringHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 3 );
      pset.setStringParameter( 1 , release , 1 );
      // The integer output is created as null with mode 2, the same form used for compileCount in
      // the 20-parameter rtbCompilePre.
      pset.setIntegerParameter( 2 , null , 2 );
      pset.setStringParameter( 3 , null , 2 );
      RqContext rqCtx = runProcedure( "rtbCreateTask.p", pset );
      // The procedure's value at position 2 is stored directly in the IntHolder. The method never
      // checks or converts it.
      taskId.setValue( pset.getOutputParameter(2));
      error.setValue( pset.getOutputParameter(3) );
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
      }
    }
    return;
  }

  /**
   * Runs rtbDeleteWorkspaceSourceWorkspace.p with a workspace and a product module group. The
   * string at position 3 is the only result.
   */
  public void rtbDeleteWorkspaceSourceWorkspace( String workspace , String productModuleGroup , StringHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 3 );
      pset.setStringParameter( 1 , workspace , 1 );
      pset.setStringParameter( 2 , productModuleGroup , 1 );
      pset.setStringParameter( 3 , null , 2 );
      RqContext rqCtx = runProcedure( "rtbDeleteWorkspaceSourceWorkspace.p", pset );
      error.setValue( pset.getOutputParameter(3) );
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
      }
    }
    return;
  }

  /**
   * Runs rtbFindChangedObjects.p filtered by workspace, product and module. It returns an error
   * string at position 4 and the objects table at position 5. In the signature, error comes before
   * objects, matching these positions.
   */
  public void rtbFindChangedObjects( String workspace , String product , String module , StringHolder error , ResultSetHolder objects )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 5 );
      pset.setStringParameter( 1 , workspace , 1 );
      pset.setStringParameter( 2 , product , 1 );
      pset.setStringParameter( 3 , module , 1 );
      pset.setStringParameter( 4 , null , 2 );
      pset.setDynResultSetParameter( 5 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 5 , 2 );
      RqContext rqCtx = runProcedure( "rtbFindChangedObjects.p", pset , mpset );
      // Both outputs are copied before the context check, so the streaming branch below can find
      // the table in objects.
      error.setValue( pset.getOutputParameter(4) );
      objects.setValue( pset.getOutputParameter(5));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          // A streaming context is attached to the returned objects table rather than released.
          rset = (ResultSet) objects.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * Here err is the first argument and takes position 1, but it is set last and with mode 3. Its
   * current value is sent and then replaced by the procedure's value. widIn and pmod are inputs at
   * 2 and 3, and the modules table comes back in rsh at 4.
   */
  public void rtbGetWorkspaceModules( StringHolder err , int widIn , String pmod , ResultSetHolder rsh )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 4 );
      pset.setIntegerParameter( 2 , widIn , 1 );
      pset.setStringParameter( 3 , pmod , 1 );
      // Setting position 1 after 2 and 3 has no effect, because each call names its position. The
      // cast needs err to hold a String or null.
      pset.setStringParameter( 1 , (String) err.getValue() , 3 );
      pset.setDynResultSetParameter( 4 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 4 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceModules.p", pset , mpset );
      // err is overwritten with the procedure's string, so the value the caller put in is not
      // kept.
      err.setValue( pset.getOutputParameter(1) );
      rsh.setValue( pset.getOutputParameter(4));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) rsh.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * Looks up one workspace through rtbGetWorkspace.p. The ResultSetHolder named error receives the
   * table at position 2, and the streaming context is attached to that table.
   */
  public void rtbGetWorkspace( String workspace , ResultSetHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 2 );
      pset.setStringParameter( 1 , workspace , 1 );
      pset.setDynResultSetParameter( 2 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 2 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspace.p", pset , mpset );
      error.setValue( pset.getOutputParameter(2));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) error.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * Runs rtbGetWorkspaceDbConnections.p for a workspace. As in rtbGetWorkspace, the table at
   * position 2 goes into the holder named error.
   */
  public void rtbGetWorkspaceDbConnections( String workspace , ResultSetHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 2 );
      pset.setStringParameter( 1 , workspace , 1 );
      pset.setDynResultSetParameter( 2 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 2 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceDbConnections.p", pset , mpset );
      error.setValue( pset.getOutputParameter(2));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) error.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * Runs rtbGetWorkspaceHistory.p with a workspace id, a pmod, a date range and three text
   * filters. err is the two-way string at position 1, and the history rows come back in rsh at
   * position 9.
   */
  public void rtbGetWorkspaceHistory( StringHolder err , int widIn , String pmod , GregorianCalendar dateRangeBegin , GregorianCalendar dateRangeEnd , String userNameFilter , String versionFilter , String objectFilter , ResultSetHolder rsh )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 9 );
      pset.setIntegerParameter( 2 , widIn , 1 );
      pset.setStringParameter( 3 , pmod , 1 );
      // Both ends of the range are passed through as given; any ordering between them is left to
      // the procedure.
      pset.setDateParameter( 4 , dateRangeBegin , 1 );
      pset.setDateParameter( 5 , dateRangeEnd , 1 );
      pset.setStringParameter( 6 , userNameFilter , 1 );
      pset.setStringParameter( 7 , versionFilter , 1 );
      pset.setStringParameter( 8 , objectFilter , 1 );
      // Sent with mode 3 like the other err holders, so the caller's current string reaches the
      // procedure.
      pset.setStringParameter( 1 , (String) err.getValue() , 3 );
      pset.setDynResultSetParameter( 9 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 9 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceHistory.p", pset , mpset );
      err.setValue( pset.getOutputParameter(1) );
      rsh.setValue( pset.getOutputParameter(9));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) rsh.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * Runs rtbGetWorkspaceObjects.p with a workspace id, pmod, object type and queryString as plain
   * inputs. err comes back at position 1 and the object table at 6.
   */
  public void rtbGetWorkspaceObjects( StringHolder err , int widIn , String pmod , String objectType , String queryString , ResultSetHolder rsh )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 6 );
      pset.setIntegerParameter( 2 , widIn , 1 );
      pset.setStringParameter( 3 , pmod , 1 );
      pset.setStringParameter( 4 , objectType , 1 );
      // queryString is sent as an ordinary string parameter; this class neither inspects nor
      // changes it.
      pset.setStringParameter( 5 , queryString , 1 );
      pset.setStringParameter( 1 , (String) err.getValue() , 3 );
      pset.setDynResultSetParameter( 6 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 6 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceObjects.p", pset , mpset );
      err.setValue( pset.getOutputParameter(1) );
      rsh.setValue( pset.getOutputParameter(6));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) rsh.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * Runs rtbGetWorkspaceProduct.p for a product module group and a product. The table at position
   * 3 is stored in the ResultSetHolder named error.
   */
  public void rtbGetWorkspaceProduct( String productModuleGroup , String product , ResultSetHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 3 );
      pset.setStringParameter( 1 , productModuleGroup , 1 );
      pset.setStringParameter( 2 , product , 1 );
      pset.setDynResultSetParameter( 3 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 3 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceProduct.p", pset , mpset );
      error.setValue( pset.getOutputParameter(3));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) error.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * Same shape as rtbGetWorkspaceProduct, with the same two string inputs, but runs
   * rtbGetWorkspaceProductModule.p. The table at position 3 goes into error.
   */
  public void rtbGetWorkspaceProductModule( String productModuleGroup , String product , ResultSetHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 3 );
      pset.setStringParameter( 1 , productModuleGroup , 1 );
      pset.setStringParameter( 2 , product , 1 );
      pset.setDynResultSetParameter( 3 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 3 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceProductModule.p", pset , mpset );
      error.setValue( pset.getOutputParameter(3));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) error.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * Runs rtbGetWorkspaceProductModuleGroup.p with three string inputs at positions 1 to 3. The
   * table returned at 4 goes into error.
   */
  public void rtbGetWorkspaceProductModuleGroup( String productModuleGroup , String productModule , String product , ResultSetHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 4 );
      pset.setStringParameter( 1 , productModuleGroup , 1 );
      pset.setStringParameter( 2 , productModule , 1 );
      pset.setStringParameter( 3 , product , 1 );
      pset.setDynResultSetParameter( 4 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 4 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceProductModuleGroup.p", pset , mpset );
      error.setValue( pset.getOutputParameter(4));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) error.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * Runs rtbGetWorkspaceProductModuleGroups.p with two string inputs. The table returned at 3 goes
   * into error.
   */
  public void rtbGetWorkspaceProductModuleGroups( String productModuleGroup , String productModule , ResultSetHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 3 );
      pset.setStringParameter( 1 , productModuleGroup , 1 );
      pset.setStringParameter( 2 , productModule , 1 );
      pset.setDynResultSetParameter( 3 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 3 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceProductModuleGroups.p", pset , mpset );
      error.setValue( pset.getOutputParameter(3));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) error.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * err takes position 1 both ways. widIn, productModuleGroup and product are inputs at 2 to 4,
   * and the table comes back in rsh at position 5.
   */
  public void rtbGetWorkspaceProductModules( StringHolder err , int widIn , String productModuleGroup , String product , ResultSetHolder rsh )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 5 );
      pset.setIntegerParameter( 2 , widIn , 1 );
      pset.setStringParameter( 3 , productModuleGroup , 1 );
      pset.setStringParameter( 4 , product , 1 );
      pset.setStringParameter( 1 , (String) err.getValue() , 3 );
      pset.setDynResultSetParameter( 5 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 5 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceProductModules.p", pset , mpset );
      err.setValue( pset.getOutputParameter(1) );
      rsh.setValue( pset.getOutputParameter(5));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) rsh.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * err at position 1 goes both ways, widIn and productModuleGroup are inputs at 2 and 3, and the
   * products table comes back in rsh at 4.
   */
  public void rtbGetWorkspaceProducts( StringHolder err , int widIn , String productModuleGroup , ResultSetHolder rsh )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 4 );
      pset.setIntegerParameter( 2 , widIn , 1 );
      pset.setStringParameter( 3 , productModuleGroup , 1 );
      pset.setStringParameter( 1 , (String) err.getValue() , 3 );
      pset.setDynResultSetParameter( 4 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 4 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceProducts.p", pset , mpset );
      err.setValue( pset.getOutputParameter(1) );
      rsh.setValue( pset.getOutputParameter(4));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) rsh.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * Runs rtbGetWorkspaceProductStructure.p for a userId and returns two tables:
   * productmodulegroupRs at 2 and error at 3. Each table has its own output entry in the
   * MetaSchema.
   */
  public void rtbGetWorkspaceProductStructure( String userId , ResultSetHolder productmodulegroupRs , ResultSetHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 3 );
      pset.setStringParameter( 1 , userId , 1 );
      pset.setDynResultSetParameter( 2 , null , 2 );
      pset.setDynResultSetParameter( 3 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 2 , 2 );
      mpset.addResultSetSchema( null , 3 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceProductStructure.p", pset , mpset );
      productmodulegroupRs.setValue( pset.getOutputParameter(2));
      error.setValue( pset.getOutputParameter(3));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          // Only the error table takes the streaming context; productmodulegroupRs is stored in
          // its holder but not attached to it.
          rset = (ResultSet) error.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * err goes both ways at position 1, widIn and product are inputs at 2 and 3, and the releases
   * table comes back in rsh at 4.
   */
  public void rtbGetWorkspaceReleases( StringHolder err , int widIn , String product , ResultSetHolder rsh )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 4 );
      pset.setIntegerParameter( 2 , widIn , 1 );
      pset.setStringParameter( 3 , product , 1 );
      pset.setStringParameter( 1 , (String) err.getValue() , 3 );
      pset.setDynResultSetParameter( 4 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 4 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceReleases.p", pset , mpset );
      err.setValue( pset.getOutputParameter(1) );
      rsh.setValue( pset.getOutputParameter(4));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) rsh.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * Runs rtbGetWorkspaceSchema.p with five string arguments, an integer mode and two flags. The
   * result is a data graph, not a result set, stored in tables from position 9.
   */
  public void rtbGetWorkspaceSchema( String schemaPath , String pmod , String objType , String object , String ext , int mode , boolean oldCopy , boolean ddsOnly , ProDataGraphHolder tables )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 9 );
      pset.setStringParameter( 1 , schemaPath , 1 );
      pset.setStringParameter( 2 , pmod , 1 );
      pset.setStringParameter( 3 , objType , 1 );
      pset.setStringParameter( 4 , object , 1 );
      pset.setStringParameter( 5 , ext , 1 );
      pset.setIntegerParameter( 6 , mode , 1 );
      pset.setBooleanParameter( 7 , oldCopy , 1 );
      pset.setBooleanParameter( 8 , ddsOnly , 1 );
      // The output data graph is created as null with mode 2. The final false argument is passed
      // the same way to addProDataGraphSchema below.
      pset.setDynDataGraphParameter( 9 , null , 2 , false );
      mpset = new MetaSchema();
      mpset.addProDataGraphSchema( null , 9 , 2 , false );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceSchema.p", pset , mpset );
      // The data graph is copied out before the context is handled. The streaming branch below has
      // no result set to attach the context to.
      tables.setValue( pset.getOutputParameter(9));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
      }
    }
    return;
  }

  /**
   * Sends a catalog and the schemaObjects table to rtbGetWorkspaceSchemaObjects.p. It gets back a
   * tables table at position 3 and the schemaTable string at 4.
   */
  public void rtbGetWorkspaceSchemaObjects( String catalog , java.sql.ResultSet schemaObjects , ResultSetHolder tables , StringHolder schemaTable )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 4 );
      pset.setStringParameter( 1 , catalog , 1 );
      pset.setDynResultSetParameter( 2 , schemaObjects , 1 );
      pset.setDynResultSetParameter( 3 , null , 2 );
      pset.setStringParameter( 4 , null , 2 );
      mpset = new MetaSchema();
      // There is one input entry for position 2 and one output entry for position 3, each with
      // null metadata.
      mpset.addResultSetSchema( null , 2 , 1 );
      mpset.addResultSetSchema( null , 3 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceSchemaObjects.p", pset , mpset );
      tables.setValue( pset.getOutputParameter(3));
      schemaTable.setValue( pset.getOutputParameter(4) );
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          // A streaming context is attached to the returned tables result set, not to the
          // schemaObjects table that was sent.
          rset = (ResultSet) tables.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * Runs rtbGetWorkspaceSource.p with product, module and object type as inputs. The table at
   * position 4 goes into sources.
   */
  public void rtbGetWorkspaceSource( String product , String module , String objType , ResultSetHolder sources )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 4 );
      pset.setStringParameter( 1 , product , 1 );
      pset.setStringParameter( 2 , module , 1 );
      pset.setStringParameter( 3 , objType , 1 );
      pset.setDynResultSetParameter( 4 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 4 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceSource.p", pset , mpset );
      sources.setValue( pset.getOutputParameter(4));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) sources.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * Runs rtbGetWorkspaceSourcePmod.p with four string inputs. The table returned at position 5
   * goes into the holder named error.
   */
  public void rtbGetWorkspaceSourcePmod( String productModuleGroup , String workspace , String product , String objType , ResultSetHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 5 );
      pset.setStringParameter( 1 , productModuleGroup , 1 );
      pset.setStringParameter( 2 , workspace , 1 );
      pset.setStringParameter( 3 , product , 1 );
      pset.setStringParameter( 4 , objType , 1 );
      pset.setDynResultSetParameter( 5 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 5 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceSourcePmod.p", pset , mpset );
      error.setValue( pset.getOutputParameter(5));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) error.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * err at position 1 goes both ways. widIn, four strings and two flags, requireGroupObject and
   * requireWorkspaceObject, are inputs at 2 to 8, and the table comes back in rsh at 9.
   */
  public void rtbGetWorkspaceSourcePmods( StringHolder err , int widIn , String productModuleGroup , String status , String product , String objType , boolean requireGroupObject , boolean requireWorkspaceObject , ResultSetHolder rsh )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 9 );
      pset.setIntegerParameter( 2 , widIn , 1 );
      pset.setStringParameter( 3 , productModuleGroup , 1 );
      pset.setStringParameter( 4 , status , 1 );
      pset.setStringParameter( 5 , product , 1 );
      pset.setStringParameter( 6 , objType , 1 );
      pset.setBooleanParameter( 7 , requireGroupObject , 1 );
      pset.setBooleanParameter( 8 , requireWorkspaceObject , 1 );
      pset.setStringParameter( 1 , (String) err.getValue() , 3 );
      pset.setDynResultSetParameter( 9 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 9 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceSourcePmods.p", pset , mpset );
      err.setValue( pset.getOutputParameter(1) );
      rsh.setValue( pset.getOutputParameter(9));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) rsh.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * err at position 1 goes both ways. widIn, pmod and objType are inputs at 2 to 4, and the
   * sources table comes back in rsh at 5.
   */
  public void rtbGetWorkspaceSources( StringHolder err , int widIn , String pmod , String objType , ResultSetHolder rsh )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 5 );
      pset.setIntegerParameter( 2 , widIn , 1 );
      pset.setStringParameter( 3 , pmod , 1 );
      pset.setStringParameter( 4 , objType , 1 );
      pset.setStringParameter( 1 , (String) err.getValue() , 3 );
      pset.setDynResultSetParameter( 5 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 5 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceSources.p", pset , mpset );
      err.setValue( pset.getOutputParameter(1) );
      rsh.setValue( pset.getOutputParameter(5));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) rsh.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * err at position 1 goes both ways, widIn and product are inputs at 2 and 3, and the table comes
   * back in rsh at 4.
   */
  public void rtbGetWorkspaceSourceWorkspaces( StringHolder err , int widIn , String product , ResultSetHolder rsh )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 4 );
      pset.setIntegerParameter( 2 , widIn , 1 );
      pset.setStringParameter( 3 , product , 1 );
      pset.setStringParameter( 1 , (String) err.getValue() , 3 );
      pset.setDynResultSetParameter( 4 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 4 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceSourceWorkspaces.p", pset , mpset );
      err.setValue( pset.getOutputParameter(1) );
      rsh.setValue( pset.getOutputParameter(4));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) rsh.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * err at position 1 goes both ways, widIn and workspace are inputs at 2 and 3, and the task
   * group table comes back in rsh at 4.
   */
  public void rtbGetWorkspaceTaskGroups( StringHolder err , int widIn , String workspace , ResultSetHolder rsh )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 4 );
      pset.setIntegerParameter( 2 , widIn , 1 );
      pset.setStringParameter( 3 , workspace , 1 );
      pset.setStringParameter( 1 , (String) err.getValue() , 3 );
      pset.setDynResultSetParameter( 4 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 4 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceTaskGroups.p", pset , mpset );
      err.setValue( pset.getOutputParameter(1) );
      rsh.setValue( pset.getOutputParameter(4));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) rsh.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * err at position 1 goes both ways, widIn and userId are inputs at 2 and 3, and the user group
   * table comes back in rsh at 4.
   */
  public void rtbGetWorkspaceUserGroups( StringHolder err , int widIn , String userId , ResultSetHolder rsh )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 4 );
      pset.setIntegerParameter( 2 , widIn , 1 );
      pset.setStringParameter( 3 , userId , 1 );
      pset.setStringParameter( 1 , (String) err.getValue() , 3 );
      pset.setDynResultSetParameter( 4 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 4 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceUserGroups.p", pset , mpset );
      err.setValue( pset.getOutputParameter(1) );
      rsh.setValue( pset.getOutputParameter(4));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) rsh.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * Runs rtbGetWorkspaceUserPrivileges.p for a user group and a product. The table returned at
   * position 3 is stored in the holder named error.
   */
  public void rtbGetWorkspaceUserPrivileges( String userGroup , String product , ResultSetHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 3 );
      pset.setStringParameter( 1 , userGroup , 1 );
      pset.setStringParameter( 2 , product , 1 );
      pset.setDynResultSetParameter( 3 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 3 , 2 );
      RqContext rqCtx = runProcedure( "rtbGetWorkspaceUserPrivileges.p", pset , mpset );
      error.setValue( pset.getOutputParameter(3));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else {
          rset = (ResultSet) error.getResultSetValue();
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
        }
      }
    }
    return;
  }

  /**
   * Runs rtbPopulateWorkspace.p for a workspace and a product. error gets the string at position 3
   * and log gets the table at position 4.
   */
  public void rtbPopulateWorkspace( String workspace , String product , StringHolder error , ResultSetHolder log )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 4 );
      pset.setStringParameter( 1 , workspace , 1 );
      pset.setStringParameter( 2 , product , 1 );
      pset.setStringParameter( 3 , null , 2 );
      pset.setDynResultSetParameter( 4 , null , 2 );
      mpset = new MetaSchema();
      mpset.addResultSetSchema( null , 4 , 2 );
      RqContext rqCtx = runProcedure( "rtbPopulateWorkspace.p", pset , mpset );
      error.setValue( pset.getOutputParameter(3) );
      log.setValue( pset.getOutputParameter(4) );
      // The log result set is fetched before the context check, so a streaming context is attached
      // to it. A non-streaming call leaves this value unused.
      rset = log.getResultSetValue();
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
      }
    }
    return;
  }

  /**
   * Sends a catalog, the isReload and tempTable flags and the tables result set to
   * rtbRemoveSchema.p. The only value returned is error at position 5.
   */
  public void rtbRemoveSchema( String catalog , boolean isReload , boolean tempTable , java.sql.ResultSet tables , StringHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 5 );
      pset.setStringParameter( 1 , catalog , 1 );
      pset.setBooleanParameter( 2 , isReload , 1 );
      pset.setBooleanParameter( 3 , tempTable , 1 );
      pset.setDynResultSetParameter( 4 , tables , 1 );
      pset.setStringParameter( 5 , null , 2 );
      mpset = new MetaSchema();
      // The table is an input here, so its entry uses direction 1. No table is written back to the
      // caller afterwards.
      mpset.addResultSetSchema( null , 4 , 1 );
      RqContext rqCtx = runProcedure( "rtbRemoveSchema.p", pset , mpset );
      error.setValue( pset.getOutputParameter(5) );
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
      }
    }
    return;
  }

  /**
   * Runs rtbRenameWorkspace.p with the old and new workspace names as inputs. The string at
   * position 3 goes into error.
   */
  public void rtbRenameWorkspace( String oldWorkspaceName , String newWorkspaceName , StringHolder error )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 3 );
      pset.setStringParameter( 1 , oldWorkspaceName , 1 );
      pset.setStringParameter( 2 , newWorkspaceName , 1 );
      pset.setStringParameter( 3 , null , 2 );
      RqContext rqCtx = runProcedure( "rtbRenameWorkspace.p", pset );
      error.setValue( pset.getOutputParameter(3) );
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
      }
    }
    return;
  }

  /**
   * Runs rtbVerifyWorkspaceSource.p for a product and a module and returns its answer in
   * sourceExists. It is the only method here with a BooleanHolder output, and it has no error
   * output.
   */
  public void rtbVerifyWorkspaceSource( String product , String module , BooleanHolder sourceExists )
  throws  Open4GLException, RunTime4GLException, SystemErrorException {
    java.sql.ResultSet rset = null;
    MetaSchema mpset = null;

    if( !isSessionAvailable() )
      throw new Open4GLException( 7665970990714723420L , null );
    else {
      ParameterSet pset = new ParameterSet( 3 );
      pset.setStringParameter( 1 , product , 1 );
      pset.setStringParameter( 2 , module , 1 );
      // The boolean output is created as null, so setBooleanParameter accepts a reference value
      // here while the inputs elsewhere pass primitives.
      pset.setBooleanParameter( 3 , null , 2 );
      RqContext rqCtx = runProcedure( "rtbVerifyWorkspaceSource.p", pset );
      // sourceExists receives the value read from position 3 before the context is released.
      sourceExists.setValue( pset.getOutputParameter(3));
      if ( rqCtx != null  ) {
        if ( !rqCtx._isStreaming() ) rqCtx._release();
        else
          if ( rset != null )
            ((ResultSet) rset).setRqContext( rqCtx );
      }
    }
    return;
  }

}
