package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IGroupTask;

/**
 * Provides an implementation of IGroupTask
 */
public class GroupTask extends CachedObject implements IGroupTask {

    public GroupTask() {
        // Only the rtbGroupTask type is set here, and all behaviour is inherited.
        super(RTB.rtbGroupTask);
    }
}
