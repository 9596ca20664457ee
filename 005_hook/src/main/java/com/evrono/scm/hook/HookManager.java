package com.evrono.scm.hook;

import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.oe.OEResult;
import com.evrono.scm.oe.OEUtils;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMContextReference;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;

/**
 * Provides a means for managing hooks.
 */
public class HookManager implements HookListener
{
    private static final Logger LOGGER = LoggerUtils.getLogger(HookManager.class);
    private IProject project;

    /**
     * Construct with the specified project.
     * 
     * @param project The project to manage hooks for
     */
    public HookManager(IProject project)
    {
        this.project = project;
        // Hook holds this listener from here on, and it is removed only by dispose(), so every
        // manager created must be disposed.
        Hook.addHookListener(this);
    }

    /**
     * Dispose.
     */
    public void dispose()
    {
        Hook.removeHookListener(this);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.hook.HookListener#hookFired(com.evrono.scm.hook.HookEvent)
     */
    @Override
    public void hookFired(HookEvent evt)
    {
        IRepositoryObject repositoryObject = evt.getRepositoryObject();
        String text = evt.getText();
        try
        {
            // Every registered manager receives every hook, so this filter lets only the manager
            // for the object's own project or repository run rtb_events. A null object fails this
            // test, throws in the else branch and is only logged.
            if (repositoryObject instanceof IContextReference)
            {
                IProject hookProject = SCMContextReference.getProject(repositoryObject);
                if (project.equals(hookProject))
                {
                    if (!isOK(text))
                    {
                        evt.setCanceled(true);
                    }
                }
            }
            else
            {
                IRepository repository = repositoryObject.getRepository();
                IRepository projectRepository = ResourceManager.getRepository(project, true);
                if (SCMContextReference.areEqual(projectRepository, repository))
                {
                    if (!isOK(text))
                    {
                        evt.setCanceled(true);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // The exception is logged, not rethrown, so a hook that fails to run leaves the event
            // uncanceled and the operation proceeds.
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }

    /**
     * Executes the hook text through rtb_events and returns whether the operation may proceed.
     * 
     * @param hookText The hook text to process
     * @return Whether the hook allowed the operation
     * @throws Exception if there is a problem
     */
    private boolean isOK(String hookText) throws Exception
    {
        OEResult oeResult = OEUtils.execute(project, "rtb_events", hookText, true);
        LOGGER.finest(project.getName() + " : " + hookText + " = " + oeResult.getStringValue());
        // The error check runs before isOK(), so an error result is never read as the hook's
        // answer.
        oeResult.doErrorCheck();
        return oeResult.isOK();
    }
}
