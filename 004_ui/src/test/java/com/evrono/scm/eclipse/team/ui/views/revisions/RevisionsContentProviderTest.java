/*
 * Checks that a row from the revisions query adapts to a resource mapping whose resource is the
 * workspace file passed with the view input, not a server object. Two pairs of files go into a
 * temporary folder and the appserver.data property points at it. A node is then fetched from a
 * ProxyRepository, and the provider queries with an input that combines that node with a proxy
 * IFile.
 */
package com.evrono.scm.eclipse.team.ui.views.revisions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.mapping.IResourceMapping;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRevision;
import com.evrono.scm.eclipse.team.server.proxy.ProxyRepository;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The RTB Revisions view lists the revisions of the selected file, each row mapped to that file.
 */
public class RevisionsContentProviderTest
{
    /**
     * Namespace attribute shared by both XML roots.
     */
    private static final String NS = "xmlns=\"http://www.vendor.example/scm\"";

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    @Test
    public void rowsMapToTheFileOfTheViewInput() throws Exception
    {
        File folder = temporaryFolder.getRoot();
        // One node fragment, id 2 at change 11, goes into both the graph and the history revision,
        // matching the getNode("2", "11") lookup below.
        String node = "<Id>2</Id><ChangeId>11</ChangeId><Path>a.txt</Path><Content><Id>ca11</Id><Length>5</Length></Content>";
        write(folder, "processRequest.p@Graph.txt", "2@=graph.xml\n");
        write(folder, "graph.xml", "<Graph " + NS + "><Node>" + node + "</Node></Graph>");
        write(folder, "processRequest.p@FileHistory.txt", "2@=history.xml\n");
        // history.xml holds exactly one FileRevision, which is why exactly one row is expected.
        write(folder, "history.xml", "<FileHistory " + NS + "><FileRevision><NodeId>2</NodeId><ChangeId>11</ChangeId>"
                + "<RevisionNumber>2</RevisionNumber><BranchName>main</BranchName><Node>" + node + "</Node></FileRevision></FileHistory>");
        System.setProperty("appserver.data", folder.getPath());
        IRTBNode file = new ProxyRepository(new URI("AppServer://localhost:5162/revisions")).getNode("2", "11");
        // A dynamic proxy whose hashCode answers 0 and whose every other method returns null; the
        // test only needs its identity.
        IFile resource = (IFile) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IFile.class },
                (proxy, method, args) -> method.getName().equals("hashCode") ? 0 : null);

        RevisionsContentProvider provider = new RevisionsContentProvider();
        // The input as RevisionsView.setInput builds it for a selected workspace file
        provider.doQuery(Globber.glob(IRevisionsInput.class, new RevisionsInput(file, IRTBRevision.Type.Branch),
                new Object[] { resource }));

        assertEquals(1, provider.getResultSize());
        // assertSame checks identity, so the mapping must return this very IFile object, not an
        // equal one.
        IResourceMapping mapping = (IResourceMapping) PluginUtils.adapt(provider.getResult(0), IResourceMapping.class);
        // Compare With > Local compares the workspace file, not the server node, with the row
        assertSame(resource, mapping.getResource());
    }

    /**
     * Writes the text as UTF-8, creating the file or replacing its contents.
     */
    private static void write(File folder, String name, String text) throws Exception
    {
        Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
