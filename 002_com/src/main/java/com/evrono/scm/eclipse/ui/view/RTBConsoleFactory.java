package com.evrono.scm.eclipse.ui.view;

import com.evrono.scm.eclipse.ui.image.SharedIcon;

import java.io.PrintStream;
import java.util.HashMap;

import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleFactory;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.MessageConsole;

/**
 * The RTBConsoleFactory manages all RTB consoles.
 * <p/>
 * The getPrintStream methods are used to provide PrintStreams for the named consoles to enable easy access to the
 * consoles.
 * <p/>
 */
public class RTBConsoleFactory implements IConsoleFactory
{
    /**
     * Name of the default console used by out and openConsole.
     */
    private static final String RTB_CONSOLE = "RTB";
    /**
     * The map must be declared before out, because static fields initialize in text order. If it
     * came after, getPrintStream would see a null map.
     */
    private static final HashMap<String, PrintStream> map = new HashMap<String, PrintStream>();
    /**
     * Loading this class finds or creates the RTB console, so ConsolePlugin must be available by
     * then.
     */
    public static final PrintStream out = getPrintStream(getConsole());

    public void openConsole()
    {
        // If the RTB console does not exist yet, it is created before being shown.
        getConsole().activate();
    }

    /**
     * Given a console name, return the PrintStream for the console.
     * @param name of the console.
     * @return the PrintStream for a named console.
     */
    public static PrintStream getPrintStream(String name)
    {
        return getPrintStream(getConsole(name));
    }

    /**
     * Given a MessageConsole return the PrintStream for the console.
     * @param console to get the PrintStream for.
     * @return the PrintStream for the console.
     */
    private static PrintStream getPrintStream(MessageConsole console)
    {
        String name = console.getName();
        // One stream is cached per console name, so repeated calls share it. The HashMap has no
        // locking.
        PrintStream ps = map.get(name);
        if (ps == null)
        {
            ps = new PrintStream(console.newMessageStream());
            map.put(name, ps);
        }
        return ps;
    }

    /**
     * Find or create the RTB console.
     * @return the RTB console.
     */
    private static MessageConsole getConsole()
    {
        return getConsole(RTB_CONSOLE);
    }

    /**
     * Find or create the named console.
     * @param name of the console to find or create
     * @return the MessageConsole
     */
    private static MessageConsole getConsole(String name)
    {
        ConsolePlugin plugin = ConsolePlugin.getDefault();
        IConsoleManager conMan = plugin.getConsoleManager();
        IConsole[] existing = conMan.getConsoles();
        for (int i = 0; i < existing.length; i++)
        {
            // The first console whose name matches is used, even if several share that name.
            if (name.equals(existing[i].getName()))
            {
                // A console with a matching name is assumed to be a MessageConsole. Any other type
                // throws ClassCastException.
                return (MessageConsole) existing[i];
            }
        }
        // No console found, so create a new one.
        MessageConsole myConsole = new MessageConsole(name, SharedIcon.CONSOLE.getImageDescriptor());
        // The new console is registered with the manager, so later lookups by name find it instead
        // of creating another.
        conMan.addConsoles(new IConsole[] { myConsole });
        return myConsole;
    }
}
