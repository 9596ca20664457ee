/*
 * Answers repository queries for one server URI. Each method gets a ProxyConnection for that URI,
 * fetches XML records, and wraps each record in a proxy object bound to the same URI. Single-item
 * lookups build a LocalChangeList, LocalBranch or LocalTag that carries only the key fields as a
 * filter, and return the first match or null. List lookups wrap every result in an array of the
 * same length. Nodes are resolved through ProxyConfiguration.NodeCache instead of being
 * constructed here. getTransaction opens a ProxyTransaction on the same URI, and equality depends
 * only on that URI.
 */
package com.evrono.scm.eclipse.team.server.proxy;

import com.evrono.scm.eclipse.proxy.Roundtable;
import com.evrono.scm.eclipse.team.server.IRTBBatch;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBChangeList;
import com.evrono.scm.eclipse.team.server.IRTBMergeInfo;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.team.server.IRTBRootNode;
import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.team.server.local.LocalBranch;
import com.evrono.scm.eclipse.team.server.local.LocalChangeList;
import com.evrono.scm.eclipse.team.server.local.LocalTag;
import com.evrono.scm.eclipse.team.xml.XMLBranch;
import com.evrono.scm.eclipse.team.xml.XMLChangeList;
import com.evrono.scm.eclipse.team.xml.XMLMergeInfo;
import com.evrono.scm.eclipse.team.xml.XMLNode;
import com.evrono.scm.eclipse.team.xml.XMLTag;

import java.net.URI;
import java.util.List;

/**
 * See IRTBRepository
 * @see IRTBRepository
 */
public class ProxyRepository extends ProxyObject implements IRTBRepository {

