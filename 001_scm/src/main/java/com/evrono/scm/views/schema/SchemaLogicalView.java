/*
 * Eclipse view that shows a database schema as a tree and turns drag-and-drop on that tree into
 * repository edits. createPartContents puts a 30-pixel sticky strip above the tree, wires content,
 * comparator and label providers, selection handling, a drag source and a drop target carrying
 * four handlers: schema assignment (PFILE onto PDBASE, PFIELD onto PFILE), index creation from
 * fields, adding fields to an index, and reordering an index's fields. Every handler accepts a
 * drop only on an active target, and three of them also require the dragged item to share the
 * target's version key via isFromSameVersion. setInput relies on the drop target built in
 * createPartContents, so it must come after it.
 */
package com.evrono.scm.views.schema;

import com.evrono.scm.actions.create.index.CreateIndexImpl;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.Property;
import com.evrono.scm.eclipse.property.PropertyUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.proxy.Ducker;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDragSource;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropTarget;
import com.evrono.scm.eclipse.ui.treenode.TreeNodeDropHandler;
import com.evrono.scm.eclipse.ui.validator.EmptyStringValidator;
import com.evrono.scm.eclipse.ui.validator.LengthValidator;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IDatabaseFieldAssignment;
import com.evrono.scm.repository.IDatabaseIndexFieldAssignment;
import com.evrono.scm.repository.IDatabaseObject;
import com.evrono.scm.repository.IDatabaseObjectReference;
import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.repository.IDatabaseTableIndex;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.views.SCMContextMenu;
import com.evrono.scm.views.SCMTreeViewer;
import com.evrono.scm.views.SCMViewPart;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

public class SchemaLogicalView extends SCMViewPart
{
    /**
     * Moves one index field assignment to a new position within its own index, when dropped either
     * on a sibling assignment or on the index itself.
     */
    private class IndexReorderHandler extends DNDObjectDropHandler<IDatabaseObject, IDatabaseIndexFieldAssignment>
    {
        private IndexReorderHandler()
        {
            super(IDatabaseObject.class, IDatabaseIndexFieldAssignment.class, DND.DROP_MOVE);
            // Restricts the handler to a single dragged item, which matches the single-object drop
            // signature below.
            isSingle = true;
        }

        @Override
        protected int getDetail(IDatabaseObject targetDatabaseObject, IDatabaseIndexFieldAssignment databaseIndexFieldAssignment)
        {
            // Dropping an assignment onto itself is refused.
            if (targetDatabaseObject == databaseIndexFieldAssignment)
            {
                return DND.DROP_NONE;
            }
            if (!(targetDatabaseObject instanceof IDatabaseIndexFieldAssignment) && !(targetDatabaseObject instanceof IDatabaseTableIndex))
            {
                return DND.DROP_NONE;
            }
            if (!isFromSameVersion(targetDatabaseObject, databaseIndexFieldAssignment))
            {
                return DND.DROP_NONE;
            }
            // Both kinds of target are adapted to a table index so their index ids can be
            // compared; an assignment may only be moved inside the index it already belongs to.
            IDatabaseTableIndex targetIndex = (IDatabaseTableIndex) PluginUtils.adapt(targetDatabaseObject, IDatabaseTableIndex.class);
            String targetIndexID = targetIndex.getProperty("index-id").toString();
            String dragIndexID = databaseIndexFieldAssignment.getProperty("index-id").toString();
            if (!dragIndexID.equals(targetIndexID))
            {
                return DND.DROP_NONE;
            }
            // The adapted workspace object may be null, in which case the move is refused.
            IWorkspaceObject workspaceObject = (IWorkspaceObject) PluginUtils.adapt(targetDatabaseObject, IWorkspaceObject.class);
            if (workspaceObject != null && workspaceObject.isActive())
            {
                return DND.DROP_MOVE;
            }
            return DND.DROP_NONE;
        }

