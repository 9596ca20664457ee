package com.evrono.scm.eclipse.plugin;

import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.ui.action.refresh.Refreshable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Static access to the running workbench and its UI display, and helpers for plug-ins, adapters,
 * resources and images.
 */
public final class PluginUtils
{
    private PluginUtils()
    {
    }

    public static Shell getActiveShell()
    {
        // Null when no shell of this display is active.
        return getDisplay().getActiveShell();
    }

    public static IWorkbenchWindow getActiveWorkbenchWindow()
    {
        return getWorkbench().getActiveWorkbenchWindow();
    }

    public static IWorkbenchPage getActiveWorkbenchPage()
    {
        // Null when there is no active window. The window itself may also have no active page.
        return getActiveWorkbenchWindow() == null ? null : getActiveWorkbenchWindow().getActivePage();
    }

    /**
     * @return the selection of the active workbench window, or null when there is none
     */
    public static ISelection getActiveSelection()
    {
        IWorkbenchWindow workbenchWindow = getActiveWorkbenchWindow();
        return workbenchWindow == null ? null : workbenchWindow.getSelectionService().getSelection();
    }

    public static void asyncExec(Runnable runnable)
    {
        getDisplay().asyncExec(runnable);
    }

    public static void syncExec(Runnable runnable)
    {
        getDisplay().syncExec(runnable);
    }

    public static void timerExec(int milliseconds, Runnable runnable)
    {
        // SWT requires this call on the UI thread.
        getDisplay().timerExec(milliseconds, runnable);
    }

