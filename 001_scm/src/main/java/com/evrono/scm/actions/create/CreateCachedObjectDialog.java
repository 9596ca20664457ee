/*
 * Shows a dialog where the user fills in the properties of a new cached object, then creates it in
 * the repository. The title and property page come from the object's property source type, and the
 * page is bound to the object together with its context. OK first validates the page, then runs
 * CreateCachedObjectImpl with progress. The dialog closes only when that creation reports success;
 * otherwise it stays open for correction or retry.
 */
package com.evrono.scm.actions.create;

import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithProgress;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.eclipse.xml.XMLObject;
import com.evrono.scm.property.SCMPropertyDescriptorFactory;
import com.evrono.scm.repository.impl.CachedObject;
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
 * Provides a dialog for creating cached objects.
 *
 */
public class CreateCachedObjectDialog extends DialogWithProgress
{
    private static final Logger LOGGER = LoggerUtils.getLogger(CreateCachedObjectDialog.class);
    private CachedObject cachedObject;
    private Object context;
    /**
     * Supplied by the caller; its property source is set in createDialogContent, so the page is
     * only ready once the content has been built.
     */
    private PropertyGroupPage propertyGroupPage;

    /**
     *==========================================================================
     * @param shell
     * @param cachedObject
     * @param context
     * @param propertyGroupPage
     *==========================================================================
     */
    public CreateCachedObjectDialog(Shell shell, CachedObject cachedObject, Object context,
        PropertyGroupPage propertyGroupPage) throws Exception
    {
        super(shell, true);
        this.cachedObject = cachedObject;
        this.context = context;
        this.propertyGroupPage = propertyGroupPage;
    }

    /*
     * @see org.eclipse.jface.window.Window#getInitialSize()
     */
    @Override
    public Point getInitialSize()
    {
        Point p = super.getInitialSize();
        // Enforces a minimum of 500 by 300 pixels while keeping larger computed sizes, so a
        // computed 420 by 350 becomes 500 by 350.
        return new Point(Math.max(p.x, 500), Math.max(p.y, 300));
    }

    /*
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithProgress#createDialogContent(org.eclipse.swt.widgets.Composite)
     */
    protected Control createDialogContent(Composite parent)
    {
        // The descriptor is looked up by the simple class name of the object's property source
        // type, and only its label is used, for the title.
        XMLObject xmlObject = SCMPropertyDescriptorFactory.INSTANCE.loadXMLObject(cachedObject.getPropertySourceType().getSimpleName());
        getShell().setText("Roundtable - Create " + xmlObject.getLabel());
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 10;
        gridLayout.marginWidth = 10;
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(gridLayout);
        // The property source must be set before createContents so the page is built against this
        // object, wrapped together with the context.
        this.propertyGroupPage.setPropertySource(SCMContextReference.wrap(this.propertyGroupPage.getPropertySourceType(), this.cachedObject, this.context));
        this.propertyGroupPage.createContents(composite);
        return composite;
    }

    /*
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithProgress#okPressed()
     */
    @Override
    protected void okPressed()
    {
        try {
            // If the page rejects its values, its error message is shown and the dialog stays
            // open.
            if (!this.propertyGroupPage.performOk()) {
                MessageDialog.openError(getShell().getText(), this.propertyGroupPage.getErrorMessage());
                return;
            }
            // Wraps this single object in the creation operation, which runs through the dialog's
            // progress support.
            CreateCachedObjectImpl createCachedObjectImpl = new CreateCachedObjectImpl(this.cachedObject);
            this.run(true, true, createCachedObjectImpl);
            // The operation catches its own errors, so success has to be checked here; on failure
            // the dialog stays open.
            if (createCachedObjectImpl.isSuccessful()) {
                super.okPressed();
            }
        } catch (Exception e) {
            // Exceptions are reported at SEVERE level and the dialog stays open.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
