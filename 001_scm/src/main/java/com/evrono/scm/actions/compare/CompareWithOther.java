package com.evrono.scm.actions.compare;

import com.evrono.scm.actions.open.OpenImpl;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.eclipse.ui.CancelException;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.dialog.RadioSelectionDialog;
import com.evrono.scm.repository.IPart;
import com.evrono.scm.repository.ISchemaReference;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareUI;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;

/**
 * Compares two or three objects selected by the user.
 */
public class CompareWithOther extends PluginAction {

    /** Constant identifying this action */
    public static final String ID = CompareWithOther.class.getName();

    /**
     * Cached from the selection. setCompareItems and the subclasses read it, so runAction sets it
     * first.
     */
    ObjectType objectType;
    /**
     * objects holds the selection. versions runs parallel to objects for non-schema compares.
     * events holds event numbers for schema compares, where 0 means the current schema.
     */
    Object objects[];
    IVersion versions[];
    int events[];
    // If not -1, references objects array
    int ancestorIdx = -1;

    /**
     * Constructor.
     */
    public CompareWithOther() {
        super(SWT.MULTI);
    }

    /**
     * Constructor.
     *
     * @param style The support selection type
     */
    protected CompareWithOther(int style) {
        super(style);
    }

    /**
     * Returns true if the selection object type matches each other, else false.
     *
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        int size = getSelectionSize();
        // Two-way or three-way compares only.
        if (size < 2 || size > 3) {
            return false;
        }
        objectType = getAdaptedObject(ObjectType.class);
        // Schema compares support exactly two items.
        if (objectType.isSchemaType()) {
            if (size == 2) {
                return true;
            }
            return false;
        }
        IVersion versions[] = getAdaptedObjects(IVersion.class);
        // Every selected item must adapt to a version so that versions lines up with the
        // selection.
        if (versions.length != size) {
            return false;
        }
        // All versions must share one object type.
        for (int i = 1; i < versions.length; i++) {
            if (versions[i - 1].getObjectType() != versions[i].getObjectType()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets up the array of versions to compare.
     *
     * @throws Exception upon error
     */
    void setCompareItems() throws Exception {
        this.objects = getSelectedObjects();
        if (objectType.isSchemaType()) {
            // Both entries are 0, so the current schemas of the two selections are compared.
            events = new int[2];
        } else {
            versions = getAdaptedObjects(IVersion.class);
        }
    }

