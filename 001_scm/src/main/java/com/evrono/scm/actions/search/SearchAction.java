/*
 * Action that opens the workbench search dialog with the composite search page selected by its ID.
 */
package com.evrono.scm.actions.search;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.views.search.CompositeSearchPage;

import org.eclipse.search.ui.NewSearchUI;

public class SearchAction extends PluginAction {

    /**
     * The fully qualified class name serves as the action's ID.
     */
    public static final String ID = SearchAction.class.getName();

    public SearchAction() {
        super(0);
    }

    @Override
    protected void runAction() {
        NewSearchUI.openSearchDialog(getWorkbenchWindow(), CompositeSearchPage.ID);
    }
}
