/*
 * One connection per repository URI, cached and shared, turning request objects into calls on a
 * single Roundtable proxy. Each fetch method builds an XML request from the given entities, sends
 * it through processRequest, which takes the Roundtable for the calling thread, and releases it in
 * a finally block. The inner Timer thread guards the Roundtable: one thread owns it at a time, and
 * after about five seconds without an owner the Roundtable is released and dropped, so the next
 * request creates a new one. Code calling getRoundtable directly must call release from the same
 * thread.
 */
package com.evrono.scm.eclipse.team.server.proxy;

import com.galletro.open4gl.LongHolder;
import com.galletro.open4gl.MemptrHolder;
import com.evrono.scm.eclipse.cache.ICache;
import com.evrono.scm.eclipse.cache.SizableCache;
import com.evrono.scm.eclipse.proxy.Roundtable;
import com.evrono.scm.eclipse.team.server.IRTBBatch;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBChangeList;
import com.evrono.scm.eclipse.team.server.IRTBDataEntity;
import com.evrono.scm.eclipse.team.server.IRTBMerge;
import com.evrono.scm.eclipse.team.server.IRTBMergeInfo;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.team.xml.XMLBatch;
import com.evrono.scm.eclipse.team.xml.XMLBranch;
import com.evrono.scm.eclipse.team.xml.XMLBranches;
import com.evrono.scm.eclipse.team.xml.XMLChange;
import com.evrono.scm.eclipse.team.xml.XMLChangeList;
import com.evrono.scm.eclipse.team.xml.XMLFileHistory;
import com.evrono.scm.eclipse.team.xml.XMLFileHistoryType;
import com.evrono.scm.eclipse.team.xml.XMLFileRevision;
import com.evrono.scm.eclipse.team.xml.XMLGraph;
import com.evrono.scm.eclipse.team.xml.XMLHistory;
import com.evrono.scm.eclipse.team.xml.XMLMerge;
import com.evrono.scm.eclipse.team.xml.XMLMergeGraph;
import com.evrono.scm.eclipse.team.xml.XMLMergeInfo;
import com.evrono.scm.eclipse.team.xml.XMLNode;
import com.evrono.scm.eclipse.team.xml.XMLTag;
import com.evrono.scm.eclipse.team.xml.XMLTags;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.net.URI;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class manages a proxy connection to the server.
 */
class ProxyConnection extends ProxyObject
{
    static final int DATA_COLUMN_INDEX = 1;
    static final String DATA_COLUMN_NAME = "Data";

    private static final Logger LOGGER = LoggerUtils.getLogger(ProxyConnection.class);
    /**
     * A URI missing from this cache gets a new connection in get, with its own Timer thread and
     * its own Roundtable.
     */
    private static final ICache<URI, ProxyConnection> CACHE = new SizableCache<URI, ProxyConnection>(10, 1);

    /**
     * Hands the Roundtable to one thread at a time and releases it after a period without use.
     */
    private class Timer extends Thread
    {
        /**
         * Created lazily and null whenever the Timer has released it.
         */
        private Roundtable roundtable;
        /**
         * Thread that currently owns the Roundtable, or null when it is free.
         */
        private Thread lockThread;

        private Timer()
        {
            // The thread is named after the URI, is a daemon so it does not keep the JVM alive,
            // and starts running at construction.
            super(getURI().toString());
            setDaemon(true);
            start();
        }

        private synchronized Roundtable getRoundtable() throws Exception
        {
            Thread currentThread = currentThread();
            // Threads other than the owner poll once a second; the owner passes straight through,
            // so nested calls from one thread do not block. There is no count, so a single release
            // frees it even after nested calls.
            while (lockThread != null && lockThread != currentThread)
            {
                // Waiting gives up the monitor so release and run can proceed; no code here calls
                // notify, so waiting callers only notice a release on the one-second timeout.
                wait(1000);
            }
            lockThread = currentThread;
            // Interrupts the Timer thread itself, cancelling a pending five-second countdown in
            // run so the Roundtable is not released while in use.
            interrupt();
            if (roundtable == null)
            {
                // Created on first use, or again after the Timer released the previous one.
                roundtable = ProxyUtils.createRoundtable(getURI());
                LOGGER.finest(new StringBuilder().append("ProxyConnection[").append(ProxyConnection.this.hashCode()).append("] new[").append(roundtable.hashCode())
                        .append("]").toString());              
            }
            return roundtable;
        }

