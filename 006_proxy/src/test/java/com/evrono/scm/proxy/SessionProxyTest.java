/*
 * Tests the session proxy against the file-answered AppServer. Each test writes a procedure's
 * answer file into a fresh temporary folder, makes one or more calls, then checks the output
 * holders and the exact text of the journal.
 */
package com.evrono.scm.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galletro.open4gl.IntHolder;
import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.RunTime4GLException;
import com.galletro.open4gl.StringHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The session proxy over the client runtime stand-in and the server stand-in, with a data folder
 * written here.
 */
public class SessionProxyTest {

    /**
     * A new folder for each test means the journal starts empty, so exact-match journal assertions
     * hold.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private roundtable roundtable;
    private rtbSessionProxy session;

    @Before
    public void connect() throws Exception {
        // AppServer reads this property on every call. Clearing it in release keeps it from
        // leaking into other tests in the same JVM.
        System.setProperty("appserver.data", folder.getRoot().getPath());
        roundtable = new roundtable();
        session = roundtable.createAO_rtbSessionProxy();
    }

    @After
    public void release() throws Exception {
        roundtable._release();
        System.clearProperty("appserver.data");
    }

    /**
     * Writes <folder>/<procedure>.txt, the file AppServer falls back to when no input-specific
     * file exists.
     */
    private void answer(String procedure, String... lines) throws Exception {
        Files.write(new File(folder.getRoot(), procedure + ".txt").toPath(), Arrays.asList(lines),
                StandardCharsets.UTF_8);
    }

    private String journal() throws Exception {
        return new String(Files.readAllBytes(new File(folder.getRoot(), "journal.txt").toPath()),
                StandardCharsets.UTF_8);
    }

    @Test
    public void loginHandsBackSessionIdAndErrorText() throws Exception {
        // The '#' line is skipped by the reader. Inputs take positions 1 and 2, so the outputs sit
        // at 3 and 4.
        answer("rtbSessionLogin.p", "# session id, then error text", "3=4711", "4=Password expires in 3 days");
        IntHolder sessionId = new IntHolder();
        StringHolder error = new StringHolder();

        session.rtbSessionLogin("jdoe", "secret", sessionId, error);

        assertEquals(4711, sessionId.getIntValue());
        assertEquals("Password expires in 3 days", error.getStringValue());
        assertEquals("rtbSessionLogin.p\t1=jdoe\t2=secret\n", journal());
    }

    @Test
    public void resultSetRowsComeFromTheDataFile() throws Exception {
        // The empty third field of the first row becomes null in Table.addRow. The test sees this
        // through getString(3) and wasNull.
        answer("rtbGetSession.p", "2.columns=session-id,user-id,codepage", "2.row=4711|jdoe|",
                "2.row=4712|asmith|UTF-8");
        ResultSetHolder rows = new ResultSetHolder();

        session.rtbGetSession(4711, rows);

        ResultSet resultSet = rows.getResultSetValue();
        assertEquals(3, resultSet.getMetaData().getColumnCount());
        assertEquals("user-id", resultSet.getMetaData().getColumnName(2));
        assertTrue(resultSet.next());
        assertEquals(4711, resultSet.getInt("session-id"));
        assertNull(resultSet.getString(3));
        assertTrue(resultSet.wasNull());
        assertTrue(resultSet.next());
        assertEquals("asmith", resultSet.getString("user-id"));
        assertFalse(resultSet.next());
        assertEquals("rtbGetSession.p\t1=4711\n", journal());
    }

    @Test
    public void unansweredCallLeavesOutputsAndAnErrorLineFailsTheCall() throws Exception {
        StringHolder error = new StringHolder();
        // No answer file exists yet, so the call is not answered and the holder keeps its null.
        session.rtbSessionLogout(4711, error);
        assertNull(error.getValue());

        // The error line makes the call throw with its text. The value at position 2 is not copied
        // into the holder.
        answer("rtbSessionLogout.p", "2=ignored", "error=Session 4711 is not active");
        try {
            session.rtbSessionLogout(4711, error);
            fail("an error line must fail the call");
        } catch (RunTime4GLException e) {
            assertEquals("Session 4711 is not active", e.getMessage());
        }
        assertNull(error.getValue());
        // Both calls are journaled, because AppServer journals before it looks for an answer file.
        assertEquals("rtbSessionLogout.p\t1=4711\nrtbSessionLogout.p\t1=4711\n", journal());
    }
}
