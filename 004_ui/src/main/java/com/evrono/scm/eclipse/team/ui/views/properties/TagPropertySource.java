package com.evrono.scm.eclipse.team.ui.views.properties;

import com.evrono.scm.eclipse.team.server.IRTBTag;

/**
 * The TagPropertySource class represents an IRTBTag.
 */
class TagPropertySource extends NodeEntityPropertySource {

    /**
     * Constructs the TagPropertySource for the given tag.
     * 
     * @param tag The IRTBTag
     */
    TagPropertySource(IRTBTag tag) {
        // The tag's own properties come first, followed by the wrapped properties of its node.
        super(tag, "RTB Tag");
    }

    /**
     * @return Returns the IRTBTag.
     */
    IRTBTag getTag() {
        return (IRTBTag)getEntity();
    }

}
