/*
 * Tests HookNature and HookAction against dynamic proxies of IProject and IProjectDescription that
 * keep their state in this test's fields. The nature id array, the session property map and the
 * open flag are shared between the proxies and the assertions, so each check reads what the code
 * under test last wrote through the proxies. One test runs configure and then deconfigure,
 * checking both the session manager and the nature ids; the other closes the project and checks
 * the action.
 */
package com.evrono.scm.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evrono.scm.eclipse.util.ResourceAccessor;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.Test;

public class HookNatureTest
{
    /**
     * Replaced, not edited, by the description proxy's setNatureIds; JUnit builds a new test
     * instance per test, so each test starts with this one id.
     */
    private String[] natureIds = { "com.evrono.scm.SCMNature" };
    /**
     * Backs the project proxy's session property calls; a key that was never set reads as null.
     */
    private final Map<Object, Object> sessionProperties = new HashMap<Object, Object>();
    /**
     * Read on every isAccessible call, so changing it also affects proxies already built.
     */
    private boolean open = true;

    /**
     * A project (open unless told) that keeps its nature ids and session properties
     */
    private IProject project()
    {
        final IProjectDescription description = (IProjectDescription) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { IProjectDescription.class }, (proxy, method, args) -> {
                if (method.getName().equals("setNatureIds"))
                {
                    natureIds = (String[]) args[0];
                }
                // Only getNatureIds returns a value; setNatureIds and every other method return
                // null.
                return method.getName().equals("getNatureIds") ? natureIds : null;
            });
        return (IProject) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IProject.class },
            (proxy, method, args) -> {
                switch (method.getName())
                {
                case "isAccessible":
                    return open;
                case "getDescription":
                    return description;
                case "getSessionProperty":
                    return sessionProperties.get(args[0]);
                case "setSessionProperty":
                    sessionProperties.put(args[0], args[1]);
                    return null;
                // Identity hashCode and equals let the proxy act as a key in hash-based
                // collections; the default null could not be unboxed to int or boolean.
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                default:
                    return null;
                }
            });
    }

    @Test
    public void natureTurnsTheProjectsHookManagerOnAndOff() throws Exception
    {
        IProject project = project();
        HookNature nature = new HookNature();
        nature.setProject(project);

        nature.configure();
        HookManager manager = ResourceAccessor.getSessionProperty(project, HookManager.class);
        assertNotNull(manager);
        // configure appends HookNature.ID after the existing nature id.
        assertEquals("[com.evrono.scm.SCMNature, " + HookNature.ID + "]", Arrays.toString(natureIds));

        nature.deconfigure();
        assertNull(ResourceAccessor.getSessionProperty(project, HookManager.class));
        // deconfigure leaves only the original nature id.
        assertEquals("[com.evrono.scm.SCMNature]", Arrays.toString(natureIds));
    }

    @Test
    public void hooksActionIsOffOnAClosedProject()
    {
        open = false;
        // JFace actions start enabled, so a false result below can only come from
        // selectionChanged.
        IAction action = new Action("Hooks", IAction.AS_CHECK_BOX) {};
        new HookAction().selectionChanged(action, new StructuredSelection(project()));
        assertFalse(action.isEnabled());
    }
}
