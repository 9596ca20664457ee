/*
 * Orders elements in the schema tree. Container nodes get a rank from the type of child they hold,
 * and pairs of index field assignments are ordered by a stored sequence property. Every other pair
 * of elements is passed to the inherited repository comparison.
 */
package com.evrono.scm.views.schema;

import com.evrono.scm.eclipse.ui.treenode.ITreeNode;
import com.evrono.scm.repository.IDatabaseAlias;
import com.evrono.scm.repository.IDatabaseIndexFieldAssignment;
import com.evrono.scm.repository.IDatabaseSequence;
import com.evrono.scm.repository.IDatabaseTableIndex;
import com.evrono.scm.repository.IDatabaseTableTrigger;
import com.evrono.scm.views.RepositoryViewerComparator;

import org.eclipse.jface.viewers.Viewer;

/**
 * The class used to compare schema tree node objects.
 * 
 * @see com.evrono.scm.views.RepositoryViewerComparator
 */
public class SchemaViewerComparator extends RepositoryViewerComparator {

    /**
     * Property key whose value gives an index field's position within its index; compare reads it
     * from both assignments.
     */
    private static final String propertyID = "rtb_index-seq";

    /**********************
     * Public
     **********************/

    /*
     * Determines the category of the element based on order of display
     */
    @Override
    public int category(Object element) {
        // Container nodes are ordered by their child type
        if (element instanceof ITreeNode<?, ?>) {
            ITreeNode<?, ?> treeNode = (ITreeNode<?, ?>) element;
            Class<?> childType = treeNode.getChildType();
            // Ranks are aliases 0, sequences 1, indexes 2 and triggers 3; any other container, and
            // any element that is not a tree node, gets 4.
            if (childType == IDatabaseAlias.class) {
                return 0;
            }
            if (childType == IDatabaseSequence.class) {
                return 1;
            }
            if (childType == IDatabaseTableIndex.class) {
                return 2;
            }
            if (childType == IDatabaseTableTrigger.class) {
                return 3;
            }
        }
        return 4;
    }

    /*
     * Index field assignments are ordered by their index sequence.
     */
    @Override
    public int compare(Viewer viewer, Object e1, Object e2) {

        if (e1 instanceof IDatabaseIndexFieldAssignment && e2 instanceof IDatabaseIndexFieldAssignment) {

            try {
                IDatabaseIndexFieldAssignment indexFieldAssignment1 = (IDatabaseIndexFieldAssignment) e1;
                IDatabaseIndexFieldAssignment indexFieldAssignment2 = (IDatabaseIndexFieldAssignment) e2;

                // If either assignment has no value for the property, toString fails, and the
                // outer catch reports the pair as equal.
                String seq1 = indexFieldAssignment1.getPropertyValue(propertyID).toString();
                String seq2 = indexFieldAssignment2.getPropertyValue(propertyID).toString();
                try {
                    // The values are compared as numbers after trimming, so "2" sorts before "10",
                    // where a plain text comparison would put "10" first.
                    return Integer.compare(Integer.parseInt(seq1.trim()), Integer.parseInt(seq2.trim()));
                } catch (NumberFormatException nfe) {
                    // If either value is not an integer, the untrimmed strings are compared as
                    // text.
                    return seq1.compareTo(seq2);
                }
            } catch (Exception ex) {
                // Otherwise, return equal
                return 0;
            }
        }

        // Mixed pairs, such as an assignment beside a node, also fall through to the inherited
        // ordering.
        return super.compare(viewer, e1, e2);
    }
}
