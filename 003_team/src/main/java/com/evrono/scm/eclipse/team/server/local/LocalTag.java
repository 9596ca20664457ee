/*
 * Local tag entity built from a folder node, from another tag or from nothing; only the copy from
 * a tag fills branchName, so getBranchName returns null otherwise.
 */
package com.evrono.scm.eclipse.team.server.local;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBTag;

/**
 * This class implements IRTBTag for local data access.
 */
public class LocalTag extends LocalNodeEntity implements IRTBTag
{
    private String branchName;

    /**
     * @param folderNode
     */
    public LocalTag(IRTBFolderNode folderNode)
    {
        super(folderNode);
    }

    /**
     * @param tag
     */
    public LocalTag(IRTBTag tag)
    {
        super(tag);
        // Copied once, so later changes to the source tag are not seen here.
        branchName = tag.getBranchName();
    }

    public LocalTag()
    {
        
    }
    
    /*
     * @see com.evrono.scm.eclipse.team.server.IRTBTag#getBranchName()
     */
    @Override
    public String getBranchName()
    {
        return branchName;
    }
}
