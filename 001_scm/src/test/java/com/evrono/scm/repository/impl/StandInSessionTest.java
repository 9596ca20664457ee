package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISession;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * A session of a repository over the proxies, the client runtime stand-in and the server stand-in,
 * whose data folder each test writes.
 */
public abstract class StandInSessionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected ISession session;

    @Before
    public void setUpSession() throws Exception {
        System.setProperty("appserver.data", folder.getRoot().getPath());
        // a new service name each test gives a new repository, so no session is shared
        IRepository repository = Repository.getRepository(new URI("appserver://localhost:5162/" + folder.getRoot().getName()));
        session = repository.getSession();
        answer("rtbGetSessionServerVersion.p", "1=" + ISession.SERVER_VERSIONS[0]);
        answer("rtbGetUser.p", "2.columns=User-id,User-Name,RowIdent", "2.row=jdoe|John Doe|0x01");
    }

    @After
    public void tearDownSession() throws Exception {
        if (session.isLoggedIn()) {
            session.logout();
        }
        System.clearProperty("appserver.data");
    }

    protected void answer(String procedure, String... lines) throws Exception {
        Files.write(new File(folder.getRoot(), procedure + ".txt").toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    }

    protected String journal() throws Exception {
        return new String(Files.readAllBytes(new File(folder.getRoot(), "journal.txt").toPath()), StandardCharsets.UTF_8);
    }
}
