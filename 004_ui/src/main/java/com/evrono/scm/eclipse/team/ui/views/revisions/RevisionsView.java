/*
 * Shows the revisions of whichever node the workbench input handler reports, in a table built by
 * RevisionsTable. A new input stores any adapted resource and loads the node's Branch revisions.
 * Toolbar actions then reload the same table with Latest, All, Branch, IndirectContributors or
 * IndirectTargets revisions. Every reload goes through setInput, which builds a RevisionsInput
 * and, when a resource was stored, globs it in so the content provider can map each revision to
 * that resource. Failures are logged or handed to RTBTeamUIUtils rather than thrown.
 */
package com.evrono.scm.eclipse.team.ui.views.revisions;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRevision;
import com.evrono.scm.eclipse.team.ui.RTBContextMenu;
import com.evrono.scm.eclipse.team.ui.RTBIcon;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.action.open.OpenListener;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.ui.view.AbstractViewPart;
import com.evrono.scm.eclipse.ui.view.input.ViewInputListener;
import com.evrono.scm.eclipse.ui.view.input.ViewPartInputHandler;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

/**
 * Class representing the Revisions view
 */
public class RevisionsView extends AbstractViewPart implements ViewInputListener {

    /**
     * The view id is the fully qualified class name.
     */
    public static final String ID = RevisionsView.class.getName();
    private static final Logger LOGGER = LoggerUtils.getLogger(RevisionsView.class);

    private TableViewer tableViewer;
    private AllAction allAction;
    private LatestAction latestAction;
    private ViewPartInputHandler viewPartInputHandler;

    /**
     * Resource of the latest view input, or null; shared by every reload, including those
     * triggered by toolbar actions.
     */
    private IResource resource;

    @Override
    public void dispose() {
        super.dispose();
        // Unregisters the three listeners added in createPartContents so no further input changes
        // reach the view or its actions.
        viewPartInputHandler.removeViewInputListener(this);
        viewPartInputHandler.removeViewInputListener(allAction);
        viewPartInputHandler.removeViewInputListener(latestAction);
    }

    @Override
    public void saveState(IMemento memento) {
        UIUtils.store(tableViewer.getTable(), memento);
    }

    @Override
    protected void createPartContents(Composite parent, IMemento memento) {

        tableViewer = RevisionsTable.createTableViewer(parent, memento);
        tableViewer.addDoubleClickListener(new OpenListener(getSite().getPage()));

        allAction = new AllAction();
        latestAction = new LatestAction();
        // Input changes are tracked for nodes. The view and the All and Latest actions all listen,
        // so those two actions follow the current input, while the other three decide validity
        // through isValidSelection and take their node from getAdaptedObject.
        viewPartInputHandler = new ViewPartInputHandler(this, IRTBNode.class);
        viewPartInputHandler.addViewInputListener(this);
        viewPartInputHandler.addViewInputListener(allAction);
        viewPartInputHandler.addViewInputListener(latestAction);

        // Makes the selected table rows the site's selection.
        getSite().setSelectionProvider(tableViewer);
        new RTBContextMenu(getSite(), tableViewer);

        IToolBarManager toolBarManager = getViewSite().getActionBars().getToolBarManager();
        // The 'additions' group holds the input handler's toggle; the five revision actions are
        // appended to the 'content' group in this order.
        toolBarManager.add(new Separator("additions"));
        toolBarManager.add(viewPartInputHandler.new ToggleEnabledAction());
        toolBarManager.add(new Separator("content"));
        toolBarManager.appendToGroup("content", allAction);
        toolBarManager.appendToGroup("content", latestAction);
        toolBarManager.appendToGroup("content", new BranchAction());
        toolBarManager.appendToGroup("content", new ContributorsAction());
        toolBarManager.appendToGroup("content", new TargetsAction());
    }

    public void setFocus() {
        tableViewer.getTable().setFocus();
    }

