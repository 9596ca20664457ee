/*
 * Decorates workspace resources shared with the RTB provider in Eclipse viewers. Each element gets
 * a suffix from every RTBDecoratorProperty and a team-state overlay. decorate maps the element to
 * a ResourceMapping and keeps only resources whose project has the RTB provider. It then picks the
 * overlay from the synchronization state tester first and from HeadSubscriber sync info second.
 * The constructor registers this object as a team-state listener and as a POST_CHANGE resource
 * listener, and dispose must run to unregister both. Both callbacks only fire a
 * LabelProviderChangedEvent, which makes viewers call decorate again for the listed resources.
 */
package com.evrono.scm.eclipse.team.ui.decorator;

import com.evrono.scm.eclipse.team.RTBRepositoryProvider;
import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.image.ImageCacheLabelProvider;
import com.evrono.scm.eclipse.ui.image.SharedDecorator;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.mapping.ResourceMapping;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.team.core.diff.IDiff;
import org.eclipse.team.core.diff.IThreeWayDiff;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.ui.TeamImages;
import org.eclipse.team.ui.mapping.ITeamStateChangeEvent;
import org.eclipse.team.ui.mapping.ITeamStateChangeListener;
import org.eclipse.team.ui.mapping.SynchronizationStateTester;

public class RTBLightweightTeamDecorator extends ImageCacheLabelProvider implements ILightweightLabelDecorator,
        ITeamStateChangeListener, IResourceChangeListener
{
    private static final Logger LOGGER = LoggerUtils.getLogger(RTBLightweightTeamDecorator.class);
    /**
     * Limits the state the tester reports to the change type bits and the direction bits.
     */
    private static final int STATE_MASK = IDiff.ADD | IDiff.REMOVE | IDiff.CHANGE
            | IThreeWayDiff.DIRECTION_MASK | IThreeWayDiff.INCOMING | IThreeWayDiff.OUTGOING;
    /**
     * Overlay for a mapping that is in sync or has only outgoing changes.
     */
    private ImageDescriptor NO_CHANGE_IMAGE = TeamImages.getImageDescriptor("ovr/version_controlled.gif");
    /**
     * Overlay for every other state when no resource is reported as an addition.
     */
    private ImageDescriptor DIRTY_IMAGE = TeamImages.getImageDescriptor("ovr/dirty_ov.gif");
    /**
     * Overlay for the first resource that HeadSubscriber reports as an addition.
     */
    private ImageDescriptor ADD_IMAGE = SharedDecorator.ADD.getImageDescriptor();
    /**
     * Drawn at the top-left, alongside the add or dirty overlay, when HeadSubscriber reports
     * merges for a resource.
     */
    private ImageDescriptor MERGE_IMAGE = SharedDecorator.CHECK_GREEN.getImageDescriptor();
    /**
     * Gives the combined team state of a whole resource mapping; its team state provider also
     * sends the teamStateChanged callbacks.
     */
    private SynchronizationStateTester synchronizationStateTester = new SynchronizationStateTester();

    public RTBLightweightTeamDecorator()
    {
        this.synchronizationStateTester.getTeamStateProvider().addDecoratedStateChangeListener(this);
        // Only POST_CHANGE events reach resourceChanged, so labels refresh after a workspace
        // change has completed.
        ResourcesPlugin.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);
    }

    @Override
    public void dispose()
    {
        // The listeners added in the constructor are removed here; otherwise the workspace and the
        // team state provider keep calling this decorator after disposal.
        this.synchronizationStateTester.getTeamStateProvider().removeDecoratedStateChangeListener(this);
        ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
        super.dispose();
    }

    @Override
    public void decorate(Object object, IDecoration decoration)
    {
        try
        {
            ResourceMapping resourceMapping = RTBTeamUIUtils.getResourceMapping(object);
            // Objects without a resource mapping, or without manageable resources of projects
            // shared with RTB, are left undecorated.
            if (resourceMapping == null)
            {
                return;
            }
            Collection<IResource> resources = RTBTeamUIUtils.getManageableResources(resourceMapping);
            // Drops resources whose project isn't shared with the RTB provider.
            // getManageableResources must return a modifiable collection, or removeIf throws and
            // the catch below ends decoration.
            resources.removeIf(r -> RepositoryProvider.getProvider(r.getProject(), RTBRepositoryProvider.ID) == null);
            if (resources.size() == 0)
            {
                return;
            }
            for (IResource resource : resources)
            {
                // Every property decorates every kept resource, so a mapping that covers several
                // resources can receive several suffixes.
                for (RTBDecoratorProperty decoratorProperty : RTBDecoratorProperty.values())
                {
                    decoratorProperty.decorate(resource, decoration);
                }
            }
            // A result of 0 equals SyncInfo.IN_SYNC; any other value holds only the bits in
            // STATE_MASK.
            int kind = this.synchronizationStateTester.getState(resourceMapping, STATE_MASK, null);
            // Matches when there is no difference, or when the direction bits are exactly
            // OUTGOING. A conflict sets both INCOMING and OUTGOING, so it fails this test.
            // Example: OUTGOING|CHANGE masks to OUTGOING and gets the version-controlled overlay,
            // while INCOMING|CHANGE falls through to the checks below.
            if (kind == SyncInfo.IN_SYNC || (kind & IThreeWayDiff.DIRECTION_MASK) == IThreeWayDiff.OUTGOING)
            {
                decoration.addOverlay(NO_CHANGE_IMAGE);
                return;
            }
            for (IResource resource : resources)
            {
                kind = HeadSubscriber.getInstance().getSyncInfo(resource).getKind();
                // The first resource whose HeadSubscriber change type is ADDITION wins. It gets
                // the add overlay and its merge check, and the method returns before any dirty
                // overlay is added.
                if ((resource instanceof IFile || kind != SyncInfo.IN_SYNC)
                        && SyncInfo.getChange(kind) == SyncInfo.ADDITION)
                {
                    decoration.addOverlay(ADD_IMAGE);
                    decorateMerge(resource, decoration);
                    return;
                }
            }
            for (IResource resource : resources)
            {
                // Reached only when no resource was an addition. Each kept resource adds the dirty
                // overlay again and runs its own merge check, so a single resource with merges
                // puts the merge icon on the element.
                decoration.addOverlay(DIRTY_IMAGE);
                decorateMerge(resource, decoration);
            }
        }
        catch (Exception e)
        {
            // Any failure stops decoration at that point. Suffixes and overlays already added
            // stay, and the cause is logged only at FINEST.
            LOGGER.log(Level.FINEST, e.toString(), e);
        }
    }

    private void decorateMerge(IResource resource, IDecoration decoration) throws Exception
    {
        if (HeadSubscriber.getInstance().hasMerges(resource))
        {
            // Uses an explicit quadrant; the state overlays above use the decoration's default
            // position.
            decoration.addOverlay(MERGE_IMAGE, IDecoration.TOP_LEFT);
        }
    }

    @Override
    public void teamStateChanged(ITeamStateChangeEvent evt)
    {
        // Joins added roots, changed resources and removed roots into one array, in that order.
        // Example: 2 added, 3 changed and 1 removed give 6 entries, with the changed ones starting
        // at index 2 and the removed root at index 5.
        IResource[] added = evt.getAddedRoots();
        IResource[] changed = evt.getChangedResources();
        IResource[] removed = evt.getRemovedRoots();
        IResource[] all = new IResource[added.length + changed.length + removed.length];
        System.arraycopy(added, 0, all, 0, added.length);
        System.arraycopy(changed, 0, all, added.length, changed.length);
        System.arraycopy(removed, 0, all, added.length + changed.length, removed.length);
        // An event with no resources fires nothing, so viewers aren't asked to refresh an empty
        // set.
        if (all.length > 0)
        {
            this.fireLabelProviderChanged(new LabelProviderChangedEvent(RTBLightweightTeamDecorator.this, all));
        }
    }

    @Override
    public void resourceChanged(IResourceChangeEvent evt)
    {
        try
        {
            // Only notify if a manageable resource has changed
            IResource[] resources = RTBTeamUIUtils.getManageableResources(evt);
            // An empty array means the change touched no manageable resource, so no event is
            // fired.
            if (resources.length > 0)
            {
                this.fireLabelProviderChanged(new LabelProviderChangedEvent(RTBLightweightTeamDecorator.this,
                        resources));
            }
        }
        catch (Exception e)
        {
            LOGGER.log(Level.FINEST, e.toString(), e);
        }
    }
}
