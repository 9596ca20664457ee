/*
 * Synchronize participant behind a merge view. It pairs a resource scope with a MergeSubscriber
 * and derives its secondary id from the scope name and the source node. It configures its pages
 * for incoming and conflicting modes and adds the merge actions. It is built either directly from
 * a scope and a subscriber, or with the no-argument constructor followed by init. In the second
 * case init rebuilds the subscriber from the source node reference that saveState wrote into the
 * memento. Operations in this package reach the subscriber through getMergeSubscriber.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize.merge;

import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.synchronize.SyncUtils;
import com.evrono.scm.eclipse.team.synchronize.merge.MergeSubscriber;
import com.evrono.scm.eclipse.team.ui.views.synchronize.RTBSubscriberParticipant;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.ISynchronizeScope;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.PartInitException;

public class MergeSubscriberParticipant extends RTBSubscriberParticipant
{
    /**
     * The id
     */
    public static final String ID = MergeSubscriberParticipant.class.getName();
    private static final Logger LOGGER = LoggerUtils.getLogger(MergeSubscriberParticipant.class);
    /**
     * Memento key that saveState writes and init reads; the two must use the same key.
     */
    private static final String SOURCE_NODE = "SourceNode";

    /**
     * Construct a new participant for the given scope and merge subscriber.
     * @param scope
     * @param subscriber
     * @throws Exception
     */
    public MergeSubscriberParticipant(ISynchronizeScope scope, MergeSubscriber subscriber)
            throws Exception
    {
        super(scope);
        // Called after super(scope) because the secondary id reads the scope name.
        setMergeSubscriber(subscriber);
    }

    /**
     * @param subscriber
     * @throws Exception
     */
    private void setMergeSubscriber(MergeSubscriber subscriber) throws Exception
    {
        setSubscriber(subscriber);
        // Example: a scope named "proj" and a source node whose sync string is "S" give the
        // secondary id "proj:S", so two participants over the same scope and source get the same
        // ids.
        setSecondaryId(getScope().getName() + ":" + SyncUtils.getSyncString(subscriber
                .getSourceNode()));
        // The name is taken from the subscriber's getName, not from the getName override of this
        // class.
        setName(subscriber.getName());
    }

    /*
     * Default constructor
     */
    public MergeSubscriberParticipant()
    {
        // Used when a saved participant is restored. The subscriber is set later, in init, and
        // only when a memento is given.
        super();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.ui.views.synchronize.RTBSubscriberParticipant#getId()
     */
    @Override
    public String getId()
    {
        return ID;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.ui.views.synchronize.RTBSubscriberParticipant#getName()
     */
    @Override
    public String getName()
    {
        // Needs a subscriber to be set. Example: scope "proj", source path "/trunk/app" and change
        // number 42 give "RTB Merge (proj) with /trunk/app [42]".
        MergeSubscriber subscriber = (MergeSubscriber) getSubscriber();
        IRTBNode sourceNode = subscriber.getSourceNode();
        StringBuffer sb = new StringBuffer();
        sb.append("RTB Merge (");
        sb.append(getScope().getName());
        sb.append(") with ");
        sb.append(sourceNode.getPath());
        sb.append(" [");
        sb.append(sourceNode.getChangeNumber());
        sb.append("]");
        return sb.toString();
    }

    /**
     * @return the merge subscriber of this participant
     */
    MergeSubscriber getMergeSubscriber()
    {
        // The cast relies on the subscriber having been set through setMergeSubscriber, which both
        // the full constructor and init do.
        return (MergeSubscriber) getSubscriber();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.ui.views.synchronize.RTBSubscriberParticipant#saveState(org.eclipse.ui.IMemento)
     */
    @Override
    public void saveState(IMemento memento)
    {
        super.saveState(memento);
        try
        {
            MergeSubscriber subscriber = (MergeSubscriber) getSubscriber();
            // Stores a reference string rather than the node itself; init turns it back into a
            // node with SyncUtils.fromReference.
            memento.putString(SOURCE_NODE, SyncUtils.asReference(subscriber.getSourceNode()));
        }
        catch (Exception e)
        {
            // If building the reference fails, the key is not written, and a later restore of this
            // state has no source reference to read.
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.ui.views.synchronize.RTBSubscriberParticipant#init(java.lang.String,
     * org.eclipse.ui.IMemento)
     */
    @Override
    public void init(String secondaryId, IMemento memento) throws PartInitException
    {
        super.init(secondaryId, memento);
        if (memento != null)
        {
            try
            {
                // The first scope root is taken as the merge target. A scope with no roots throws
                // here, and the exception becomes a PartInitException.
                IResource resource = getScope().getRoots()[0];
                IRTBNode sourceNode = (IRTBNode) SyncUtils.fromReference(IRTBNode.class, memento
                        .getString(SOURCE_NODE));
                // The restored subscriber is built from the resource and the source node only,
                // without the common node that MergePrepOperation passes.
                setMergeSubscriber(new MergeSubscriber(resource, sourceNode));
            }
            catch (Exception e)
            {
                // Any restore failure, including a bad reference, is reported to the workbench as
                // a PartInitException.
                throw new PartInitException(e.toString(), e);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.team.ui.synchronize.AbstractSynchronizeParticipant#initializeConfiguration(org.eclipse.
     * team.ui.synchronize.ISynchronizePageConfiguration)
     */
    @Override
    protected void initializeConfiguration(ISynchronizePageConfiguration configuration)
    {
        // Outgoing mode is not among the supported modes, and the page opens in incoming mode.
        configuration.setSupportedModes(ISynchronizePageConfiguration.INCOMING_MODE
                | ISynchronizePageConfiguration.CONFLICTING_MODE);
        configuration.setMode(ISynchronizePageConfiguration.INCOMING_MODE);
        // The merge actions are added before the base configuration runs.
        configuration.addActionContribution(new MergeActionGroup());
        super.initializeConfiguration(configuration);
    }
}
