/*
 * Drives a checkable action for the project adapted from the current selection. isValidSelection
 * syncs the check mark with whether that project is open and carries HookNature, and runAction
 * builds a HookNature for the project and then configures or deconfigures it according to the
 * action's checked state.
 */
package com.evrono.scm.hook;

import com.evrono.scm.eclipse.ui.action.PluginAction;

import org.eclipse.core.resources.IProject;

/**
 * Defines the Hook Action that toggles the Hook Nature on the selected project.
 */
public class HookAction
    extends PluginAction
{
    /**
     * Constructs a {@link HookAction}
     */
    public HookAction ()
    {
        super (4);
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection ()
        throws Exception
    {
        IProject project = (IProject) getAdaptedObject (IProject.class);
        if (project == null)
        {
            return false;
        }
        // The check mark is on only for an accessible project that already has the nature, so a
        // closed project always shows unchecked.
        getAction ().setChecked (project.isAccessible () && project.isNatureEnabled (HookNature.ID));
        return project.isAccessible ();
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction ()
        throws Exception
    {
        HookNature nature = new HookNature ();
        nature.setProject ((IProject) getAdaptedObject (IProject.class));
        // Checked adds the nature and starts hooks, while unchecked removes it and stops them.
        if (getAction ().isChecked ())
        {
            nature.configure ();
        }
        else
        {
            nature.deconfigure ();
        }
    }
}
