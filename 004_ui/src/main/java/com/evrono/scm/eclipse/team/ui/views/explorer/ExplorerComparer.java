/*
 * Gives the viewer node identity by id: two IRTBNode elements are equal when their unglobbed nodes
 * have equal ids, and their hash is that id's hash, which keeps equals and hashCode consistent.
 * Any other element uses JavaUtils.areEqual and its own hashCode.
 */
package com.evrono.scm.eclipse.team.ui.views.explorer;

import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.util.JavaUtils;

import org.eclipse.jface.viewers.IElementComparer;

/**
 * Responsible for comparing unglobbed instances of nodes
 */
public class ExplorerComparer implements IElementComparer {

    @Override
    public boolean equals(Object a, Object b) {
        if ((a instanceof IRTBNode) && (b instanceof IRTBNode)) {
            return getNode(a).getId().equals(getNode(b).getId());
        }
        return JavaUtils.areEqual(a, b);
    }

    @Override
    public int hashCode(Object element) {
        return (element instanceof IRTBNode ? getNode(element).getId().hashCode() : element.hashCode());
    }

    private IRTBNode getNode(Object node) {
        return Globber.unGlob(IRTBNode.class, (IRTBNode) node);
    }
}
