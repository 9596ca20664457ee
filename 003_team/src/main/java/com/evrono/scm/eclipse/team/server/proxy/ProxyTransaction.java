/*
 * Wraps one server-side transaction. The constructor creates a Roundtable for the URI, obtains a
 * Transaction from it and starts it. Each node, branch or tag change builds an XMLChange, and
 * sendChange sends it as the only change in the shared xmlCommit and returns the server's copy.
 * Node changes then stream file contents in numbered chunks through setByteContent. commit or
 * cancel must end the transaction, and both release the Roundtable and Transaction.
 */
package com.evrono.scm.eclipse.team.server.proxy;

import com.galletro.open4gl.Memptr;
import com.evrono.scm.eclipse.proxy.Roundtable;
import com.evrono.scm.eclipse.proxy.Transaction;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBCancelable;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBMerge;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRepositoryListener;
import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.team.server.IRTBTransaction;
import com.evrono.scm.eclipse.team.server.ServerException;
import com.evrono.scm.eclipse.team.xml.XMLBranch;
import com.evrono.scm.eclipse.team.xml.XMLChange;
import com.evrono.scm.eclipse.team.xml.XMLChangeType;
import com.evrono.scm.eclipse.team.xml.XMLCommit;
import com.evrono.scm.eclipse.team.xml.XMLMerge;
import com.evrono.scm.eclipse.team.xml.XMLNode;
import com.evrono.scm.eclipse.team.xml.XMLTag;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.io.InputStream;
import java.net.URI;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * See IRTBTransaction
 * @see IRTBTransaction
 */
class ProxyTransaction extends ProxyObject implements IRTBTransaction {

    /**
     * Upper bound in bytes on one upload chunk, used by getBufferSize.
     */
    private static final int MAX_BUFFER_SIZE = 10000000;
    private static final Logger LOGGER = LoggerUtils.getLogger(ProxyTransaction.class);
    private Roundtable roundtable;
    private Transaction transaction;
    /**
     * Reused as both request and reply: each processRequest replaces it with the server's answer,
     * so getChangeId reports the change id from the most recent reply.
     */
    private XMLCommit xmlCommit = new XMLCommit();

