/*
 * Builds descriptive labels for repository objects by putting a kind prefix such as "Table: " in
 * front of the text that RepositoryLabelProvider gives for the object, and takes images straight
 * from that provider. getLabel tests the object against an ordered chain of instanceof checks, and
 * the first match wins. For history entries, versions, version ancestry, where-used entries,
 * cross-references, workspace objects and workspace import objects, the prefix is not fixed:
 * getObjectTypeText derives it from an object-type property that the object carries. Parent and
 * child queries always answer with nothing, so this adapter supplies only labels and images, not
 * navigation. A single shared instance is exposed.
 */
package com.evrono.scm.views;

import com.evrono.scm.actions.schema.areas.SchemaArea;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IDatabase;
import com.evrono.scm.repository.IDatabaseAlias;
import com.evrono.scm.repository.IDatabaseConnection;
import com.evrono.scm.repository.IDatabaseField;
import com.evrono.scm.repository.IDatabaseFieldAssignment;
import com.evrono.scm.repository.IDatabaseFieldTrigger;
import com.evrono.scm.repository.IDatabaseIndexFieldAssignment;
import com.evrono.scm.repository.IDatabaseSequence;
import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.repository.IDatabaseTableAssignment;
import com.evrono.scm.repository.IDatabaseTableIndex;
import com.evrono.scm.repository.IDatabaseTableTrigger;
import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IPermissions;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.IRelease;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISchema;
import com.evrono.scm.repository.ISchemaAlias;
import com.evrono.scm.repository.ISchemaChange;
import com.evrono.scm.repository.ISchemaDatabase;
import com.evrono.scm.repository.ISchemaField;
import com.evrono.scm.repository.ISchemaFieldTrigger;
import com.evrono.scm.repository.ISchemaIndex;
import com.evrono.scm.repository.ISchemaIndexField;
import com.evrono.scm.repository.ISchemaProcedure;
import com.evrono.scm.repository.ISchemaSequence;
import com.evrono.scm.repository.ISchemaTable;
import com.evrono.scm.repository.ISchemaTableTrigger;
import com.evrono.scm.repository.ISecurityGroup;
import com.evrono.scm.repository.ISecurityGroupPermissions;
import com.evrono.scm.repository.ISecurityGroupUser;
import com.evrono.scm.repository.ISourceProduct;
import com.evrono.scm.repository.ISourceProductModule;
import com.evrono.scm.repository.ISourceWorkspace;
import com.evrono.scm.repository.ISubType;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ITaskGroup;
import com.evrono.scm.repository.ITaskNote;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IVersionAncestry;
import com.evrono.scm.repository.IWhereUsed;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceImportFilter;
import com.evrono.scm.repository.IWorkspaceImportGroup;
import com.evrono.scm.repository.IWorkspaceImportObject;
import com.evrono.scm.repository.IWorkspaceImportProduct;
import com.evrono.scm.repository.IWorkspaceImportProductModule;
import com.evrono.scm.repository.IWorkspaceImportWorkspace;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.IXRef;
import com.evrono.scm.repository.ObjectType;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * Implements a workbench adapter for repository objects returning labels that provide more information about the
 * object.
 */
public class RepositoryWorkbenchAdapter implements IWorkbenchAdapter
{
    /**
     * The only instance, because the constructor is private; callers share it, which works because
     * the adapter keeps no state.
     */
    public static final RepositoryWorkbenchAdapter INSTANCE = new RepositoryWorkbenchAdapter();

    private RepositoryWorkbenchAdapter()
    {
        // Singleton
    }

    /*
     * @see IWorkbenchAdapter#getImageDescriptor(Object)
     */
    @Override
    public ImageDescriptor getImageDescriptor(Object object)
    {
        // No per-type handling applies to images: the descriptor comes entirely from
        // RepositoryLabelProvider, unlike the prefixed label below.
        return RepositoryLabelProvider.getObjectImageDescriptor(object);
    }