        private synchronized void release()
        {
            Thread currentThread = currentThread();
            // Only the owning thread can release; calls from other threads, or when nobody owns
            // it, do nothing.
            if (lockThread != null && lockThread == currentThread)
            {
                lockThread = null;
                // Wakes the Timer thread so it begins the idle countdown.
                interrupt();
            }
        }

        @Override
        public synchronized void run()
        {
            for (;;)
            {
                try
                {
                    // The countdown runs only when no thread owns the Roundtable and one exists;
                    // e.g. a request released at t=2s with no further use leads to the Roundtable
                    // being released near t=7s.
                    if (lockThread == null && roundtable != null)
                    {
                        // An interrupt from getRoundtable during this wait throws
                        // InterruptedException, which is caught and restarts the loop without
                        // releasing.
                        wait(5000);
                        // Re-checks the state after the wait ends and skips the release if a
                        // thread now owns the Roundtable or it is already gone.
                        if (lockThread != null || roundtable == null)
                        {
                            continue;
                        }
                        LOGGER.finest(new StringBuilder().append("ProxyConnection[").append(ProxyConnection.this.hashCode()).append("] release[").append(roundtable.hashCode())
                                .append("]").toString());  
                        roundtable._release();
                        // Cleared so the next getRoundtable creates a new Roundtable.
                        roundtable = null;
                    }
                    // Waits with no timeout; since nothing calls notify, only an interrupt from
                    // getRoundtable or release wakes it.
                    wait();
                }
                catch (InterruptedException i)
                {
                }
                catch (Exception e)
                {
                    // Other failures, such as from _release, are logged and the loop continues;
                    // roundtable then stays set, so the next idle period tries to release it
                    // again.
                    LOGGER.log(Level.WARNING, e.toString(), e);
                }
            }
        }
    }

    private Timer timer;

    /**
     * @param uri The uri of the repository associated with this proxy
     */
    static synchronized ProxyConnection get(URI uri)
    {
        // Synchronized on the class so two threads asking for the same uncached URI get one
        // connection, not two.
        ProxyConnection serverProxy = CACHE.get(uri);
        if (serverProxy == null)
        {
            serverProxy = new ProxyConnection(uri);
            CACHE.put(uri, serverProxy);
        }
        return serverProxy;
    }

    private ProxyConnection(URI uri)
    {
        super(uri);
        timer = new Timer();
    }

    XMLNode fetchXMLNode(String nodeId, String changeId, Integer depth, Boolean isPath) throws Exception
    {
        XMLGraph xmlGraph = new XMLGraph();
        xmlGraph.setNodeId(nodeId);
        xmlGraph.setChangeId(changeId);
        xmlGraph.setDepth(depth);
        xmlGraph.setPath(isPath);
        try
        {
            // The response object replaces the request; its first node, if any, is the result.
            xmlGraph = processRequest(xmlGraph, XMLGraph.class);
            return xmlGraph.getNode().size() == 0 ? null : xmlGraph.getNode().get(0);
        }
        finally
        {
            // Released in finally so a failed request does not leave this thread owning the
            // Roundtable and other threads polling forever.
            release();
        }
    }
        
    List<XMLNode> fetchXMLNodes(String nodeId, String changeId, String childPath) throws Exception
    {
        XMLGraph xmlGraph = new XMLGraph();
        xmlGraph.setNodeId(nodeId);
        xmlGraph.setChangeId(changeId);
        xmlGraph.setChildPath(childPath);
        try
        {
            xmlGraph = processRequest(xmlGraph, XMLGraph.class);
            // The server's node list is returned as received and may be empty.
            return xmlGraph.getNode();
        }
        finally
        {
            release();
        }
    }

    XMLFileRevision fetchXMLRevision(IRTBNode node) throws Exception
    {
        XMLFileRevision xmlRevision = new XMLFileRevision();
        xmlRevision.setNodeId(node.getId());
        xmlRevision.setChangeId(node.getChangeId());
        try
        {
            return processRequest(xmlRevision, XMLFileRevision.class);
        }
        finally
        {
            release();
        }
    }

