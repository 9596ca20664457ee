package com.evrono.scm.actions.delete.object;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * This class provides labels for the delete options
 */
public class DeleteOptionLabelProvider extends LabelProvider {
    /**
     * Indexed by OPTION ordinal, so this order must match the OPTION enum.
     */
    final static String[] ITEMS = {"Revert","Remove","Remove Schema"};
    @Override
    public String getText(Object object) {
        // The element is an OPTION ordinal as text, for example "1" gives "Remove".
        return ITEMS[Integer.valueOf(object.toString())];
    }
}
