/*
 * Lets the user pick one code page from the list a repository reports, inside a list selection
 * dialog whose style is set by the caller. getInput supplies the list when the dialog is built,
 * okPressed keeps the chosen entry, and the owner reads it through getCodePage once open returns.
 */
package com.evrono.scm.property.fieldeditors;

import com.evrono.scm.eclipse.ui.dialog.ListSelectionDialog;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IRepository;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.widgets.Shell;

/**
 * This class implements a CodePageSelectionDialog
 */
public class CodePageSelectionDialog extends ListSelectionDialog {
    private static final Logger LOGGER = LoggerUtils.getLogger(CodePageSelectionDialog.class);
    private IRepository repository;
    private String codePage;

    /**
     * Constructor: CodePageSelectionDialog
     * @param parent
     * @param style
     * @param repository
     */
    public CodePageSelectionDialog(Shell parent, int style, IRepository repository) {
        super(parent, style);
        this.repository = repository;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dialog.ListSelectionDialog#getTitle()
     */
    protected String getTitle() {
        return "Select Code-Page";
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dialog.ListSelectionDialog#getInput()
     */
    @Override
    protected Object getInput() {
        try {
            // Any exception from the repository is logged at SEVERE and the base class input is
            // used instead, so the dialog still opens.
            return repository.getCodePages();
        }
        catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            return super.getInput();
        }
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dialog.ListSelectionDialog#okPressed()
     */
    @Override
    protected void okPressed() {
        String[] items = getSelection();
        // Only the first selected item is kept, even under a multi-select style, and an empty
        // selection stores null; it is stored before super.okPressed closes the dialog.
        codePage = items.length == 0 ? null : items[0];
        super.okPressed();
    }

    /**
     * @return the codePage
     */
    public String getCodePage() {
        // Only okPressed assigns this, so it stays null when the dialog is cancelled.
        return codePage;
    }
}
