/*
 * Exposes a set of remote procedure calls through a public class that implements SDOFactory and
 * forwards every call, unchanged, to one rtbJiraImpl built from the ProObject given to the
 * constructor. Callers invoke the issue, transition, type and project methods, which fill the
 * StringHolder and ResultSetHolder arguments they pass in, and call _release when done. The
 * connection, request and streaming queries and the SDO factory methods all report on, or build
 * from, that same delegate.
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

public class rtbJira
  implements SDOFactory
{
  /**
   * Set once in the constructor and never reassigned in this class, so every method here works
   * through the same delegate.
   */
  protected rtbJiraImpl m_rtbJiraImpl;

  public rtbJira(ProObject proObject)
    throws Open4GLException
  {
    this.m_rtbJiraImpl = new rtbJiraImpl(proObject);
  }

  public void _release()
    throws Open4GLException, SystemErrorException
  {
    this.m_rtbJiraImpl._release();
  }

  public Object _getConnectionId()
    throws Open4GLException
  {
    return this.m_rtbJiraImpl._getConnectionId();
  }

  public Object _getRequestId()
    throws Open4GLException
  {
    return this.m_rtbJiraImpl._getRequestId();
  }

  public Object _getSSLSubjectName()
    throws Open4GLException
  {
    return this.m_rtbJiraImpl._getSSLSubjectName();
  }

  public boolean _isStreaming()
    throws Open4GLException
  {
    return this.m_rtbJiraImpl._isStreaming();
  }

  public void _cancelAllRequests()
    throws Open4GLException
  {
    this.m_rtbJiraImpl._cancelAllRequests();
  }

  public String _getProcReturnString()
    throws Open4GLException
  {
    return this.m_rtbJiraImpl._getProcReturnString();
  }

  public SDOResultSet _createSDOResultSet(String sdoName)
    throws Open4GLException, ProSQLException
  {
    // The one- and three-argument overloads pass null for the where clause, sort order and
    // SDOParameters they lack, so all three reach the same four-argument call on the delegate.
    return this.m_rtbJiraImpl._createSDOResultSet(sdoName, null, null, null);
  }

  public SDOResultSet _createSDOResultSet(String sdoName, String where, String sortBy)
    throws Open4GLException, ProSQLException
  {
    return this.m_rtbJiraImpl._createSDOResultSet(sdoName, where, sortBy, null);
  }

  public SDOResultSet _createSDOResultSet(String sdoName, String where, String sortBy, SDOParameters parameters)
    throws Open4GLException, ProSQLException
  {
    return this.m_rtbJiraImpl._createSDOResultSet(sdoName, where, sortBy, parameters);
  }

  public SDOInterface _createSDOProcObject(String procName)
    throws Open4GLException
  {
    return this.m_rtbJiraImpl._createSDOProcObject(procName);
  }

  /**
   * Holders are passed through as given. The delegate writes the procedure's output text into
   * result unconditionally, so a null holder throws.
   */
  public void AddJiraIssueComment(String issueKey, String comment, StringHolder result)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    this.m_rtbJiraImpl.AddJiraIssueComment(issueKey, comment, result);
  }

  public void ApplyJiraIssueTransition(String issueKey, String transition, StringHolder result)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    this.m_rtbJiraImpl.ApplyJiraIssueTransition(issueKey, transition, result);
  }

  /**
   * issues receives the returned table and result the status text. For a streaming call, the table
   * in issues keeps the request context after this returns.
   */
  public void GetJiraIssues(String project, String issueType, String filter, ResultSetHolder issues, StringHolder result)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    this.m_rtbJiraImpl.GetJiraIssues(project, issueType, filter, issues, result);
  }

  public void GetJiraIssueTransitions(String issueKey, ResultSetHolder transitions, StringHolder result)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    this.m_rtbJiraImpl.GetJiraIssueTransitions(issueKey, transitions, result);
  }

  public void GetJiraIssueTypes(ResultSetHolder issueTypes, StringHolder result)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    this.m_rtbJiraImpl.GetJiraIssueTypes(issueTypes, result);
  }

  public void GetJiraProjects(ResultSetHolder projects, StringHolder result)
    throws Open4GLException, RunTime4GLException, SystemErrorException
  {
    this.m_rtbJiraImpl.GetJiraProjects(projects, result);
  }
}
