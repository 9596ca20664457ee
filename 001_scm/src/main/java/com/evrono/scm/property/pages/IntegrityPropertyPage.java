/*
 * Shows a read-only property page for a version and adds a row that reports whether the object has
 * differences, with a button that runs a comparison. setElement adapts the page element to a
 * workspace object. createPropertyGroups, createControl and hasDifferences all read that field, so
 * the element has to be set before the page builds its groups and controls. After the superclass
 * control is built, createControl asks an AO proxy to verify the object by its row identifier. It
 * enables Compare only when the proxy reported some differences. Pressing Compare runs a compare
 * action on the page element and then closes the owning dialog through performOk.
 */
package com.evrono.scm.property.pages;

import com.galletro.open4gl.StringHolder;
import com.evrono.scm.actions.compare.CompareWithPhysical;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyGroup;
import com.evrono.scm.eclipse.property.ui.PropertyGroupPage;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;

import java.util.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class IntegrityPropertyPage extends PropertyGroupPage<IVersion>
{
    public static final String ID = IntegrityPropertyPage.class.getName();
    private static final Logger LOGGER = LoggerUtils.getLogger(IntegrityPropertyPage.class);

    private IWorkspaceObject workspaceObject;
    /**
     * Owning dialog that OK closes; it is null when the no-argument constructor is used, and then
     * performOk only returns true.
     */
    private final Dialog dialog;

    public IntegrityPropertyPage()
    {
        this(null);
    }

    /**
     * @param dialog
     */
    public IntegrityPropertyPage(Dialog dialog)
    {
        super(IVersion.class);
        // Removes the Restore Defaults and Apply buttons; with the empty contributeButtons, the
        // page adds no buttons of its own.
        noDefaultAndApplyButton();
        this.dialog = dialog;
    }

    @Override
    public void setElement(IAdaptable element)
    {
        super.setElement(element);
        // The adapter may yield null; then createPropertyGroups skips the workspace group and
        // hasDifferences reports false.
        this.workspaceObject = (IWorkspaceObject) PluginUtils.adapt(element, IWorkspaceObject.class);
    }

    /**
     *
     * {@inheritDoc}
     *
     * @see com.evrono.scm.eclipse.property.ui.PropertyPage#performOk()
     */
    @Override
    public boolean performOk()
    {
        // Closing the dialog is the only effect and the result is always true; the Compare handler
        // calls this too, so the dialog closes after the comparison is run.
        if (dialog != null)
        {
            dialog.close();
        }
        return true;
    }

    @Override
    protected void contributeButtons(Composite parent)
    {
        // Overriding to do nothing
        // So we don't have unnecessary buttons
    }

    @Override
    public void createControl(Composite parent)
    {
        super.createControl(parent);

        // Add the differences bar
        Composite diffGroup = new Composite(parent, SWT.NONE);
        // Three columns in one row hold the label, the Yes/No text and the Compare button, with
        // zero margins and spacing.
        GridLayout groupLayout = new GridLayout(3, false);
        groupLayout.marginLeft = 0;
        groupLayout.marginRight = 0;
        groupLayout.horizontalSpacing = 0;
        groupLayout.marginWidth = 0;
        diffGroup.setLayout(groupLayout);
        diffGroup.setLayoutData(new GridData(GridData.FILL_BOTH));

        GridData textLayout = new GridData(GridData.FILL_HORIZONTAL);
        Label diffLabel = new Label(diffGroup, SWT.NONE);
        diffLabel.setText("Differences");
        diffLabel.setLayoutData(textLayout);

        Label diffText = new Label(diffGroup, SWT.NONE);
        diffText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Button compareButton = new Button(diffGroup, SWT.PUSH);
        compareButton.setText("Compare");
        GridData buttontLayout = new GridData(GridData.FILL_HORIZONTAL);
        // Right-aligns the button inside its horizontally filled cell.
        buttontLayout.horizontalAlignment = SWT.END;
        compareButton.setLayoutData(buttontLayout);
        compareButton.addSelectionListener(new SelectionListener()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                PluginAction compareAction = new CompareWithPhysical();
                // Hands the action a selection holding the page element before running it.
                compareAction.selectionChanged(compareAction, new StructuredSelection(getElement()));
                compareAction.run();
                // Closes the owning dialog, if there is one, once the comparison action has run.
                performOk();
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e)
            {
                // Default selection is treated the same as a click.
                widgetSelected(e);
            }
        });
        // Computed once, when the control is built; the Yes/No text and the button state are not
        // refreshed afterwards.
        boolean hasDifferences = hasDifferences(workspaceObject);
        diffText.setText(hasDifferences ? "Yes" : "No");
        compareButton.setEnabled(hasDifferences);
    }

    /**
     * Returns true only when the proxy writes a non-empty string into the differences holder. Any
     * exception, including the one a null workspace object causes at the synchronized line, leaves
     * the result false, and a failure to release the proxy is ignored as well.
     */
    private boolean hasDifferences(IWorkspaceObject workspaceObject)
    {
        boolean result = false;

        // Get a proxy to the AO
        rtbObjectProxy proxy = null;
        try
        {
            // Holds the lock on the proxy factory for the whole create-and-verify sequence, so
            // other code synchronizing on the same object waits until it ends.
            synchronized (workspaceObject.proxies())
            {
                proxy = workspaceObject.proxies().createAO_rtbObjectProxy();
                // The verify call identifies the object by this row identifier.
                String rowIdent = workspaceObject.getProperty("RowIdent").toString();
                StringHolder differences = new StringHolder();
                proxy.rtbVerifyObjectIntegrity(rowIdent, differences);
                // Only the length matters: an empty string gives false, any text at all gives
                // true, and the text itself is never shown.
                result = (differences.getStringValue().length() > 0);
            }
        }
        catch (Exception e)
        {
            // Do nothing
        }
        finally
        {
            // Release the AO proxy
            try
            {
                // Runs even after a failure; if the proxy was never created, this throws and the
                // inner catch swallows it.
                proxy._release();
            }
            catch (Exception e)
            {
                // Do nothing
            }
        }
        return result;
    }

    /**
     *
     * {@inheritDoc}
     *
     * @see com.evrono.scm.eclipse.property.ui.PropertyGroupPage#createPropertyGroups()
     */
    @Override
    public void createPropertyGroups()
    {
        // The workspace group exists only when the element adapts to a workspace object; TopGroup
        // is always added, after it.
        if (workspaceObject != null)
        {
            addPropertyGroup(new WorkspaceObjectGroup(workspaceObject));
        }
        addPropertyGroup(new TopGroup());
    }

    /**
     * Read-only group bound to the workspace object itself, showing its workspace id.
     */
    private class WorkspaceObjectGroup extends PropertyGroup<IWorkspaceObject>
    {
        private WorkspaceObjectGroup(IWorkspaceObject workspaceObject)
        {
            super(IWorkspaceObject.class);
            setPropertySource(workspaceObject);
            setUpdatable(false);
        }

        @Override
        public void setPreferenceStore(IPreferenceStore preferenceStore)
        {
            // Ignores the store passed in and binds the fields to the workspace object's own data.
            super.setPreferenceStore(getPropertySource().getData());
        }

        @Override
        public void createFieldEditors()
        {
            addField("wspace-id");
        }
    }

    /**
     * Read-only group for object, type, module and version; it sets no property source of its own.
     */
    private class TopGroup extends PropertyGroup
    {
        private TopGroup()
        {
            setUpdatable(false);
        }

        @Override
        public void createFieldEditors()
        {
            addField("object");
            addField("obj-type");
            addField("pmod");
            addField("version");
        }
    }
}
