package com.evrono.scm.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evrono.scm.actions.create.module.CreateModule;
import com.evrono.scm.actions.create.tasknote.CreateTaskNote;
import com.evrono.scm.eclipse.property.PropertyDescriptorFactory;
import com.evrono.scm.eclipse.property.PropertyStore;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.oe.OEUtils;
import com.evrono.scm.property.pages.UserPropertyPage;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ITaskNote;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.Status;
import com.evrono.scm.repository.login.LoginException;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.views.repositories.RepositoriesContentProvider;
import com.evrono.scm.views.treenode.WorkspaceImportReleasesTreeNode;
import com.evrono.scm.views.treenode.WorkspaceImportTasksTreeNode;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartReference;
import org.junit.Test;

/**
 * Repository jobs over the proxies, the client runtime stand-in and the server stand-in, whose
 * data folder is written here.
 */
public class RepositoryJobsTest extends StandInSessionTest {

    /**
     * Answers the login with 4711 in output parameter 3, which the session then holds as its
     * server session id (the logout journal line in
     * loginLogsTheServerSessionOutWhenTheUserCannotBeRead carries 1=4711), and logs in as jdoe
     * with the user row from the base class.
     */
    private void login() throws Exception {
        answer("rtbSessionLogin.p", "3=4711");
        session.login("jdoe", "secret");
    }

    @Test
    public void loginOpensTheSessionOfTheUser() throws Exception {
        answer("rtbSessionLogin.p", "3=4711");

        session.login("jdoe", "secret");

        assertTrue(session.isLoggedIn());
        assertEquals("jdoe", session.getUser().getID());
        // A journal line is the procedure name followed by tab-separated "n=value" inputs and ends
        // with a newline, so this checks that user and password went out as inputs 1 and 2.
        assertTrue(journal().contains("rtbSessionLogin.p\t1=jdoe\t2=secret\n"));
    }

