/*
 * Drives ProxyRepository and its transactions against a server that answers from files in a
 * temporary data folder. answer() writes that folder and points the appserver.data system property
 * at it, and each test then reads journal.txt from the same folder to check which requests went
 * out, in what order and with what text. The tests cover reading nodes, branches and file content,
 * committing adds and updates, credentials, and turning nodes into sync bytes and back. Tests that
 * commit depend on the journal order Transaction.p, startTransaction, processRequest.p,
 * stopTransaction, which the add test asserts.
 */
package com.evrono.scm.eclipse.team.server.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evrono.scm.eclipse.credentials.ICredentialsProvider;
import com.evrono.scm.eclipse.team.RTBCancelable;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.team.server.IRTBRootNode;
import com.evrono.scm.eclipse.team.server.local.LocalFolderNode;
import com.evrono.scm.eclipse.team.server.local.LocalFolderResourceNode;
import com.evrono.scm.eclipse.team.synchronize.SyncUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;

import org.eclipse.core.resources.IContainer;
import org.eclipse.team.internal.core.subscribers.SyncByteConverter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The team server's requests over the proxy, the client runtime and the server stand-in, answered
 * from a data folder each test writes.
 */
public class ProxyRepositoryTest {

    /**
     * Namespace attribute for the answer roots; it matches the namespace of the XML binding
     * classes, so the answers read back into those types.
     */
    private static final String NS = "xmlns=\"http://www.vendor.example/scm\"";