        @Override
        protected void drop(IDatabaseObject targetDatabaseObject, IDatabaseIndexFieldAssignment databaseIndexFieldAssignment) throws Exception
        {
            // The last argument is a preference read for the target, passed along with the
            // confirmation prompt.
            if (!PropertyDialog.openWarningConfirmation("Roundtable", "Do you want to re-order the Index?",
                    SCMPreference.ACTIONS_DND_REORDER_INDEX_CHECK.getValue(targetDatabaseObject)))
            {
                return;
            }
            IDatabaseTableIndex tableIndex = null;
            int dropSeq = 1;
            // Dropping on the index makes the dragged assignment first (sequence 1); dropping on
            // an assignment takes that assignment's sequence.
            if (targetDatabaseObject instanceof IDatabaseTableIndex)
            {
                tableIndex = (IDatabaseTableIndex) targetDatabaseObject;
                dropSeq = 1;
            }
            else
            {
                IDatabaseIndexFieldAssignment indexFieldAssignment = (IDatabaseIndexFieldAssignment) targetDatabaseObject;
                tableIndex = indexFieldAssignment.getDatabaseTableIndex();
                dropSeq = indexFieldAssignment.getProperty("rtb_index-seq").toInt();
            }
            IDatabaseIndexFieldAssignment[] indexFieldAssignments = tableIndex.getDatabaseIndexFieldAssignments();
            // Every number from dropSeq up to freeSeq - 1 is in use, so each find in the loop
            // below has a match.
            int freeSeq = findFreeSeq(dropSeq, indexFieldAssignments);
            // Shifts entries up by one starting from the top, so no two ever share a number
            // mid-way. Example with sequences 1,2,3,4 and the 4 dropped on 2: freeSeq is 5; 4
            // becomes 5, 3 becomes 4, 2 becomes 3, then the dragged one is set to 2, giving
            // 1,2,3,4 again.
            for (int seq = freeSeq; seq > dropSeq; --seq)
            {
                Property property = new Property("rtb_index-seq", String.valueOf(seq - 1));
                IDatabaseIndexFieldAssignment indexFieldAssignment = (IDatabaseIndexFieldAssignment) PropertyUtils.find(indexFieldAssignments, property);
                indexFieldAssignment.setPropertyValue("rtb_index-seq", seq);
            }
            // The dragged assignment may have been shifted by the loop; this line overwrites that
            // with its final position.
            databaseIndexFieldAssignment.setPropertyValue("rtb_index-seq", dropSeq);
        }
    }

    /**
     * Creates a new index from field assignments dropped on a tree node whose type arguments match
     * IndexesTreeNode (workspace object parent, table index children).
     */
    private class IndexCreateHandler extends TreeNodeDropHandler<IWorkspaceObject, IDatabaseTableIndex, IDatabaseFieldAssignment>
    {
        private IndexCreateHandler()
        {
            super(IWorkspaceObject.class, IDatabaseTableIndex.class, IDatabaseFieldAssignment.class, DND.DROP_COPY);
        }

        @Override
        protected int getDetail_T(IWorkspaceObject workspaceObject, IDatabaseFieldAssignment databaseFieldAssignment)
        {
            if (!workspaceObject.isActive())
            {
                return DND.DROP_NONE;
            }
            // The fields must come from the same version key as the node's workspace object.
            if (!isFromSameVersion(workspaceObject, databaseFieldAssignment))
            {
                return DND.DROP_NONE;
            }
            return DND.DROP_COPY;
        }

        @Override
        protected void drop_T(IWorkspaceObject workspaceObject, IDatabaseFieldAssignment[] databaseFieldAssignments) throws Exception
        {
            // The new index belongs to the table behind the node's workspace object; the cast
            // assumes that object is a table.
            IDatabaseTable table = (IDatabaseTable) workspaceObject.getDatabaseObject();
            // The name is checked by a LengthValidator with bounds 0 and 32 that also carries
            // EmptyStringValidator.
            InputDialog inputDialog = new InputDialog(PluginUtils.getActiveShell(), "RTB - Create Index", "Index Name", "", new LengthValidator(0, 32, new IInputValidator[] { EmptyStringValidator.INSTANCE }));
            if (inputDialog.open() != InputDialog.OK)
            {
                return;
            }
            // The name is trimmed before use, and the creation itself runs in CreateIndexImpl.
            PluginUtils.run(true, new CreateIndexImpl(inputDialog.getValue().trim(), table, databaseFieldAssignments));
        }
    }

    /**
     * Appends dropped field assignments to the end of an existing index, in drop order.
     */
    private class IndexAddFieldHandler extends DNDObjectDropHandler<IDatabaseTableIndex, IDatabaseFieldAssignment>
    {
        private IndexAddFieldHandler()
        {
            super(IDatabaseTableIndex.class, IDatabaseFieldAssignment.class, DND.DROP_COPY);
            // Turns off source adaptation for this handler only; the other handlers keep their
            // default.
            isAdaptSource = false;
        }

        @Override
        protected int getDetail(IDatabaseTableIndex databaseTableIndex, IDatabaseFieldAssignment databaseFieldAssignment)
        {
            if (!isFromSameVersion(databaseTableIndex, databaseFieldAssignment))
            {
                return DND.DROP_NONE;
            }
            IWorkspaceObject workspaceObject = (IWorkspaceObject) PluginUtils.adapt(databaseTableIndex, IWorkspaceObject.class);
            if (!workspaceObject.isActive())
            {
                return DND.DROP_NONE;
            }
            return DND.DROP_COPY;
        }

