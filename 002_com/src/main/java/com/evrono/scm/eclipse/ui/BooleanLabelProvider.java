package com.evrono.scm.eclipse.ui;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * A Label provider that translates boolean typed strings into "Yes" and "No".
 */
public class BooleanLabelProvider extends LabelProvider {
    @Override
    public String getText(Object element) {
        // Null and empty values keep the default text. Any other value shows "Yes" only for "true"
        // in any letter case, and "No" for everything else.
        if (element == null || element.toString().length() == 0) {
            return super.getText(element);
        }
        return Boolean.valueOf(element.toString()) ? "Yes" : "No";
    }
}
