/*
 * Builds the starting workbench layout for development by placing folders of views around the
 * editor area. Each createFolder call splits a part that already exists, so the order of the calls
 * and the string ids reused as references must stay in step. Views added with addView are open
 * from the start, while a placeholder only fixes where that view docks when a user opens it later.
 * Menu shortcuts are registered after the folders.
 */
package com.evrono.scm.perspectives;

import com.evrono.scm.actions.create.project.CreateProjectWizard;
import com.evrono.scm.views.backup.BackupView;
import com.evrono.scm.views.compileresults.CompileResultsView;
import com.evrono.scm.views.configurations.ConfigurationsView;
import com.evrono.scm.views.deployments.DeploymentsView;
import com.evrono.scm.views.deploymentsites.DeploymentSitesView;
import com.evrono.scm.views.history.HistoryView;
import com.evrono.scm.views.imports.ImportsView;
import com.evrono.scm.views.lab.LabView;
import com.evrono.scm.views.releases.ReleasesView;
import com.evrono.scm.views.repositories.RepositoriesView;
import com.evrono.scm.views.schema.SchemaLogicalView;
import com.evrono.scm.views.schema.SchemaPhysicalView;
import com.evrono.scm.views.shelf.ShelfView;
import com.evrono.scm.views.taskgroups.TaskGroupView;
import com.evrono.scm.views.tasknotes.TaskNotesView;
import com.evrono.scm.views.tasks.TasksView;
import com.evrono.scm.views.versionancestry.VersionAncestryView;
import com.evrono.scm.views.versions.VersionsView;
import com.evrono.scm.views.whereused.WhereUsedView;
import com.evrono.scm.views.workspaceimports.WorkspaceImportsView;
import com.evrono.scm.views.xref.XRefView;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * Perspective used for development
 */
public class DevelopmentPerspectiveFactory implements IPerspectiveFactory {

    /**
     * Constructor
     */
    public DevelopmentPerspectiveFactory() {
    }

    /**
     * The perspective id is the fully qualified class name, and the other two factories here pass
     * it to addPerspectiveShortcut, so moving or renaming this class changes the id they offer.
     */
    public static final String ID = DevelopmentPerspectiveFactory.class.getName();

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui.IPageLayout
     * )
     */
    @Override
    public void createInitialLayout(IPageLayout layout) {
        // With LEFT the ratio goes to the new left-hand part, so this folder takes 20% of the
        // window width and the editor area keeps the other 80%.
        IFolderLayout westLayout = layout.createFolder("west",//$NON-NLS-1$
                IPageLayout.LEFT,
                0.20f,
                IPageLayout.ID_EDITOR_AREA);
        westLayout.addView(ConfigurationsView.ID);
        westLayout.addPlaceholder(RepositoriesView.ID);
        westLayout.addPlaceholder(IPageLayout.ID_PROJECT_EXPLORER);
        // This names the "west" folder by its string id, so it has to come after that folder is
        // created. The 0.66 ratio leaves the top 66% of the column to west and gives the bottom
        // 34% to this folder.
        IFolderLayout southWestLayout = layout.createFolder("southWest",//$NON-NLS-1$
                IPageLayout.BOTTOM,
                0.66f,
                "west"); //$NON-NLS-1$
        southWestLayout.addView(TasksView.ID);
        southWestLayout.addView(ShelfView.ID);
        southWestLayout.addPlaceholder(TaskGroupView.ID);
        southWestLayout.addPlaceholder(IPageLayout.ID_TASK_LIST);

        // This splits the editor area, which at this point is the right 80% of the window. The
        // editor keeps the top 66% of that space and this folder takes the bottom 34%.
        IFolderLayout southLayout = layout.createFolder("south",//$NON-NLS-1$
                IPageLayout.BOTTOM,
                0.66f,
                IPageLayout.ID_EDITOR_AREA);
        southLayout.addPlaceholder(HistoryView.ID);
        southLayout.addView(CompileResultsView.ID);
        southLayout.addPlaceholder(DeploymentsView.ID);
        southLayout.addPlaceholder(DeploymentSitesView.ID);
        southLayout.addView(ImportsView.ID);
        southLayout.addPlaceholder(ReleasesView.ID);
        southLayout.addPlaceholder(VersionsView.ID);
        southLayout.addPlaceholder(VersionAncestryView.ID);
        southLayout.addPlaceholder(WhereUsedView.ID);
        southLayout.addPlaceholder(WorkspaceImportsView.ID);
        southLayout.addPlaceholder(XRefView.ID);
        southLayout.addPlaceholder(SchemaLogicalView.ID);
        southLayout.addPlaceholder(SchemaPhysicalView.ID);
        southLayout.addPlaceholder(LabView.ID);
        southLayout.addPlaceholder(BackupView.ID);
        southLayout.addView(IPageLayout.ID_PROP_SHEET);
        southLayout.addPlaceholder(IPageLayout.ID_PROBLEM_VIEW);
        southLayout.addPlaceholder(IPageLayout.ID_PROGRESS_VIEW);
        southLayout.addPlaceholder(IPageLayout.ID_BOOKMARKS);
        southLayout.addPlaceholder(TaskNotesView.ID);

        // Because it is created after the south folder, it splits only what remains of the editor
        // area. The editor keeps the left 70% and this column gets 30%, about 24% of the window
        // width (0.30 × 0.80), over the top 66% of the height.
        IFolderLayout eastLayout = layout.createFolder("east",//$NON-NLS-1$
                IPageLayout.RIGHT,
                0.70f,
                IPageLayout.ID_EDITOR_AREA);
        eastLayout.addView(IPageLayout.ID_OUTLINE);
        layout.addActionSet(IPageLayout.ID_NAVIGATE_ACTION_SET);

        // Lists the project creation wizard directly in the New menu while this perspective is
        // active.
        layout.addNewWizardShortcut(CreateProjectWizard.ID);

        // Makes the other two perspectives in this package reachable from the perspective menu.
        layout.addPerspectiveShortcut(RepositoryExploringPerspectiveFactory.ID);
        layout.addPerspectiveShortcut(SchemaPerspectiveFactory.ID);

        // Adds these views to the Show View menu. Of the three factories, only this one also lists
        // the task notes, lab, shelf and backup views.
        layout.addShowViewShortcut(ConfigurationsView.ID);
        layout.addShowViewShortcut(DeploymentsView.ID);
        layout.addShowViewShortcut(DeploymentSitesView.ID);
        layout.addShowViewShortcut(HistoryView.ID);
        layout.addShowViewShortcut(ImportsView.ID);
        layout.addShowViewShortcut(CompileResultsView.ID);
        layout.addShowViewShortcut(RepositoriesView.ID);
        layout.addShowViewShortcut(TasksView.ID);
        layout.addShowViewShortcut(TaskGroupView.ID);
        layout.addShowViewShortcut(TaskNotesView.ID);
        layout.addShowViewShortcut(VersionAncestryView.ID);
        layout.addShowViewShortcut(VersionsView.ID);
        layout.addShowViewShortcut(ReleasesView.ID);
        layout.addShowViewShortcut(WhereUsedView.ID);
        layout.addShowViewShortcut(WorkspaceImportsView.ID);
        layout.addShowViewShortcut(XRefView.ID);
        layout.addShowViewShortcut(SchemaLogicalView.ID);
        layout.addShowViewShortcut(SchemaPhysicalView.ID);
        layout.addShowViewShortcut(LabView.ID);
        layout.addShowViewShortcut(ShelfView.ID);
        layout.addShowViewShortcut(BackupView.ID);
    }
}
