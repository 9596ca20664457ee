/*
 * Labels a compile environment from a boolean-like value: "true" in any case gives "Client", any
 * other text gives "Server", and null or empty input uses the default label.
 */
package com.evrono.scm.util.ui;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * This class provides labels for compile environments.
 */
public class CompileLabelProvider extends LabelProvider {

    public String getText(Object object) {
        if ((object == null) || (object.toString().length() == 0)) {
            return super.getText(object);
        }
        boolean isCompileExecClient = Boolean.valueOf(object.toString()).booleanValue();
        return isCompileExecClient ? "Client" : "Server";
    }
}