    ProxyTransaction(URI pServerURI) throws Exception {
        super(pServerURI);
        roundtable = ProxyUtils.createRoundtable(getURI());
        try {
            transaction = roundtable.createPO_Transaction();
            transaction.startTransaction();
        } catch (Throwable t) {
            release();
            throw new ServerException(t);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDescription(String pDescription) {
        xmlCommit.setDescription(pDescription);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getChangeId() {
        return xmlCommit.getChangeId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cancel() {
        try {
            // A failed abort is only logged at FINEST, and release runs regardless, so cancel
            // itself never throws.
            transaction.abortTransaction();
        } catch (Exception e) {
            LOGGER.log(Level.FINEST, e.toString(), e);
        } finally {
            release();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void commit(IRTBRepositoryListener pRepositoryListener) throws Exception {
        try {
            // sendChange clears the description after each change, so a description set before a
            // change travels with that change; a commit request is sent here only if
            // setDescription was called after the last change.
            if (xmlCommit.getDescription() != null) {
                xmlCommit = ProxyUtils.processRequest(roundtable, xmlCommit, XMLCommit.class);
            }
            transaction.stopTransaction();
            if (pRepositoryListener != null) {
                // The listener gets a fresh ProxyRepository for this URI, which equals any other
                // repository built on the same URI.
                pRepositoryListener.repositoryChanged(new ProxyRepository(getURI()));
            }
        } catch (Throwable t) {
            throw new ServerException(t);
        } finally {
            release();
        }
    }

    private XMLChange sendChange(XMLChange pXMLChange, IRTBMerge... pMerges) throws Exception {
        // Copy the merges to the change
        for (IRTBMerge merge : pMerges) {
            // Merges are appended to the change's own merge list before sending, so the server
            // receives them together with the change.
            pXMLChange.getMerge().add(ProxyUtils.copyMerge(merge, new XMLMerge()));
        }

        // Send the change to the server
        xmlCommit.getChange().clear();
        xmlCommit.getChange().add(pXMLChange);
        xmlCommit = ProxyUtils.processRequest(roundtable, xmlCommit, XMLCommit.class);
        // The reply's first change carries the server's version of the nodes, including the
        // content ids that sendContents needs.
        pXMLChange = xmlCommit.getChange().get(0);
        // Description and changes are cleared so the next request does not resend them.
        xmlCommit.setDescription(null);
        xmlCommit.getChange().clear();
        return pXMLChange;
    }

    private void release() {
        // Each release has its own try, so a failure on the transaction still lets the Roundtable
        // be released.
        try {
            transaction._release();
        } catch (Exception e) {
            LOGGER.log(Level.FINEST, e.toString(), e);
        }
        try {
            roundtable._release();
        } catch (Exception e) {
            LOGGER.log(Level.FINEST, e.toString(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBNode add(IRTBNode pParent, IRTBNode pChild, Integer pDepth, IRTBCancelable pCancelable,
            IRTBMerge... pMerges) throws Exception {
        XMLChange xmlChange = new XMLChange();
        xmlChange.setType(XMLChangeType.ADD);
        // The parent is sent first and the child second, so the child's server copy is read back
        // at index 1.
        xmlChange.getNode().add(ProxyUtils.copyEntity(pParent, new XMLNode()));
        // pDepth limits how far into a folder the child tree is copied, and the same depth later
        // limits content upload.
        XMLNode xmlChild = ProxyUtils.copyNode(pChild, new XMLNode(), pDepth);
        xmlChange.getNode().add(xmlChild);
        xmlChange = sendChange(xmlChange, pMerges);
        xmlChild = xmlChange.getNode().get(1);
        sendContents(pChild, xmlChild, pDepth, pCancelable);
        return ProxyConfiguration.NodeCache.get(getURI(), xmlChild);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void delete(IRTBNode pNode, IRTBCancelable pCancelable, IRTBMerge... pMerges) throws Exception {
        XMLChange xmlChange = new XMLChange();
        xmlChange.setType(XMLChangeType.DELETE);
        // Depth 0 sends only the node itself, and no contents are uploaded for a delete.
        xmlChange.getNode().add(ProxyUtils.copyNode(pNode, new XMLNode(), 0));
        sendChange(xmlChange, pMerges);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBNode update(IRTBNode pNode, IRTBCancelable pCancelable, IRTBMerge... pMerges) throws Exception {
        XMLChange xmlChange = new XMLChange();
        xmlChange.setType(XMLChangeType.UPDATE);
        XMLNode xmlNode = ProxyUtils.copyNode(pNode, new XMLNode(), 0);
        xmlChange.getNode().add(xmlNode);
        xmlChange = sendChange(xmlChange, pMerges);
        xmlNode = xmlChange.getNode().get(0);
        // With depth 0, a folder's children are not uploaded; only a file node's own contents are.
        sendContents(pNode, xmlNode, 0, pCancelable);
        return ProxyConfiguration.NodeCache.get(getURI(), xmlNode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBNode move(IRTBNode pParent, IRTBNode pChild, IRTBCancelable pCancelable, IRTBMerge... pMerges)
            throws Exception {
        XMLChange xmlChange = new XMLChange();
        xmlChange.setType(XMLChangeType.MOVE);
        xmlChange.getNode().add(ProxyUtils.copyEntity(pParent, new XMLNode()));
        XMLNode xmlNode = ProxyUtils.copyNode(pChild, new XMLNode(), 0);
        xmlChange.getNode().add(xmlNode);
        xmlChange = sendChange(xmlChange, pMerges);
        // As in add, index 0 holds the parent and index 1 the moved node, whose contents are then
        // re-sent with depth 0.
        xmlNode = xmlChange.getNode().get(1);
        sendContents(pChild, xmlNode, 0, pCancelable);
        return ProxyConfiguration.NodeCache.get(getURI(), xmlNode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBNode rename(IRTBNode pNode, IRTBCancelable pCancelable) throws Exception {
        XMLChange xmlChange = new XMLChange();
        xmlChange.setType(XMLChangeType.UPDATE);
        // Rename sends an UPDATE without contents or merges, so nothing is uploaded afterwards.
        XMLNode xmlNode = ProxyUtils.copyNodeNoContent(pNode, new XMLNode(), 0);
        xmlChange.getNode().add(xmlNode);
        xmlChange = sendChange(xmlChange);
        xmlNode = xmlChange.getNode().get(0);
        return ProxyConfiguration.NodeCache.get(getURI(), xmlNode);
    }

    private void sendContents(IRTBNode pNode, XMLNode pXMLNode, Integer pMaxDepth, IRTBCancelable pCancelable)
            throws Exception {
        // Checked on every recursive call, so a cancel stops the walk before the next node.
        if (pCancelable.isCanceled()) {
            return;
        }
        if (pNode instanceof IRTBFileNode) {
            IRTBFileNode fileNode = (IRTBFileNode) pNode;
            String contentId = pXMLNode.getContent().getId();
            sendBinaryContent(contentId, fileNode, pCancelable);
        } else if ((pMaxDepth == null) || (pMaxDepth > 0)) {
            IRTBFolderNode folder = (IRTBFolderNode) pNode;
            List<XMLNode> xmlNodes = pXMLNode.getNode();
            IRTBNode[] nodes = folder.getChildren();
            for (int i = 0; i < nodes.length; i++) {
                // Children are paired with the XML reply by position, so the reply must list them
                // in the same order as getChildren.
                sendContents(nodes[i], xmlNodes.get(i), pMaxDepth == null ? null : pMaxDepth - 1, pCancelable);
            }
        }
    }

    private void sendBinaryContent(String pContentId, IRTBFileNode pFile, IRTBCancelable pCancelable) throws Exception {
        InputStream inputStream = pFile.getContent(pCancelable);
        try {
            byte[] buffer = new byte[getBufferSize(pFile)];
            byte[] bytes = null;
            long count = 0L;
            Memptr memptr = new Memptr(null);
            // The loop ends at end of stream or on cancel, whichever comes first, and the stream
            // is closed in finally either way.
            for (int length = inputStream.read(buffer); (length != -1) && !pCancelable.isCanceled(); length = inputStream
                    .read(buffer)) {
                // Each chunk is trimmed to the bytes actually read and sent with a sequence number
                // counting 0, 1, 2 and so on.
                bytes = (byte[]) JavaUtils.trim(buffer, length);
                memptr.putBytes(bytes);
                try {
                    roundtable.setByteContent(pContentId, count++, memptr);
                } catch (Exception e) {
                    throw new ServerException(e);
                }
            }
        } finally {
            inputStream.close();
        }
    }

    private static int getBufferSize(IRTBFileNode pFile) {
        // The file length is clamped to between 1 and MAX_BUFFER_SIZE, so the result fits in an
        // int. An empty file gets a 1-byte buffer, because reading into a zero-length array
        // returns 0 instead of -1 and the loop would never end; a 3,072-byte file gets a
        // 3,072-byte buffer.
        return (int) Math.min(MAX_BUFFER_SIZE, Math.max(1L, pFile.getLength()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void add(IRTBBranch pBranch) throws Exception {
        XMLChange xmlChange = new XMLChange();
        xmlChange.setType(XMLChangeType.ADD);
        xmlChange.setBranch(ProxyUtils.copyNodeEntity(pBranch, new XMLBranch()));
        // The server's reply is discarded, and branch and tag changes have no contents to upload.
        sendChange(xmlChange);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void delete(IRTBBranch pBranch) throws Exception {
        XMLChange xmlChange = new XMLChange();
        xmlChange.setType(XMLChangeType.DELETE);
        xmlChange.setBranch(ProxyUtils.copyEntity(pBranch, new XMLBranch()));
        sendChange(xmlChange);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(IRTBBranch pBranch) throws Exception {
        XMLChange xmlChange = new XMLChange();
        xmlChange.setType(XMLChangeType.UPDATE);
        // Branch update uses copyDataEntity, while add and delete use copyNodeEntity and
        // copyEntity; the tag methods below follow the same pairing.
        xmlChange.setBranch(ProxyUtils.copyDataEntity(pBranch, new XMLBranch()));
        sendChange(xmlChange);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void add(IRTBTag pTag) throws Exception {
        XMLChange xmlChange = new XMLChange();
        xmlChange.setType(XMLChangeType.ADD);
        xmlChange.setTag(ProxyUtils.copyNodeEntity(pTag, new XMLTag()));
        sendChange(xmlChange);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void delete(IRTBTag pTag) throws Exception {
        XMLChange xmlChange = new XMLChange();
        xmlChange.setType(XMLChangeType.DELETE);
        xmlChange.setTag(ProxyUtils.copyEntity(pTag, new XMLTag()));
        sendChange(xmlChange);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(IRTBTag pTag) throws Exception {
        XMLChange xmlChange = new XMLChange();
        xmlChange.setType(XMLChangeType.UPDATE);
        xmlChange.setTag(ProxyUtils.copyDataEntity(pTag, new XMLTag()));
        sendChange(xmlChange);
    }
}
