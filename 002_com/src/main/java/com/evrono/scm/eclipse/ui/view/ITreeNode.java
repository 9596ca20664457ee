/*
 * Declares what a view needs from a tree element: backing object, element type, name, image and
 * children, whose lookup may throw.
 */
package com.evrono.scm.eclipse.ui.view;

import com.evrono.scm.eclipse.plugin.IPluginImage;

public interface ITreeNode {

	Object getObject();

	Class<?> getElementType();

	String getName();

	IPluginImage getPluginImage();

	boolean hasChildren() throws Exception;

	Object[] getChildren() throws Exception;
}
