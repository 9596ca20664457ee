/*
 * Opens the Roundtable resource dialog on the active window's shell, with a fresh workspace so the
 * configuration combo appears; getActiveWorkbenchWindowChecked throws ExecutionException when no
 * window is active.
 */
package com.evrono.scm.handlers.open;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class OpenResourceHandler extends AbstractHandler implements IHandler {

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
        new OpenResourceDialog(window.getShell()).open();
        return null;
    }
}
