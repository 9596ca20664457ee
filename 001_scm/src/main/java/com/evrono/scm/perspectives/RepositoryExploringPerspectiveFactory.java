/*
 * Builds the starting workbench layout for browsing repositories, using the same folder geometry
 * as the development layout but opening a different set of views. Folders are carved in order from
 * the editor area and from each other, so "west" must exist before "southWest" names it, and
 * "south" must be created before "east" so the outline column spans only the editor's height.
 * Views added with addView are open from the start; placeholders only reserve where a view docks
 * if it is opened later. Menu, wizard and perspective shortcuts are registered last.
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

/**
 * Perspective used for exploring repositories
 */
public class RepositoryExploringPerspectiveFactory implements IPerspectiveFactory {

    /**
     * Constructor
     */
    public RepositoryExploringPerspectiveFactory() {
    }

    /**
     * The class name serves as the perspective id, and the development and schema factories use it
     * for their perspective shortcuts.
     */
    public static final String ID = RepositoryExploringPerspectiveFactory.class.getName();

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui.IPageLayout
     * )
     */
    @Override
    public void createInitialLayout(IPageLayout layout) {
        // The new left folder gets 20% of the window width, and the editor area keeps the
        // remaining 80%.
        IFolderLayout westLayout = layout.createFolder("west",//$NON-NLS-1$
                IPageLayout.LEFT,
                0.20f,
                IPageLayout.ID_EDITOR_AREA);
        westLayout.addPlaceholder(ConfigurationsView.ID);
        // Here the repositories view is open from the start and the configurations view is only
        // reserved, the reverse of the other two layouts.
        westLayout.addView(RepositoriesView.ID);
        westLayout.addPlaceholder(IPageLayout.ID_PROJECT_EXPLORER);
        // The 0.66 ratio keeps the top 66% of the left column for "west" and gives the bottom 34%
        // to this folder. It can only be created after the "west" folder exists.
        IFolderLayout southWestLayout = layout.createFolder("southWest",//$NON-NLS-1$
                IPageLayout.BOTTOM,
                0.66f,
                "west"); //$NON-NLS-1$
        southWestLayout.addView(TasksView.ID);
        // Unlike the other two layouts, the task group view opens here at once instead of being a
        // placeholder.
        southWestLayout.addView(TaskGroupView.ID);
        southWestLayout.addPlaceholder(IPageLayout.ID_TASK_LIST);

        // The editor area, now the right 80% of the window, keeps its top 66% and this folder
        // takes the bottom 34%.
        IFolderLayout southLayout = layout.createFolder("south",//$NON-NLS-1$
                IPageLayout.BOTTOM,
                0.66f,
                IPageLayout.ID_EDITOR_AREA);
        // History, releases, workspace imports and the property sheet are the only views open in
        // this folder at first.
        southLayout.addView(HistoryView.ID);
        southLayout.addPlaceholder(CompileResultsView.ID);
        southLayout.addPlaceholder(DeploymentsView.ID);
        southLayout.addPlaceholder(DeploymentSitesView.ID);
        southLayout.addPlaceholder(ImportsView.ID);
        southLayout.addView(ReleasesView.ID);
        southLayout.addPlaceholder(VersionsView.ID);
        southLayout.addPlaceholder(VersionAncestryView.ID);
        southLayout.addPlaceholder(WhereUsedView.ID);
        southLayout.addView(WorkspaceImportsView.ID);
        southLayout.addPlaceholder(XRefView.ID);
        southLayout.addPlaceholder(SchemaLogicalView.ID);
        southLayout.addPlaceholder(SchemaPhysicalView.ID);
        southLayout.addView(IPageLayout.ID_PROP_SHEET);
        southLayout.addPlaceholder(IPageLayout.ID_PROBLEM_VIEW);
        southLayout.addPlaceholder(IPageLayout.ID_PROGRESS_VIEW);
        southLayout.addPlaceholder(IPageLayout.ID_BOOKMARKS);

        // This splits the editor area left after the south folder. The editor keeps 70% of that
        // width and the outline gets 30%, roughly 24% of the whole window.
        IFolderLayout eastLayout = layout.createFolder("east",//$NON-NLS-1$
                IPageLayout.RIGHT,
                0.70f,
                IPageLayout.ID_EDITOR_AREA);
        eastLayout.addView(IPageLayout.ID_OUTLINE);
        layout.addActionSet(IPageLayout.ID_NAVIGATE_ACTION_SET);

        layout.addNewWizardShortcut(CreateProjectWizard.ID);

        // Points to the development and schema perspectives from this one.
        layout.addPerspectiveShortcut(DevelopmentPerspectiveFactory.ID);
        layout.addPerspectiveShortcut(SchemaPerspectiveFactory.ID);

        // This Show View list matches the schema factory's list and does not include the task
        // notes, lab, shelf or backup views.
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
