/*
 * Shows a dialog where the user fills in a new deployment site and then creates it.
 * createDialogContent places a DeploymentSitePropertyPage on an IDeploymentSite that
 * SCMContextReference.wrap builds from the site and its workspace. okPressed first asks the page
 * to apply its values. If that fails, it shows the page's error message. Otherwise it runs
 * CreateDeploymentSiteImpl through the dialog's progress support and closes the dialog only when
 * that reports success. Any exception goes to UIUtils.handle at SEVERE level, leaving the dialog
 * open.
 */
package com.evrono.scm.actions.create.deploymentsite;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithProgress;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.property.pages.DeploymentSitePropertyPage;
import com.evrono.scm.repository.IDeploymentSite;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.util.SCMContextReference;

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
 * <p>Title: CreateDeploymentSiteDialog</p>
 *
 *
 */
class CreateDeploymentSiteDialog extends DialogWithProgress {

    private static final Logger LOGGER = LoggerUtils.getLogger(CreateDeploymentSiteDialog.class);

    private IWorkspace workspace;
    private CreateDeploymentSite deploymentSite;
    /**
     * Set in createDialogContent and read in okPressed.
     */
    private DeploymentSitePropertyPage deploymentSitePropertyPage;

    /**
     * Constructor
     * @param parent Shell
     * @param workspace IWorkspace
     * @param deploymentSite CreateDeploymentSite
     * @throws Exception
     */
    CreateDeploymentSiteDialog(Shell parent, IWorkspace workspace, CreateDeploymentSite deploymentSite)
                    throws Exception {
        super(parent, true);
        this.workspace = workspace;
        this.deploymentSite = deploymentSite;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithProgress#getInitialSize()
     */
    @Override
    public Point getInitialSize() {
        // Always a fixed 500 by 500 size, whatever the content's preferred size is.
        return new Point(500, 500);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithProgress#createDialogContent(Composite)
     */
    @Override
    protected Control createDialogContent(Composite parent) {
        getShell().setText("Roundtable - Create Deployment Site");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());
        GridLayout gl;
        gl = new GridLayout();
        // Ten-pixel margins on every side around the property page.
        gl.marginHeight = 10;
        gl.marginWidth = 10;
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(gl);
        deploymentSitePropertyPage = new DeploymentSitePropertyPage(true);
        // The page gets the wrapped object rather than the bare site, so the workspace travels
        // with the site it edits.
        deploymentSitePropertyPage.setPropertySource((IDeploymentSite) SCMContextReference.wrap(
        		IDeploymentSite.class, deploymentSite, workspace));
        deploymentSitePropertyPage.createContents(composite);
        return composite;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithProgress#okPressed()
     */
    @Override
    protected void okPressed() {
        try {
            // When the page rejects its values, nothing is created and the dialog stays open so
            // the user can correct them.
            if (!deploymentSitePropertyPage.performOk()) {
                MessageDialog.openError(getShell().getText(), deploymentSitePropertyPage.getErrorMessage());
                return;
            }
            // A new CreateDeploymentSiteImpl is made on each OK press, so a failed attempt can be
            // retried with edited values.
            CreateDeploymentSiteImpl impl = new CreateDeploymentSiteImpl(workspace, deploymentSite);
            run(true, true, impl);
            // If the run does not succeed, the dialog stays open with the user's input intact.
            if (impl.isSuccessful) {
                super.okPressed();
            }
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
