package com.evrono.scm.eclipse.ui.view;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.util.JavaUtils;

public class TreeNode implements ITreeNode {
	protected String name;
	protected IPluginImage pluginImage;
	protected Class<?> type;
	protected Object object;
	/**
	 * Must be non-null before hasChildren is called; an empty array means a leaf.
	 */
	protected Object[] children;

	/**
	 * Constructor
	 */
	protected TreeNode() {
	}

	/**
	 * Constructor
	 * 
	 * @param name to display for node
	 * @param pluginImage to display for node
	 * @param type of object
	 * @param object associated with node ##NOTE: also used for equals/hashCode
	 * @param children of node, whether expanded or not
	 */
	public TreeNode(String name, IPluginImage pluginImage, Class<?> type, Object object, Object[] children) {
		this.name = name;
		this.pluginImage = pluginImage;
		this.type = type;
		this.object = object;
		this.children = children;
	}

	/**
	 * @see ITreeNode#getName()
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @see ITreeNode#getPluginImage()
	 */
	public IPluginImage getPluginImage() {
		return this.pluginImage;
	}

	/**
	 * @see ITreeNode#getElementType()
	 */
	public Class<?> getElementType() {
		return this.type;
	}

	/**
	 * @see ITreeNode#getObject()
	 */
	public Object getObject() {
		return this.object;
	}

	/**
	 * @see ITreeNode#hasChildren()
	 */
	public boolean hasChildren() throws Exception {
		if (this.children.length > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @see ITreeNode#getChildren()
	 */
	public Object[] getChildren() throws Exception {
		return children;
	}

	@Override
	public int hashCode() {
		// Hashing only object stays consistent with equals, which also requires equal objects;
		// object must be non-null.
		return object.hashCode();
	}

	@Override
	public boolean equals(Object object) {
		// Subclass instances compare equal when type, name and object all match.
		if (!(object instanceof TreeNode)) {
			return false;
		}
		TreeNode treeNode = (TreeNode) object;

		if (!JavaUtils.areEqual(treeNode.type, this.type)) {
			return false;
		}
		if (!JavaUtils.areEqual(treeNode.name, this.name)) {
			return false;
		}
		if (!JavaUtils.areEqual(treeNode.object, this.object)) {
			return false;
		}
		return true;
	}

}
