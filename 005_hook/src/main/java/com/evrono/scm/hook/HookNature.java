package com.evrono.scm.hook;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;

/**
 * Defines the Hook Nature which can be configured for Eclipse projects. If configured, a hook
 * manager listens for hook events and processes them accordingly.
 */
public class HookNature
    implements IProjectNature
{
    public static final String ID = HookNature.class.getName ();
    private IProject project;

    /*
     * @see org.eclipse.core.resources.IProjectNature#configure()
     */
    @Override
    public void configure ()
        throws CoreException
    {
        IProjectDescription description = project.getDescription ();
        ArrayList<String> ids = new ArrayList<String> ();
        ids.addAll (Arrays.asList (description.getNatureIds ()));
        ids.add (ID);
        description.setNatureIds (ids.toArray (new String [ids.size ()]));
        project.setDescription (description, null);
        HookPlugin.enableHooks (project);
    }

    /*
     * @see org.eclipse.core.resources.IProjectNature#deconfigure()
     */
    @Override
    public void deconfigure ()
        throws CoreException
    {
        IProjectDescription description = project.getDescription ();
        ArrayList<String> ids = new ArrayList<String> ();
        ids.addAll (Arrays.asList (description.getNatureIds ()));
        while (ids.contains (ID))
        {
            ids.remove (ID);
        }
        description.setNatureIds (ids.toArray (new String [ids.size ()]));
        project.setDescription (description, null);
        HookPlugin.disableHooks (project);
    }

    /*
     * @see org.eclipse.core.resources.IProjectNature#setProject(org.eclipse.core.resources.IProject)
     */
    @Override
    public void setProject (IProject project)
    {
        this.project = project;
    }

    /**
     * Returns the Eclipse project that the nature applies to.
     *
     * @return the project that the nature applies to.
     */
    @Override
    public IProject getProject ()
    {
        return this.project;
    }
}
