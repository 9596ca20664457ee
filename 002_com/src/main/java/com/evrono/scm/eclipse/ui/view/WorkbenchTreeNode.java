/*
 * Makes a refreshable tree node adaptable: the platform adapter manager is asked first, then the
 * shared tree-node workbench adapter is used.
 */
package com.evrono.scm.eclipse.ui.view;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class WorkbenchTreeNode extends RefreshableTreeNode implements IAdaptable {

	/**
	 * Constructor
	 * 
	 * @param value
	 */
	public WorkbenchTreeNode(Object value) {
		super(value);
	}

	public Object getAdapter(Class type) {
		Object adapter = Platform.getAdapterManager().getAdapter(this, type);
		// The fallback applies only when no adapter was found and the requested type is
		// IWorkbenchAdapter or extends it.
		if (adapter == null && IWorkbenchAdapter.class.isAssignableFrom(type)) {
			adapter = TreeNodeWorkbenchAdapter.INSTANCE;
		}
		return adapter;
	}
}
