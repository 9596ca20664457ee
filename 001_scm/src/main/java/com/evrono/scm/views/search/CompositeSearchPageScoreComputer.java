/*
 * Scores how well the composite search page fits the current input, so the search dialog can
 * choose which page to open first. Other page ids get -1. Repository objects and the three editor
 * input kinds get 90. Existing files that sit in a .rtbtemp folder or are marked by
 * ResourceManager also get 90, and everything else gets 0, including a failed check.
 */
package com.evrono.scm.views.search;

import com.evrono.scm.actions.backup.open.BackupEditorInput;
import com.evrono.scm.actions.open.VersionEditorInput;
import com.evrono.scm.actions.shelf.open.ShelfItemEditorInput;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.resource.ResourceManager;

import org.eclipse.core.resources.IFile;
import org.eclipse.search.ui.ISearchPageScoreComputer;

/**
 * Provides the score for making the composite search page the default page of
 * the search box.
 * 
 */
public class CompositeSearchPageScoreComputer implements ISearchPageScoreComputer {

    /**
     * @see org.eclipse.search.ui.ISearchPageScoreComputer#computeScore(
     *      java.lang.String, java.lang.Object)
     */
    @Override
    public int computeScore(String pageId, Object input) {
        if (!CompositeSearchPage.ID.equals(pageId)) {
            return -1;
        }
        if (input instanceof IRepositoryObject ||
            input instanceof VersionEditorInput ||
            input instanceof ShelfItemEditorInput ||
            input instanceof BackupEditorInput) {
            return 90;
        }
        // Any other input counts only if it adapts to a file that exists in the workspace.
        IFile file = (IFile) PluginUtils.adapt(input, IFile.class);
        if (file == null || !file.exists()) {
            return 0;
        }
        try {
            return (".rtbtemp".equals(file.getParent().getName()) || ResourceManager.isMarked(file)
                    || ResourceManager.isMarkedLab(file)) ? 90 : 0;
        } catch (Exception exception) {
            return 0;
        }
    }

}
