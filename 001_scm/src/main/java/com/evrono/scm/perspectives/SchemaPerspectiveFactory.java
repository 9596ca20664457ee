/*
 * Builds a workbench layout for inspecting schemas with the editor area hidden. The logical and
 * physical schema views sit side by side across the top, and task, configuration and property
 * views sit around them. Each createFolder call splits a part that already exists, so the order of
 * the calls matters. The outline folder is anchored to the logical schema view itself, so it can
 * only be created after that view has been placed. Views added with addView start open;
 * placeholders only reserve a docking spot, and a placeholder folder stays hidden until one of its
 * views is opened.
 */
package com.evrono.scm.perspectives;

import com.evrono.scm.actions.create.project.CreateProjectWizard;
import com.evrono.scm.views.compileresults.CompileResultsView;
import com.evrono.scm.views.configurations.ConfigurationsView;
import com.evrono.scm.views.deployments.DeploymentsView;
import com.evrono.scm.views.deploymentsites.DeploymentSitesView;
import com.evrono.scm.views.history.HistoryView;
import com.evrono.scm.views.imports.ImportsView;
import com.evrono.scm.views.releases.ReleasesView;
import com.evrono.scm.views.repositories.RepositoriesView;
import com.evrono.scm.views.schema.SchemaLogicalView;
import com.evrono.scm.views.schema.SchemaPhysicalView;
import com.evrono.scm.views.taskgroups.TaskGroupView;
import com.evrono.scm.views.tasks.TasksView;
import com.evrono.scm.views.versionancestry.VersionAncestryView;
import com.evrono.scm.views.versions.VersionsView;
import com.evrono.scm.views.whereused.WhereUsedView;
import com.evrono.scm.views.workspaceimports.WorkspaceImportsView;
import com.evrono.scm.views.xref.XRefView;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IPlaceholderFolderLayout;

/**
 * Perspective used for Exploring Schemas
 */
public class SchemaPerspectiveFactory implements IPerspectiveFactory {

    /**
     * Constructor
     */
    public SchemaPerspectiveFactory() {
    }

