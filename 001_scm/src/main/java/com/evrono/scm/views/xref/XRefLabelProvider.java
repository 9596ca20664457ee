/*
 * Labels cross-reference tree nodes with the type text of their first child cross-reference, and
 * other elements with the inherited decorating labels.
 */
package com.evrono.scm.views.xref;

import com.evrono.scm.eclipse.ui.view.ITreeNode;
import com.evrono.scm.repository.IXRef;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;

/**
 * Defines the XRef label provider.
 */
public class XRefLabelProvider extends RepositoryDecoratingLabelProvider {

    @Override
    public String getText(Object element) {
        if (element instanceof ITreeNode) {
            try {
                ITreeNode treeNode = (ITreeNode) element;
                IXRef xRef = (IXRef) treeNode.getChildren()[0];
                return xRef.getXRefType().getText();
            } catch (Exception e) {
                // A childless node or a first child that is not a cross-reference shows the
                // exception's text as its label.
                return e.toString();
            }
        }
        return super.getText(element);
    }
}