        @Override
        protected void drop(IDatabaseTableIndex databaseTableIndex, IDatabaseFieldAssignment[] databaseFieldAssignments) throws Exception
        {
            if (!PropertyDialog.openWarningConfirmation("Roundtable", "Do you want add the selected fields to the Index?",
                    SCMPreference.ACTIONS_DND_ADD_FIELD_TO_INDEX_CHECK.getValue(databaseTableIndex)))
            {
                return;
            }
            // Seeded with the existing assignments, and each new one is appended, so findNext sees
            // both and no two dropped fields get the same number. Example: existing 1,2,4 gives
            // the first dropped field 5 and the next 6.
            ArrayList<IDatabaseIndexFieldAssignment> indexFieldAssignments = new ArrayList<>();
            JavaUtils.addAll(indexFieldAssignments, databaseTableIndex.getDatabaseIndexFieldAssignments());
            for (IDatabaseFieldAssignment databaseFieldAssignment : databaseFieldAssignments)
            {
                int seq = findNext(indexFieldAssignments.toArray(new IDatabaseIndexFieldAssignment[indexFieldAssignments.size()]));
                CreateIndexFieldAssignment createIndexFieldAssignment = new CreateIndexFieldAssignment(databaseTableIndex, databaseFieldAssignment, seq);
                // Each assignment is stored as soon as it is built, so a failure part-way leaves
                // the earlier fields added.
                createIndexFieldAssignment.add();
                indexFieldAssignments.add(createIndexFieldAssignment);
                RepositoryEventProvider.clear(databaseTableIndex);
            }
            // One change event for the whole drop, after all fields are stored.
            RepositoryEventProvider.fireChange(getClass());
        }
    }

    /**
     * Creates schema assignments by dropping workspace objects onto an active PDBASE or PFILE
     * object.
     */
    private class AssignmentHandler extends DNDObjectDropHandler<IWorkspaceObject, IWorkspaceObject>
    {
        private AssignmentHandler()
        {
            super(IWorkspaceObject.class, IWorkspaceObject.class, DND.DROP_COPY);
        }

        @Override
        protected int getDetail(IWorkspaceObject targetWorkspaceObject, IWorkspaceObject dragWorkspaceObject)
        {
            if (!targetWorkspaceObject.isActive())
            {
                return DND.DROP_NONE;
            }
            // Only two pairings are accepted: PFILE dragged onto PDBASE and PFIELD dragged onto
            // PFILE; all other target types are refused.
            switch (targetWorkspaceObject.getObjectType())
            {
                case PDBASE:
                    return dragWorkspaceObject.getObjectType() == ObjectType.PFILE ? DND.DROP_COPY : DND.DROP_NONE;
                case PFILE:
                    return dragWorkspaceObject.getObjectType() == ObjectType.PFIELD ? DND.DROP_COPY : DND.DROP_NONE;
                default:
                    return DND.DROP_NONE;
            }
        }

        @Override
        protected void drop(IWorkspaceObject targetWorkspaceObject, IWorkspaceObject[] dropWorkspaceObjects) throws Exception
        {
            if (!PropertyDialog.openWarningConfirmation("Roundtable",
                    "Do you want to create new Assignments for the selected items?",
                    SCMPreference.ACTIONS_DND_CREATE_SCHEMA_ASSIGNMENT_CHECK.getValue(targetWorkspaceObject)))
            {
                return;
            }
            // The assignment work is done by AssignImpl for the target and every dropped object.
            PluginUtils.run(true, new AssignImpl(targetWorkspaceObject, dropWorkspaceObjects));
        }
    }

    public static final String ID = SchemaLogicalView.class.getName();
    private SCMTreeViewer treeViewer;
    /**
     * Kept so setInput can point the default drop target at the new input.
     */
    private DNDObjectDropTarget dndObjectDropTarget;

