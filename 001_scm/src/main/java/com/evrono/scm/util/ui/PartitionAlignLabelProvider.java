/*
 * Labels a partition alignment from a boolean-like value: "true" in any case gives "Local", any
 * other text gives "Global", and null or empty input uses the default label.
 */
package com.evrono.scm.util.ui;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * This class provides labels for partition alignments.
 */
public class PartitionAlignLabelProvider extends LabelProvider {

    public String getText(Object object) {
        if ((object == null) || (object.toString().length() == 0)) {
            return super.getText(object);
        }
        boolean isCompileExecClient = Boolean.valueOf(object.toString()).booleanValue();
        return isCompileExecClient ? "Local" : "Global";
    }
}
