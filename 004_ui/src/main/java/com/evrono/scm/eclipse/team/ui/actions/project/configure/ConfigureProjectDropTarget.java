package com.evrono.scm.eclipse.team.ui.actions.project.configure;

import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropHandler;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDropTarget;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectTransfer;
import com.evrono.scm.eclipse.util.JavaUtils;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.part.ResourceTransfer;

/**
 * This class implements a drop target for adding projects to a repository.
 */
public class ConfigureProjectDropTarget extends DNDObjectDropTarget {

    /**
     * Constructor for ConfigureProjectDropTarget
     *
     * @param control the control within which the drop target should be enabled
     * @param dropHandlers the drop handlers for this target
     */
    public ConfigureProjectDropTarget(Control control, DNDObjectDropHandler... dropHandlers) {
        // The project drop handler is always added alongside whatever handlers the caller
        // supplies.
        super(control,
                JavaUtils.combine(
                        DNDObjectDropHandler.class,
                        dropHandlers,
                        new DNDObjectDropHandler[] { new ConfigureProjectDropHandler() }));
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dnd.DNDObjectDropTarget#getTransfers()
     */
    @Override
    protected Transfer[] getTransfers() {
        // Accepts both this plug-in's own drag objects and workspace resources.
        return new Transfer[] { DNDObjectTransfer.INSTANCE, ResourceTransfer.getInstance() };
    }

    @Override
    protected Object getDragObject(DropTargetEvent evt) {
        Object object = super.getDragObject(evt);
        // The dragged resources are not read here; the workspace root stands in for them so
        // handlers can match a resource drag.
        if (object == null && ResourceTransfer.getInstance().isSupportedType(evt.currentDataType)) {
            // Allow dropping of workspace files, but return the workspace
            object = ResourcesPlugin.getWorkspace().getRoot();
        }
        return object;
    }
    
    @Override
    protected Object getDropObject(DropTargetEvent evt) {
        Object object = super.getDragObject(evt);
        if (object == null && ResourceTransfer.getInstance().isSupportedType(evt.currentDataType)) {
            // Allow dropping of workspace files
            object = evt.data;
        }
        return object;
    }
}
