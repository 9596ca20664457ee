/*
 * Builds the logical schema tree: a workspace expands into its logical databases, a database into
 * alias and sequence nodes plus its table assignments, a table into index and trigger nodes plus
 * its field assignments, and each assignment into the workspace object it points to. When a
 * database or table is expanded, each assignment child is tagged with the workspace. A later
 * expansion of that assignment can then find its target even when the context lookup yields no
 * workspace. Types handled by neither method go to the superclass.
 */
package com.evrono.scm.views.schema;

import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.repository.IDatabase;
import com.evrono.scm.repository.IDatabaseFieldAssignment;
import com.evrono.scm.repository.IDatabaseFieldTrigger;
import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.repository.IDatabaseTableAssignment;
import com.evrono.scm.repository.IDatabaseTableIndex;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.views.SCMTreeContentProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines the tree structure of the content by returning the children for an object
 */
public class SchemaLogicalContentProvider extends SCMTreeContentProvider
{
    /**
     * @see com.evrono.scm.views.SCMTreeContentProvider#hasChildrenFor(java.lang.Object)
     */
    @Override
    protected boolean hasChildrenFor(Object object) throws Exception
    {
        if (object instanceof IWorkspace)
        {
            return true;
        }
        if (object instanceof IWorkspaceObject)
        {
            IWorkspaceObject workspaceObject = (IWorkspaceObject) object;
            // Workspace objects of any other type leave the switch and go on through the later
            // checks, ending at the superclass.
            switch (workspaceObject.getObjectType())
            {
            case PDBASE:
                return true;
            case PFILE: // Database table
                return true;
            default:
                break;
            }
        }
        // These cases return true without checking for actual children, so a node can look
        // expandable and still expand to an empty array.
        if (object instanceof IDatabaseTableAssignment)
        {
            return true;
        }
        if (object instanceof IDatabaseTableIndex)
        {
            return true;
        }
        if (object instanceof IDatabaseFieldAssignment)
        {
            return true;
        }
        return super.hasChildrenFor(object);
    }

    /**
     * @see com.evrono.scm.views.SCMTreeContentProvider#getChildrenFor(java.lang.Object)
     */
    @Override
    protected Object[] getChildrenFor(Object object) throws Exception
    {
        // Only the branches that build mixed child lists fill this list. The workspace and index
        // branches return their arrays directly.
        List<Object> list = new ArrayList<Object>();
        if (object instanceof IWorkspace)
        {
            // Logical databases
            IWorkspace workspace = (IWorkspace) object;
            return workspace.getDatabaseLogicals();
    }
        if (object instanceof IWorkspaceObject)
        {
            IWorkspaceObject workspaceObject = (IWorkspaceObject) object;
            IWorkspace workspace = workspaceObject.getWorkspace();
            switch (workspaceObject.getObjectType())
            {
            case PDBASE:
                // Aliases, sequences, table assignments
                IDatabase database = (IDatabase) workspaceObject.getDatabaseObject();
                // The two grouping nodes always come first, so a database's children are aliases,
                // sequences, then any table assignments in the order the database returns them.
                list.add(new AliasesTreeNode(workspaceObject, database));
                list.add(new SequencesTreeNode(workspaceObject, database));
                if (database.hasDatabaseTableAssignments())
                {
                    IDatabaseTableAssignment[] assignments = database.getDatabaseTableAssignments();
                    for (IDatabaseTableAssignment assignment : assignments)
                    {
                        // The workspace is stored on each assignment here because its own
                        // expansion later reads it back through getReference when the context
                        // lookup returns null.
                        assignment.putReference(IWorkspace.class, workspace);
                    }
                    // Assignments are added only after all of them have been tagged, so no child
                    // in the list is missing its workspace reference.
                    JavaUtils.addAll(list, assignments);
                }
                return list.toArray();
            case PFILE: // Database table
                // Indices, triggers, field assignments
                IDatabaseTable table = (IDatabaseTable) workspaceObject.getDatabaseObject();
                // Same layout as the database case: indexes, triggers, then field assignments,
                // each tagged with the workspace.
                list.add(new IndexesTreeNode(workspaceObject, table));
                list.add(new TriggersTreeNode(workspaceObject, table));
                if (table.hasDatabaseFieldAssignments())
                {
                    IDatabaseFieldAssignment[] assignments = table.getDatabaseFieldAssignments();
                    for (IDatabaseFieldAssignment assignment : assignments)
                    {
                        assignment.putReference(IWorkspace.class, workspace);
                    }
                    JavaUtils.addAll(list, assignments);
                }
                return list.toArray();
            default:
                break;
            }
        }
        if (object instanceof IDatabaseFieldAssignment)
        {
            // Triggers and field objects
            IDatabaseFieldAssignment assignment = (IDatabaseFieldAssignment) object;
            // The workspace from the context wins, and the reference stored during the table's
            // expansion is only a fallback.
            IWorkspace workspace = SCMContextReference.getWorkspace(object);
            if (workspace == null)
            {
                workspace = (IWorkspace) assignment.getReference(IWorkspace.class);
            }
            // The trigger, if present, comes before the assigned object, so the result holds zero,
            // one or two children.
            IDatabaseFieldTrigger trigger = assignment.getDatabaseFieldTrigger();
            if (trigger != null)
            {
                list.add(trigger);
            }
            IWorkspaceObject workspaceObject = assignment.getAssignedWorkspaceObject(workspace);
            if (workspaceObject != null)
            {
                list.add(workspaceObject);
            }
            return list.toArray();
        }
        if (object instanceof IDatabaseTableAssignment)
        {
            // Table objects
            IDatabaseTableAssignment assignment = (IDatabaseTableAssignment) object;
            // Same workspace lookup as for field assignments, using the reference stored when the
            // database was expanded.
            IWorkspace workspace = SCMContextReference.getWorkspace(object);
            if (workspace == null)
            {
                workspace = (IWorkspace) assignment.getReference(IWorkspace.class);
            }
            // At most one child: the object this assignment points to, or an empty array when it
            // resolves to nothing.
            IWorkspaceObject workspaceObject = assignment.getAssignedWorkspaceObject(workspace);
            if (workspaceObject != null)
            {
                list.add(workspaceObject);
            }
            return list.toArray();
        }
        if (object instanceof IDatabaseTableIndex)
        {
            // Index field assignments
            IDatabaseTableIndex index = (IDatabaseTableIndex) object;
            // The index's field assignments are returned as they are, without a workspace
            // reference.
            return index.getDatabaseIndexFieldAssignments();
        }
        // Any other object, including a workspace object of another type, is expanded by the
        // superclass.
        return super.getChildrenFor(object);
    }

}