    public void viewInputChanged(Object input) {
        try {
            // Stored before the node check so that later action-triggered reloads reuse it; it
            // becomes null for inputs without a resource.
            this.resource = (IResource) PluginUtils.adapt(input, IResource.class);
            IRTBNode node = (IRTBNode) PluginUtils.adapt(input, IRTBNode.class);
            if (node == null) {
                // An input that is not a node empties the table.
                tableViewer.setInput(null);
            } else {
                // A new node input always starts with Branch revisions.
                setInput(node, IRTBRevision.Type.Branch);
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }

    /**
     * Creating RevisionsInput calls node.getRevisions at once, so its exceptions propagate to the
     * caller.
     */
    private void setInput(IRTBNode node, IRTBRevision.Type type) throws Exception {
        IRevisionsInput input = new RevisionsInput(node, type);
        if (resource != null) {
            // The glob adds the stored resource to the input, which RevisionsContentProvider later
            // adapts to IResource to attach a mapping per revision.
            input = (IRevisionsInput) Globber.glob(IRevisionsInput.class, input, new Object[] { resource });
        }
        tableViewer.setInput(input);
    }

    private class LatestAction extends PluginAction implements ViewInputListener {
        /**
         * Node of the last view input, null when that input was not a node; the action is enabled
         * exactly while it is non-null.
         */
        private IRTBNode node;

        private LatestAction() {
            super(0, RevisionsView.this);
            setImageDescriptor(RTBIcon.REVISIONS_ACTIVE.getImageDescriptor(true));
            setDisabledImageDescriptor(RTBIcon.REVISIONS_ACTIVE.getImageDescriptor(false));
            setToolTipText("Show Active");
            // Starts disabled until viewInputChanged reports a node.
            setEnabled(false);
        }

        public void viewInputChanged(Object input) {
            this.node = (IRTBNode) PluginUtils.adapt(input, IRTBNode.class);
            setEnabled(this.node != null);
        }

        @Override
        protected void runAction() {
            try {
                // Reloads the current node with Latest revisions, keeping the stored resource.
                setInput(node, IRTBRevision.Type.Latest);
            } catch (Exception e) {
                RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
    }

    private class AllAction extends PluginAction implements ViewInputListener {
        private IRTBNode node;

        private AllAction() {
            super(0, RevisionsView.this);
            setImageDescriptor(RTBIcon.REVISIONS_ALL.getImageDescriptor(true));
            setDisabledImageDescriptor(RTBIcon.REVISIONS_ALL.getImageDescriptor(false));
            setToolTipText("Show All");
            setEnabled(false);
        }

        public void viewInputChanged(Object input) {
            this.node = (IRTBNode) PluginUtils.adapt(input, IRTBNode.class);
            setEnabled(this.node != null);
        }

        @Override
        protected void runAction() {
            try {
                // Same as LatestAction but loads All revisions.
                setInput(node, IRTBRevision.Type.All);
            } catch (Exception e) {
                RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
    }

    private class BranchAction extends PluginAction {

        private BranchAction() {
            super(4, RevisionsView.this);
            setImageDescriptor(RTBIcon.REVISIONS_SERIES.getImageDescriptor(true));
            setDisabledImageDescriptor(RTBIcon.REVISIONS_SERIES.getImageDescriptor(false));
            setToolTipText("Show Series");
            setEnabled(false);
        }

        @Override
        public boolean isValidSelection() {
            // Valid only when the adapted object yields a revision; the node for the reload is
            // then adapted from the same object.
            return getAdaptedObject(IRTBRevision.class) != null;
        }

        protected void runAction() {
            try {
                setInput((IRTBNode) getAdaptedObject(IRTBNode.class), IRTBRevision.Type.Branch);
            } catch (Exception e) {
                RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
    }

    private class ContributorsAction extends PluginAction {

        private ContributorsAction() {
            super(4, RevisionsView.this);
            setImageDescriptor(SharedIcon.POINTER_W.getImageDescriptor(true));
            setDisabledImageDescriptor(SharedIcon.POINTER_W.getImageDescriptor(false));
            setToolTipText("Show Contributors");
            setEnabled(false);
        }

        @Override
        public boolean isValidSelection() {
            // Valid only for a revision with indirect contributors, the same flag that adds the
            // left pointer overlay in the label provider.
            return ((IRTBRevision) getAdaptedObject(IRTBRevision.class)).isIndirectContributors();
        }

        protected void runAction() {
            try {
                setInput((IRTBNode) getAdaptedObject(IRTBNode.class), IRTBRevision.Type.IndirectContributors);
            } catch (Exception e) {
                RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
    }

    private class TargetsAction extends PluginAction {

        private TargetsAction() {
            super(4, RevisionsView.this);
            setImageDescriptor(SharedIcon.POINTER_E.getImageDescriptor(true));
            setDisabledImageDescriptor(SharedIcon.POINTER_E.getImageDescriptor(false));
            setToolTipText("Show Targets");
            setEnabled(false);
        }

        @Override
        public boolean isValidSelection() {
            // Valid only for a revision with indirect targets, matching the right pointer overlay.
            return ((IRTBRevision) getAdaptedObject(IRTBRevision.class)).isIndirectTargets();
        }

        protected void runAction() {
            try {
                setInput((IRTBNode) getAdaptedObject(IRTBNode.class), IRTBRevision.Type.IndirectTargets);
            } catch (Exception e) {
                RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
    }
}
