/*
 * Runs repository operations through the session of the base class. Each test registers with
 * answer the reply of every server procedure it will call, runs the operation, and checks both the
 * objects returned and the call seen in journal. In the answers here, a numbered "columns" entry
 * and its "row" entries form a result table whose cells are split on "|". Journal lines hold the
 * procedure name followed by its tab-separated numbered parameters. setUp logs in and gives one
 * workspace with one task, which the lab, blame and backup tests start from.
 */
package com.evrono.scm.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evrono.scm.actions.blame.BlameStorage;
import com.evrono.scm.repository.IBackup;
import com.evrono.scm.repository.IDeployment;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.IShelfItem;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.eclipse.compare.IStreamContentAccessor;
import org.eclipse.core.runtime.CoreException;
import org.junit.Before;
import org.junit.Test;

/**
 * Search pages, shelf, lab, deployments, versions and backups over the proxies, the client
 * runtime stand-in and the server stand-in, whose data folder is written here.
 */
public class LabShelfSearchJobsTest extends StandInSessionTest {

    @Before
    public void setUp() throws Exception {
        // All answers are registered before login is called, so they are there for whatever login
        // or the later calls request.
        answer("rtbSessionLogin.p", "3=4711");
        answer("rtbGetWorkspaces.p", "4.columns=wspace-id,description,RowIdent", "4.row=dev|Development|0x02");
        answer("rtbGetTasks.p", "6.columns=task-num,summary,task-status,wspace-id,task-guid,RowIdent",
                "6.row=42|Fix login|W|dev|tguid-42|0x03");
        session.login("jdoe", "secret");
    }

    /**
     * Reads the whole stream as UTF-8 and closes it, also when reading fails.
     */
    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The first task of the first workspace: task 42 of workspace dev, both from the setUp
     * answers.
     */
    private ITask task() throws Exception {
        return session.getRepository().getWorkspaces()[0].getTasks()[0];
    }

    /**
     * The row's labTask 42 is the task from setUp. The lab objects request is sent with that
     * task's guid, tguid-42, as the labListsTheObjectsOfTheTask journal check shows.
     */
    private ILab lab() throws Exception {
        answer("rtbGetLabObjects.p", "1=", "4.columns=lab-guid,labObject,labTask,reviewed,labObjectVersion,labObjectRowid,RowIdent",
                "4.row=lguid-1|main.p|42|true|10000|0x0a|0x0e");
        return task().getLabObjects()[0];
    }

    @Test
    public void taskSearchSendsTheTypedValueAndListsTheTasksFound() throws Exception {
        answer("rtbGetRowValues.p", "1=", "4.columns=task-num,summary,RowIdent", "4.row=42|Fix login|0x03");
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("summary", "Fix");

        IRepositoryObject[] tasks = RepositoryUtils.queryArray(session.getRepository(), RTB.rtbTask, data, null, true);

        assertEquals(1, tasks.length);
        assertEquals("Fix login", tasks[0].getProperty("summary").toString());
        // The table name goes as parameter 3 and the search data as parameter 4, with the typed
        // value "Fix" between bars.
        assertTrue(journal().contains("\t3=rtbTask\t4=|Fix|"));
    }

    @Test
    public void shelfListsTheItemsOfItsUser() throws Exception {
        answer("rtbGetUsers.p", "3.columns=User-id,User-Name,RowIdent", "3.row=jdoe|John Doe|0x01");
        answer("rtbGetShelfItems.p", "4.columns=shelf-guid,name,user-id,RowIdent", "4.row=shelf-1|notes.txt|jdoe|0x07");

        IShelfItem[] items = session.getRepository().getPersonalShelf().getItems();

        assertEquals(1, items.length);
        assertEquals("notes.txt", items[0].getProperty("name").toString());
        // The shelf request sends as parameter 3 the user id jdoe, taken from the users answer.
        assertTrue(journal().contains("rtbGetShelfItems.p\t1=\t2=0\t3=jdoe\n"));
    }

    @Test
    public void labListsTheObjectsOfTheTask() throws Exception {
        ILab lab = lab();

        assertEquals("main.p", lab.getProperty("labObject").toString());
        // The reviewed cell "true" reads back through isReviewed.
        assertTrue(lab.isReviewed());
        assertTrue(journal().contains("rtbGetLabObjects.p\t1=\t2=0\t3=tguid-42\n"));
    }

