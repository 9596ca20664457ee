package com.evrono.scm.eclipse.team.server;

import java.io.Serializable;

/**
 * A merge to record with a commit: the branch and change action merged from.
 */
public interface IRTBMerge extends Serializable {

    String getBranchId();

    String getChangeActionId();
}
