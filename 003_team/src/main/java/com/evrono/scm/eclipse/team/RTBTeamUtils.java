package com.evrono.scm.eclipse.team;

import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBChangeList;
import com.evrono.scm.eclipse.team.server.IRTBDataEntity;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBNodeEntity;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.core.Team;

/**
 * Helpers of the team provider.
 */
public class RTBTeamUtils {

    private RTBTeamUtils() {
    }

    /**
     * @param fileName a file name
     * @return true if the team settings hold files of that name as binary
     */
    public static boolean isBinary(String fileName) {
        return Team.getFileContentManager().getTypeForName(fileName) == Team.BINARY;
    }

    /**
     * @param resource a resource
     * @return true if the resource is kept in the repository: not team private, derived, linked
     *         or ignored
     */
    public static boolean isManageable(IResource resource) {
        return !resource.isTeamPrivateMember() && !resource.isDerived() && !resource.isLinked()
                && !Team.isIgnoredHint(resource);
    }

    /**
     * @param change a change (may be null)
     * @return the branch, tag or node the change touches, or null
     */
    public static IRTBDataEntity getDataEntity(IRTBChange change) {
        if (change == null) {
            return null;
        }
        if (change.getBranch() != null) {
            return change.getBranch();
        }
        if (change.getTag() != null) {
            return change.getTag();
        }
        return change.getNode();
    }

    /**
     * @param change a change
     * @return the node the change touches: that of its branch or tag, else its own
     */
    public static IRTBNode getNode(IRTBChange change) {
        IRTBDataEntity dataEntity = getDataEntity(change);
        return dataEntity instanceof IRTBNodeEntity ? ((IRTBNodeEntity) dataEntity).getNode() : (IRTBNode) dataEntity;
    }

    /**
     * @param dataEntity a data entity (may be null)
     * @return its comment, or an empty text
     */
    public static String getCommentText(IRTBDataEntity dataEntity) {
        String comment = dataEntity == null ? null : dataEntity.getComment();
        return comment == null ? "" : comment;
    }

    /**
     * @param dataEntity a data entity (may be null)
     * @return its name, or an empty text
     */
    public static String getNameText(IRTBDataEntity dataEntity) {
        String name = dataEntity == null ? null : dataEntity.getName();
        return name == null ? "" : name;
    }

    /**
     * @param changeList a change list (may be null)
     * @return its description, or an empty text
     */
    public static String getDescriptionText(IRTBChangeList changeList) {
        String description = changeList == null ? null : changeList.getDescription();
        return description == null ? "" : description;
    }

    /**
     * @param node a node
     * @return the number of nodes in its tree, itself included
     * @throws Exception if the children cannot be read
     */
    public static int getNodeCount(IRTBNode node) throws Exception {
        int count = 1;
        if (node instanceof IRTBFolderNode) {
            for (IRTBNode child : ((IRTBFolderNode) node).getChildren()) {
                count += getNodeCount(child);
            }
        }
        return count;
    }
}
