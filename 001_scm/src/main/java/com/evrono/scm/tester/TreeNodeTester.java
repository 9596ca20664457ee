package com.evrono.scm.tester;

import com.evrono.scm.eclipse.tester.PropertyTester;
import com.evrono.scm.eclipse.ui.treenode.ITreeNode;

/**
 * This class tests the child type of an ITreeNode, which a context reference of a node carries
 * where the node's own class is lost
 */
public class TreeNodeTester
    extends PropertyTester {
    public enum Property implements Test {
        ChildType {
            @Override
            public boolean run(Object object, Object[] args, Object expectedValue) throws Exception {
                return ((ITreeNode<?, ?>) object).getChildType().getName().equals(expectedValue);
            }
        }
    }

    public TreeNodeTester() {
        super(ITreeNode.class, true, false, Property.values());
    }

}
