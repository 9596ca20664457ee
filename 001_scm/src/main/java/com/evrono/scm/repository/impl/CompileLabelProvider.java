package com.evrono.scm.repository.impl;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Used to show the text 'Client' or 'Server' to represent a boolean value.
 * 
 */
public class CompileLabelProvider extends LabelProvider {

    @Override
    public String getText(Object element) {
        // Null or empty values keep the default LabelProvider text.
        if (element == null || element.toString().length() == 0) {
            return super.getText(element);
        }
        // Only "true", ignoring case, shows Client; any other text shows Server.
        return Boolean.valueOf(element.toString()) ? "Client" : "Server";
    }

}
