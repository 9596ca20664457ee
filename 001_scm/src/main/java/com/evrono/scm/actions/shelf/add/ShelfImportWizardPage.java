/*
 * Wizard page that collects the file to import, the target repository and an import note. If the
 * first selected element is an IRepositoryObject, it becomes the target and no repository table is
 * built. Otherwise a single-selection table lists the entries of RepositoriesList. Edits to the
 * path and changes to the table selection both call validatePageInput, which completes the page
 * only when a target is known and the path names an existing file. The wizard reads the getters
 * after finish.
 */
package com.evrono.scm.actions.shelf.add;

import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.IShelf;
import com.evrono.scm.views.RepositoryLabelProvider;
import com.evrono.scm.views.repositories.RepositoriesList;

import java.io.File;

import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

public class ShelfImportWizardPage extends WizardPage
{
    protected FileFieldEditor editor;
    protected TableViewer tableViewer;
    protected Text noteEditor;

    /**
     * This is the import target, taken from the initial selection or from the table; getShelf
     * resolves the personal shelf from it.
     */
    private IRepositoryObject repositoryObject = null;
    /**
     * Set on every edit of the path field and still null before the first edit; the page cannot
     * complete until it is set.
     */
    private File importFile = null;

    public ShelfImportWizardPage(String pageName, IStructuredSelection selection)
    {
        super(pageName);
        this.setTitle(pageName);
        this.setDescription("Import a file from the local file system into the personal shelf");
        try
        {
            // Only the first element is checked; any other type leaves the target null, which
            // makes createControl show the repository table.
            if (selection != null && !selection.isEmpty() && selection.getFirstElement() instanceof IRepositoryObject)
            {
                this.repositoryObject = (IRepositoryObject) selection.getFirstElement();
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // The page starts incomplete, and only validatePageInput can mark it complete.
        this.setPageComplete(false);
    }

    @Override
    public void createControl(Composite parent)
    {
        Composite mainArea = new Composite(parent, SWT.NONE);
        mainArea.setLayout(new GridLayout());

        Composite fileSelectionArea = new Composite(mainArea, SWT.NONE);
        GridData fileSelectionData = new GridData(GridData.FILL_HORIZONTAL);
        fileSelectionArea.setLayoutData(fileSelectionData);
        GridLayout fileSelectionLayout = new GridLayout();
        // The three columns match the label, text field and browse button that FileFieldEditor
        // places in this composite.
        fileSelectionLayout.numColumns = 3;
        fileSelectionLayout.makeColumnsEqualWidth = false;
        fileSelectionLayout.marginWidth = 0;
        fileSelectionLayout.marginHeight = 0;
        fileSelectionArea.setLayout(fileSelectionLayout);

        this.editor = new FileFieldEditor("fileSelect", "Select File: ", fileSelectionArea);
        // Every change to the path text, whether typed or set by browsing, revalidates the page.
        this.editor.getTextControl(fileSelectionArea).addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent event)
            {
                validatePageInput();
            }
        });

        // The "*.*" filter lets the file dialog offer every file.
        String[] extensions = new String[]
        {"*.*"};
        this.editor.setFileExtensions(extensions);

        if (this.repositoryObject == null)
        {
            Group repositorySelectionArea = new Group(mainArea, SWT.SHADOW_IN);
            GridData repositorySelectionData = new GridData(SWT.FILL, SWT.TOP, true, false);
            repositorySelectionData.heightHint = 100;
            repositorySelectionArea.setLayoutData(repositorySelectionData);
            repositorySelectionArea.setText("Repository selection");
            GridLayout repositorySelectionLayout = new GridLayout();
            repositorySelectionArea.setLayout(repositorySelectionLayout);

            this.tableViewer = new TableViewer(repositorySelectionArea, SWT.FULL_SELECTION | SWT.SINGLE);

            this.tableViewer.setContentProvider(ArrayContentProvider.getInstance());
            this.tableViewer.setLabelProvider(new RepositoryLabelProvider());
            // The table input is an array snapshot of RepositoriesList, taken when the control is
            // created.
            this.tableViewer.setInput(RepositoriesList.INSTANCE.toArray());

            tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
                public void selectionChanged(SelectionChangedEvent event)
                {
                    // With SWT.SINGLE there is at most one element; an empty selection sets the
                    // target to null, and the page becomes incomplete again.
                    repositoryObject = (IRepository) ((IStructuredSelection) event.getSelection()).getFirstElement();
                    validatePageInput();
                }
            });

            this.tableViewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        }

        Group noteEditorArea = new Group(mainArea, SWT.SHADOW_IN);
        GridData noteEditorData = new GridData(SWT.FILL, SWT.FILL, true, true);
        noteEditorArea.setLayoutData(noteEditorData);
        noteEditorArea.setText("Note");
        noteEditorArea.setLayout(new GridLayout());

        noteEditor = new Text(noteEditorArea, SWT.MULTI | SWT.WRAP);
        // The hint is set on the group's layout data after the Text is created, because the line
        // height comes from that widget; it reserves room for five lines.
        noteEditorData.heightHint = 5 * noteEditor.getLineHeight();
        noteEditor.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        this.setControl(mainArea);
    }


    /**
     * Marks the page complete when a repository object is known and the selected path is an existing file.
     */
    private void validatePageInput()
    {
        // The file is rebuilt from the current text, so getImportFile always returns the last
        // value that was checked.
        this.importFile = new File(editor.getStringValue());
        // For example, with a repository chosen and a path naming a directory, isFile is false and
        // Finish stays disabled.
        this.setPageComplete(this.repositoryObject != null && importFile.exists() && importFile.isFile());
    }

    /**
     * @return String the import note
     */
    public String getImportNote()
    {
        // This reads the live widget, so it must be called before the page's controls are
        // disposed.
        return this.noteEditor.getText();
    }

    /**
     * @return the personal shelf of the selected repository, or null if it cannot be obtained
     */
    public IShelf getShelf()
    {
        try
        {
            // Any failure, including a null target, returns null, and that null is then passed on
            // to AddShelfItemRunner.
            return this.repositoryObject.getRepository().getPersonalShelf();
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * @return The import filepath
     */
    public String getImportFile()
    {
        // This resolves the last validated entry to an absolute path for AddShelfItemRunner.
        return this.importFile.getAbsolutePath();
    }
}
