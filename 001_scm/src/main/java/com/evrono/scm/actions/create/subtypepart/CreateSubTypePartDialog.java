/*
 * Dialog that edits a new subtype part in a property page and, on OK, attaches it to its subtype.
 * createDialogContent builds the page bound to the part, and okPressed uses that page, so the
 * content must exist before OK is handled. On OK the page's values are applied first; if they are
 * rejected the page's error is shown and the dialog stays open. Otherwise the part is added to the
 * subtype, RepositoryEventProvider.clear is called on it, and the dialog closes.
 */
package com.evrono.scm.actions.create.subtypepart;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithProgress;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.property.pages.SubTypePartPropertyPage;
import com.evrono.scm.repository.ISubType;
import com.evrono.scm.repository.ISubTypePart;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog used to create a new subtype part.
 */
public class CreateSubTypePartDialog extends DialogWithProgress {

    private static final Logger LOGGER = LoggerUtils.getLogger(CreateSubTypePartDialog.class);
    private ISubType subType;
    private ISubTypePart subTypePart;
    private SubTypePartPropertyPage subTypePartPage;

    public CreateSubTypePartDialog(Shell parent, ISubType subType, ISubTypePart subTypePart) throws Exception {
        super(parent, true);
        this.subType = subType;
        this.subTypePart = subTypePart;
    }

    @Override
    public Point getInitialSize() {
        Point p = super.getInitialSize();
        // Keeps the default size but raises it to at least 500 by 400; a default of 450 by 600
        // becomes 500 by 600.
        return new Point(Math.max(p.x, 500), Math.max(p.y, 400));
    }

    @Override
    protected Control createDialogContent(Composite parent) {
        getShell().setText("RTB - Create Part");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());

        GridLayout gridlayout = new GridLayout();
        gridlayout.marginHeight = 10;
        gridlayout.marginWidth = 10;
        Composite compo = new Composite(parent, SWT.NONE);
        compo.setLayoutData(new GridData(GridData.FILL_BOTH));
        compo.setLayout(gridlayout);
        subTypePartPage = new SubTypePartPropertyPage();
        subTypePartPage.setPropertySource(subTypePart);
        subTypePartPage.createContents(compo);
        return compo;
    }

    @Override
    protected void okPressed() {
        try {
            if (!subTypePartPage.performOk()) {
                MessageDialog.openError(getShell().getText(), subTypePartPage.getErrorMessage());
                return;
            }
            subType.addPart(subTypePart);
            RepositoryEventProvider.clear(subTypePart);
            super.okPressed();
        } catch (Exception e) {
            // Errors from applying, adding or clearing are reported through UIUtils and leave the
            // dialog open, since super.okPressed is not reached.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            // Always fire the change event
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
