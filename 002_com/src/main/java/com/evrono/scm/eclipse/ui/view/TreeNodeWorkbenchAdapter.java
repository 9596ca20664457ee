/*
 * Supplies workbench labels, parents and children for JFace tree nodes through one shared
 * instance, reading each node's value, parent and child array.
 */
package com.evrono.scm.eclipse.ui.view;

import org.eclipse.ui.model.WorkbenchAdapter;

public class TreeNodeWorkbenchAdapter extends WorkbenchAdapter {
	public final static TreeNodeWorkbenchAdapter INSTANCE = new TreeNodeWorkbenchAdapter();

	/**
	 * Constructor
	 */
	protected TreeNodeWorkbenchAdapter() {
	}

	@Override
	public String getLabel(Object object) {
		// Each method casts its argument, so passing anything other than a JFace TreeNode throws
		// ClassCastException.
		Object value = ((org.eclipse.jface.viewers.TreeNode) object).getValue();
		// A null value falls back to the superclass label.
		return value == null ? super.getLabel(object) : value.toString();
	}

	@Override
	public Object getParent(Object object) {
		return ((org.eclipse.jface.viewers.TreeNode) object).getParent();
	}

	@Override
	public Object[] getChildren(Object object) {
		Object[] children = ((org.eclipse.jface.viewers.TreeNode) object).getChildren();
		// Missing children become an empty array, never null.
		return children == null ? new Object[0] : children;
	}
}
