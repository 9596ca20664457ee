package com.evrono.scm.eclipse.team.ui.decorator;

import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBChangeList;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRevision;
import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPlugin;
import com.evrono.scm.eclipse.util.ResourceAccessor;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.viewers.IDecoration;

/**
 * Provides all the properties that can be decorated.
 */
public enum RTBDecoratorProperty
{
    LABEL("Label")
    {
        @Override
        public void decorate(IResource resource, IDecoration decoration) throws Exception
        {
            String label = getValue(resource);
            // Resources with no stored label get no suffix at all.
            if (label != null)
            {
                decoration.addSuffix(label);
            }
        }
    };

    private QualifiedName qualifiedName;

    /**
     * Constructor
     * 
     * @param localName of the qualified name
     */
    private RTBDecoratorProperty(String localName)
    {
        // The qualifier is this plugin's bundle symbolic name, so the plugin instance must exist
        // when this enum is first loaded, because every constant is built at class load.
        this.qualifiedName = new QualifiedName(RTBTeamUIPlugin.getInstance().getBundle().getSymbolicName(), localName);
    }

    /**
     * Sets the value of this property for a resource
     * 
     * @param resource to set the property for
     * @param value to set
     * @throws CoreException
     */
    public void setValue(IResource resource, String value) throws CoreException
    {
        // A null value removes the stored property instead of storing an empty value.
        if (value == null)
        {
            ResourceAccessor.removePersistentProperty(resource, this.qualifiedName);
        }
        else
        {
            ResourceAccessor.setPersistentProperty(resource, this.qualifiedName, value);
        }
    }

    /**
     * Gets the value of this property for a resource
     * 
     * @param resource to get the property from
     * @return the value for a property
     * @throws CoreException
     */
    public String getValue(IResource resource) throws CoreException
    {
        return ResourceAccessor.getPersistentProperty(resource, this.qualifiedName);
    }

    /**
     * Sets the decoration
     * 
     * @param resource to decorate
     * @param decoration to use
     * @throws Exception
     */
    public abstract void decorate(IResource resource, IDecoration decoration) throws Exception;

    /**
     * Gets the Label for the object
     * 
     * @param object to get the Label from
     * @return the label, e.g. (branch name) [change number]
     * @throws Exception
     */
    public static String getLabel(Object object) throws Exception
    {
        // Branch, tag and node names are exclusive and go in parentheses first. Change-list and
        // revision numbers are appended on their own checks, so one object can yield " (main)
        // [42]". An object matching no type yields an empty string.
        StringBuffer sb = new StringBuffer();
        if (object instanceof IRTBBranch)
        {
            IRTBBranch branch = Globber.unGlob(IRTBBranch.class, (IRTBBranch) object);
            sb.append(" (");
            sb.append(branch.getName());
            sb.append(")");
        }
        else if (object instanceof IRTBTag)
        {
            IRTBTag tag = Globber.unGlob(IRTBTag.class, (IRTBTag) object);
            sb.append(" (");
            sb.append(tag.getName());
            sb.append(")");
        }
        else if (object instanceof IRTBNode)
        {
            IRTBNode node = Globber.unGlob(IRTBNode.class, (IRTBNode) object);
            IRTBRevision revision = node.getRevision();
            // A node whose revision has a null or empty branch name adds nothing here.
            if (revision.getBranchName() != null && revision.getBranchName().length() > 0)
            {
                sb.append(" (");
                sb.append(revision.getBranchName());
                sb.append(")");
            }
        }
        if (object instanceof IRTBChangeList)
        {
            IRTBChangeList changeList = Globber.unGlob(IRTBChangeList.class, (IRTBChangeList) object);
            sb.append(" [");
            sb.append(changeList.getChangeNumber());
            sb.append("]");
        }
        if (object instanceof IRTBRevision)
        {
            IRTBRevision revision = Globber.unGlob(IRTBRevision.class, (IRTBRevision) object);
            sb.append(" [");
            // A revision's change number is read from its node, not from the revision itself.
            sb.append(revision.getNode().getChangeNumber());
            sb.append("]");
        }
        return sb.toString();
    }
}
