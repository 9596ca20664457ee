/*
 * Shows the schema differences between two schema references in the compare editor. It uses a
 * server-side comparison instead of the Eclipse Differencer. prepareInput finds each side's row
 * ident and table name, calls the repository proxy's compared-schema procedure with both sides and
 * their event numbers, and wraps the returned data graph in a SchemaSet kept in a field.
 * createOutlineContents then gives that same SchemaSet to a tree of schema changes beside a
 * properties table with one column per side, so it relies on prepareInput having run.
 * createContents hides the second pane of the standard splitter.
 */
package com.evrono.scm.actions.compare;

import com.galletro.open4gl.ProDataGraphHolder;
import com.galletro.open4gl.ProDataObject;
import com.evrono.scm.actions.schema.update.SchemaChangeComparator;
import com.evrono.scm.actions.schema.update.SchemaChangeContentProvider;
import com.evrono.scm.actions.schema.update.SchemaChangeTableViewer;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbRepoProxy;
import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.ISchemaReference;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.impl.RTB;
import com.evrono.scm.repository.impl.Schema;
import com.evrono.scm.repository.impl.SchemaSet;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.Splitter;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;

public class CompareSchemaEditorInputImpl extends CompareEditorInput {

    /** Used for logging **/
    private static final Logger LOGGER = LoggerUtils.getLogger(CompareSchemaEditorInputImpl.class);

    private ObjectType objectType;
    private ISchemaReference leftSchemaReference;
    /**
     * Each side's event number goes to the proxy unchanged, next to that side's table name and row
     * ident.
     */
    private int leftEvent;
    private ISchemaReference rightSchemaReference;
    private int rightEvent;
    /**
     * Set by prepareInput whenever the proxy call succeeds, even when it has no children, and read
     * by createOutlineContents as the tree input. It is null before that.
     */
    private SchemaSet schemaSet;

    /**
     * Constructor
     * 
     * @param compareConfiguration The CompareConfiguration
     * @param objectType The object type
     * @param leftSchemaReference left schema object
     * @param leftEvent left event
     * @param rightSchemaReference right schema object
     * @param rightEvent right event
     */
    CompareSchemaEditorInputImpl(CompareConfiguration compareConfiguration, ObjectType objectType, ISchemaReference leftSchemaReference, int leftEvent,
            ISchemaReference rightSchemaReference, int rightEvent) {
        super(compareConfiguration);
        this.objectType = objectType;
        this.leftSchemaReference = leftSchemaReference;
        this.leftEvent = leftEvent;
        this.rightSchemaReference = rightSchemaReference;
        this.rightEvent = rightEvent;
        // The labels are asked for the schema references themselves, giving a title such as "A -->
        // B".
        this.setTitle(compareConfiguration.getLeftLabel(leftSchemaReference) + " --> " + compareConfiguration.getRightLabel(rightSchemaReference));
    }

    /**
     * Retrieves the schema differences between the two given items
     * 
     * @see org.eclipse.compare.CompareEditorInput#prepareInput(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public Object prepareInput(IProgressMonitor progressMonitor) {
        try {
            // A single unit of work, reported as done once the proxy call has returned.
            progressMonitor.beginTask("Comparing schema...", 1);
            // The server identifies each side by its RowIdent property together with the table
            // that holds it.
            String raRowIdent1 = leftSchemaReference.getProperty("RowIdent").toString();
            String raTableName1 = this.getTableName(leftSchemaReference);
            String raRowIdent2 = rightSchemaReference.getProperty("RowIdent").toString();
            String raTableName2 = this.getTableName(rightSchemaReference);
            // One proxy, made from the left reference's proxies, serves both sides of the
            // comparison.
            rtbRepoProxy proxy = leftSchemaReference.proxies().createAO_rtbRepoProxy();
            ProDataGraphHolder resultHolder = new ProDataGraphHolder();
            try {
                LOGGER.fine("rtbRepoProxy.rtbGetComparedSchema(" + raTableName1 + "," + raRowIdent1 + "," + leftEvent + "," + raTableName2 + "," + raRowIdent2 + ","
                        + rightEvent + ")");
                // Proxy calls are serialized on the shared proxies object
                synchronized (leftSchemaReference.proxies()) {
                    proxy.rtbGetComparedSchema(raTableName1, raRowIdent1, leftEvent, raTableName2, raRowIdent2, rightEvent, resultHolder);
                }
            }
            finally {
                // Released in finally, so the proxy is freed even when the call throws.
                proxy._release();
            }
            progressMonitor.worked(1);
            progressMonitor.done();

            // The root object of the result graph is read as a ProDataObject and turned into a
            // SchemaSet for the given object type.
            schemaSet = new SchemaSet(leftSchemaReference.getRepository(), (ProDataObject)resultHolder.getProDataGraphValue().getRootObject(), objectType);
            // With no schema children there is nothing to show, so the editor gets null as its
            // input.
            if (schemaSet.getChildren().length == 0) {
                return null;
            }
            // Only the first child is taken as the root schema node.
            Schema schema = (Schema)schemaSet.getChildren()[0];
            // Blank out the name of the root schema node
            schema.setName("");
            return schemaSet;
        }
        catch (Exception ex) {
            // Any failure, proxy errors included, goes to UIUtils.handle at WARNING level, and the
            // method then falls through to return null.
            UIUtils.handle(LOGGER, Level.WARNING, ex);
        }
        return null;
    }

    /*
     * Returns the proper table name for the given historical item
     */
    private String getTableName(ISchemaReference schemaReference) {
        // The version table is the default. A workspace object switches to the object table, and a
        // history item to the history table. The history check runs last, so a reference that is
        // both gets the history table.
        String tableName = RTB.rtbVersion.getTableName();
        if (schemaReference instanceof IWorkspaceObject) {
            tableName = RTB.rtbObject.getTableName();
        }
        if (schemaReference instanceof IHistory) {
            tableName = RTB.rtbHistory.getTableName();
        }
        return tableName;
    }

