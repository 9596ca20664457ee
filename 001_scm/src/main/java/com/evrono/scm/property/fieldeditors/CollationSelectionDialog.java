/*
 * Lists the collations a repository offers for one code page and lets the user pick one. The code
 * page is fixed when the dialog is built, and CollationFieldEditor passes in the current text of
 * its code page editor. getInput asks the repository with that code page, okPressed keeps the
 * first selection, and getCollation hands it back once open returns.
 */
package com.evrono.scm.property.fieldeditors;

import com.evrono.scm.eclipse.ui.dialog.ListSelectionDialog;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IRepository;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.widgets.Shell;

/**
 * This class implements a CollationSelectionDialog
 */
public class CollationSelectionDialog extends ListSelectionDialog {
    private static final Logger LOGGER = LoggerUtils.getLogger(CollationSelectionDialog.class);
    private IRepository repository;
    private String codePage;
    private String collation;

    /**
     * Constructor: CollationSelectionDialog
     * @param parent
     * @param style
     * @param repository
     * @param codePage
     */
    public CollationSelectionDialog(Shell parent, int style, IRepository repository, String codePage) {
        super(parent, style);
        this.repository = repository;
        this.codePage = codePage;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dialog.ListSelectionDialog#getTitle()
     */
    protected String getTitle() {
        return "Select Collation";
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dialog.ListSelectionDialog#getInput()
     */
    @Override
    protected Object getInput() {
        try {
            // Any exception is logged at SEVERE and the base class input is used instead, so the
            // dialog still opens when the lookup fails.
            return repository.getCollations(codePage);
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
        // With several items selected only items[0] is kept; with none selected the result is
        // null, which is also the value left after a cancel.
        collation = items.length == 0 ? null : items[0];
        super.okPressed();
    }

    /**
     * @return the collation
     */
    public String getCollation() {
        return collation;
    }
}
