package com.evrono.scm.eclipse.ui;

import org.eclipse.jface.viewers.IInputProvider;

/**
 *
 * A mixin interface which permits clients to set and change an model
 * object based upon whose view is used for a label or content provider
 *
 */
public interface InputHandler extends IInputProvider {

    /**
     * Sets the input for the label or content provider. May be <code>null</code>.
     *
     * @param input the input
     */
    void setInput(Object input);

    /**
	 * Refreshes this viewer completely with information freshly obtained from
	 * this viewer's model.
	 */
	void refresh();
}
