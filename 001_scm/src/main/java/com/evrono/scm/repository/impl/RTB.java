/*
 * Defines a fixed set of typed keys, one per named table, each pairing a table-name string with an
 * interface class and an implementation class. Because both constructors are private, the static
 * constants below are the only instances, and each is built once when RTB is initialised. Callers
 * read a key's name through getTableName or toString and its two classes through getIType and
 * getOType. The generic parameters carry those classes into calling code, so results need no
 * casts.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IDatabase;
import com.evrono.scm.repository.IDatabaseAlias;
import com.evrono.scm.repository.IDatabaseConnectionParameters;
import com.evrono.scm.repository.IDatabaseField;
import com.evrono.scm.repository.IDatabaseFieldAssignment;
import com.evrono.scm.repository.IDatabaseFieldTrigger;
import com.evrono.scm.repository.IDatabaseIndexFieldAssignment;
import com.evrono.scm.repository.IDatabaseSequence;
import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.repository.IDatabaseTableAssignment;
import com.evrono.scm.repository.IDatabaseTableIndex;
import com.evrono.scm.repository.IDatabaseTableTrigger;
import com.evrono.scm.repository.IBackup;
import com.evrono.scm.repository.IDeployment;
import com.evrono.scm.repository.IDeploymentSite;
import com.evrono.scm.repository.IJiraIssue;
import com.evrono.scm.repository.IJiraIssueTransition;
import com.evrono.scm.repository.IJiraIssueType;
import com.evrono.scm.repository.IJiraProject;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IShelf;
import com.evrono.scm.repository.IShelfItem;
import com.evrono.scm.repository.ISourceProduct;
import com.evrono.scm.repository.ISourceProductModule;
import com.evrono.scm.repository.ISourceWorkspace;
import com.evrono.scm.repository.ISystemInfo;
import com.evrono.scm.repository.IWorkspaceImportFilter;
import com.evrono.scm.repository.IWorkspaceImportObject;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.IGroupTask;
import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.IRelease;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ISession;
import com.evrono.scm.repository.ISubType;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ITaskGroup;
import com.evrono.scm.repository.ITaskNote;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.repository.IUserGroup;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.IWorkspaceSource;
import com.evrono.scm.repository.IWorkspaceUser;
import com.evrono.scm.repository.IXRef;

public class RTB<I extends IRepositoryObject, O extends I>
{
  /**
   * Each constant's name string is exactly its field name, and that string is what getTableName
   * and toString return. The string does not follow the type names: rtbDbfile maps to
   * DatabaseTableAssignment, rtbFile to DatabaseTable, rtbModdef to Module and rtbModule to
   * WorkspaceModule. Look up a key by its field, not by guessing from the class it holds.
   */
  public static final RTB<IDatabase, Database> rtbDbase = new RTB<IDatabase, Database>("rtbDbase", IDatabase.class, Database.class);
  public static final RTB<IDatabaseAlias, DatabaseAlias> rtbDbalias = new RTB<IDatabaseAlias, DatabaseAlias>("rtbDbalias", IDatabaseAlias.class, DatabaseAlias.class);
  public static final RTB<IDatabaseTableAssignment, DatabaseTableAssignment> rtbDbfile = new RTB<IDatabaseTableAssignment, DatabaseTableAssignment>("rtbDbfile", IDatabaseTableAssignment.class, DatabaseTableAssignment.class);
  public static final RTB<IDatabaseConnectionParameters, DatabaseConnectionParameters> rtbDbparam = new RTB<IDatabaseConnectionParameters, DatabaseConnectionParameters>("rtbDbparam", IDatabaseConnectionParameters.class, DatabaseConnectionParameters.class);
  public static final RTB<IDeployment, Deployment> rtbDeployment = new RTB<IDeployment, Deployment>("rtbDeployment", IDeployment.class, Deployment.class);
  public static final RTB<IDatabaseFieldAssignment, DatabaseFieldAssignment> rtbField = new RTB<IDatabaseFieldAssignment, DatabaseFieldAssignment>("rtbField", IDatabaseFieldAssignment.class, DatabaseFieldAssignment.class);
  public static final RTB<IDatabaseField, DatabaseField> rtbFlddef = new RTB<IDatabaseField, DatabaseField>("rtbFlddef", IDatabaseField.class, DatabaseField.class);
  public static final RTB<IDatabaseFieldTrigger, DatabaseFieldTrigger> rtbFldtrig = new RTB<IDatabaseFieldTrigger, DatabaseFieldTrigger>("rtbFldtrig", IDatabaseFieldTrigger.class, DatabaseFieldTrigger.class);
  public static final RTB<IDatabaseTable, DatabaseTable> rtbFile = new RTB<IDatabaseTable, DatabaseTable>("rtbFile", IDatabaseTable.class, DatabaseTable.class);
  public static final RTB<IDatabaseTableTrigger, DatabaseTableTrigger> rtbFiltrig = new RTB<IDatabaseTableTrigger, DatabaseTableTrigger>("rtbFiltrig", IDatabaseTableTrigger.class, DatabaseTableTrigger.class);
  public static final RTB<IGroupTask, GroupTask> rtbGroupTask = new RTB<IGroupTask, GroupTask>("rtbGroupTask", IGroupTask.class, GroupTask.class);
  public static final RTB<IHistory, History> rtbHistory = new RTB<IHistory, History>("rtbHistory", IHistory.class, History.class);
  public static final RTB<IWorkspaceImportObject, WorkspaceImportObject> rtbImport = new RTB<IWorkspaceImportObject, WorkspaceImportObject>("rtbImport", IWorkspaceImportObject.class, WorkspaceImportObject.class);
  public static final RTB<IDatabaseTableIndex, DatabaseTableIndex> rtbIndex = new RTB<IDatabaseTableIndex, DatabaseTableIndex>("rtbIndex", IDatabaseTableIndex.class, DatabaseTableIndex.class);
  public static final RTB<IDatabaseIndexFieldAssignment, DatabaseIndexFieldAssignment> rtbIdxfld = new RTB<IDatabaseIndexFieldAssignment, DatabaseIndexFieldAssignment>("rtbIdxfld", IDatabaseIndexFieldAssignment.class, DatabaseIndexFieldAssignment.class);
  public static final RTB<IModule, Module> rtbModdef = new RTB<IModule, Module>("rtbModdef", IModule.class, Module.class);
  public static final RTB<IWorkspaceObject, WorkspaceObject> rtbObject = new RTB<IWorkspaceObject, WorkspaceObject>("rtbObject", IWorkspaceObject.class, WorkspaceObject.class);
  public static final RTB<IProduct, Product> rtbProduct = new RTB<IProduct, Product>("rtbProduct", IProduct.class, Product.class);
  public static final RTB<IProductModule, ProductModule> rtbPmod = new RTB<IProductModule, ProductModule>("rtbPmod", IProductModule.class, ProductModule.class);
  public static final RTB<IRelease, Release> rtbRelease = new RTB<IRelease, Release>("rtbRelease", IRelease.class, Release.class);
  /**
   * Built with the name-only constructor, so getIType and getOType return null for this key. The
   * same holds for rtbSchemaUpdateList.
   */
  public static final RTB rtbSchemaUpdate = new RTB("rtbSchemaUpdate");
  public static final RTB rtbSchemaUpdateList = new RTB("rtbSchemaUpdateList");
  public static final RTB<IUserGroup, UserGroup> rtbSecurityGroup = new RTB<IUserGroup, UserGroup>("rtbSecurityGroup", IUserGroup.class, UserGroup.class);
  public static final RTB<IDatabaseSequence, DatabaseSequence> rtbSequence = new RTB<IDatabaseSequence, DatabaseSequence>("rtbSequence", IDatabaseSequence.class, DatabaseSequence.class);
  /**
   * Unlike its neighbours, this key is declared with the raw type even though it is given both
   * classes. At run time getIType and getOType return ISession.class and Session.class. Callers,
   * however, receive raw Class values, and the compiler does not check that Session can be
   * assigned to ISession. Using it where a typed RTB is expected gives unchecked warnings rather
   * than errors.
   */
  public static final RTB rtbSession = new RTB("rtbSession", ISession.class, Session.class);
  public static final RTB<IDeploymentSite, DeploymentSite> rtbSite = new RTB<IDeploymentSite, DeploymentSite>("rtbSite", IDeploymentSite.class, DeploymentSite.class);
  public static final RTB<ISubType, SubType> rtbSubtype = new RTB<ISubType, SubType>("rtbSubtype", ISubType.class, SubType.class);
  public static final RTB<ITask, Task> rtbTask = new RTB<ITask, Task>("rtbTask", ITask.class, Task.class);
  public static final RTB<ITaskGroup, TaskGroup> rtbTaskGroup = new RTB<ITaskGroup, TaskGroup>("rtbTaskGroup", ITaskGroup.class, TaskGroup.class);
  public static final RTB<ITaskNote, TaskNote> rtbTaskNote = new RTB<ITaskNote, TaskNote>("rtbTaskNote", ITaskNote.class, TaskNote.class);
  public static final RTB<IUser, User> rtbUser = new RTB<IUser, User>("rtbUser", IUser.class, User.class);
  public static final RTB<IVersion, Version> rtbVersion = new RTB<IVersion, Version>("rtbVersion", IVersion.class, Version.class);
  public static final RTB<IWorkspace, Workspace> rtbWorkspace = new RTB<IWorkspace, Workspace>("rtbWorkspace", IWorkspace.class, Workspace.class);
  public static final RTB<IWorkspaceModule, WorkspaceModule> rtbModule = new RTB<IWorkspaceModule, WorkspaceModule>("rtbModule", IWorkspaceModule.class, WorkspaceModule.class);
  public static final RTB<IWorkspaceSource, WorkspaceSource> rtbWorkspaceSource = new RTB<IWorkspaceSource, WorkspaceSource>("rtbWorkspaceSource", IWorkspaceSource.class, WorkspaceSource.class);
  public static final RTB<IWorkspaceProductModule, WorkspaceProductModule> rtbWorkspaceSourcePmod = new RTB<IWorkspaceProductModule, WorkspaceProductModule>("rtbWorkspaceSourcePmod", IWorkspaceProductModule.class, WorkspaceProductModule.class);
  public static final RTB<IWorkspaceUser, WorkspaceUser> rtbWorkspaceUser = new RTB<IWorkspaceUser, WorkspaceUser>("rtbWorkspaceUser", IWorkspaceUser.class, WorkspaceUser.class);
  public static final RTB<IXRef, XRef> rtbXref = new RTB<IXRef, XRef>("rtbXref", IXRef.class, XRef.class);

  /**
   * These keys follow the same pattern as the group above. Being static final fields, they are set
   * in the order written when RTB is initialised and never reassigned. A new key needs its
   * interface and implementation class to exist, and its name string should match its field name
   * to keep the rule above.
   */
  public static final RTB<IBackup, Backup> rtbBackup = new RTB<IBackup, Backup>("rtbBackup", IBackup.class, Backup.class);
  public static final RTB<IWorkspaceImports, WorkspaceImports> rtbImpctrl = new RTB<IWorkspaceImports, WorkspaceImports>("rtbImpctrl", IWorkspaceImports.class, WorkspaceImports.class);
  public static final RTB<IWorkspaceImportFilter, WorkspaceImportFilter> rtbImpfilter = new RTB<IWorkspaceImportFilter, WorkspaceImportFilter>("rtbImpfilter", IWorkspaceImportFilter.class, WorkspaceImportFilter.class);
  public static final RTB<IJiraIssue, JiraIssue> rtbJiraIssue = new RTB<IJiraIssue, JiraIssue>("rtbJiraIssue", IJiraIssue.class, JiraIssue.class);
  public static final RTB<IJiraIssueTransition, JiraIssueTransition> rtbJiraIssueTransition = new RTB<IJiraIssueTransition, JiraIssueTransition>("rtbJiraIssueTransition", IJiraIssueTransition.class, JiraIssueTransition.class);
  public static final RTB<IJiraIssueType, JiraIssueType> rtbJiraIssueType = new RTB<IJiraIssueType, JiraIssueType>("rtbJiraIssueType", IJiraIssueType.class, JiraIssueType.class);
  public static final RTB<IJiraProject, JiraProject> rtbJiraProject = new RTB<IJiraProject, JiraProject>("rtbJiraProject", IJiraProject.class, JiraProject.class);
  public static final RTB<ILab, Lab> rtbLab = new RTB<ILab, Lab>("rtbLab", ILab.class, Lab.class);
  public static final RTB<IShelf, Shelf> rtbShelf = new RTB<IShelf, Shelf>("rtbShelf", IShelf.class, Shelf.class);
  public static final RTB<IShelfItem, ShelfItem> rtbShelfItem = new RTB<IShelfItem, ShelfItem>("rtbShelfItem", IShelfItem.class, ShelfItem.class);
  public static final RTB<ISourceProductModule, SourceProductModule> rtbSourcePmod = new RTB<ISourceProductModule, SourceProductModule>("rtbSourcePmod", ISourceProductModule.class, SourceProductModule.class);
  public static final RTB<ISourceProduct, SourceProduct> rtbSourceProduct = new RTB<ISourceProduct, SourceProduct>("rtbSourceProduct", ISourceProduct.class, SourceProduct.class);
  public static final RTB<ISourceWorkspace, SourceWorkspace> rtbSourceWorkspace = new RTB<ISourceWorkspace, SourceWorkspace>("rtbSourceWorkspace", ISourceWorkspace.class, SourceWorkspace.class);
  public static final RTB<ISystemInfo, SystemInfo> rtbSystem = new RTB<ISystemInfo, SystemInfo>("rtbSystem", ISystemInfo.class, SystemInfo.class);

  /**
   * This field is set by both constructors. After construction nothing in RTB changes it, since
   * there are no setters.
   */
  private String tableName;
  /**
   * This field is null for keys built with the name-only constructor. It is Class<I> so that
   * getIType returns the interface type already parameterised.
   */
  private Class<I> iType;
  /**
   * This field is null under the same condition as iType. It holds the concrete class and, through
   * the bound on O, is a subtype of iType.
   */
  private Class<O> oType;

  /**
   * This constructor sets only the name, so iType and oType keep their default of null. The schema
   * update keys are built this way.
   */
  private RTB(String tableName)
  {
    this.tableName = tableName;
  }

  private RTB(String tableName, Class<I> iType, Class<O> oType)
  {
    this.tableName = tableName;
    this.iType = iType;
    this.oType = oType;
  }

  /**
   * This returns the same string as toString. For example, RTB.rtbTaskNote.getTableName() gives
   * "rtbTaskNote".
   */
  public String getTableName()
  {
    return tableName;
  }

  /**
   * This returns null for rtbSchemaUpdate and rtbSchemaUpdateList, so callers that handle
   * arbitrary keys must check the result before using it.
   */
  public Class<I> getIType()
  {
    return iType;
  }

  /**
   * Like getIType, this returns null for the two name-only keys. Otherwise it returns the
   * implementation class paired with the interface.
   */
  public Class<O> getOType()
  {
    return oType;
  }

  /**
   * Returning the table name lets a key be used directly in string concatenation or formatting.
   * For example, "table " + RTB.rtbLab produces "table rtbLab" rather than the default
   * class-and-hash form.
   */
  @Override
  public String toString()
  {
    return tableName;
  }

}
