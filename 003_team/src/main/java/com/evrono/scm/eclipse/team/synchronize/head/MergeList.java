package com.evrono.scm.eclipse.team.synchronize.head;

import com.evrono.scm.eclipse.team.server.local.LocalMerge;

import java.util.ArrayList;

/**
 * The merges recorded on a resource, to send with its next commit.
 */
public class MergeList extends ArrayList<LocalMerge> {

    private static final long serialVersionUID = 1L;
}
