/*
 * Base for search dialog pages: it keeps the container, the selected adaptable and the repository
 * that adaptable adapts to, and turns them into a background search. When the page is shown,
 * setVisible reads the container's selection through setSelection, which calls setAdaptable, and
 * both refresh the Perform button from the subclass's isValid. performAction asks the subclass for
 * a query, runs it and opens the result view. setContainer must come before the page is shown,
 * because setSelection uses the container without a null check.
 */
package com.evrono.scm.views.search;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.util.SCMUtils;
import com.evrono.scm.views.repositories.RepositoriesList;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.search.ui.ISearchPage;
import org.eclipse.search.ui.ISearchPageContainer;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Provides an abstract implementation for {@link ISearchPage} pages.
 * 
 */
public abstract class AbstractSearchPage extends DialogPage implements
        ISearchPage {

	public static final String ID = AbstractSearchPage.class.getName();
	private static final Logger LOGGER = LoggerUtils.getLogger(AbstractSearchPage.class);

	protected ISearchPageContainer searchPageContainer;
	protected IAdaptable adaptable;
	protected IRepository repository;

	@Override
	public void setVisible(boolean isVisible) {
		super.setVisible(isVisible);

		// The selection is read again each time the page becomes visible, so the page follows what
		// the user picked while it was hidden; focus is set afterwards.
		if (isVisible) {
			setSelection(searchPageContainer.getSelection());
			setFocus();
		}
	}

	/**
	 * @see org.eclipse.search.ui.ISearchPage#setContainer(
         *      org.eclipse.search.ui.ISearchPageContainer)
	 */
	@Override
	public final void setContainer(ISearchPageContainer container) {
		this.searchPageContainer = container;
	}

	/**
	 * @see org.eclipse.search.ui.ISearchPage#performAction()
	 */
	@Override
	public final boolean performAction() {
		try {
			// getSearchQuery runs inside the try, so any exception it throws is caught below; true
			// lets the search dialog close.
			NewSearchUI.runQueryInBackground(getSearchQuery());
			NewSearchUI.activateSearchResultView();
			return true;
		} catch (Exception exception) {
			UIUtils.handle(LOGGER, Level.SEVERE, exception);
			// False keeps the dialog open after the error has been reported.
			return false;
		}
	}

	/**
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(
	 *      org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public final void createControl(Composite parent) {
		setControl(createContents(parent));
	}

	protected abstract String getLabel();

	protected abstract Control createContents(Composite parent);

	/**
	 * Sets the selection in the search page.
	 * 
	 * @param selection The selection to set.
	 */
	protected final void setSelection(ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection structuredSelection = ((IStructuredSelection)selection);
			if (structuredSelection.size() == 1) {
				Object object = ((IStructuredSelection)selection).getFirstElement();
				if (object instanceof IAdaptable)
				{
					IAdaptable adaptable = ((IAdaptable)object);
					setAdaptable(adaptable, null);
				}
			}
		}
		// Fallback when the selection gave no repository and none was set before; for example, an
		// empty or multi-element selection with two listed repositories picks the first one.
		if (this.repository == null && RepositoriesList.INSTANCE.size() > 0)
		{
			setAdaptable((IAdaptable)RepositoriesList.INSTANCE.firstElement(), null);
		}
		this.searchPageContainer.setPerformActionEnabled(isValid());
	}

	/**
	 * Sets the adaptable to use with the search page.
	 * 
	 * @param adaptable The adaptable to set.
	 * @return Whether the page is valid with the adaptable.
	 */
	protected boolean setAdaptable(IAdaptable adaptable, SearchField modifiedField) {
		this.adaptable = adaptable;
		try {
			// With no repository the page is invalid; otherwise validity depends on whether the
			// user is logged in to it.
			this.repository = PluginUtils.adapt(adaptable, IRepository.class);
			if (this.repository == null)
			{
				return false;
			}
			return SCMUtils.checkLoggedIn(this.repository);
		} finally {
			// Runs on every exit, including the early false return and exceptions, so the Perform
			// button matches the new state; the null check covers calls made before setContainer.
			if (this.searchPageContainer != null)
			{
				this.searchPageContainer.setPerformActionEnabled(isValid());
			}
		}
	}

	protected abstract void setFocus();

	protected abstract boolean isValid();

	protected abstract ISearchQuery getSearchQuery() throws Exception;

}