    List<XMLFileRevision> fetchXMLFileHistory(IRTBNode node, XMLFileHistoryType xmlFileHistoryType) throws Exception
    {
        XMLFileHistory xmlFileHistory = new XMLFileHistory();
        xmlFileHistory.setNodeId(node.getId());
        xmlFileHistory.setChangeId(node.getChangeId());
        xmlFileHistory.setType(xmlFileHistoryType);
        try
        {
            xmlFileHistory = processRequest(xmlFileHistory, XMLFileHistory.class);
            return xmlFileHistory.getFileRevision();
        }
        finally
        {
            release();
        }
    }

    XMLChangeList[] fetchXMLChangeLists(IRTBDataEntity dataEntity, IRTBBatch batch) throws Exception
    {
        XMLHistory xmlHistory = new XMLHistory();
        // Without a batch, no batch element is sent.
        if (batch != null)
        {
            XMLBatch xmlBatch = new XMLBatch();
            xmlBatch.setStart(batch.getStart());
            xmlBatch.setSize(batch.getSize());
            xmlHistory.setBatch(xmlBatch);
        }
        // These checks are separate ifs, so an entity implementing several of the interfaces fills
        // several parts of the request.
        if (dataEntity instanceof IRTBBranch)
        {
            IRTBBranch branch = (IRTBBranch) dataEntity;
            XMLBranch xmlBranch = ProxyUtils.copyEntity(branch, new XMLBranch());
            xmlBranch.setNode(ProxyUtils.copyEntity(branch.getNode(), new XMLNode()));
            xmlHistory.setBranch(xmlBranch);
            // With getAll, the copied branch and its node are sent without change ids; the
            // caller's branch is not modified.
            if (batch != null && batch.isGetAll())
            {
                xmlBranch.setChangeId(null);
                xmlBranch.getNode().setChangeId(null);
            }
        }
        if (dataEntity instanceof IRTBTag)
        {
            IRTBTag tag = (IRTBTag) dataEntity;
            XMLTag xmlTag = ProxyUtils.copyEntity(tag, new XMLTag());
            xmlTag.setNode(ProxyUtils.copyEntity(tag.getNode(), new XMLNode()));
            xmlHistory.setTag(xmlTag);
            if (batch != null && batch.isGetAll())
            {
                xmlTag.setChangeId(null);
                xmlTag.getNode().setChangeId(null);
            }
        }
        if (dataEntity instanceof IRTBNode)
        {
            xmlHistory.setNode(ProxyUtils.copyEntity(dataEntity, new XMLNode()));
            if (batch != null && batch.isGetAll())
            {
                xmlHistory.getNode().setChangeId(null);
            }
        }
        if (dataEntity instanceof IRTBChangeList)
        {
            XMLChangeList xmlChangeList = ProxyUtils.copyEntity(dataEntity, new XMLChangeList());
            // The change number is set on the copy explicitly, after copyEntity.
            xmlChangeList.setChangeNumber(dataEntity.getChangeNumber());
            xmlHistory.getChangeList().add(xmlChangeList);
        }
        try
        {
            xmlHistory = processRequest(xmlHistory, XMLHistory.class);
            return xmlHistory.getChangeList().toArray(new XMLChangeList[0]);
        }
        finally
        {
            release();
        }
    }

    XMLChange[] fetchXMLChanges(IRTBChangeList changeList, IRTBBatch batch) throws Exception
    {
        XMLBatch xmlBatch = new XMLBatch();
        // The batch is used without a null check here, unlike in fetchXMLChangeLists, so callers
        // must pass one.
        xmlBatch.setStart(batch.getStart());
        xmlBatch.setSize(batch.getSize());
        XMLHistory xmlHistory = new XMLHistory();
        xmlHistory.setBatch(xmlBatch);
        // The change list is identified to the server only by its change id.
        xmlHistory.setChangeId(changeList.getChangeId());
        try
        {
            xmlHistory = processRequest(xmlHistory, XMLHistory.class);
            return xmlHistory.getChange().toArray(new XMLChange[0]);
        }
        finally
        {
            release();
        }
    }

    XMLBranch[] fetchXMLBranches(IRTBDataEntity dataEntity) throws Exception
    {
        XMLBranches xmlBranches = new XMLBranches();
        if (dataEntity instanceof IRTBNode)
        {
            xmlBranches.setNode(ProxyUtils.copyEntity(dataEntity, new XMLNode()));
        }
        if (dataEntity instanceof IRTBBranch)
        {
            XMLBranch xmlBranch = ProxyUtils.copyDataEntity(dataEntity, new XMLBranch());
            xmlBranches.getBranch().add(xmlBranch);
        }
        try
        {
            xmlBranches = processRequest(xmlBranches, XMLBranches.class);
            // An empty response gives an empty array, not null.
            return xmlBranches.getBranch().toArray(new XMLBranch[0]);
        }
        finally
        {
            release();
        }
    }