    /**
     * @see org.eclipse.compare.CompareEditorInput#createOutlineContents(org.eclipse.swt.widgets.Composite, int)
     */
    @Override
    public Control createOutlineContents(Composite parent, int direction) {
        // Root composite containing both lists
        Composite rootComposite = new Composite(parent, SWT.NONE);
        rootComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
        rootComposite.setLayout(new FormLayout());

        // Create the schema viewer
        FormData formData = new FormData();
        // Form attachments are percentages of the composite. The schema group spans 1% to 34% of
        // the width and the properties group spans 36% to 99%, leaving a small gap between them.
        formData.top = new FormAttachment(1);
        formData.left = new FormAttachment(1);
        formData.right = new FormAttachment(34);
        formData.bottom = new FormAttachment(100);
        Group schemaGroup = new Group(rootComposite, SWT.SHADOW_ETCHED_IN);
        schemaGroup.setLayoutData(formData);
        schemaGroup.setLayout(new FormLayout());
        schemaGroup.setText("Schema Changes");
        formData = new FormData();
        // The inner control fills its group from 1% to 99% on every edge.
        formData.top = new FormAttachment(1);
        formData.left = new FormAttachment(1);
        formData.right = new FormAttachment(99);
        formData.bottom = new FormAttachment(99);
        TreeViewer schemaTreeViewer = new TreeViewer(schemaGroup, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        schemaTreeViewer.getTree().setLayoutData(formData);
        schemaTreeViewer.setContentProvider(new SchemaChangeContentProvider());
        schemaTreeViewer.setComparator(new SchemaChangeComparator());
        schemaTreeViewer.setLabelProvider(new RepositoryDecoratingLabelProvider());

        // Create the properties viewer
        formData = new FormData();
        formData.top = new FormAttachment(1);
        formData.left = new FormAttachment(36);
        formData.right = new FormAttachment(99);
        formData.bottom = new FormAttachment(100);
        Group propertiesGroup = new Group(rootComposite, SWT.SHADOW_ETCHED_IN);
        propertiesGroup.setLayoutData(formData);
        propertiesGroup.setLayout(new FormLayout());
        propertiesGroup.setText("Properties");
        formData = new FormData();
        formData.top = new FormAttachment(1);
        formData.left = new FormAttachment(1);
        formData.right = new FormAttachment(99);
        formData.bottom = new FormAttachment(99);
        CompareConfiguration compareConfiguration = getCompareConfiguration();
        // Three columns: a name column, then the left label and the right label, in the same order
        // as the compare.
        SchemaChangeTableViewer propertyTableViewer = new SchemaChangeTableViewer(propertiesGroup, new String[] {"Name", compareConfiguration
                .getLeftLabel(leftSchemaReference), compareConfiguration.getRightLabel(rightSchemaReference)});
        propertyTableViewer.getTable().setLayoutData(formData);

        // Connect them
        schemaTreeViewer.addSelectionChangedListener(propertyTableViewer);
        // This is the SchemaSet stored by prepareInput. It is null if that call failed before
        // assigning it.
        schemaTreeViewer.setInput(schemaSet);
        return rootComposite;
    }

    /**
     * @see org.eclipse.compare.CompareEditorInput#createContents(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public Control createContents(Composite parent) {
        // The standard contents are cast to a Splitter. The first child stays visible and the
        // second is hidden.
        Splitter splitter = (Splitter)super.createContents(parent);
        splitter.setVisible(splitter.getChildren()[0], true);
        splitter.setVisible(splitter.getChildren()[1], false);
        return splitter;
    }
}