    /**
     * Gives each test a fresh root, so the single newFolder("data") call in answer() does not
     * clash with an earlier test's folder.
     */
    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    /**
     * Makes the stand-in answer every team request with the XML.
     */
    private File answer(String xml) throws Exception {
        // TemporaryFolder.newFolder fails if the folder already exists, so answer() can be called
        // only once per test; extra answer files are written into the folder it returns.
        File folder = temporaryFolder.newFolder("data");
        // processRequest.p.txt answers every team request that has no more specific file; the
        // answer body is the XML file it names.
        write(new File(folder, "processRequest.p.txt"), "2@=answer.xml\n");
        write(new File(folder, "answer.xml"), xml);
        // A system property is global to the JVM and outlives the test; each test resets it
        // through its own answer() call.
        System.setProperty("appserver.data", folder.getPath());
        return folder;
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads the whole journal again on each call; it throws if journal.txt was never written.
     */
    private static List<String> journal(File folder) throws Exception {
        return Files.readAllLines(new File(folder, "journal.txt").toPath(), StandardCharsets.UTF_8);
    }

    /**
     * Returns the request name before the first tab, for example "getByteContent.p\t1=c2\t2=0"
     * gives "getByteContent.p"; a line with no tab is returned whole.
     */
    private static String name(String journalLine) {
        int tab = journalLine.indexOf('\t');
        return tab < 0 ? journalLine : journalLine.substring(0, tab);
    }

    @Test
    public void getRootReadsTheRootAndItsChildrenInOneRequest() throws Exception {
        File folder = answer("<Graph " + NS + "><Node><Id>1</Id><ChangeId>10</ChangeId><Path>repo</Path>"
                + "<Depth>1</Depth><Children>true</Children>"
                + "<Node><Id>2</Id><ChangeId>10</ChangeId><Path>a.p</Path>"
                + "<Content><Id>c2</Id><Length>5</Length><Charset>UTF-8</Charset></Content></Node>"
                + "</Node></Graph>");

        IRTBRootNode root = new ProxyRepository(new URI("AppServer://localhost:5162/root")).getRoot();

        assertEquals("1", root.getId());
        assertEquals("repo", root.getPath());
        IRTBNode[] children = root.getChildren();
        assertEquals(1, children.length);
        assertTrue(children[0] instanceof IRTBFileNode);
        assertEquals(5L, ((IRTBFileNode) children[0]).getLength());
        // The child's parent at change "10" must be the same root object, not a second copy read
        // from the server.
        assertSame(root, children[0].getParent("10"));
        // The children came with the root: one request, naming no node.
        List<String> requests = journal(folder);
        assertEquals(1, requests.size());
        assertEquals("processRequest.p", name(requests.get(0)));
        assertTrue(requests.get(0), requests.get(0).contains("Graph"));
        // A request for the root names no node, so no NodeId element may appear.
        assertFalse(requests.get(0), requests.get(0).contains("NodeId"));
    }

    @Test
    public void eachMessageTypeIsAnsweredFromItsOwnFile() throws Exception {
        File folder = answer("<Graph " + NS + "><Node><Id>1</Id><ChangeId>10</ChangeId><Path>repo</Path></Node></Graph>");
        // The @Branches suffix makes this file answer only Branches messages, while the root
        // request still gets answer.xml; the last assertion checks that the two did not get mixed
        // up.
        write(new File(folder, "processRequest.p@Branches.txt"), "2@=branches.xml\n");
        write(new File(folder, "branches.xml"), "<Branches " + NS + "><Branch><Id>b1</Id><ChangeId>20</ChangeId>"
                + "<Name>main</Name></Branch></Branches>");
        ProxyRepository repository = new ProxyRepository(new URI("AppServer://localhost:5162/types"));

        IRTBBranch[] branches = repository.getBranches();

        assertEquals(1, branches.length);
        assertEquals("main", branches[0].getName());
        assertEquals("repo", repository.getRoot().getPath());
    }

    @Test
    public void addSendsTheChangeInsideTheServerTransaction() throws Exception {
        File folder = answer("<Commit " + NS + "><ChangeId>11</ChangeId><Change><Type>Add</Type>"
                + "<Node><Id>1</Id><ChangeId>11</ChangeId><Path>repo</Path></Node>"
                + "<Node><Id>3</Id><ChangeId>11</ChangeId><Path>src</Path><Depth>0</Depth></Node>"
                + "</Change></Commit>");
        // The parent needs an id and change id so the request can name it; the child is only local
        // and gets its id, 3, from the Commit answer.
        LocalFolderNode parent = new LocalFolderNode(temporaryFolder.getRoot(), file -> null);
        parent.setId("1");
        parent.setChangeId("10");
        LocalFolderNode child = new LocalFolderNode(temporaryFolder.newFolder("src"), file -> null);

        ProxyTransaction transaction = new ProxyRepository(new URI("AppServer://localhost:5162/add")).getTransaction();
        transaction.setDescription("first");
        // The added node comes from the answer's second Node, Id 3 with Depth 0, and it must come
        // back as a folder node.
        IRTBNode added = transaction.add(parent, child, 0, RTBCancelable.INSTANCE);
        transaction.commit(null);

        assertEquals("3", added.getId());
        assertTrue(added instanceof IRTBFolderNode);
        assertEquals("11", transaction.getChangeId());
        List<String> names = new ArrayList<String>();
        for (String line : journal(folder)) {
            names.add(name(line));
        }
        // The description went with the change, so the commit sent no second request.
        assertEquals(List.of("Transaction.p", "startTransaction", "processRequest.p", "stopTransaction"), names);
        // Index 2 is the processRequest.p line, going by the order asserted above.
        String request = journal(folder).get(2);
        assertTrue(request, request.contains(">Add<") && request.contains(">first<") && request.contains(">src<"));
    }

    @Test
    public void fileContentIsReadUntilTheServerStopsMovingTheOffset() throws Exception {
        File folder = answer("<Graph " + NS + "><Node><Id>2</Id><ChangeId>10</ChangeId><Path>a.p</Path>"
                + "<Content><Id>c2</Id><Length>5</Length></Content></Node></Graph>");
        // First chunk moves the offset to 5; the second, which does not, is the last.
        write(new File(folder, "getByteContent.p.txt"), "2=5\n3=" + Base64.getEncoder().encodeToString("hello".getBytes()) + "\n");
        IRTBFileNode file = (IRTBFileNode) new ProxyRepository(new URI("AppServer://localhost:5162/content")).getNode("2", null);

        byte[] content;
        try (InputStream in = file.getContent(RTBCancelable.INSTANCE)) {
            // The same chunk is answered for every call, so two reads give "hello" twice, and the
            // loop stops once the offset stays at 5.
            content = in.readAllBytes();
        }

        assertEquals("hellohello", new String(content, StandardCharsets.UTF_8));
        List<String> lines = journal(folder);
        // The first read asks from offset 0 and the second from offset 5, the offset the first
        // answer returned.
        assertTrue(lines.get(1), lines.get(1).startsWith("getByteContent.p\t1=c2\t2=0"));
        assertTrue(lines.get(2), lines.get(2).startsWith("getByteContent.p\t1=c2\t2=5"));
    }

    @Test
    public void nodeSurvivesTheSyncCacheSerialization() throws Exception {
        URI uri = new URI("AppServer://localhost:5162/cache");
        com.evrono.scm.eclipse.team.xml.XMLNode xmlNode = new com.evrono.scm.eclipse.team.xml.XMLNode();
        xmlNode.setId("7");
        xmlNode.setChangeId("3");
        xmlNode.setPath("src");
        ProxyFolderNode node = new ProxyFolderNode(uri, xmlNode);

        // Round trip through the sync cache byte form; equality, URI, path and folder type must
        // all survive it.
        IRTBNode copy = SyncUtils.fromBytes(IRTBNode.class, SyncUtils.toBytes(node));

        assertEquals(node, copy);
        assertEquals(uri, copy.getURI());
        assertEquals("src", copy.getPath());
        assertTrue(copy instanceof IRTBFolderNode);
    }

    @Test
    public void aConnectionStoresTheLoginItWasMadeWith() throws Exception {
        answer("<Graph " + NS + "><Node><Id>1</Id><ChangeId>10</ChangeId><Path>repo</Path></Node></Graph>");
        URI uri = new URI("AppServer://localhost:5162/login");
        Map<URI, String> stored = new HashMap<URI, String>();
        // This is a static field, so the finally block below puts null back; otherwise later tests
        // in the same JVM would pick up this provider.
        ProxyConfiguration.CredentialsProvider = new ICredentialsProvider() {
            // The test expects the name callback first and the password callback second.
            public void getCredentials(URI u, Callback[] callbacks) {
                ((NameCallback) callbacks[0]).setName("demo");
                ((PasswordCallback) callbacks[1]).setPassword("secret".toCharArray());
            }
            // Only the name is kept, keyed by URI, so the assertion below can show which login was
            // stored.
            public void setCredentials(URI u, Callback[] callbacks) {
                stored.put(u, ((NameCallback) callbacks[0]).getName());
            }
            public boolean hasCredentials(URI u) {
                return stored.containsKey(u);
            }
            public boolean hasCredentials() {
                return !stored.isEmpty();
            }
            public void removeCredentials(URI u) {
                stored.remove(u);
            }
            public void removeAllCredentials() {
                stored.clear();
            }
        };
        try {
            new ProxyRepository(uri).getRoot();
        } finally {
            ProxyConfiguration.CredentialsProvider = null;
        }

        // Log Out is offered for the URI, and the next connection asks no more.
        assertEquals(Map.of(uri, "demo"), stored);
    }

    @Test
    public void nodesOfOneServerShareOneRepository() throws Exception {
        answer("<Graph " + NS + "><Node><Id>1</Id><ChangeId>10</ChangeId><Path>repo</Path><Children>true</Children>"
                + "<Node><Id>2</Id><ChangeId>10</ChangeId><Path>a</Path></Node>"
                + "<Node><Id>3</Id><ChangeId>10</ChangeId><Path>b</Path></Node></Node></Graph>");
        IRTBNode[] children = new ProxyRepository(new URI("AppServer://localhost:5162/delete")).getRoot().getChildren();

        // The explorer's Delete opens one transaction for each repository of the selected nodes.
        assertEquals(1, new HashSet<IRTBRepository>(List.of(children[0].getRepository(), children[1].getRepository())).size());
    }

    @Test
    public void syncBytesKeepTheirNodeInTheThreeWaySynchronizer() throws Exception {
        answer("<Graph " + NS + "><Node><Id>7</Id><ChangeId>3</ChangeId><Path>a.p</Path>"
                + "<Content><Id>c7</Id><Length>5</Length></Content></Node></Graph>");
        IRTBNode node = new ProxyRepository(new URI("AppServer://localhost:5162/sync")).getNode("7", "3");

        // The synchronizer keeps the base bytes as one slot of its '/'-separated record.
        byte[] record = SyncByteConverter.toBytes(new String[] {"1", new String(SyncUtils.getSyncBytes(node), StandardCharsets.UTF_8)});
        IRTBNode base = SyncUtils.getNode(SyncByteConverter.getSlot(record, 1, false));

        assertEquals(node, base);
        assertEquals(node.getURI(), base.getURI());
    }

    @Test
    public void theCommentOfTheRtbPropertyPageGoesWithTheCommit() throws Exception {
        File folder = answer("<Commit " + NS + "><ChangeId>12</ChangeId><Change><Type>Update</Type>"
                + "<Node><Id>3</Id><ChangeId>12</ChangeId><Path>src</Path></Node></Change></Commit>");
        // The page keeps the comment as a persistent property of the resource
        IContainer container = (IContainer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IContainer.class },
                (proxy, method, args) -> method.getName().equals("getName") ? "src"
                        : method.getName().equals("getPersistentProperty") ? "reviewed" : null);
        LocalFolderResourceNode node = new LocalFolderResourceNode(container);
        node.setId("3");
        // The node gets id 3 and change 10, and the answer gives it change 12.
        node.setChangeId("10");

        ProxyTransaction transaction = new ProxyRepository(new URI("AppServer://localhost:5162/comment")).getTransaction();
        transaction.update(node, RTBCancelable.INSTANCE);
        transaction.commit(null);

        // Index 2 is the processRequest.p request, which must carry the comment read from the
        // persistent property.
        String request = journal(folder).get(2);
        assertTrue(request, request.contains(">Update<") && request.contains("<Comment>reviewed</Comment>"));
    }
}
