/*
 * Runs each remote procedure through the SubAppObject base. Every method checks that a session is
 * available, builds a ParameterSet of the procedure's positional parameters, calls runProcedure
 * with the procedure file name, then copies the output parameters into the caller's holders.
 * Methods that return a table also register a MetaSchema entry for that output position. After the
 * call, each method either releases the request context or, for a streaming call, attaches it to
 * the returned result set. The class has no fields, so nothing is kept between calls beyond what
 * the base holds.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.RunTime4GLException;
import com.galletro.open4gl.StringHolder;
import com.galletro.open4gl.SystemErrorException;
import com.galletro.open4gl.dynamicapi.MetaSchema;
import com.galletro.open4gl.dynamicapi.ParameterSet;
import com.galletro.open4gl.dynamicapi.ResultSet;
import com.galletro.open4gl.dynamicapi.RqContext;
import com.galletro.open4gl.javaproxy.ProObject;
import com.galletro.open4gl.javaproxy.SubAppObject;

// Parameter modes: 1 = input, 2 = output, 3 = input-output.
public final class rtbJiraImpl extends SubAppObject
{
  public rtbJiraImpl(ProObject proObject)
    throws Open4GLException
  {
    super(proObject);
  }

  public void AddJiraIssueComment(String issueKey, String comment, StringHolder result)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    ParameterSet parameters = null;
    RqContext context = null;
    // Fails fast before any parameter is built when the base reports no session, so no procedure
    // runs and no holder is written.
    if (!isSessionAvailable())
    {
      Open4GLException exception = new Open4GLException(7665970990714723420L, null);
      throw exception;
    }
    // Three positions: the issue key and comment go in, and position 3 is an output string left
    // null until the procedure fills it.
    parameters = new ParameterSet(3);
    parameters.setStringParameter(1, issueKey, 1);
    parameters.setStringParameter(2, comment, 1);
    parameters.setStringParameter(3, null, 2);
    context = runProcedure("AddJiraIssueComment.p", parameters);
    // Outputs are read only after runProcedure returns. A null holder throws here, after the
    // procedure has already run.
    result.setValue(parameters.getOutputParameter(3));
    if (context != null)
    {
      // A non-streaming request is finished once its outputs are copied, so its context is
      // released here.
      if (!context._isStreaming())
      {
        context._release();
      }
      else
      {
        ResultSet resultSet = null;
        if (resultSet != null)
          resultSet.setRqContext(context);
      }
    }
  }

  public void ApplyJiraIssueTransition(String issueKey, String transition, StringHolder result)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    ParameterSet parameters = null;
    RqContext context = null;
    if (!isSessionAvailable())
    {
      Open4GLException exception = new Open4GLException(7665970990714723420L, null);
      throw exception;
    }
    // Same shape as AddJiraIssueComment, sending the transition text in place of the comment and
    // returning the status string at position 3.
    parameters = new ParameterSet(3);
    parameters.setStringParameter(1, issueKey, 1);
    parameters.setStringParameter(2, transition, 1);
    parameters.setStringParameter(3, null, 2);
    context = runProcedure("ApplyJiraIssueTransition.p", parameters);
    result.setValue(parameters.getOutputParameter(3));
    if (context != null)
    {
      if (!context._isStreaming())
      {
        context._release();
      }
      else
      {
        ResultSet resultSet = null;
        if (resultSet != null)
          resultSet.setRqContext(context);
      }
    }
  }

  public void GetJiraIssues(String project, String issueType, String filter, ResultSetHolder issues, StringHolder result)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    ParameterSet parameters = null;
    RqContext context = null;
    MetaSchema schema = null;
    if (!isSessionAvailable())
    {
      Open4GLException exception = new Open4GLException(7665970990714723420L, null);
      throw exception;
    }
    // Five positions: three input strings, an output table at position 4 and an output status
    // string at position 5.
    parameters = new ParameterSet(5);
    parameters.setStringParameter(1, project, 1);
    parameters.setStringParameter(2, issueType, 1);
    parameters.setStringParameter(3, filter, 1);
    parameters.setDynResultSetParameter(4, null, 2);
    parameters.setStringParameter(5, null, 2);
    schema = new MetaSchema();
    // Describes the table parameter at position 4 in output mode. No schema object is supplied, so
    // the table's columns are not declared on this side.
    schema.addResultSetSchema(null, 4, 2);
    context = runProcedure("GetJiraIssues.p", parameters, schema);
    issues.setValue(parameters.getOutputParameter(4));
    result.setValue(parameters.getOutputParameter(5));
    if (context != null)
    {
      if (!context._isStreaming())
      {
        context._release();
      }
      else
      {
        // For a streaming call, the context stays open and is handed to the returned result set,
        // so it remains bound to the request while the caller reads rows. It is attached only when
        // a table actually came back.
        ResultSet resultSet = (ResultSet)issues.getResultSetValue();
        if (resultSet != null)
          resultSet.setRqContext(context);
      }
    }
  }

  public void GetJiraIssueTransitions(String issueKey, ResultSetHolder transitions, StringHolder result)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    ParameterSet parameters = null;
    RqContext context = null;
    MetaSchema schema = null;
    if (!isSessionAvailable())
    {
      Open4GLException exception = new Open4GLException(7665970990714723420L, null);
      throw exception;
    }
    // The issue key goes in, the transitions table comes out at position 2 and the status text at
    // position 3. The schema entry below must use the same position 2.
    parameters = new ParameterSet(3);
    parameters.setStringParameter(1, issueKey, 1);
    parameters.setDynResultSetParameter(2, null, 2);
    parameters.setStringParameter(3, null, 2);
    schema = new MetaSchema();
    schema.addResultSetSchema(null, 2, 2);
    context = runProcedure("GetJiraIssueTransitions.p", parameters, schema);
    transitions.setValue(parameters.getOutputParameter(2));
    result.setValue(parameters.getOutputParameter(3));
    if (context != null)
    {
      if (!context._isStreaming())
      {
        context._release();
      }
      else
      {
        ResultSet resultSet = (ResultSet)transitions.getResultSetValue();
        if (resultSet != null)
          resultSet.setRqContext(context);
      }
    }
  }

  public void GetJiraIssueTypes(ResultSetHolder issueTypes, StringHolder result)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    ParameterSet parameters = null;
    RqContext context = null;
    MetaSchema schema = null;
    if (!isSessionAvailable())
    {
      Open4GLException exception = new Open4GLException(7665970990714723420L, null);
      throw exception;
    }
    // There are no inputs: position 1 is the output table and position 2 the status text, so the
    // schema is registered for position 1.
    parameters = new ParameterSet(2);
    parameters.setDynResultSetParameter(1, null, 2);
    parameters.setStringParameter(2, null, 2);
    schema = new MetaSchema();
    schema.addResultSetSchema(null, 1, 2);
    context = runProcedure("GetJiraIssueTypes.p", parameters, schema);
    issueTypes.setValue(parameters.getOutputParameter(1));
    result.setValue(parameters.getOutputParameter(2));
    if (context != null)
    {
      if (!context._isStreaming())
      {
        context._release();
      }
      else
      {
        ResultSet resultSet = (ResultSet)issueTypes.getResultSetValue();
        if (resultSet != null)
          resultSet.setRqContext(context);
      }
    }
  }

  public void GetJiraProjects(ResultSetHolder projects, StringHolder result)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    ParameterSet parameters = null;
    RqContext context = null;
    MetaSchema schema = null;
    if (!isSessionAvailable())
    {
      Open4GLException exception = new Open4GLException(7665970990714723420L, null);
      throw exception;
    }
    parameters = new ParameterSet(2);
    parameters.setDynResultSetParameter(1, null, 2);
    parameters.setStringParameter(2, null, 2);
    schema = new MetaSchema();
    schema.addResultSetSchema(null, 1, 2);
    // Mirrors GetJiraIssueTypes and differs only in the procedure file and the holder that
    // receives the table.
    context = runProcedure("GetJiraProjects.p", parameters, schema);
    projects.setValue(parameters.getOutputParameter(1));
    result.setValue(parameters.getOutputParameter(2));
    if (context != null)
    {
      if (!context._isStreaming())
      {
        context._release();
      }
      else
      {
        ResultSet resultSet = (ResultSet)projects.getResultSetValue();
        if (resultSet != null)
          resultSet.setRqContext(context);
      }
    }
  }
}
