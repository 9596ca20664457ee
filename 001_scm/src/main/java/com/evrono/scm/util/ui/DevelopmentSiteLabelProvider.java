/*
 * Shows a development site as three characters by prefixing "000" and keeping the last three, so 7
 * gives "007" and 1234 gives "234".
 */
package com.evrono.scm.util.ui;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * This class provides labels for development sites.
 */
public class DevelopmentSiteLabelProvider extends LabelProvider {

    public String getText(Object element) {
        StringBuffer sb = new StringBuffer("000");
        sb.append(element.toString());
        return sb.substring(sb.length() - 3);
    }

}
