package com.evrono.scm.util.ui;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * This class formats a control number in space separated groups of 5 characters.
 */
public class ControlNumberLabelProvider extends LabelProvider {

    public String getText(Object element) {
        if ((element == null) || (element.toString().length() == 0)) {
            return super.getText(element);
        }
        StringBuffer sb = new StringBuffer(element.toString());
        // Stepping by 6 skips each inserted space. For example "ABCDEFGHIJKL" becomes "ABCDE FGHIJ
        // KL", with no trailing space at multiples of 5.
        for (int i = 5; i < sb.length(); i += 6) {
            sb.insert(i, ' ');
        }
        return sb.toString();
    }
}
