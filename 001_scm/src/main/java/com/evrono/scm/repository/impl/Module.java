/*
 * Repository record built from RTB.rtbModdef that serves as its own IModule.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IModule;

public class Module extends CachedObject implements IModule
{

    public Module()
    {
        super(RTB.rtbModdef);
    }

    public IModule getModule()
    {
        return this;
    }

}
