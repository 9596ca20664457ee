/*
 * Workbench window action that opens a view whose ID comes from the extension's initialization
 * data; any failure to show it is displayed to the user.
 */
package com.evrono.scm.actions.showview;

import com.evrono.scm.actions.WorkbenchWindowAction;
import com.evrono.scm.eclipse.ui.UIUtils;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.action.IAction;

public class ShowViewAction extends WorkbenchWindowAction implements IExecutableExtension {

    /**
     * The id of the view to display
     */
    private String viewID;

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.IExecutableExtension#setInitializationData(org.eclipse.core
     * .runtime.IConfigurationElement, java.lang.String, java.lang.Object)
     */
    public void setInitializationData(IConfigurationElement config, String propertyName, Object data) throws CoreException {
        // The data object must be a String or the cast throws a ClassCastException; run relies on
        // this having set viewID first.
        this.viewID = (String) data;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#run(org.eclipse.jface.action.IAction)
     */
    @Override
    public void run(IAction action) {
        try {
            // Opens the view on the window's active page, so a window without an active page fails
            // inside the try and the error is displayed.
            getWorkbenchWindow().getActivePage().showView(this.viewID);
        } catch(Exception e) {
            UIUtils.display(e);
        }
    }

}
