/*
 * Labels each viewer element with its toString text, formatted by RTBUtils.formatVersionText with
 * flag false.
 */
package com.evrono.scm.views;

import com.evrono.scm.util.RTBUtils;

import org.eclipse.jface.viewers.LabelProvider;

public class VersionLabelProvider extends LabelProvider {

    @Override
    public String getText(Object object) {
        return RTBUtils.formatVersionText(object.toString(), false);
    }
}
