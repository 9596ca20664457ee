/*
 * Maps an option ordinal, given as any value whose text is an integer, to its display label.
 */
package com.evrono.scm.actions.version.assign;

import org.eclipse.jface.viewers.LabelProvider;

public class AssignOptionLabelProvider extends LabelProvider {

    static final String[] ITEMS = new String[] { "Assign", "Assign Schema" };

    /**
     * @see org.eclipse.jface.viewers.LabelProvider#getText(java.lang.Object)
     */
    @Override
    public String getText(Object element) {
        // For example, 1 or "1" gives "Assign Schema".
        return ITEMS[Integer.valueOf(element.toString())];
    }

}
