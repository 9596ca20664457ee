package com.evrono.scm.eclipse.team.ui;

import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBTag;

import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Comparator used to sort workbench items
 */
public class RTBViewerComparator extends ViewerComparator
{
    /**
     * Branches are given the smallest category and files have the largest
     * 
     * @param object The workbench object in which to determine a category
     * @return A category used for sorting
     */
    public int category(Object object)
    {
        // Lower categories sort first: branches, tags, folders, then files. Unmatched objects get
        // 0 and sort before branches. An object implementing several of these interfaces gets the
        // first match.
        if (object instanceof IRTBBranch)
        {
            return 1;
        }
        if (object instanceof IRTBTag)
        {
            return 2;
        }
        if (object instanceof IRTBFolderNode)
        {
            return 3;
        }
        if (object instanceof IRTBFileNode)
        {
            return 4;
        }
        return 0;
    }
}
