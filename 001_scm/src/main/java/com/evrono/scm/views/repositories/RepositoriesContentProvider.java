package com.evrono.scm.views.repositories;

import com.evrono.scm.views.RepositoryContentProvider;

import org.eclipse.jface.viewers.Viewer;

/**
 * Adds the RepositoriesList root on top of the inherited provider. It also moves the inherited
 * loginStatusListener between lists when the viewer input changes.
 */
public class RepositoriesContentProvider extends RepositoryContentProvider {

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        super.inputChanged(viewer, oldInput, newInput);
        // The casts assume the viewer input is always a RepositoriesList; any other input type
        // throws ClassCastException. The old list is detached first so it stops forwarding login
        // events here.
        if (oldInput != null) {
            RepositoriesList repositoriesList = (RepositoriesList)oldInput;
            repositoriesList.removeLoginStatusListener(loginStatusListener);
        }
        if (newInput != null) {
            RepositoriesList repositoriesList = (RepositoriesList)newInput;
            repositoriesList.addLoginStatusListener(loginStatusListener);
        }
    }

    @Override
    protected boolean hasChildrenFor(Object parent) throws Exception {
        // The root always reports children, even when the list is empty.
        if (parent instanceof RepositoriesList) {
            return true;
        }
        return super.hasChildrenFor(parent);
    }

    @Override
    protected Object[] getChildrenFor(Object parent) {
        if (parent instanceof RepositoriesList) {
            return ((RepositoriesList)parent).toArray();
        }
        return super.getChildrenFor(parent);
    }
}
