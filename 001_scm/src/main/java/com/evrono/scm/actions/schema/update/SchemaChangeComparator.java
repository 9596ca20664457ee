/*
 * Orders schema index fields by their index sequence number and leaves every other pair of
 * elements to the inherited repository comparator.
 */
package com.evrono.scm.actions.schema.update;

import com.evrono.scm.eclipse.property.PropertyID;
import com.evrono.scm.repository.IDatabaseIndexFieldAssignment;
import com.evrono.scm.repository.ISchemaIndexField;
import com.evrono.scm.views.RepositoryViewerComparator;

import org.eclipse.jface.viewers.Viewer;

public class SchemaChangeComparator extends RepositoryViewerComparator {

    /**
     * Property key for the sequence value, read from each index field.
     */
    private final static PropertyID propertyID = new PropertyID(IDatabaseIndexFieldAssignment.class, "rtb_index-seq");

    @Override
    public int compare(Viewer viewer, Object e1, Object e2) {
        if ((e1 instanceof ISchemaIndexField) && (e2 instanceof ISchemaIndexField)) {
            try {
                String seq1 = ((ISchemaIndexField) e1).getProperty(propertyID);
                String seq2 = ((ISchemaIndexField) e2).getProperty(propertyID);
                // The values are compared as numbers, so "9" sorts before "10".
                return Integer.compare(Integer.parseInt(seq1.trim()), Integer.parseInt(seq2.trim()));
            }
            catch (Exception e) {
                // A missing or non-numeric sequence on either side, for example null or "a", makes
                // the pair compare as equal.
                return 0;
            }
        }
        return super.compare(viewer, e1, e2);
    }

}
