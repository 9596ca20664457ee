package com.evrono.scm.eclipse.team;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.local.LocalResourceNode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

/**
 * The persistent properties of a resource that are sent with its node.
 */
public class RTBResourceProperty {

    /**
     * Must stay declared above the constants below, which add themselves to it.
     */
    private static final List<RTBResourceProperty> ALL = new ArrayList<RTBResourceProperty>();
    public static final RTBResourceProperty COMMENT = new RTBResourceProperty("Comment");

    private final QualifiedName qualifiedName;

    private RTBResourceProperty(String localName) {
        qualifiedName = new QualifiedName(RTBTeamPlugin.ID, localName);
        ALL.add(this);
    }

    public QualifiedName getQualifiedName() {
        return qualifiedName;
    }

    /**
     * @return the name under which a preference store of the resource keeps the property
     */
    public String getPropertyName() {
        return PluginUtils.getPropertyName(qualifiedName);
    }

    /**
     * @return the qualified names of all the properties
     */
    public static QualifiedName[] getQualifiedNames() {
        QualifiedName[] qualifiedNames = new QualifiedName[ALL.size()];
        for (int i = 0; i < qualifiedNames.length; i++) {
            qualifiedNames[i] = ALL.get(i).getQualifiedName();
        }
        return qualifiedNames;
    }

    /**
     * Copies the properties of the resource into the node.
     * 
     * @param resource the resource
     * @param node the node
     * @throws CoreException if a property cannot be read
     */
    public static void transferValues(IResource resource, LocalResourceNode node) throws CoreException {
        node.setComment(resource.getPersistentProperty(COMMENT.getQualifiedName()));
    }
}
