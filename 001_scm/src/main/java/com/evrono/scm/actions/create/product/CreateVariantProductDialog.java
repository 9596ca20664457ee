/*
 * Asks for a variant product name and a pmodule prefix. After a yes/no confirmation that names the
 * parent product, it runs CreateVariantProductImpl through the dialog's own run method. The dialog
 * closes only when that operation sets its success flag; a declined confirmation, a displayed
 * error or an exception leaves it open with the entries intact. The fields sit in a two-row form,
 * with labels on the left and text boxes stretched to the right edge.
 */
package com.evrono.scm.actions.create.product;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithSettings;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IProduct;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Prompt for variant product details
 */
public class CreateVariantProductDialog extends DialogWithSettings
{
    /**
     * Parent product; its product-id appears in the confirmation text and is passed on to the
     * variant operation.
     */
    private IProduct product;
    private Text productField;
    private Text prefixField;
    private static final Logger LOGGER = LoggerUtils.getLogger(CreateVariantProductDialog.class);

    /**
     * Create a new variant product details dialog
     * 
     * @param parent parent shell
     * @param product the parent product
     */
    public CreateVariantProductDialog(Shell parent, IProduct product)
    {
        super(parent, SCMPlugin.getInstance(), true);
        this.product = product;
    }
    
    @Override
    public Point getInitialSize()
    {
        Point p = super.getInitialSize();
        // Enforces a minimum width of 400 pixels: a computed width of 310 becomes 400, while a
        // computed 520 is kept.
        p.x = Math.max(p.x, 400);
        return p;
    }

    protected Control createDialogContent(Composite parent, IDialogSettings dialogSettings)
    {
        getShell().setText("Roundtable - Create Variant Product");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());

        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
        // FormLayout lets each control attach either to the composite's edges or to a neighbouring
        // control.
        composite.setLayout(new FormLayout());


        FormData formData;

        formData = new FormData();
        formData.top = new FormAttachment(0, 0);
        formData.left = new FormAttachment(0, 0);
        Label productLabel = new Label(composite, SWT.NONE);
        productLabel.setText("Product");
        productLabel.setLayoutData(formData);

        formData = new FormData();
        formData.top = new FormAttachment(0, 0);
        // Attaching the left side to the label and the right side to 100% makes the field fill the
        // rest of the row after a 44-pixel gap.
        formData.left = new FormAttachment(productLabel, 44);
        formData.right = new FormAttachment(100, 0);
        productField = new Text(composite, SWT.BORDER);
        productField.setLayoutData(formData);

        formData = new FormData();
        // The second row's label sits 12 pixels below the Product label, while its field sits 5
        // pixels below the product field.
        formData.top = new FormAttachment(productLabel, 12);
        formData.left = new FormAttachment(0, 0);
        Label prefixLabel = new Label(composite, SWT.NONE);
        prefixLabel.setText("Pmodule Prefix");
        prefixLabel.setLayoutData(formData);

        formData = new FormData();
        formData.top = new FormAttachment(productField, 5);
        formData.left = new FormAttachment(prefixLabel, 5);
        formData.right = new FormAttachment(100, 0);
        prefixField = new Text(composite, SWT.BORDER);
        prefixField.setLayoutData(formData);

        return composite;
    }

    @Override
    protected void okPressed()
    {
        try
        {
            // Declining the confirmation returns without closing the dialog.
            if (!MessageDialog.openQuestion("Roundtable", "Create new Product '" + productField.getText()
                + "' from Product '" + product.getProperty("product-id").toString() + "'?"))
            {
                return;
            }
            // The text values are passed exactly as typed, without trimming or checks for
            // emptiness.
            CreateVariantProductImpl createVariantProductImpl = new CreateVariantProductImpl(product, productField.getText(), prefixField.getText());
            // Forked and not cancelable; the call returns only after execute ends, so the success
            // flag is settled when checked below.
            run(true, false, createVariantProductImpl);
            if (createVariantProductImpl.isSuccessful)
            {
                // Only this superclass call closes the dialog with OK, so skipping it on failure
                // keeps the user's entries.
                super.okPressed();
            }
        }
        catch (Exception ex)
        {
            UIUtils.handle(LOGGER, Level.SEVERE, ex);
        }
    }
}
