package com.evrono.scm.eclipse.proxy;

/**
 * An object that carries an {@link IContext}. The proxies made by {@link ContextReference} answer
 * both methods themselves.
 */
public interface IContextReference
{
    /**
     * @param context the context to attach
     */
    void setContext(IContext context);

    /**
     * @return the attached context (may be null)
     */
    IContext getContext();
}
