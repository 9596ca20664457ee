package com.evrono.scm.eclipse.team.ui.views.properties;

import com.evrono.scm.eclipse.team.server.IRTBFileNode;

import java.text.DecimalFormat;

/**
 * The FileNodePropertySource class represents the properties for an IRTBFileNode.
 */
class FileNodePropertySource extends NodePropertySource {
    /**
     * The " bytes" suffix is part of the pattern, and grouping follows the default locale. For
     * example, 1234567 formats as "1,234,567 bytes". Like DateFormat, DecimalFormat is not
     * synchronized.
     */
    static final DecimalFormat LENGTH_FORMAT = new DecimalFormat("###,###,###,### bytes");

    /**
     * Constructs the FileNodePropertySource for the given fileNode.
     * 
     * @param fileNode The IRTBFileNode
     */
    FileNodePropertySource(IRTBFileNode fileNode) {
        // The data-entity descriptors are added first, so Length comes after them.
        super(fileNode, "RTB File");

        // Configure property descriptors.
        addPropertyDescriptor(PROPERTY.LENGTH, "Length", "The length of the file in bytes.");
    }

    /**
     * @return the IRTBFileNode
     */
    IRTBFileNode getFileNode() {
        return (IRTBFileNode)getEntity();
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.evrono.scm.eclipse.team.ui.views.properties.NodePropertySource#getPropertyValue(java.lang.Object)
     */
    @Override
    public Object getPropertyValue(Object id) {
        // This PROPERTY is the nested LENGTH enum. Every other id falls through to
        // NodePropertySource.
        if (id instanceof PROPERTY) {
            switch ((PROPERTY)id) {
                case LENGTH:
                    return LENGTH_FORMAT.format(getFileNode().getLength());
                default:
                    break;
            }
        }
        return super.getPropertyValue(id);
    }

    enum PROPERTY {
        LENGTH
    }
}
