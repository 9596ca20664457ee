package com.evrono.scm.eclipse.team.server.proxy;

import com.galletro.open4gl.StringHolder;
import com.galletro.open4gl.javaproxy.Connection;
import com.evrono.scm.eclipse.proxy.Roundtable;
import com.evrono.scm.eclipse.team.server.IRTBDataEntity;
import com.evrono.scm.eclipse.team.server.IRTBEntity;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBMerge;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBNodeEntity;
import com.evrono.scm.eclipse.team.xml.XMLContent;
import com.evrono.scm.eclipse.team.xml.XMLDataEntity;
import com.evrono.scm.eclipse.team.xml.XMLEntity;
import com.evrono.scm.eclipse.team.xml.XMLMerge;
import com.evrono.scm.eclipse.team.xml.XMLNode;
import com.evrono.scm.eclipse.team.xml.XMLNodeEntity;

import java.io.File;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

/**
 * Connects to the server, sends the XML requests and copies the entities into their XML form.
 */
class ProxyUtils {

    private static final String NAMESPACE = "http://www.vendor.example/scm";
    /**
     * One JAXB context per message type: building one is slow.
     */
    private static final Map<Class<?>, JAXBContext> CONTEXTS = new ConcurrentHashMap<Class<?>, JAXBContext>();

    private ProxyUtils() {
    }

    /**
     * Reads an XML binding from the object stream of a serialized proxy object. JAXB closes the
     * stream it reads, so it reads through a view whose close leaves the object stream open for
     * the reads that follow.
     */
    static <T> T unmarshal(InputStream in, Class<T> type) {
        return JAXB.unmarshal(new FilterInputStream(in) {
            @Override
            public void close() {
            }
        }, type);
    }

    /**
     * Connects to the server at the URI, with the user and password of the credentials provider
     * when one is set, and gives the provider back the credentials of the connection made.
     */
    static Roundtable createRoundtable(URI uri) throws Exception {
        String userId = "";
        String password = "";
        Callback[] callbacks = null;
        if (ProxyConfiguration.CredentialsProvider != null) {
            callbacks = com.evrono.scm.eclipse.credentials.CredentialsProvider.getCallbacks(uri);
            ProxyConfiguration.CredentialsProvider.getCredentials(uri, callbacks);
            userId = ((NameCallback) callbacks[0]).getName();
            char[] chars = ((PasswordCallback) callbacks[1]).getPassword();
            password = chars == null ? "" : new String(chars);
        }
        Connection connection = new Connection(uri.toString(), userId, password, ProxyConfiguration.ClientVersion);
        if (ProxyConfiguration.CertificateStore != null) {
            connection.setCertificateStore(ProxyConfiguration.CertificateStore);
        }
        try {
            Roundtable roundtable = new Roundtable(connection);
            // The login that succeeded counts for the URI: the provider keeps it, so the next
            // connection asks no more and Log Out can remove it.
            if (callbacks != null) {
                ProxyConfiguration.CredentialsProvider.setCredentials(uri, callbacks);
            }
            return roundtable;
        } finally {
            // The Roundtable keeps its own session; the connection is no longer needed.
            connection.releaseConnection();
        }
    }

    /**
     * Sends the request as XML and reads the answer into a new object of the type. A server that
     * answers nothing gives an empty object.
     */
    static <T> T processRequest(Roundtable roundtable, T request, Class<T> type) throws Exception {
        JAXBContext context = CONTEXTS.get(type);
        if (context == null) {
            context = JAXBContext.newInstance(type);
            CONTEXTS.put(type, context);
        }
        // The root element is named after the message: XMLGraph is sent as Graph.
        QName name = new QName(NAMESPACE, type.getSimpleName().substring(3));
        StringWriter writer = new StringWriter();
        Marshaller marshaller = context.createMarshaller();
        marshaller.marshal(new JAXBElement<T>(name, type, request), writer);
        String xmlRequest = writer.toString();
        StringHolder xmlResponse = new StringHolder();
        roundtable.processRequest(xmlRequest, xmlResponse);
        String response = xmlResponse.getStringValue();
        debug(name.getLocalPart(), xmlRequest, response);
        if (response == null || response.trim().length() == 0) {
            return type.getDeclaredConstructor().newInstance();
        }
        return context.createUnmarshaller().unmarshal(new StreamSource(new StringReader(response)), type).getValue();
    }