    XMLTag[] fetchXMLTags(IRTBDataEntity dataEntity) throws Exception
    {
        XMLTags xmlTags = new XMLTags();
        if (dataEntity instanceof IRTBNode)
        {
            xmlTags.setNode(ProxyUtils.copyEntity(dataEntity, new XMLNode()));
        }
        if (dataEntity instanceof IRTBTag)
        {
            XMLTag xmlTag = ProxyUtils.copyDataEntity(dataEntity, new XMLTag());
            xmlTags.getTag().add(xmlTag);
        }
        try
        {
            xmlTags = processRequest(xmlTags, XMLTags.class);
            return xmlTags.getTag().toArray(new XMLTag[0]);
        }
        finally
        {
            release();
        }
    }

    XMLNode fetchMergeCommonXMLNode(IRTBNode mergeSourceNode, IRTBNode mergeTargetNode) throws Exception
    {
        XMLMergeGraph xmlMergeGraph = new XMLMergeGraph();
        // The target is sent as id and change id, the source as a full node copy; the server's
        // answer supplies the common node.
        xmlMergeGraph.setNodeId(mergeTargetNode.getId());
        xmlMergeGraph.setChangeId(mergeTargetNode.getChangeId());
        xmlMergeGraph.setNode(ProxyUtils.copyEntity(mergeSourceNode, new XMLNode()));
        try
        {
            xmlMergeGraph = processRequest(xmlMergeGraph, XMLMergeGraph.class);
            return xmlMergeGraph.getNode();
        }
        finally
        {
            release();
        }
    }

    XMLMergeInfo fetchXMLMergeInfo(IRTBMergeInfo mergeInfo) throws Exception
    {
        XMLMergeInfo xmlMergeInfo = new XMLMergeInfo();
        xmlMergeInfo.setType(mergeInfo.getType());
        // The merge info's source nodes go into the XML's contrib fields.
        xmlMergeInfo.setContribRootNode(ProxyUtils.copyEntity(mergeInfo.getSourceRootNode(), new XMLNode()));
        xmlMergeInfo.setTargetRootNode(ProxyUtils.copyEntity(mergeInfo.getTargetRootNode(), new XMLNode()));
        xmlMergeInfo.setContribNode(ProxyUtils.copyEntity(mergeInfo.getSourceNode(), new XMLNode()));
        xmlMergeInfo.setCommonNode(ProxyUtils.copyEntity(mergeInfo.getCommonNode(), new XMLNode()));
        xmlMergeInfo.setTargetNode(ProxyUtils.copyEntity(mergeInfo.getTargetNode(), new XMLNode()));
        for (IRTBMerge merge : mergeInfo.getMerges())
        {
            // Each merge is copied into the request in the order getMerges returns them.
            xmlMergeInfo.getMerge().add(ProxyUtils.copyMerge(merge, new XMLMerge()));
        }
        try
        {
            xmlMergeInfo = processRequest(xmlMergeInfo, XMLMergeInfo.class);
            return xmlMergeInfo;
        }
        finally
        {
            release();
        }
    }

    byte[] fetchBytes(String contentId, LongHolder offset) throws Exception
    {
        MemptrHolder memptrHolder = new MemptrHolder();
        try
        {
            // Calls the Roundtable directly rather than through processRequest, so it takes and
            // releases the lock itself.
            getRoundtable().getByteContent(contentId, offset, memptrHolder);
        }
        finally
        {
            release();
        }
        // The bytes are read from the holder after the lock has been released.
        return memptrHolder.getMemptrValue().getBytes();
    }

    private <T> T processRequest(T t, Class<T> type) throws Exception
    {
        // getRoundtable may block until the calling thread owns the Roundtable; each caller
        // releases it in its own finally block.
        return ProxyUtils.processRequest(getRoundtable(), t, type);
    }

    /**
     * Package-visible; any caller outside this class must pair it with release on the same thread,
     * or other threads will keep waiting.
     */
    Roundtable getRoundtable() throws Exception
    {
        return timer.getRoundtable();
    }

    void release()
    {
        timer.release();
    }
}