    @Override
    protected void createPartContents(Composite parent, IMemento memento)
    {
        // Set the parent layout
        parent.setLayout(new FormLayout());
        // Sticky Composite
        Composite composite = new Composite(parent, SWT.NONE);
        // Sticky strip fixed to the top 30 pixels across the full width.
        FormData formDataSticky = new FormData();
        formDataSticky.top = new FormAttachment(0);
        formDataSticky.left = new FormAttachment(0);
        formDataSticky.right = new FormAttachment(100);
        formDataSticky.bottom = new FormAttachment(0, 30);
        composite.setLayoutData(formDataSticky);
        composite.setLayout(new GridLayout());
        createStickyComposite(composite);
        // TreeViewer
        treeViewer = new SCMTreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        treeViewer.setContentProvider(new SchemaLogicalContentProvider());
        treeViewer.setComparator(new SchemaViewerComparator());
        treeViewer.setLabelProvider(new RepositoryDecoratingLabelProvider());
        FormData formDataTree = new FormData();
        // The tree starts 30 pixels down, right below the sticky strip, and fills the rest of the
        // view.
        formDataTree.top = new FormAttachment(0, 30);
        formDataTree.left = new FormAttachment(0);
        formDataTree.right = new FormAttachment(100);
        formDataTree.bottom = new FormAttachment(100);
        treeViewer.getTree().setLayoutData(formDataTree);
        // Makes the tree's selection visible to the rest of the workbench through the view site.
        getSite().setSelectionProvider(treeViewer);
        // Only selections that are IDatabaseObjectReference feed this view; the view itself and
        // the tree viewer, wrapped through Ducker.duck as an InputHandler, both get the new input.
        RepositorySelectionHandler repositorySelectionHandler = new RepositorySelectionHandler(this, IDatabaseObjectReference.class);
        repositorySelectionHandler.addInputHandler(this);
        repositorySelectionHandler.addInputHandler((InputHandler) Ducker.duck(InputHandler.class, treeViewer));
        repositorySelectionHandler.addToggleActions(this);
        DNDObjectDragSource dndObjectDragSource = new DNDObjectDragSource(treeViewer.getTree());
        dndObjectDragSource.setGlobalCopyAction(getViewSite());
        // All four drop handlers share one drop target on the tree.
        dndObjectDropTarget = new DNDObjectDropTarget(
                treeViewer.getTree(),
                new DNDObjectDropHandler<?, ?>[] {
                        new AssignmentHandler(),
                        new IndexCreateHandler(),
                        new IndexAddFieldHandler(),
                        new IndexReorderHandler()
                });
        dndObjectDropTarget.setGlobalPasteAction(getViewSite());
        new SCMContextMenu(this, treeViewer);
    }

    @Override
    public void setInput(Object input)
    {
        super.setInput(input);
        // Throws NullPointerException if called before createPartContents, which creates the drop
        // target.
        dndObjectDropTarget.setDefaultDropTarget(input);
    }

    public void setFocus()
    {
        treeViewer.getControl().setFocus();
    }

    /**
     * Returns the first sequence number at or above seq that no assignment uses; the scan restarts
     * after each hit because the array is not sorted. Example: sequences {1,2,3,5} and seq 2 give
     * 4; an empty array returns seq unchanged.
     */
    private static int findFreeSeq(int seq, IDatabaseIndexFieldAssignment[] indexFieldAssignments)
    {
        boolean isFree = false;
        while (!isFree)
        {
            isFree = true;
            for (IDatabaseIndexFieldAssignment indexFieldAssignment : indexFieldAssignments)
            {
                IProperty seqProperty = indexFieldAssignment.getProperty("rtb_index-seq");
                if (seq == seqProperty.toInt())
                {
                    seq++;
                    isFree = false;
                    break;
                }
            }
        }
        return seq;
    }

    /**
     * Returns one more than the highest sequence present, or 1 for an empty array; gaps are not
     * filled, so {1,2,4} gives 5.
     */
    private static int findNext(IDatabaseIndexFieldAssignment[] indexFieldAssignments)
    {
        int next = 1;
        for (IDatabaseIndexFieldAssignment indexFieldAssignment : indexFieldAssignments)
        {
            int seq = indexFieldAssignment.getProperty("rtb_index-seq").toInt();
            next = Math.max(next, seq + 1);
        }
        return next;
    }

    /**
     * Two objects count as the same version only when version, object, obj-type and pmod all match
     * as strings.
     */
    private static boolean isFromSameVersion(IRepositoryObject first, IRepositoryObject second)
    {
        String version1 = first.getProperty("version").toString();
        String object1 = first.getProperty("object").toString();
        String objType1 = first.getProperty("obj-type").toString();
        String pmod1 = first.getProperty("pmod").toString();
        String version2 = second.getProperty("version").toString();
        String object2 = second.getProperty("object").toString();
        String objType2 = second.getProperty("obj-type").toString();
        String pmod2 = second.getProperty("pmod").toString();
        if (version1.equals(version2) && object1.equals(object2) && objType1.equals(objType2) && pmod1.equals(pmod2))
        {
            return true;
        }
        return false;
    }
}