    public static void run(boolean cancelable, IRunnableWithProgress runnableWithProgress) throws InterruptedException,
            InvocationTargetException
    {
        // fork is true, so the runnable runs off the UI thread. Its exceptions arrive wrapped in
        // InvocationTargetException.
        getWorkbench().getProgressService().run(true, cancelable, runnableWithProgress);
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

    /**
     * @return the running workbench (throws IllegalStateException when none runs)
     */
    public static IWorkbench getWorkbench()
    {
        return PlatformUI.getWorkbench();
    }

    /**
     * @return the workbench's display
     */
    public static Display getDisplay()
    {
        return getWorkbench().getDisplay();
    }

    /**
     * @return the workspace
     */
    public static IWorkspace getWorkspace()
    {
        return ResourcesPlugin.getWorkspace();
    }

    /**
     * @return the workspace root
     */
    public static IWorkspaceRoot getWorkspaceRoot()
    {
        return getWorkspace().getRoot();
    }

    /**
     * @return the projects of the workspace
     */
    public static IProject[] getProjects()
    {
        return getWorkspaceRoot().getProjects();
    }

    /**
     * @param name the project name
     * @return the project handle of that name (it may not exist)
     */
    public static IProject getProject(String name)
    {
        return getWorkspaceRoot().getProject(name);
    }

    /**
     * @param path a full workspace path
     * @return the project (one segment) or folder handle for the path
     */
    public static IContainer getContainer(IPath path)
    {
        return path.segmentCount() == 1 ? getWorkspaceRoot().getProject(path.segment(0)) : getWorkspaceRoot().getFolder(path);
    }

    /**
     * Deletes every member of the container, keeping the container
     * 
     * @param container the container
     * @param progressMonitor the progress monitor
     * @throws CoreException if a member cannot be deleted
     */
    public static void deleteMembers(IContainer container, IProgressMonitor progressMonitor) throws CoreException
    {
        IResource[] members = container.members();
        progressMonitor.beginTask("Deleting " + container.getFullPath(), members.length);
        try
        {
            for (IResource member : members)
            {
                member.delete(true, null);
                progressMonitor.worked(1);
            }
        }
        finally
        {
            progressMonitor.done();
        }
    }

    /**
     * @param fileName a file name or path
     * @return the content type the platform associates with the name, or null
     */
    public static IContentType getContentType(String fileName)
    {
        return Platform.getContentTypeManager().findContentTypeFor(fileName);
    }

    /**
     * @param fileName a file name or path
     * @return the default charset of the name's content type, else the workspace default
     */
    public static String getDefaultCharset(String fileName)
    {
        IContentType contentType = getContentType(fileName);
        String charset = contentType == null ? null : contentType.getDefaultCharset();
        if (charset != null)
        {
            return charset;
        }
        try
        {
            return getWorkspaceRoot().getDefaultCharset();
        }
        catch (CoreException e)
        {
            return System.getProperty("file.encoding");
        }
    }

    /**
     * Returns the object as the given type: itself when it is one, else its adapter; a structured
     * selection is adapted through its first element.
     * 
     * @param object the object (may be null)
     * @param type the type wanted
     * @return the object or its adapter, or null
     */
    public static <T> T adapt(Object object, Class<T> type)
    {
        if (object == null)
        {
            return null;
        }
        if (type.isInstance(object))
        {
            return type.cast(object);
        }
        if (object instanceof IStructuredSelection)
        {
            return adapt(((IStructuredSelection) object).getFirstElement(), type);
        }
        if (object instanceof IAdaptable)
        {
            T adapter = ((IAdaptable) object).getAdapter(type);
            if (adapter != null)
            {
                return adapter;
            }
        }
        return type.cast(Platform.getAdapterManager().getAdapter(object, type));
    }

    /**
     * Adapts each element of a structured selection; elements that do not adapt are left out.
     * 
     * @param type the type wanted
     * @param selection the selection
     * @return the adapted elements, in selection order
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] adaptArray(Class<T> type, ISelection selection)
    {
        List<T> list = new ArrayList<T>();
        if (selection instanceof IStructuredSelection)
        {
            for (Object element : ((IStructuredSelection) selection).toList())
            {
                T t = adapt(element, type);
                if (t != null)
                {
                    list.add(t);
                }
            }
        }
        return list.toArray((T[]) Array.newInstance(type, list.size()));
    }

    /**
     * @param selection the selection
     * @return the first element of a structured selection, or null
     */
    public static Object getFirstElement(ISelection selection)
    {
        return selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
    }

    /**
     * @param plugin the plug-in
     * @return the bundle's symbolic name
     */
    public static String getName(Plugin plugin)
    {
        return plugin.getBundle().getSymbolicName();
    }

    /**
     * @param plugin the plug-in
     * @return the bundle's version
     */
    public static String getVersion(Plugin plugin)
    {
        return plugin.getBundle().getVersion().toString();
    }

    /**
     * @param plugin the plug-in
     * @param path a path from the plug-in's root, e.g. /xml/objects/Task.xml
     * @return the resource's URL, or null when the plug-in holds none
     */
    public static URL getURL(Plugin plugin, String path)
    {
        // The plug-in's class loader resolves paths from the bundle's root.
        return plugin.getClass().getResource(path.startsWith("/") ? path : "/" + path);
    }

    /**
     * @param plugin the plug-in
     * @param path the image's path in the plug-in
     * @return the image descriptor, or null when the image cannot be located
     */
    public static ImageDescriptor getImageDescriptor(Plugin plugin, String path)
    {
        URL url = getURL(plugin, path);
        return url == null ? null : ImageDescriptor.createFromURL(url);
    }

    /**
     * @param configurationElement an extension element
     * @param attributeName the attribute holding the image's path in the contributing plug-in
     * @param defaultImageDescriptor returned when the attribute is missing or the image is not found
     * @return the image descriptor
     */
    public static ImageDescriptor getImageDescriptor(IConfigurationElement configurationElement, String attributeName,
            ImageDescriptor defaultImageDescriptor)
    {
        String path = configurationElement.getAttribute(attributeName);
        if (path == null)
        {
            return defaultImageDescriptor;
        }
        ImageDescriptor imageDescriptor =
                AbstractUIPlugin.imageDescriptorFromPlugin(configurationElement.getContributor().getName(), path);
        return imageDescriptor == null ? defaultImageDescriptor : imageDescriptor;
    }

    /**
     * @param name an ISharedImages name
     * @return the workbench's shared image
     */
    public static Image getSharedImage(String name)
    {
        return getWorkbench().getSharedImages().getImage(name);
    }

    /**
     * @param name an ISharedImages name
     * @return the workbench's shared image descriptor
     */
    public static ImageDescriptor getSharedImageDescriptor(String name)
    {
        return getWorkbench().getSharedImages().getImageDescriptor(name);
    }

    /**
     * @param qualifiedName the qualified name
     * @return the property name: qualifier, a dot and the local name
     */
    public static String getPropertyName(QualifiedName qualifiedName)
    {
        return qualifiedName.getQualifier() + "." + qualifiedName.getLocalName();
    }

    /**
     * @param pluginId the plug-in reporting the error
     * @param throwable the error
     * @return an error status for it
     */
    public static IStatus getStatus(String pluginId, Throwable throwable)
    {
        return new Status(IStatus.ERROR, pluginId, String.valueOf(throwable.getMessage()), throwable);
    }

    /**
     * Names the job, shows it to the user and schedules it
     * 
     * @param name the job name
     * @param job the job
     */
    public static void runJob(String name, Job job)
    {
        job.setName(name);
        job.setUser(true);
        job.schedule();
    }

    /**
     * Refreshes the view with the given id in the active page, if it is open and refreshable
     * 
     * @param viewId the view id
     */
    public static void refreshActiveView(final String viewId)
    {
        asyncExec(new Runnable()
        {
            @Override
            public void run()
            {
                IWorkbenchPage page = getActiveWorkbenchPage();
                IViewPart viewPart = page == null ? null : page.findView(viewId);
                Refreshable refreshable = adapt(viewPart, Refreshable.class);
                if (refreshable != null)
                {
                    refreshable.refresh();
                }
            }
        });
    }

    /**
     * Registers the actions as the view's global action handlers, under their ids
     * 
     * @param viewSite the view site
     * @param actions the actions
     */
    public static void setGlobalAction(IViewSite viewSite, IAction... actions)
    {
        IActionBars actionBars = viewSite.getActionBars();
        for (IAction action : actions)
        {
            actionBars.setGlobalActionHandler(action.getId(), action);
        }
        actionBars.updateActionBars();
    }

    /**
     * Sets the properties from an executable extension's initialization data: a parameter table
     * sets each property by name; a plain string sets the first property.
     * 
     * @param data the initialization data
     * @param properties the properties to set
     */
    public static void setExecutableExtensionProperties(Object data, IProperty[] properties)
    {
        if (data instanceof Hashtable)
        {
            Hashtable<?, ?> parameters = (Hashtable<?, ?>) data;
            for (IProperty property : properties)
            {
                Object value = parameters.get(property.getName());
                if (value != null)
                {
                    property.set(value.toString());
                }
            }
        }
        else if (data instanceof String && properties.length > 0)
        {
            properties[0].set((String) data);
        }
    }

    /**
     * Sets the properties from the initialization data of the element's executable extension
     * attribute: the text after a colon in the attribute ("class:data"), or the parameter
     * elements of the attribute's child element.
     * 
     * @param configurationElement the extension element
     * @param attributeName the executable extension attribute, e.g. class
     * @param properties the properties to set
     */
    public static void setExecutableExtensionProperties(IConfigurationElement configurationElement,
            String attributeName, IProperty[] properties)
    {
        String value = configurationElement.getAttribute(attributeName);
        if (value != null)
        {
            int index = value.indexOf(':');
            if (index != -1)
            {
                setExecutableExtensionProperties(value.substring(index + 1), properties);
            }
            return;
        }
        for (IConfigurationElement child : configurationElement.getChildren(attributeName))
        {
            Hashtable<String, String> parameters = new Hashtable<String, String>();
            for (IConfigurationElement parameter : child.getChildren("parameter"))
            {
                parameters.put(parameter.getAttribute("name"), parameter.getAttribute("value"));
            }
            setExecutableExtensionProperties(parameters, properties);
        }
    }
}