    @Test
    public void loginFailsOnAServerError() throws Exception {
        // A zero session id with a message in parameter 4 makes login fail, and the assertion
        // below shows the exception message without the leading WARNING text.
        answer("rtbSessionLogin.p", "3=0", "4=WARNINGAccount locked");
        try {
            session.login("jdoe", "secret");
            fail("login must fail");
        } catch (LoginException e) {
            assertEquals("Account locked", e.getMessage());
            // The server version from the base class is supported, so this failure is not flagged
            // as an invalid server.
            assertFalse(e.isInvalidServer());
        }
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void loginLogsTheServerSessionOutWhenTheUserCannotBeRead() throws Exception {
        answer("rtbSessionLogin.p", "3=4711");
        // With its answer file removed, the user query fails after the server has already opened
        // session 4711, which forces the session to close it again.
        Files.delete(new File(folder.getRoot(), "rtbGetUser.p.txt").toPath());
        try {
            session.login("jdoe", "secret");
            fail("login must fail");
        } catch (LoginException e) {
            assertFalse(session.isLoggedIn());
        }
        assertTrue(journal().contains("rtbSessionLogout.p\t1=4711"));
    }

    @Test
    public void loginRefusesAnUnsupportedServer() throws Exception {
        // Overwrites the base class's supported version answer; the session rejects 9.1 and puts
        // the version into the exception message.
        answer("rtbGetSessionServerVersion.p", "1=9.1");
        try {
            session.login("jdoe", "secret");
            fail("login must fail");
        } catch (LoginException e) {
            assertTrue(e.isInvalidServer());
            assertEquals("9.1", e.getMessage());
        }
        // The version check runs before the login procedure, so a refused server never receives
        // credentials.
        assertFalse(journal().contains("rtbSessionLogin.p"));
    }

    @Test
    public void tasksOfAWorkspaceComeFromTheTaskQuery() throws Exception {
        answer("rtbSessionLogin.p", "3=4711");
        // The workspace table comes back in parameter 4 with one row, and its last column RowIdent
        // is 0x02.
        answer("rtbGetWorkspaces.p", "4.columns=wspace-id,description,RowIdent", "4.row=dev|Development|0x02");
        // Task status codes W and C come out as WORK_IN_PROGRESS and CHECKED_IN, as the asserts
        // below show.
        answer("rtbGetTasks.p", "6.columns=task-num,summary,task-status,wspace-id,RowIdent", "6.row=42|Fix login|W|dev|0x03",
                "6.row=43|Old work|C|dev|0x04");
        session.login("jdoe", "secret");

        IWorkspace workspace = session.getRepository().getWorkspaces()[0];
        ITask[] tasks = workspace.getTasks();

        assertEquals("dev", workspace.getProperty("wspace-id").toString());
        assertEquals(2, tasks.length);
        assertEquals(42, tasks[0].getProperty("task-num").toInt());
        assertEquals("Fix login", tasks[0].getProperty("summary").toString());
        assertEquals(Status.WORK_IN_PROGRESS, tasks[0].getStatus());
        assertEquals(Status.CHECKED_IN, tasks[1].getStatus());
        // The task query sends the workspace id as input 3 and the user as input 4, along with a
        // false flag as input 5.
        assertTrue(journal().contains("\t3=dev\t4=jdoe\t5=false\n"));
    }

    /**
     * Logs in and returns the only workspace, dev. Tests may write further answers after this call
     * because each query reads its answer file only when it runs.
     */
    private IWorkspace loginToDev() throws Exception {
        answer("rtbSessionLogin.p", "3=4711");
        answer("rtbGetWorkspaces.p", "4.columns=wspace-id,description,RowIdent", "4.row=dev|Development|0x02");
        session.login("jdoe", "secret");
        return session.getRepository().getWorkspaces()[0];
    }

    @Test
    public void importsOfAWorkspaceBelongToIt() throws Exception {
        IWorkspace workspace = loginToDev();
        answer("rtbGetWorkspaceImportControl.p", "2.columns=wspace-id,filter,RowIdent", "2.row=dev|TASK|0x0e");

        IWorkspaceImports imports = workspace.getWorkspaceImports();

        assertEquals(IWorkspaceImports.FilterType.TASK, imports.getFilterType());
        assertEquals(workspace, imports.getWorkspace());
        assertTrue(journal().contains("rtbGetWorkspaceImportControl.p\t1=dev\n"));
        // The Imports object is built from the import-control query alone, without a separate
        // fetch of the workspace row.
        assertFalse(journal().contains("rtbGetWorkspace.p"));
    }

    @Test
    public void permissionsSecurityGroupsAndImportsListTheirProperties() throws Exception {
        IWorkspace workspace = loginToDev();
        answer("rtbGetSecurityGroups.p", "3.columns=group-code,RowIdent", "3.row=DEVELOPERS|0x0b");
        answer("rtbGetWorkspaceUserGroups.p", "4.columns=wspace-id,group-list,user-list,RowIdent", "4.row=dev|writers|jdoe|0x0c");
        answer("rtbGetWorkspaceImportControl.p", "2.columns=wspace-id,filter,RowIdent", "2.row=dev|TASK|0x0e");
        // The factory only needs some Plugin, so an empty anonymous subclass is enough here.
        PropertyDescriptorFactory factory = new PropertyDescriptorFactory(new Plugin() {
        });

        // the rows the Properties view lists for a permission, a security group and the Imports node
        assertEquals(2, factory.getPropertyDescriptors(session.getRepository().getPermissions()[0]).length);
        assertEquals(3, factory.getPropertyDescriptors(workspace.getSecurityGroups()[0]).length);
        assertEquals(9, factory.getPropertyDescriptors(workspace.getWorkspaceImports()).length);
    }

    @Test
    public void schemaDatabasesTablesAndFieldsListTheirProperties() throws Exception {
        PropertyDescriptorFactory factory = new PropertyDescriptorFactory(new Plugin() {
        });

        // the rows the Properties view lists for a Schema (Physical) database, table and field
        assertEquals(3, factory.getPropertyDescriptors(new Database()).length);
        // These schema objects are built directly, without the session, so their descriptor counts
        // come from the declared properties alone.
        assertEquals(10, factory.getPropertyDescriptors(new DatabaseTable()).length);
        assertEquals(21, factory.getPropertyDescriptors(new DatabaseField()).length);
    }

    @Test
    public void importsNodeHoldsTheReleaseAndTaskFilterFolders() throws Exception {
        IWorkspace workspace = loginToDev();
        answer("rtbGetWorkspaceImportControl.p", "2.columns=wspace-id,filter,RowIdent", "2.row=dev|TASK|0x0e");

        Object[] children = new RepositoriesContentProvider().getChildren(workspace.getWorkspaceImports());

        // The order matters: the releases folder comes first, then the tasks folder, each as its
        // own node class.
        assertEquals(Arrays.asList(WorkspaceImportReleasesTreeNode.class, WorkspaceImportTasksTreeNode.class),
                Arrays.stream(children).map(Object::getClass).collect(Collectors.toList()));
    }

    @Test
    public void unlockSendsTheObjectOfItsProductModule() throws Exception {
        IWorkspace workspace = loginToDev();
        // The structure answer holds two tables: products in parameter 2 and product modules in
        // parameter 3, here one module app-core in product app.
        answer("rtbGetWorkspaceProductStructure.p", "2.columns=wspace-id,product-id,RowIdent", "2.row=dev|app|0x08",
                "3.columns=wspace-id,product-id,pmod,wspmodModule,RowIdent", "3.row=dev|app|app-core|core|0x09");
        answer("rtbGetProductModuleGroupObjects.p",
                "6.columns=wspace-id,pmod,obj-group,object,obj-type,version,objStatus,objTask,RowIdent",
                "6.row=dev|app-core||main.p|PCODE|10000|W|1|0x0a");
        // An empty parameter 3 counts as success, which is why unLock returns true below.
        answer("rtbUnlockObject.p", "3=");

        IWorkspaceObject object = workspace.getWorkspaceProducts()[0].getWorkspaceProductModules()[0]
                .getDefaultWorkspaceGroup().getWorkspaceObjects()[0];

        assertTrue(object.unLock());
        assertEquals("main.p", object.getProperty("object").toString());
        // The unlock call identifies the object by its RowIdent 0x0a as input 1, with 0 as input
        // 2.
        assertTrue(journal().contains("rtbUnlockObject.p\t1=0x0a\t2=0\n"));
    }

    @Test
    public void taskCompletionWaitsForItsObjectsToBeShared() throws Exception {
        IWorkspace workspace = loginToDev();
        answer("rtbGetTasks.p", "6.columns=task-num,summary,task-status,wspace-id,RowIdent", "6.row=42|Fix login|W|dev|0x03");
        // A non-empty message in parameter 2 blocks completion; the answer is rewritten to empty
        // before the next check, so isCompleteEnabled must ask the server on each call.
        answer("rtbCheckTaskObjectsShareStatus.p", "2=Objects of task 42 are not shared");
        ITask task = workspace.getTasks()[0];

        assertFalse(task.isCompleteEnabled());
        answer("rtbCheckTaskObjectsShareStatus.p", "2=");
        assertTrue(task.isCompleteEnabled());
        assertTrue(journal().contains("rtbCheckTaskObjectsShareStatus.p\t1=42\n"));
    }

    @Test
    public void compilePropathOfAnOpenEdgeProjectComesFromItsWorkspace() throws Exception {
        IWorkspace workspace = loginToDev();
        // Parameter 3 carries the propath as comma-separated entries, and each entry becomes one
        // line of the project's .propath file.
        answer("rtbGetSessionPropath.p", "3=/srv/ws/dev,/srv/ws/dev/src");
        final File location = folder.newFolder("dev");
        // A proxy project answers only the four methods the propath update uses and returns null
        // for all others. hasNature is true only for the progress nature, so the project counts as
        // an OpenEdge project.
        IProject project = (IProject) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IProject.class },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "isOpen":
                        return true;
                    case "hasNature":
                        return "com.openedge.pdt.text.progressNature".equals(args[0]);
                    case "getName":
                        return "dev";
                    case "getLocation":
                        return new Path(location.getPath());
                    default:
                        return null;
                    }
                });

        OEUtils.updatePropath(project, workspace, null);

        assertTrue(journal().contains("rtbGetSessionPropath.p\t1=dev\t2=0\n"));
        // Each entry is written as "Roundtable <entry>=<entry>", in the order the server sent
        // them.
        assertEquals(Arrays.asList("Roundtable /srv/ws/dev=/srv/ws/dev", "Roundtable /srv/ws/dev/src=/srv/ws/dev/src"),
                Files.readAllLines(new File(location, ".propath").toPath(), StandardCharsets.UTF_8));
    }

    @Test
    public void workspaceImportsAreCheckedBeforeTheyAreCreated() throws Exception {
        IWorkspace workspace = loginToDev();
        // The answer is flipped between the two checks, so each call queries the server again
        // rather than reusing a result.
        answer("rtbCheckWorkspaceImportExists.p", "2=false");

        assertFalse(RepositoryUtils.checkWorkspaceImportExists(workspace));
        answer("rtbCheckWorkspaceImportExists.p", "2=true");
        assertTrue(RepositoryUtils.checkWorkspaceImportExists(workspace));
        assertTrue(journal().contains("rtbCheckWorkspaceImportExists.p\t1=dev\n"));
    }

    @Test
    public void refreshKeepsTheValuesTheServerHandsBackAndATableIsAnsweredFromItsOwnFile() throws Exception {
        // Answers may be written before login because they are read only when the query runs. The
        // "@rtbTask" suffix keys the row-values answer by table, so a task refresh reads this file
        // while a workspace refresh finds none.
        answer("rtbGetTasks.p", "6.columns=task-num,summary,task-status,wspace-id,RowIdent", "6.row=42|Fix login|W|dev|0x03");
        answer("rtbGetRowValues.p@rtbTask", "4.columns=task-num,summary,task-status,wspace-id,RowIdent",
                "4.row=42|Fixed login|C|dev|0x03");
        IWorkspace workspace = loginToDev();
        ITask task = workspace.getTasks()[0];

        // no file answers rtbWorkspace: the server hands back the row it was sent
        workspace.refreshData();
        task.refreshData();

        assertEquals("dev", workspace.getProperty("wspace-id").toString());
        assertEquals("Development", workspace.getProperty("description").toString());
        assertEquals("Fixed login", task.getProperty("summary").toString());
        // The unanswered workspace refresh sends the table name as input 3 and its current row,
        // pipe-joined, as input 4. The server hands that row back, which keeps the workspace's
        // values.
        assertTrue(journal().contains("rtbGetRowValues.p\t1=\t2=0\t3=rtbWorkspace\t4=dev|Development|0x02\t5=false\n"));
    }

    @Test
    public void taskNotesOfATaskAreTypedRowsOfTheirOwn() throws Exception {
        answer("rtbGetTasks.p", "6.columns=task-num,summary,task-status,wspace-id,RowIdent", "6.row=42|Fix login|W|dev|0x03");
        // Two notes of the same task 42 come back as separate rows, with different RowIdents and
        // statuses.
        answer("rtbGetTaskNotations.p", "1=", "4.columns=task-num,note-type,note-status,RowIdent", "4.row=42|Design|Open|0x05",
                "4.row=42|Review|Closed|0x06");

        // A null argument goes out as an empty input 1 next to the task number 42 as input 3, as
        // the journal check below shows.
        ITaskNote[] notes = loginToDev().getTasks()[0].getNotes(null);

        assertEquals(2, notes.length);
        assertEquals(ITaskNote.class, notes[0].getPropertySourceType());
        assertFalse(notes[0].equals(notes[1]));
        assertEquals("Closed", notes[1].getProperty("note-status").toString());
        assertTrue(journal().contains("rtbGetTaskNotations.p\t1=\t2=0\t3=42\n"));
    }

    @Test
    public void changePasswordStaysOnAMismatchAndSendsTheNewPasswordBeforeTheOldRow() throws Exception {
        // Replaces the base class's user answer with one that has a Password column, empty here,
        // which the password page edits.
        answer("rtbGetUser.p", "2.columns=User-id,User-Name,Password,RowIdent", "2.row=jdoe|John Doe||0x01");
        login();
        Shell shell = new Shell();
        try {
            UserPropertyPage page = new UserPropertyPage(UserPropertyPage.Type.PASSWORD);
            page.setElement(session.getUser());
            page.createControl(shell);
            // Fields come back in widget-tree order. Field 0 holds the value that gets saved and
            // field 1 the confirmation, as the asserts below show.
            List<Text> fields = texts(shell);
            fields.get(0).setText("abc");
            fields.get(1).setText("xyz");

            // On a mismatch the page stays open and no update reaches the server.
            assertFalse(page.performOk());
            assertEquals("Password does not match", page.getErrorMessage());
            assertFalse(journal().contains("rtbSetRowValues.p"));

            fields.get(1).setText("abc");
            assertTrue(page.performOk());
            // The update sends the table as input 1 and, as input 2, the new row and then the old
            // row, separated by a semicolon.
            assertTrue(journal().contains("rtbSetRowValues.p\t1=rtbUser\t2=jdoe|John Doe|abc|0x01;jdoe|John Doe||0x01\n"));
            // unanswered, the row sent back is the updated one
            assertEquals("abc", session.getUser().getProperty("Password").toString());

            // a confirmation that differs only in spaces passes, and the password is saved as typed
            fields.get(0).setText("abc ");
            assertTrue(page.performOk());
            assertEquals("abc ", session.getUser().getProperty("Password").toString());
        } finally {
            shell.dispose();
        }
    }

    /**
     * Collects the Text widgets under a control depth-first in child order, so list indexes follow
     * the order the page created its fields. A control that is neither Text nor Composite adds
     * nothing.
     */
    private static List<Text> texts(Control control) {
        if (control instanceof Text) {
            return Arrays.asList((Text) control);
        }
        if (!(control instanceof org.eclipse.swt.widgets.Composite)) {
            return Arrays.asList();
        }
        return Arrays.stream(((org.eclipse.swt.widgets.Composite) control).getChildren()).flatMap(c -> texts(c).stream())
                .collect(Collectors.toList());
    }

    @Test
    public void pagesEditTheValuesTheirObjectsDeclareUpdatable() throws Exception {
        login();
        PropertyDescriptorFactory factory = new PropertyDescriptorFactory(new Plugin() {
        });

        // Editability follows the object's own declaration: the user name can be edited but not
        // the user id.
        assertTrue(factory.getPropertyDescriptor(session.getUser(), "User-Name").isEditable());
        assertFalse(factory.getPropertyDescriptor(session.getUser(), "User-id").isEditable());
        // the Version page's workspace object group and the Include/Exclude actions read these
        assertTrue(factory.getPropertyDescriptor("IWorkspaceObject", "xref-level") != null);
        assertTrue(factory.getPropertyDescriptor("IWorkspaceObject", "objInfo") != null);
        assertTrue(factory.getPropertyDescriptor("ISourceProductModule", "src-status") != null);

        // Cancel puts back each original in the form the page shows: an empty binary value loads,
        // and an edited timestamp returns to its encoded original.
        PropertyStore store = new PropertyStore();
        store.setOriginal("content", new byte[0], Types.LONGVARBINARY);
        store.setOriginal("changed", new Timestamp(5L), Types.TIMESTAMP);
        // reset discards this edited value and restores the original Timestamp of 5 ms, which
        // getString then shows as "5".
        store.setValue("changed", "7");
        store.reset();
        assertEquals("", store.getString("content"));
        assertEquals("5", store.getString("changed"));
    }

    @Test
    public void newModuleSendsTheValuesTypedIntoItsTemplateRow() throws Exception {
        // The template row query gets its columns but no rows, so the new module starts from an
        // empty row.
        answer("rtbGetRowValues.p@rtbModdef", "1=", "4.columns=module,description,directory,RowIdent");
        login();

        CreateModule module = new CreateModule(session.getRepository());
        module.getProperty("module").set("ui");
        module.getProperty("description").set("User interface");
        module.getProperty("directory").set("src/ui");
        module.add();

        assertTrue(journal().contains("rtbGetRowValues.p\t1=\t2=0\t3=rtbModdef\t4=\t5=false\n"));
        // The typed values fill the template's columns in order, and the RowIdent stays empty,
        // which leaves a trailing separator.
        assertTrue(journal().contains("rtbSetRowValues.p\t1=rtbModdef\t2=ui|User interface|src/ui|\n"));
    }

    @Test
    public void newTaskNoteIsATaskNoteRowOfItsTask() throws Exception {
        answer("rtbGetTasks.p", "6.columns=task-num,summary,task-status,wspace-id,RowIdent", "6.row=42|Fix login|W|dev|0x03");
        // A columns-only answer gives the new note an empty template row of the task-note table.
        answer("rtbGetRowValues.p@rtbTaskNote", "1=", "4.columns=task-num,note-type,note-status,noteDesc,RowIdent");
        ITask task = loginToDev().getTasks()[0];

        CreateTaskNote note = new CreateTaskNote(task);

        assertEquals(ITaskNote.class, note.getPropertySourceType());
        // The task number is filled in from the owning task, 42, not typed by the user.
        assertEquals(42, note.getProperty("task-num").toInt());
        assertEquals(task, note.getTask());
        assertTrue(new PropertyDescriptorFactory(new Plugin() {
        }).getPropertyDescriptor(note, "note-status").isEditable());
    }

    @Test
    public void newSequenceFieldsTakeInput() throws Exception {
        PropertyDescriptorFactory factory = new PropertyDescriptorFactory(new Plugin() {
        });
        DatabaseSequence sequence = new DatabaseSequence();

        // Each of these five sequence fields must be editable for a new sequence, while the
        // sequence name stays read-only.
        for (String name : new String[] {"rtb_cycle-ok", "rtb_seq-incr", "rtb_seq-init", "rtb_Seq-Max", "rtb_seq-min"}) {
            assertTrue(name, factory.getPropertyDescriptor(sequence, name).isEditable());
        }
        assertFalse(factory.getPropertyDescriptor(sequence, "rtb_seq-name").isEditable());
    }

    @Test
    public void aClosedViewNoLongerFollowsALogout() throws Exception {
        login();
        // A chain of proxies, each answering every method with the next object: the reference
        // gives the view, the view gives the site and the site gives the page. The page answers
        // isPartVisible with true and everything else with null, so the handler sees a visible
        // view.
        IWorkbenchPage page = (IWorkbenchPage) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { IWorkbenchPage.class }, (proxy, method, args) -> "isPartVisible".equals(method.getName()) ? true : null);
        IViewSite site = (IViewSite) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IViewSite.class },
                (proxy, method, args) -> page);
        IViewPart view = (IViewPart) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IViewPart.class },
                (proxy, method, args) -> site);
        IWorkbenchPartReference reference = (IWorkbenchPartReference) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { IWorkbenchPartReference.class }, (proxy, method, args) -> view);
        // Records every input the handler sets, and getInput returns the latest one, or null
        // before any is set.
        List<Object> inputs = new ArrayList<Object>();
        RepositorySelectionHandler handler = new RepositorySelectionHandler(view, IRepository.class);
        handler.addInputHandler(new InputHandler() {
            public Object getInput() {
                return inputs.isEmpty() ? null : inputs.get(inputs.size() - 1);
            }

            public void setInput(Object input) {
                inputs.add(input);
            }

            public void refresh() {
            }
        });

        // the view follows the selected repository, is closed, and then the repository logs out
        handler.selectionChanged(null, new StructuredSelection(session.getRepository()));
        handler.partClosed(reference);
        session.logout();

        // Only the selection set an input; after partClosed, the logout pushes nothing more to the
        // view.
        assertEquals(Arrays.asList(session.getRepository()), inputs);
    }
}