    /**
     * Writes the request and the answer to the debug directory, when one is set.
     */
    private static void debug(String name, String request, String response) throws Exception {
        String directory = ProxyConfiguration.DebugDirectory;
        if (directory == null || directory.trim().length() == 0) {
            return;
        }
        new File(directory).mkdirs();
        String prefix = System.currentTimeMillis() + "-" + name;
        Files.write(new File(directory, prefix + "-request.xml").toPath(), request.getBytes(StandardCharsets.UTF_8));
        if (response != null) {
            Files.write(new File(directory, prefix + "-response.xml").toPath(), response.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Copies the id and change id; a null entity gives null.
     */
    static <T extends XMLEntity> T copyEntity(IRTBEntity entity, T xmlEntity) {
        if (entity == null) {
            return null;
        }
        xmlEntity.setId(entity.getId());
        xmlEntity.setChangeId(entity.getChangeId());
        return xmlEntity;
    }

    /**
     * Copies the entity and its data.
     */
    static <T extends XMLDataEntity> T copyDataEntity(IRTBDataEntity dataEntity, T xmlDataEntity) throws Exception {
        if (copyEntity(dataEntity, xmlDataEntity) == null) {
            return null;
        }
        xmlDataEntity.setLineageId(dataEntity.getLineageId());
        xmlDataEntity.setDataId(dataEntity.getDataId());
        xmlDataEntity.setChangeNumber(dataEntity.getChangeNumber());
        Date date = dataEntity.getDate();
        if (date != null) {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            xmlDataEntity.setDateTime(DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar));
        }
        xmlDataEntity.setAuthor(dataEntity.getAuthor());
        xmlDataEntity.setName(dataEntity.getName());
        xmlDataEntity.setComment(dataEntity.getComment());
        return xmlDataEntity;
    }

    /**
     * Copies the data entity and the id and change id of its node.
     */
    static <T extends XMLNodeEntity> T copyNodeEntity(IRTBNodeEntity nodeEntity, T xmlNodeEntity) throws Exception {
        if (copyDataEntity(nodeEntity, xmlNodeEntity) == null) {
            return null;
        }
        xmlNodeEntity.setNode(copyEntity(nodeEntity.getNode(), new XMLNode()));
        return xmlNodeEntity;
    }

    /**
     * Copies the node, the length and charset of a file, and the children of a folder down to the
     * depth (null for all levels).
     */
    static XMLNode copyNode(IRTBNode node, XMLNode xmlNode, Integer depth) throws Exception {
        return copyNode(node, xmlNode, depth, true);
    }

    /**
     * Copies the node as copyNode does, without the content of files.
     */
    static XMLNode copyNodeNoContent(IRTBNode node, XMLNode xmlNode, Integer depth) throws Exception {
        return copyNode(node, xmlNode, depth, false);
    }

    private static XMLNode copyNode(IRTBNode node, XMLNode xmlNode, Integer depth, boolean isContent)
            throws Exception {
        if (copyDataEntity(node, xmlNode) == null) {
            return null;
        }
        xmlNode.setPath(node.getPath());
        xmlNode.setDepth(depth);
        if (node instanceof IRTBFileNode) {
            if (isContent) {
                IRTBFileNode fileNode = (IRTBFileNode) node;
                XMLContent xmlContent = new XMLContent();
                xmlContent.setLength(fileNode.getLength());
                xmlContent.setCharset(fileNode.getCharset());
                xmlNode.setContent(xmlContent);
            }
        } else if (node instanceof IRTBFolderNode && (depth == null || depth > 0)) {
            // The children keep their order: the answer is matched to them by position.
            for (IRTBNode child : ((IRTBFolderNode) node).getChildren()) {
                xmlNode.getNode().add(copyNode(child, new XMLNode(), depth == null ? null : depth - 1, isContent));
            }
            xmlNode.setChildren(xmlNode.getNode().size() > 0);
        }
        return xmlNode;
    }

    /**
     * Copies the branch id and change action id of the merge.
     */
    static XMLMerge copyMerge(IRTBMerge merge, XMLMerge xmlMerge) {
        xmlMerge.setBranchId(merge.getBranchId());
        xmlMerge.setChangeActionId(merge.getChangeActionId());
        return xmlMerge;
    }
}
