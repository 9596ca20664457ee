/*
 * Checks that a branch row's name and comment columns show the branch's own values rather than
 * those of the node nested in it. The test seeds a temporary folder with two files, points the
 * appserver.data system property at it, runs the content provider's repository query against a
 * ProxyRepository, then passes the first result to the label provider.
 */
package com.evrono.scm.eclipse.team.ui.views.branches;

import static org.junit.Assert.assertEquals;

import com.evrono.scm.eclipse.team.server.proxy.ProxyRepository;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The RTB Branches view lists the repository's branches under their own names.
 */
public class BranchesLabelProviderTest
{
    /**
     * Gives each test a fresh folder that JUnit deletes afterwards, so the seeded files are not
     * shared between runs.
     */
    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    @Test
    public void aRowShowsTheBranchNotItsNode() throws Exception
    {
        File folder = temporaryFolder.getRoot();
        Files.write(new File(folder, "processRequest.p.txt").toPath(), "2@=branches.xml\n".getBytes(StandardCharsets.UTF_8));
        // The branch and its nested node have different names (feature-x and src) and comments
        // (new feature and folder), so each assertion shows which object the label was read from.
        Files.write(new File(folder, "branches.xml").toPath(), ("<Branches xmlns=\"http://www.vendor.example/scm\"><Branch>"
                + "<Id>b2</Id><ChangeId>20</ChangeId><DateTime>2026-12-02T11:00:00Z</DateTime><Name>feature-x</Name>"
                + "<Comment>new feature</Comment><Node><Id>3</Id><ChangeId>10</ChangeId><Name>src</Name><Path>repo/src</Path>"
                + "<Comment>folder</Comment></Node><BranchName>feature-x</BranchName></Branch></Branches>")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("appserver.data", folder.getPath());
        BranchesContentProvider provider = new BranchesContentProvider();
        provider.doRepositoryQuery(new ProxyRepository(new URI("AppServer://localhost:5162/branches")), null);

        // Each row globs the branch with its node, which shares the name and comment methods
        BranchesLabelProvider labels = new BranchesLabelProvider();
        // Expects feature-x; the node's src here would mean the label came from the node.
        assertEquals("feature-x", labels.getColumnText(provider.getResult(0), BranchesTable.COLUMN_NAME));
        assertEquals("new feature", labels.getColumnText(provider.getResult(0), BranchesTable.COLUMN_COMMENT));
    }
}
