package com.evrono.scm.eclipse.ui.wizard;

import java.net.URI;
import java.net.URISyntaxException;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A wizard page that asks for a URI. The page is complete while the text is a valid absolute URI;
 * the last URI taken is kept in the page settings and offered the next time.
 */
public class URIWizardPage extends WizardPageWithSettings {

    private static final String URI_SETTING = "URI";

    private String label;
    private Text uriText;
    private IDialogSettings pageSettings;

    /**
     * Constructor
     *
     * @param pageName the page name
     * @param label the label in front of the URI field
     */
    public URIWizardPage(String pageName, String label) {
        super(pageName);
        this.label = label;
        setPageComplete(false);
    }

    /**
     * Creates a composite with the label and the URI field. It has three columns, so subclasses
     * can add a control after the field.
     */
    @Override
    protected Control createContent(Composite parent, IDialogSettings pageSettings) {
        this.pageSettings = pageSettings;
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(3, false));
        composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(composite, SWT.NONE).setText(label);
        uriText = new Text(composite, SWT.BORDER);
        uriText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        uriText.addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(ModifyEvent evt) {
                validate(uriText.getText().trim());
            }
        });
        String uri = pageSettings == null ? null : pageSettings.get(URI_SETTING);
        if (uri != null) {
            uriText.setText(uri);
        }
        return composite;
    }

    /**
     * Checks the text: the page is complete only for a valid absolute URI with a host; otherwise
     * the error is shown.
     *
     * @param text the text of the URI field
     */
    protected void validate(String text) {
        String errorMessage = null;
        try {
            if (!new URI(text).isAbsolute()) {
                errorMessage = "The URI needs a scheme, e.g. AppServer://host:port/service";
            } else if (new URI(text).getHost() == null) {
                errorMessage = "The URI needs a host, e.g. AppServer://host:port/service";
            }
        } catch (URISyntaxException e) {
            errorMessage = e.getMessage();
        }
        setErrorMessage(errorMessage);
        setPageComplete(errorMessage == null);
    }

    /**
     * @param isSave true to keep the URI in the page settings
     * @return the URI of the field, or null when the text is not a valid URI
     */
    public URI getURI(boolean isSave) {
        String text = uriText.getText().trim();
        URI uri;
        try {
            uri = new URI(text);
        } catch (URISyntaxException e) {
            return null;
        }
        if (isSave && pageSettings != null) {
            pageSettings.put(URI_SETTING, text);
        }
        return uri;
    }
}