    /*
     * @see IWorkbenchAdapter#getLabel(Object)
     */
    @Override
    public String getLabel(Object object)
    {
        // The plain text is computed once before any type test. Each branch appends it to a
        // prefix, except the IWorkspaceImports branch, which ignores it.
        String text = RepositoryLabelProvider.getObjectText(object);
        // Branches are tested top down, so an object that implements several of these interfaces
        // gets the prefix of the earliest one. Reordering the chain changes labels.
        if (object instanceof IConfiguration)
        {
            return "Configuration: " + text;
        }
        else if (object instanceof IDatabase)
        {
            return "Database: " + text;
        }
        else if (object instanceof IDatabaseAlias)
        {
            // Database aliases and schema aliases share the same "Alias: " prefix, so the label
            // alone does not tell them apart.
            return "Alias: " + text;
        }
        else if (object instanceof IDatabaseConnection)
        {
            return "Connection: " + text;
        }
        else if (object instanceof IDatabaseField)
        {
            return "Field: " + text;
        }
        else if (object instanceof IDatabaseFieldAssignment)
        {
            return "Field Assignment: " + text;
        }
        else if (object instanceof IDatabaseFieldTrigger)
        {
            // Field, table, schema field and schema table triggers all render as "Trigger: ".
            return "Trigger: " + text;
        }
        else if (object instanceof IDatabaseIndexFieldAssignment)
        {
            return "Index Field Assignment: " + text;
        }
        else if (object instanceof IDatabaseSequence)
        {
            return "Sequence: " + text;
        }
        else if (object instanceof IDatabaseTable)
        {
            return "Table: " + text;
        }
        else if (object instanceof IDatabaseTableAssignment)
        {
            return "Table Assignment: " + text;
        }
        else if (object instanceof IDatabaseTableIndex)
        {
            return "Index: " + text;
        }
        else if (object instanceof IDatabaseTableTrigger)
        {
            return "Trigger: " + text;
        }
        else if (object instanceof IHistory)
        {
            // The prefix comes from the object's "obj-type" property. For example, an entry whose
            // type parses to PFILE gives "Table: " followed by the text, and an unrecognised type
            // gives "Object: ".
            return getObjectTypeText(((IHistory) object).getProperty("obj-type")) + text;
        }
        else if (object instanceof IModule)
        {
            return "Module: " + text;
        }
        else if (object instanceof IPermissions)
        {
            return "Permissions: " + text;
        }
        else if (object instanceof IProduct)
        {
            return "Product: " + text;
        }
        else if (object instanceof IProductModule)
        {
            return "Product Module: " + text;
        }
        else if (object instanceof IRelease)
        {
            return "Release: " + text;
        }
        else if (object instanceof IRepository)
        {
            return "Repository: " + text;
        }
        else if (object instanceof ISchema)
        {
            return "Schema: " + text;
        }
        else if (object instanceof ISchemaAlias)
        {
            return "Alias: " + text;
        }
        else if (object instanceof SchemaArea)
        {
            // SchemaArea is a concrete class from the actions package rather than a repository
            // interface, yet it sits in the same chain and is labelled "Area: ".
            return "Area: " + text;
        }
        else if (object instanceof ISchemaChange)
        {
            return "Schema Change: " + text;
        }
        else if (object instanceof ISchemaDatabase)
        {
            return "Database: " + text;
        }
        else if (object instanceof ISchemaField)
        {
            return "Field: " + text;
        }
        else if (object instanceof ISchemaFieldTrigger)
        {
            return "Trigger: " + text;
        }
        else if (object instanceof ISchemaIndex)
        {
            return "Index: " + text;
        }
        else if (object instanceof ISchemaIndexField)
        {
            return "Field: " + text;
        }
        else if (object instanceof ISchemaProcedure)
        {
            return "Procedure: " + text;
        }
        else if (object instanceof ISchemaSequence)
        {
            return "Sequence: " + text;
        }
        else if (object instanceof ISchemaTable)
        {
            return "Table: " + text;
        }
        else if (object instanceof ISchemaTableTrigger)
        {
            return "Trigger: " + text;
        }
        else if (object instanceof ISecurityGroup)
        {
            return "Security Group: " + text;
        }
        else if (object instanceof ISecurityGroupPermissions)
        {
            return "Permissions: " + text;
        }
        else if (object instanceof ISecurityGroupUser)
        {
            return "User: " + text;
        }
        else if (object instanceof ISourceProduct)
        {
            return "Source Product: " + text;
        }
        else if (object instanceof ISourceProductModule)
        {
            return "Source Product Module: " + text;
        }
        else if (object instanceof ISourceWorkspace)
        {
            return "Source Workspace: " + text;
        }
        else if (object instanceof ISubType)
        {
            return "SubType: " + text;
        }
        else if (object instanceof ITask)
        {
            return "Task: " + text;
        }
        else if (object instanceof ITaskGroup)
        {
            return "Task Group: " + text;
        }
        else if (object instanceof IUser)
        {
            return "User: " + text;
        }
        else if (object instanceof IVersion)
        {
            // Versions are labelled by the type of the object they version, read from "obj-type",
            // and not by a fixed "Version" prefix.
            return getObjectTypeText(((IVersion) object).getProperty("obj-type")) + text;
        }
        else if (object instanceof IVersionAncestry)
        {
            // Ancestry entries use the same "obj-type" lookup as versions.
            return getObjectTypeText(((IVersionAncestry) object).getProperty("obj-type")) + text;
        }
        else if (object instanceof IWhereUsed)
        {
            // Where-used entries keep their type under "WhereUsedObjectType" instead of
            // "obj-type".
            return getObjectTypeText(((IWhereUsed) object).getProperty("WhereUsedObjectType"))
                + text;
        }
        else if (object instanceof IWorkspace)
        {
            return "Workspace: " + text;
        }
        else if (object instanceof IWorkspaceGroup)
        {
            return "Group: " + text;
        }
        else if (object instanceof IWorkspaceImportFilter)
        {
            return "Import Filter: " + text;
        }
        else if (object instanceof IWorkspaceImportGroup)
        {
            return "Group: " + text;
        }
        else if (object instanceof IWorkspaceImportObject)
        {
            // Import objects use "obj-type" like workspace objects, so an imported field reads
            // "Field: …".
            return getObjectTypeText(((IWorkspaceImportObject) object).getProperty("obj-type"))
                + text;
        }
        else if (object instanceof IWorkspaceImportProduct)
        {
            return "Product: " + text;
        }
        else if (object instanceof IWorkspaceImportProductModule)
        {
            return "Product Module: " + text;
        }
        else if (object instanceof IWorkspaceImports)
        {
            // The text here is the text of the IWorkspace that PluginUtils.adapt returns for this
            // object, not the object's own text, so the label names a workspace.
            return "Imports: "
                + RepositoryLabelProvider.getObjectText(PluginUtils.adapt(object, IWorkspace.class));
        }
        else if (object instanceof IWorkspaceImportWorkspace)
        {
            return "Workspace: " + text;
        }
        else if (object instanceof IWorkspaceModule)
        {
            return "Module: " + text;
        }
        else if (object instanceof IWorkspaceObject)
        {
            return getObjectTypeText(((IWorkspaceObject) object).getProperty("obj-type")) + text;
        }
        else if (object instanceof IWorkspaceProduct)
        {
            return "Product: " + text;
        }
        else if (object instanceof IWorkspaceProductModule)
        {
            return "Product Module: " + text;
        }
        else if (object instanceof IXRef)
        {
            // Cross-references read their type from "XrefObjectType".
            return getObjectTypeText(((IXRef) object).getProperty("XrefObjectType")) + text;
        }
        else if (object instanceof ILab)
        {
            // ILab and ITaskNote come last, so they are reached only when none of the earlier
            // interfaces match.
            return "Lab object: " + text;
        }
        else if (object instanceof ITaskNote)
        {
            return "Task Notation: " + text;
        }
        // Objects matching no branch get the provider's text unchanged, with no prefix.
        return text;
    }