    @Test
    public void makeDeploymentSendsTheSiteAndSequence() throws Exception {
        answer("rtbGetDeploymentSites.p", "1=", "4.columns=wspace-id,site-code,RowIdent", "4.row=dev|S01|0x0f");
        answer("rtbGetDeployments.p", "1=", "5.columns=wspace-id,site-code,deploy-sequence,RowIdent", "5.row=dev|S01|2|0x10");
        answer("rtbMakeDeployment.p", "4=");
        IWorkspace workspace = session.getRepository().getWorkspaces()[0];

        IDeployment deployment = workspace.getDeploymentSites()[0].getDeployments()[0];
        // makeDeployment sends the workspace id, site code and deploy sequence of the answered
        // deployment row: dev, S01 and 2.
        deployment.makeDeployment();

        assertTrue(journal().contains("rtbMakeDeployment.p\t1=dev\t2=S01\t3=2\n"));
    }

    @Test
    public void blameReadsTheTextOfAVersionPart() throws Exception {
        answer("rtbGetTaskObjects.p", "5.columns=wspace-id,pmod,object,obj-type,version,verFilenames,RowIdent",
                "5.row=dev|core|main.p|PCODE|10000|main.p|0x0b");
        answer("rtbGetVersionBlame.p", "3=", "4.columns=guid,part,line,text", "4.row=b|1|1|10000 jdoe DISPLAY 1.");
        IVersion version = task().getVersions(false)[0];

        // The blame request for part 1 sends the version's RowIdent, 0x0b, as parameter 1 and the
        // part number as parameter 2.
        String blame = read(new BlameStorage(version, 1).getContents());

        assertTrue(blame, blame.contains("10000 jdoe DISPLAY 1."));
        assertTrue(journal().contains("rtbGetVersionBlame.p\t1=0x0b\t2=1\n"));
    }

    @Test
    public void backupsOfAnObjectAndTheirContent() throws Exception {
        answer("rtbGetObjectByRowid.p", "2.columns=wspace-id,pmod,object,obj-type,object-guid,RowIdent",
                "2.row=dev|core|main.p|PCODE|oguid-main|0x0a");
        answer("rtbGetBackups.p", "1=", "4.columns=backup-guid,backupObject,backupPmod,RowIdent", "4.row=bk-1|main.p|core|0x0f");
        answer("rtbGetBackupContents.p", "3=", "4.columns=guid,part,line,text", "4.row=bk|1|1|/* saved */");

        // The lab object's workspace object is looked up by row id and carries guid oguid-main,
        // which the backups request then sends as parameter 3.
        IBackup[] backups = lab().getWorkspaceObject().getBackups();
        // Reads part 1 of the first backup; the contents request sends the backup guid bk-1 and
        // the part number.
        String content = read(backups[0].getContent(1));

        assertEquals(1, backups.length);
        assertTrue(content, content.contains("/* saved */"));
        assertTrue(journal().contains("rtbGetBackups.p\t1=\t2=0\t3=oguid-main\n"));
        assertTrue(journal().contains("rtbGetBackupContents.p\t1=bk-1\t2=1\n"));
    }

    @Test
    public void labCompareReportsARepositoryPartTheServerRefuses() throws Exception {
        answer("rtbGetObjectByRowid.p", "2.columns=wspace-id,pmod,object,obj-type,object-guid,RowIdent",
                "2.row=dev|core|main.p|PCODE|oguid-main|0x0a");
        // The contents answer is an output text starting with ERROR, and the text after that
        // prefix must reach the caller in the exception message.
        answer("rtbGetObjectContents.p", "3=ERRORObject main.p is locked");
        // The part node class is not visible from this package, so it is built through reflection
        // with access opened.
        Constructor<?> partNode = Class.forName("com.evrono.scm.actions.lab.compare.CompareWorkspaceObjectPartNode")
                .getDeclaredConstructor(IWorkspaceObject.class, int.class);
        partNode.setAccessible(true);
        IStreamContentAccessor repositorySide = (IStreamContentAccessor) partNode.newInstance(lab().getWorkspaceObject(), 1);

        // Reading the repository side must throw a CoreException that carries the server's
        // message, rather than giving empty content.
        try {
            repositorySide.getContents();
            fail("the refused part must not read as empty content");
        } catch (CoreException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Object main.p is locked"));
        }
        assertTrue(journal().contains("rtbGetObjectContents.p\t1=0x0a\t2=1\n"));
    }
}
