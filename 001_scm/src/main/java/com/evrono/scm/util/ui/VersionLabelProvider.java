package com.evrono.scm.util.ui;

import com.evrono.scm.util.SCMUtils;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * This will format a version string.
 */
public class VersionLabelProvider extends LabelProvider {

    public String getText(Object element) {
        // Shown without parentheses: "0" shows blank, and 10203 shows "01.02.03".
        return SCMUtils.formatVersionText(element.toString(), false);
    }

}