    /**
     * Returns true if the types of versions/parts to compare is for parts.
     *
     * @return boolean
     */
    private boolean isPartCompare() {
        // Relies on versions being parallel to objects, which setCompareItems sets up for
        // non-schema compares only.
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] instanceof IPart) {
                // If a IPart was adapted from the IVersion, then treat it like a part compare
                return true;
            }
            // Any version with more than one part turns this into a whole-object compare, with a
            // folder node per side.
            if (versions[i].getPartCount() != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        try {
            // Read again on each run, because setCompareItems and the branch below depend on the
            // current selection.
            objectType = getAdaptedObject(ObjectType.class);
            setCompareItems();
            // Reset because the same action instance would otherwise keep the ancestor index from
            // an earlier run, which the schema labels read too.
            ancestorIdx = -1;
            if (objectType.isSchemaType()) {
                doSchemaCompare();
                return;
            }
            if (objects.length > 2) {
                // With three selections the user picks the common ancestor. Its position indexes
                // both objects and versions.
                List<String> items = Arrays.stream(objects).map(o -> {
                    return RepositoryLabelProvider.getObjectText(o);
                }).collect(Collectors.toList());
                RadioSelectionDialog selDiag = new RadioSelectionDialog(getShell(), items
                        .toArray(new String[items.size()]),
                        "Which resource would you like to use as the common ancestor in the three-way compare?",
                        "Select Common Ancestor");
                int ret = selDiag.open();
                // Only CANCEL aborts; any other return code proceeds with the selected index.
                if (ret == Window.CANCEL) {
                    return;
                }
                ancestorIdx = selDiag.getSelectedIndex();
            }
            if (isPartCompare()) {
                doPartCompare();
                return;
            }
            doObjectCompare();
        } catch (CancelException e) {
            // Ignore
        }
    }

    /**
     * This is a specialized compare for schema objects.
     */
    private void doSchemaCompare() throws Exception {

        // Create the compare configuration for the compare.
        CompareConfiguration compareConfiguration = new CompareConfiguration();
        // Event 0 uses the normal label. Any other event uses the "object" property plus the
        // event, so event 42 gives "<object> [42]".
        String leftLabel = events[0] == 0 ? getLeftLabel() : ((IPropertySource) objects[0]).getProperty(
                "object").toString();
        if (events[0] != 0) {
            leftLabel += " [" + events[0] + "]";
        }
        compareConfiguration.setLeftLabel(leftLabel);
        // Schema compares are read-only on both sides.
        compareConfiguration.setLeftEditable(false);
        String rightLabel = events[1] == 0 ? getRightLabel() : ((IPropertySource) objects[1]).getProperty(
                "object").toString();
        if (events[1] != 0) {
            rightLabel += " [" + events[1] + "]";
        }
        compareConfiguration.setRightLabel(rightLabel);
        compareConfiguration.setRightEditable(false);

        // Open the editor
        ISchemaReference[] refs = new ISchemaReference[2];
        refs[0] = PluginUtils.adapt(objects[0], ISchemaReference.class);
        refs[1] = PluginUtils.adapt(objects[1], ISchemaReference.class);
        CompareSchemaEditorInputImpl input = new CompareSchemaEditorInputImpl(compareConfiguration, objectType, refs[0],
                events[0], refs[1], events[1]);
        CompareUI.openCompareEditor(input);
    }

    /**
     * This is a specialized compare for versions involving parts.
     */
    private void doPartCompare() throws Exception {

        // Create the compare configuration
        CompareConfiguration compareConfiguration = new CompareConfiguration();
        compareConfiguration.setLeftLabel(getLeftLabel());
        compareConfiguration.setRightLabel(getRightLabel());
        NoDifferenceHandler lObjHandler, rObjHandler;
        int lindex = getLeftIndex();
        // Left and right indexes skip the ancestor, so each side's editability is checked against
        // the same version that backs its node.
        lObjHandler = getPartHandler(getLeftCompare(), objects[lindex]);
        compareConfiguration.setLeftEditable(OpenImpl.isEditable(versions[lindex]));
        int rindex = getRightIndex();
        rObjHandler = getPartHandler(getRightCompare(), objects[rindex]);
        compareConfiguration.setRightEditable(OpenImpl.isEditable(versions[rindex]));

        if (ancestorIdx == -1) {
            CompareUI.openCompareEditor(new CompareEditorInputImpl(compareConfiguration, lObjHandler, rObjHandler));
        } else {
            compareConfiguration.setAncestorLabel(getAncestorLabel());
            CompareUI.openCompareEditor(new CompareEditorInputImpl(compareConfiguration, lObjHandler, rObjHandler,
                    getPartHandler(getAncestorCompare(), objects[ancestorIdx])));
        }
    }

    /**
     * Either returns a CompareWorkspaceObjectPartNode or a CompareVersionPartNode object for the specified
     * IWorkspaceObject or IVersion.
     *
     * @param versionObject The version to use
     * @return NoDifferenceHandler
     */
    protected NoDifferenceHandler getPartHandler(Object versionObject, Object object) throws Exception {
        if (versionObject instanceof IWorkspaceObject) {
            return getPartHandler((IWorkspaceObject) versionObject, object);
        } else {
            return getPartHandler((IVersion) versionObject, object);
        }
    }

    /**
     * Either returns a CompareWorkspaceObjectPartNode or a CompareVersionPartNode object for the specified version,
     * depending on whether the version is editable.
     *
     * @return NoDifferenceHandler
     */
    protected NoDifferenceHandler getPartHandler(IVersion version, Object object) throws Exception {
        NoDifferenceHandler partHandler;
        int partNumber = getPartNumber(object);
        // An editable version is routed through its workspace object so that its node is backed by
        // workspace files.
        if (OpenImpl.isEditable(version)) {
            IWorkspaceObject workspaceObject = PluginUtils.adapt(version, IWorkspaceObject.class);
            partHandler = getPartHandler(workspaceObject, object);
        } else {
            // Only return the version node
            partHandler = new CompareVersionPartNode(version, partNumber);
        }
        return partHandler;
    }

    /**
     * Either returns a CompareWorkspaceObjectPartNode or, when no editable files are available, a
     * CompareVersionPartNode object for the specified IWorkspaceObject.
     *
     * @return NoDifferenceHandler
     */
    protected NoDifferenceHandler getPartHandler(IWorkspaceObject workspaceObject, Object object) throws Exception {
        NoDifferenceHandler partHandler;
        int partNumber = getPartNumber(object);
        // null means no editable files could be obtained, and the side falls back to a read-only
        // version node.
        IFile[] files = OpenImpl.getEditableFilesWithLock(getShell(), workspaceObject, 0);
        if (files != null) {
            // Part numbers are 1-based, so part 1 reads files[0].
            partHandler = new CompareWorkspaceObjectPartNode(files[partNumber - 1], workspaceObject, partNumber);
        } else {
            partHandler = new CompareVersionPartNode(workspaceObject.getVersion(), partNumber);
        }
        return partHandler;
    }

    /**
     * This is a general compare for versions or workspace objects.
     */
    private void doObjectCompare() throws Exception {

        // Create the compare configuration
        CompareConfiguration compareConfiguration = new CompareConfiguration();
        compareConfiguration.setLeftLabel(getLeftLabel());
        compareConfiguration.setRightLabel(getRightLabel());
        NoDifferenceHandler lObjHandler, rObjHandler;

        lObjHandler = getObjectHandler(getLeftCompare());
        compareConfiguration.setLeftEditable(OpenImpl.isEditable(versions[getLeftIndex()]));

        rObjHandler = getObjectHandler(getRightCompare());
        compareConfiguration.setRightEditable(OpenImpl.isEditable(versions[getRightIndex()]));

        // A null ancestor means a two-way compare.
        if (getAncestorCompare() == null) {
            CompareUI.openCompareEditor(new CompareEditorInputImpl(compareConfiguration, lObjHandler, rObjHandler));
        } else {
            compareConfiguration.setAncestorLabel(getAncestorLabel());
            CompareUI.openCompareEditor(new CompareEditorInputImpl(compareConfiguration, lObjHandler, rObjHandler,
                    getObjectHandler(getAncestorCompare())));
        }
    }

    /**
     * Either returns a CompareWorkspaceObjectNode or a CompareVersionNode object for the specified IWorkspaceObject
     * or IVersion.
     *
     * @param object The object to use in the compare
     * @return NoDifferenceHandler
     */
    protected NoDifferenceHandler getObjectHandler(Object object) throws Exception {
        if (object instanceof IWorkspaceObject) {
            return getObjectHandler((IWorkspaceObject) object);
        }
        return getObjectHandler((IVersion) object);
    }

    /**
     * Either returns a CompareWorkspaceObjectNode or a CompareVersionNode object for the specified IVersion,
     * depending on whether the version is editable.
     *
     * @param version The version to use in the compare
     * @return NoDifferenceHandler
     */
    protected NoDifferenceHandler getObjectHandler(IVersion version) throws Exception {
        NoDifferenceHandler objectHandler;
        if (OpenImpl.isEditable(version)) {
            IWorkspaceObject workspaceObject = PluginUtils.adapt(version, IWorkspaceObject.class);
            objectHandler = getObjectHandler(workspaceObject);
        } else {
            // Only return the version node
            objectHandler = new CompareVersionNode(version);
        }
        return objectHandler;
    }

    /**
     * Either returns a CompareWorkspaceObjectNode or, when no editable files are available, a CompareVersionNode
     * object for the specified IWorkspaceObject.
     *
     * @param workspaceObject IWorkspaceObject
     * @return NoDifferenceHandler
     */
    protected NoDifferenceHandler getObjectHandler(IWorkspaceObject workspaceObject) throws Exception {
        NoDifferenceHandler objectHandler;
        IFile[] files = OpenImpl.getEditableFilesWithLock(getShell(), workspaceObject, 0);
        if (files != null) {
            objectHandler = new CompareWorkspaceObjectNode(workspaceObject, files);
        } else {
            objectHandler = new CompareVersionNode(workspaceObject.getVersion());
        }
        return objectHandler;
    }

    /**
     *
     * Gets the left index of the compare
     *
     * @return int
     */
    protected int getLeftIndex() {
        // With three objects: ancestor 0 gives left 1 and right 2; ancestor 1 gives left 0 and
        // right 2; ancestor 2 gives left 0 and right 1. With two objects and no ancestor, left is
        // 0 and right is 1.
        return ancestorIdx == 0 ? 1 : 0;
    }

    /**
     * Gets the left side of the compare
     *
     * @return Object
     */
    protected Object getLeftCompare() {
        return versions[getLeftIndex()];
    }

    /**
     *
     * Gets the right index of the compare
     *
     * @return int
     */
    protected int getRightIndex() {
        // Right is the last object unless the ancestor took index 2.
        return ancestorIdx == 2 ? 1 : objects.length - 1;
    }

    /**
     * Gets the right side of the compare
     *
     * @return Object
     */
    protected Object getRightCompare() {
        return versions[getRightIndex()];
    }

    /**
     * Gets the ancestor side of the compare
     *
     * @return Object
     */
    protected Object getAncestorCompare() {
        // null signals a two-way compare to doObjectCompare.
        return ancestorIdx == -1 ? null : versions[ancestorIdx];
    }

    /**
     * Gets the label of the left side of the compare
     *
     * @return String
     */
    protected String getLeftLabel() {
        return RepositoryLabelProvider.getObjectText(objects[getLeftIndex()]);
    }

    /**
     * Gets the label of the right side of the compare
     *
     * @return String
     */
    protected String getRightLabel() {
        return RepositoryLabelProvider.getObjectText(objects[getRightIndex()]);
    }

    /**
     * Gets the label of the ancestor side of the compare
     *
     * @return String
     */
    protected String getAncestorLabel() {
        return ancestorIdx == -1 ? null : RepositoryLabelProvider.getObjectText(objects[ancestorIdx]);
    }

    private int getPartNumber(Object object) {
        if (object instanceof IPart) {
            // If a IPart was adapted from the IVersion, then use the part number
            return ((IPart) object).getPartNumber();
        }
        // Without an IPart, part 1 is used, which matches the single-part case that isPartCompare
        // accepts.
        return 1;
    }
}
