/*
 * Supplies a table viewer with the where-used entries of an IWhereUsedReferences input, passing
 * them through ProjectReference.create with the project of the latest input when that input is
 * also an IProjectReference. Any failure, including an input of another type, is logged and gives
 * an empty table.
 */
package com.evrono.scm.views.whereused;

import com.evrono.scm.repository.IProjectReference;
import com.evrono.scm.repository.IWhereUsed;
import com.evrono.scm.repository.IWhereUsedReferences;
import com.evrono.scm.util.ProjectReference;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class WhereUsedContentProvider implements IStructuredContentProvider {
    private static final Logger LOGGER = Logger.getLogger(WhereUsedContentProvider.class.getName());
    private IProject project;

    @Override
    public void dispose() {
        this.project = null;
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // Cleared first so that an input without a project does not keep the previous input's
        // project.
        this.project = null;
        if (newInput instanceof IProjectReference) {
            this.project = ((IProjectReference) newInput).getProject();
        }
    }

    @Override
    public Object[] getElements(Object input) {
        try {
            return getElements((IWhereUsedReferences) input);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return new Object[0];
        }
    }

    private Object[] getElements(IWhereUsedReferences input) throws Exception {
        IWhereUsed[] whereUsed = input.getWhereUsed();
        // Without a project, the entries are returned as the input gave them.
        if (this.project != null) {
            whereUsed = ProjectReference.create(whereUsed, this.project, IWhereUsed.class);
        }
        return whereUsed;
    }
}
