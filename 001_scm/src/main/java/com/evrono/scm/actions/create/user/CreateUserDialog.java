/*
 * Shows a dialog where the user enters a new user's ID, name, password and administrator setting,
 * and creates that user on OK. The CreateUser from the constructor is both the page's property
 * source and the object that CreateUserImpl adds. The dialog closes only when the operation's flag
 * reports success. A repository change event is fired after every OK press, including failed ones.
 */
package com.evrono.scm.actions.create.user;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithProgress;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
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
 * Displays the CreateUser dialog.
 */
class CreateUserDialog extends DialogWithProgress {

    private static final Logger LOGGER = LoggerUtils.getLogger(CreateUserDialog.class.getName());
    /**
     * The object that both the page and the create operation work on.
     */
    private CreateUser user;
    /**
     * Assigned in createDialogContent, which must run before okPressed.
     */
    private CreateUserPropertyPage createUserPropertyPage;

    /**
     * Constructor
     * 
     * @param shell The parent shell
     * @param user The user being changed
     * @throws Exception when an unexpected error occurs
     */
    CreateUserDialog(Shell shell, CreateUser user) throws Exception {
        super(shell, true);
        this.user = user;
    }

    @Override
    public Point getInitialSize() {
        // Fixed 500 by 500 size, whatever the content's preferred size.
        return new Point(500, 500);
    }

    @Override
    protected Control createDialogContent(Composite parent) {
        getShell().setText("Roundtable - Create User");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 10;
        gridLayout.marginWidth = 10;
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(gridLayout);

        createUserPropertyPage = new CreateUserPropertyPage();
        // Set before createContents, so the page's groups can read the source while they build.
        createUserPropertyPage.setPropertySource(user);
        createUserPropertyPage.createContents(composite);
        return composite;
    }

    @Override
    protected void okPressed() {
        try {
            // Applies the entered values to user before the create operation reads it.
            createUserPropertyPage.performOk();
            CreateUserImpl createUserImpl = new CreateUserImpl(user);
            run(true, true, createUserImpl);
            // CreateUserImpl catches its own failures, so a failed add only leaves this false and
            // the dialog stays open.
            if (createUserImpl.isSuccessful) {
                super.okPressed();
            }
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        /* Fire a repository change event */
        RepositoryEventProvider.fireChange(this.getClass());

    }
}