    /*
     * @see IWorkbenchAdapter#getParent(Object)
     */
    @Override
    public Object getParent(Object object)
    {
        // No parent is ever reported; this adapter carries no hierarchy information.
        return null;
    }

    /*
     * @see IWorkbenchAdapter#getChildren(Object)
     */
    @Override
    public Object[] getChildren(Object object)
    {
        // Returns an empty array rather than null, so callers can iterate without a null check.
        return new Object[0];
    }

    /*
     * Returns the label prefix for the object type held by the given property.
     */
    private static String getObjectTypeText(IProperty objectTypeProperty)
    {
        // Parses the property's string form into an ObjectType. The property must be non-null,
        // because toString is called on it directly.
        ObjectType objectType = ObjectType.getObjectType(objectTypeProperty.toString());
        // Only four types get a specific prefix; all others share the generic one below.
        if (objectType == ObjectType.PDBASE)
        {
            return "Database: ";
        }
        else if (objectType == ObjectType.PFIELD)
        {
            return "Field: ";
        }
        else if (objectType == ObjectType.PFILE)
        {
            return "Table: ";
        }
        else if (objectType == ObjectType.DOC)
        {
            return "Doc: ";
        }
        else
        {
            // Every ObjectType other than PDBASE, PFIELD, PFILE and DOC falls back to this generic
            // prefix.
            return "Object: ";
        }
    }
}
