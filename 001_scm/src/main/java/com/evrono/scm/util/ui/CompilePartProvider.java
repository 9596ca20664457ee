/*
 * Shows only the file name of a compile part path, the text after the last '/', so
 * "src/lib/main.p" becomes "main.p"; text without a slash comes back unchanged.
 */
package com.evrono.scm.util.ui;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * This class provides labels for compile part filenames.
 */
public class CompilePartProvider extends LabelProvider {

    public String getText(Object object) {
        if ((object == null) || (object.toString().length() == 0)) {
            return super.getText(object);
        }
        String filename = object.toString();
        int index = filename.lastIndexOf('/');
        if (index != -1) {
            return filename.substring(index + 1);
        }
        return filename;
    }

}
