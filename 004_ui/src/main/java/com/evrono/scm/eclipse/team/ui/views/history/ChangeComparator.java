/*
 * Orders changes for the name column of the change table. Changes whose data entity is a branch
 * come first, then tags, then all the others. Branches and tags are each ordered by entity name
 * through JavaUtils.compare. The remaining changes are ordered by NodeComparator on each change's
 * node. ChangeComparable wraps a change so this order can be used where a Comparable is needed, as
 * ChangeViewerComparator does.
 */
package com.evrono.scm.eclipse.team.ui.views.history;

import com.evrono.scm.eclipse.team.RTBTeamUtils;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBDataEntity;
import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.team.ui.views.NodeComparator;
import com.evrono.scm.eclipse.util.JavaUtils;

import java.util.Comparator;

public class ChangeComparator implements Comparator<IRTBChange>
{
    // Singleton
    public static final ChangeComparator INSTANCE = new ChangeComparator();

    protected ChangeComparator()
    {
    }

    public int compare(IRTBChange changeA, IRTBChange changeB)
    {
        IRTBDataEntity dataEntityA = RTBTeamUtils.getDataEntity(changeA);
        IRTBDataEntity dataEntityB = RTBTeamUtils.getDataEntity(changeB);

        // The checks run in order, so a branch always wins against anything else. Example: a
        // branch change compared with a tag change reaches the branch-only case and returns -1, so
        // the branch sorts above the tag.
        if (dataEntityA instanceof IRTBBranch && dataEntityB instanceof IRTBBranch)
        {
            return JavaUtils.compare(dataEntityA.getName(), dataEntityB.getName());
        }
        else if (dataEntityA instanceof IRTBBranch)
        {
            return -1;
        }
        else if (dataEntityB instanceof IRTBBranch)
        {
            return 1;
        }
        else if (dataEntityA instanceof IRTBTag && dataEntityB instanceof IRTBTag)
        {
            return JavaUtils.compare(dataEntityA.getName(), dataEntityB.getName());
        }
        else if (dataEntityA instanceof IRTBTag)
        {
            return -1;
        }
        else if (dataEntityB instanceof IRTBTag)
        {
            return 1;
        }
        // This is reached only when neither entity is a branch or a tag.
        return NodeComparator.INSTANCE.compare(RTBTeamUtils.getNode(changeA), RTBTeamUtils.getNode(changeB));
    }

    /**
     * This is an inner, non-static class, so each wrapper is tied to the comparator that created
     * it and compareTo uses that comparator's compare.
     */
    public class ChangeComparable implements Comparable<ChangeComparable>
    {
        private IRTBChange change;

        public ChangeComparable(IRTBChange change)
        {
            this.change = change;
        }

        @Override
        public int compareTo(ChangeComparable changeComparable)
        {
            return ChangeComparator.this.compare(change, changeComparable.change);
        }
    }
}
