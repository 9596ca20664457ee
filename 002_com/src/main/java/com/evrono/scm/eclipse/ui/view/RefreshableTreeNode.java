package com.evrono.scm.eclipse.ui.view;

import com.evrono.scm.eclipse.ui.action.refresh.Refreshable;

/**
 * A TreeNode that fires a change when refreshed.
 */
public class RefreshableTreeNode extends ChangableTreeNode implements Refreshable {

	/**
	 * Constructor
	 * 
	 * @param value
	 */
	public RefreshableTreeNode(Object value) {
		super(value);
	}

	@Override
	public void refresh() {
		// Only notifies listeners up the parent chain; nothing is reloaded here.
		this.fireChange();
	}
}
