package com.evrono.scm.eclipse.ui.view;

import com.evrono.scm.eclipse.event.ChangeSupport;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Allows listening for changes to the TreeNode.
 */
public class ChangableTreeNode extends org.eclipse.jface.viewers.TreeNode {
	/**
	 * Holds whatever ChangeSupport returns; null means there is nothing to notify.
	 */
	private ChangeListener changeListeners;

	/**
	 * Constructor
	 * 
	 * @param value
	 */
	public ChangableTreeNode(Object value) {
		super(value);
	}

	/**
	 * Adds a ChangeListener to be notified when this TreeNode is changed.
	 * 
	 * @param listener
	 */
	public void addChangeListener(ChangeListener listener) {
		// The returned value must be stored back into the field.
		changeListeners = ChangeSupport.add(changeListeners, listener);
	}

	/**
	 * Removes a previously added {@link #addChangeListener(ChangeListener)}
	 * 
	 * @param listener
	 */
	public void removeChangeListener(ChangeListener listener) {
		changeListeners = ChangeSupport.remove(changeListeners, listener);
	}

	/**
	 * Forces this TreeNode to fire a ChangeEvent to all registered ChangeListeners.
	 */
	public void fireChange() {
		// Own listeners are notified before any ancestor's.
		if (changeListeners != null) {
			changeListeners.stateChanged(new ChangeEvent(this));
		}
		// The change bubbles up through every ChangableTreeNode ancestor.
		if (getParent() instanceof ChangableTreeNode) {
			((ChangableTreeNode) getParent()).fireChange();
		}
	}
}