    /**
     * The URI passed here is the only state kept; every method below reads it back with getURI to
     * pick its connection and to bind the proxies it returns.
     */
    public ProxyRepository(URI pServerURI) {
        super(pServerURI);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBRootNode getRoot() throws Exception {
        // All four fetch arguments are null, so no id, change id or other filter is sent; the
        // reply is wrapped as a ProxyRootNode directly rather than going through NodeCache as
        // getNode does.
        URI serverURI = getURI();
        ProxyConnection connection = ProxyConnection.get(serverURI);
        XMLNode xmlRoot = connection.fetchXMLNode(null, null, null, null);
        return new ProxyRootNode(serverURI, xmlRoot);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBNode getNode(String pId, String pChangeId) throws Exception {
        URI serverURI = getURI();
        // The cache is consulted with the raw id and change id first, and the server is contacted
        // only on a miss; the fetched XMLNode is then passed to the cache, so the caller gets
        // whatever node instance the cache supplies for it.
        IRTBNode node = ProxyConfiguration.NodeCache.get(serverURI, pId, pChangeId);
        if (node == null) {
            ProxyConnection connection = ProxyConnection.get(serverURI);
            XMLNode xmlNode = connection.fetchXMLNode(pId, pChangeId, null, null);
            node = ProxyConfiguration.NodeCache.get(serverURI, xmlNode);
        }
        return node;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBNode[] getNodes(String pId, String pChangeId, String pChildPath) throws Exception {
        URI serverURI = getURI();
        ProxyConnection connection = ProxyConnection.get(serverURI);
        // Unlike getNode, this always goes to the server, and only the server's replies are passed
        // through the cache.
        List<XMLNode> xmlNodes = connection.fetchXMLNodes(pId, pChangeId, pChildPath);
        // Always return an array, never null
        IRTBNode[] nodes = new ProxyNode[xmlNodes.size()];
        for (int i = 0; i < xmlNodes.size(); i++) {
            XMLNode xmlNode = xmlNodes.get(i);
            nodes[i] = ProxyConfiguration.NodeCache.get(serverURI, xmlNode);
        }
        return nodes;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBChangeList[] getChangeLists(IRTBBatch pBatch) throws Exception {
        URI serverURI = getURI();
        ProxyConnection connection = ProxyConnection.get(serverURI);
        // A null change-list filter with the batch asks for the change lists of that batch; each
        // reply becomes its own ProxyChangeList.
        XMLChangeList[] xmlChangeLists = connection.fetchXMLChangeLists(null, pBatch);
        // Always return an array, never null
        ProxyChangeList[] changeLists = new ProxyChangeList[xmlChangeLists.length];
        for (int i = 0; i < xmlChangeLists.length; i++) {
            XMLChangeList xmlChangeList = xmlChangeLists[i];
            changeLists[i] = new ProxyChangeList(serverURI, xmlChangeList);
        }
        return changeLists;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBChangeList getChangeList(String pId, Integer pChangeNumber) throws Exception {
        // This LocalChangeList is never returned; it only carries the id and change number to the
        // server as a query filter.
        LocalChangeList changeList = new LocalChangeList();
        changeList.setChangeId(pId);
        changeList.setChangeNumber(pChangeNumber);
        URI serverURI = getURI();
        ProxyConnection connection = ProxyConnection.get(serverURI);
        XMLChangeList[] xmlChangeLists = connection.fetchXMLChangeLists(changeList, null);
        // Only the first match is kept: if the server returns three change lists, the last two are
        // dropped, and an empty reply yields null.
        return xmlChangeLists.length == 0 ? null : new ProxyChangeList(serverURI, xmlChangeLists[0]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBBranch getBranch(String pId, String pChangeId) throws Exception {
        // The branch is looked up by id; getBranches below filters by name instead and keeps every
        // match.
        LocalBranch branch = new LocalBranch();
        branch.setId(pId);
        branch.setChangeId(pChangeId);
        URI serverURI = getURI();
        ProxyConnection connection = ProxyConnection.get(serverURI);
        XMLBranch[] xmlBranches = connection.fetchXMLBranches(branch);
        return xmlBranches.length == 0 ? null : new ProxyBranch(serverURI, xmlBranches[0]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBBranch[] getBranches() throws Exception {
        URI serverURI = getURI();
        ProxyConnection connection = ProxyConnection.get(serverURI);
        // Passing a null filter requests every branch the server reports.
        XMLBranch[] xmlBranches = connection.fetchXMLBranches(null);
        // Always return an array, never null
        ProxyBranch[] branches = new ProxyBranch[xmlBranches.length];
        for (int i = 0; i < xmlBranches.length; i++) {
            XMLBranch xmlBranch = xmlBranches[i];
            branches[i] = new ProxyBranch(serverURI, xmlBranch);
        }
        return branches;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBBranch[] getBranches(String pName, String pChangeId) throws Exception {
        // Name and change id form the filter, so several branches can share a name and all of them
        // are returned.
        LocalBranch branch = new LocalBranch();
        branch.setName(pName);
        branch.setChangeId(pChangeId);
        URI serverURI = getURI();
        ProxyConnection connection = ProxyConnection.get(serverURI);
        XMLBranch[] xmlBranches = connection.fetchXMLBranches(branch);
        // Always return an array, never null
        ProxyBranch[] branches = new ProxyBranch[xmlBranches.length];
        for (int i = 0; i < xmlBranches.length; i++) {
            XMLBranch xmlBranch = xmlBranches[i];
            branches[i] = new ProxyBranch(serverURI, xmlBranch);
        }
        return branches;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBTag getTag(String pId, String pChangeId) throws Exception {
        // Same first-match-or-null rule as getBranch, applied to tags filtered by id and change
        // id.
        LocalTag tag = new LocalTag();
        tag.setId(pId);
        tag.setChangeId(pChangeId);
        URI serverURI = getURI();
        ProxyConnection connection = ProxyConnection.get(serverURI);
        XMLTag[] xmlTags = connection.fetchXMLTags(tag);
        return xmlTags.length == 0 ? null : new ProxyTag(serverURI, xmlTags[0]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBTag[] getTags() throws Exception {
        URI serverURI = getURI();
        ProxyConnection connection = ProxyConnection.get(serverURI);
        // A null filter requests every tag the server reports.
        XMLTag[] xmlTags = connection.fetchXMLTags(null);
        // Always return an array, never null
        ProxyTag[] tags = new ProxyTag[xmlTags.length];
        for (int i = 0; i < xmlTags.length; i++) {
            XMLTag xmlTag = xmlTags[i];
            tags[i] = new ProxyTag(serverURI, xmlTag);
        }
        return tags;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBTag[] getTags(String pName, String pChangeId) throws Exception {
        // Tags are filtered by name here, and every match is kept in the returned array.
        LocalTag tag = new LocalTag();
        tag.setName(pName);
        tag.setChangeId(pChangeId);
        URI serverURI = getURI();
        ProxyConnection connection = ProxyConnection.get(serverURI);
        XMLTag[] xmlTags = connection.fetchXMLTags(tag);
        // Always return an array, never null
        ProxyTag[] tags = new ProxyTag[xmlTags.length];
        for (int i = 0; i < xmlTags.length; i++) {
            XMLTag xmlTag = xmlTags[i];
            tags[i] = new ProxyTag(serverURI, xmlTag);
        }
        return tags;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBNode getMergeCommonNode(IRTBNode pSource, IRTBNode pTarget) throws Exception {
        URI serverURI = getURI();
        ProxyConnection connection = ProxyConnection.get(serverURI);
        // The server works out the common node of the two nodes; the reply is mapped through
        // NodeCache like the other node lookups.
        XMLNode xmlNode = connection.fetchMergeCommonXMLNode(pSource, pTarget);
        return ProxyConfiguration.NodeCache.get(serverURI, xmlNode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBMergeInfo getMergeInfo(IRTBMergeInfo pMergeInfo) throws Exception {
        URI serverURI = getURI();
        ProxyConnection connection = ProxyConnection.get(serverURI);
        // The caller's merge info is sent as the request, and a new ProxyMergeInfo wraps the
        // server's reply rather than updating the argument.
        XMLMergeInfo xmlMergeInfo = connection.fetchXMLMergeInfo(pMergeInfo);
        return new ProxyMergeInfo(xmlMergeInfo);
    }

    /**
     * Create a transaction
     * @return the newly created transaction
     * @throws Exception if an error occurs
     */
    @Override
    public ProxyTransaction getTransaction() throws Exception {
        // Each call returns a new transaction, whose constructor already starts a server-side
        // transaction; the caller must end it with commit or cancel, since those are what release
        // its Roundtable and Transaction.
        return new ProxyTransaction(getURI());
    }

    /**
     * Initialize the repository.
     * @throws Exception if unable to initialize the repository.
     */
    public void initialize() throws Exception {
        ProxyConnection connection = ProxyConnection.get(getURI());
        Roundtable roundTable = connection.getRoundtable();
        // The connection is released in finally, so it is returned even when the server-side
        // initialize throws.
        try {
            roundTable.initialize();
        } finally {
            connection.release();
        }
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        // Repositories of one server URI are the same repository.
        return object instanceof ProxyRepository && getURI().equals(((ProxyRepository) object).getURI());
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The hash uses the same URI that equals compares, so repositories for one server collide
        // as equal keys in hash-based collections.
        return getURI().hashCode();
    }
}
