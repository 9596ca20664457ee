package com.evrono.scm.hook;

import com.evrono.scm.repository.IRepositoryObject;

import java.util.EventObject;

/**
 * One firing of a {@link Hook}: the hook is the source, with the repository object it fired for
 * and the hook text. Every listener sees the same event, so a cancel set by any of them is what
 * {@link Hook#fire} returns.
 */
public class HookEvent extends EventObject
{
    private static final long serialVersionUID = 1L;
    private transient IRepositoryObject repositoryObject;
    private String text;
    private boolean canceled;

    /**
     * Constructor
     *
     * @param hook the hook that fired
     * @param repositoryObject the object it fired for, may be null
     * @param text the hook text
     */
    public HookEvent(Hook hook, IRepositoryObject repositoryObject, String text)
    {
        super(hook);
        this.repositoryObject = repositoryObject;
        this.text = text;
    }

    /**
     * @return the repository object the hook fired for, or null
     */
    public IRepositoryObject getRepositoryObject()
    {
        return this.repositoryObject;
    }

    /**
     * @return the hook text
     */
    public String getText()
    {
        return this.text;
    }

    /**
     * @return whether a listener canceled the hook
     */
    public boolean isCanceled()
    {
        return this.canceled;
    }

    /**
     * @param canceled whether the hook is canceled
     */
    public void setCanceled(boolean canceled)
    {
        this.canceled = canceled;
    }
}