    /**
     * The fully qualified class name is the id, and the development and repository factories
     * reference it in their perspective shortcuts.
     */
    public static final String ID = SchemaPerspectiveFactory.class.getName();

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui.IPageLayout
     * )
     */
    @Override
    public void createInitialLayout(IPageLayout layout) {
        // The editor area is hidden, but it still exists as the reference part that the folders
        // below are split from.
        layout.setEditorAreaVisible(false);

        IFolderLayout westLayout = layout.createFolder("west",//$NON-NLS-1$
                IPageLayout.LEFT,
                0.20f,
                IPageLayout.ID_EDITOR_AREA);
        westLayout.addView(ConfigurationsView.ID);
        westLayout.addPlaceholder(RepositoriesView.ID);
        westLayout.addPlaceholder(IPageLayout.ID_PROJECT_EXPLORER);
        // This left column is split evenly, so "west" and this folder each get half its height,
        // where the other layouts use 0.66. It has to come after "west" is created.
        IFolderLayout southWestLayout = layout.createFolder("southWest",//$NON-NLS-1$
                IPageLayout.BOTTOM,
                0.50f,
                "west"); //$NON-NLS-1$
        southWestLayout.addView(TasksView.ID);
        southWestLayout.addPlaceholder(TaskGroupView.ID);
        southWestLayout.addPlaceholder(IPageLayout.ID_TASK_LIST);

        // With TOP and 0.50, this folder takes the top half of the editor area, which spans the
        // right 80% of the window, and the editor area keeps the bottom half.
        IFolderLayout northLayout = layout.createFolder("north",//$NON-NLS-1$
                IPageLayout.TOP,
                0.50f,
                IPageLayout.ID_EDITOR_AREA);
        northLayout.addView(SchemaLogicalView.ID);
        // This splits the "north" folder evenly, so the logical and physical schema views each get
        // 40% of the window width (0.50 × 0.80).
        IFolderLayout northEastLayout = layout.createFolder("northEast",//$NON-NLS-1$
                IPageLayout.RIGHT,
                0.50f,
                "north"); //$NON-NLS-1$
        northEastLayout.addView(SchemaPhysicalView.ID);

        // This splits the editor area again: it keeps the top half of what it still had, and this
        // folder gets the bottom half.
        IFolderLayout southLayout = layout.createFolder("south",//$NON-NLS-1$
                IPageLayout.BOTTOM,
                0.50f,
                IPageLayout.ID_EDITOR_AREA);
        southLayout.addPlaceholder(HistoryView.ID);
        southLayout.addPlaceholder(CompileResultsView.ID);
        southLayout.addPlaceholder(DeploymentsView.ID);
        southLayout.addPlaceholder(DeploymentSitesView.ID);
        southLayout.addPlaceholder(ImportsView.ID);
        southLayout.addPlaceholder(ReleasesView.ID);
        southLayout.addPlaceholder(VersionsView.ID);
        southLayout.addPlaceholder(VersionAncestryView.ID);
        southLayout.addPlaceholder(WhereUsedView.ID);
        southLayout.addPlaceholder(WorkspaceImportsView.ID);
        southLayout.addPlaceholder(XRefView.ID);
        // The property sheet is the only view that starts open in this folder; the rest are
        // placeholders.
        southLayout.addView(IPageLayout.ID_PROP_SHEET);
        southLayout.addPlaceholder(IPageLayout.ID_PROBLEM_VIEW);
        southLayout.addPlaceholder(IPageLayout.ID_PROGRESS_VIEW);
        southLayout.addPlaceholder(IPageLayout.ID_BOOKMARKS);

        // A placeholder folder holds no open views, so the outline stays hidden until it is
        // opened. With RIGHT and 0.70, the part holding the logical schema view keeps 70% of its
        // width and this folder would take 30%. It is anchored to that view, so it must follow the
        // addView that places it.
        IPlaceholderFolderLayout eastLayout = layout.createPlaceholderFolder("east",//$NON-NLS-1$
                IPageLayout.RIGHT,
                0.70f,
                SchemaLogicalView.ID);
        eastLayout.addPlaceholder(IPageLayout.ID_OUTLINE);
        layout.addActionSet(IPageLayout.ID_NAVIGATE_ACTION_SET);

        layout.addNewWizardShortcut(CreateProjectWizard.ID);

        // Points to the development and repository-exploring perspectives.
        layout.addPerspectiveShortcut(DevelopmentPerspectiveFactory.ID);
        layout.addPerspectiveShortcut(RepositoryExploringPerspectiveFactory.ID);

        // This Show View list matches the repository-exploring factory's list; the task notes,
        // lab, shelf and backup views are not offered here.
        layout.addShowViewShortcut(ConfigurationsView.ID);
        layout.addShowViewShortcut(DeploymentsView.ID);
        layout.addShowViewShortcut(DeploymentSitesView.ID);
        layout.addShowViewShortcut(HistoryView.ID);
        layout.addShowViewShortcut(ImportsView.ID);
        layout.addShowViewShortcut(CompileResultsView.ID);
        layout.addShowViewShortcut(RepositoriesView.ID);
        layout.addShowViewShortcut(TasksView.ID);
        layout.addShowViewShortcut(TaskGroupView.ID);
        layout.addShowViewShortcut(VersionAncestryView.ID);
        layout.addShowViewShortcut(VersionsView.ID);
        layout.addShowViewShortcut(ReleasesView.ID);
        layout.addShowViewShortcut(WhereUsedView.ID);
        layout.addShowViewShortcut(WorkspaceImportsView.ID);
        layout.addShowViewShortcut(XRefView.ID);
        layout.addShowViewShortcut(SchemaLogicalView.ID);
        layout.addShowViewShortcut(SchemaPhysicalView.ID);
    }
}
