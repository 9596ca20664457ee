package com.evrono.scm.util;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Static access to the running workbench and its UI display.
 */
public final class PluginUtils
{
    /**
     * Captured at class load. PlatformUI.getWorkbench throws IllegalStateException when no
     * workbench is running, so this class must not be loaded before one exists.
     */
    private static final IWorkbench WORKBENCH = PlatformUI.getWorkbench();
    private static final IProgressService PROGRESS_SERVICE = WORKBENCH.getProgressService();
    public static final Display DEFAULT_DISPLAY = WORKBENCH.getDisplay();

    private PluginUtils()
    {
    }

    public static Shell getActiveShell()
    {
        // Null when no shell of this display is active.
        return DEFAULT_DISPLAY.getActiveShell();
    }

    public static IWorkbenchWindow getActiveWorkbenchWindow()
    {
        return WORKBENCH.getActiveWorkbenchWindow();
    }

    public static IWorkbenchPage getActiveWorkbenchPage()
    {
        // Null when there is no active window. The window itself may also have no active page.
        return getActiveWorkbenchWindow() == null ? null : getActiveWorkbenchWindow().getActivePage();
    }

    public static void asyncExec(Runnable runnable)
    {
        DEFAULT_DISPLAY.asyncExec(runnable);
    }

    public static void syncExec(Runnable runnable)
    {
        DEFAULT_DISPLAY.syncExec(runnable);
    }

    public static void timerExec(int milliseconds, Runnable runnable)
    {
        // SWT requires this call on the UI thread.
        DEFAULT_DISPLAY.timerExec(milliseconds, runnable);
    }

    public static void run(boolean cancelable, IRunnableWithProgress runnableWithProgress) throws InterruptedException,
            InvocationTargetException
    {
        // fork is true, so the runnable runs off the UI thread. Its exceptions arrive wrapped in
        // InvocationTargetException.
        PROGRESS_SERVICE.run(true, cancelable, runnableWithProgress);
    }

    public static List<IConfigurationElement> getConfigurationElements(String nameSpace, String extensionPointName)
    {
        List<IConfigurationElement> configurationElements = new ArrayList<IConfigurationElement>();
        // The namespace and name must identify a declared extension point, because the result is
        // dereferenced below.
        IExtensionPoint extensionPoint = Platform.getExtensionRegistry().getExtensionPoint(nameSpace, extensionPointName);
        // Elements are flattened in extension order, then in element order.
        for (IExtension extension : extensionPoint.getExtensions())
        {
            for (IConfigurationElement configurationElement : extension.getConfigurationElements())
            {
                configurationElements.add(configurationElement);
            }
        }
        return configurationElements;
    }
}
