/*
 * Keeps the configuration element, property name and data that the Eclipse extension registry
 * passes in when it creates this action from a plugin extension, and hands them to subclasses
 * through protected getters.
 */
package com.evrono.scm.eclipse.ui.action;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

/**
 * Plugin action that keeps the initialization data of its extension.
 */
public class ExecutableAction extends PluginAction implements IExecutableExtension
{
    private IConfigurationElement configurationElement;
    private String propertyName;
    private Object data;

    /**
     * The style goes to PluginAction, which keeps only its bits 2 and 4, so a subclass passing 0
     * has no selection requirement.
     */
    protected ExecutableAction(int style)
    {
        super(style);
    }

    /*
     * @see org.eclipse.core.runtime.IExecutableExtension#setInitializationData(org.eclipse.core.runtime.IConfigurationElement,
     * java.lang.String, java.lang.Object)
     */
    @Override
    public final void setInitializationData(IConfigurationElement configurationElement, String propertyName, Object data) throws CoreException
    {
        this.configurationElement = configurationElement;
        this.propertyName = propertyName;
        this.data = data;
    }

    protected final IConfigurationElement getConfigurationElement()
    {
        return this.configurationElement;
    }

    protected final String getPropertyName()
    {
        return this.propertyName;
    }

    /**
     * Null until the registry calls setInitializationData; unlike the other getters, it is not
     * final.
     */
    protected Object getData()
    {
        return this.data;
    }
}
