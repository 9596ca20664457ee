package com.evrono.scm.eclipse.ui.view.input;

import java.util.EventListener;

/**
 * Listens for a new input of a view
 */
public interface ViewInputListener extends EventListener
{
    /**
     * Called when the input of the view has changed
     * 
     * @param input the new input (may be null)
     */
    void viewInputChanged(Object input);
}
