/*
 * A field editor for choosing a workspace object's product module from the modules its workspace
 * reports as valid. setPropertySource adapts the object to its current module, loads the list of
 * choices and decides whether editing is allowed. changePressed opens WorkspaceProductModuleDialog
 * with that list, keeps the module the dialog returns and shows the dialog's text in the field.
 * The text control is never typed into, only filled by the dialog. doStore writes nothing, so the
 * chosen module is reachable through getWorkspaceProductModule rather than through the preference
 * store.
 */
package com.evrono.scm.property.fieldeditors;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.IPropertySourceHandler;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.util.ui.WorkspaceProductModuleDialog;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.preference.StringButtonFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class WorkspaceProductModuleFieldEditor extends StringButtonFieldEditor implements IPropertySourceHandler<IWorkspaceObject>
{
    private static final Logger LOGGER = LoggerUtils.getLogger(WorkspaceProductModuleFieldEditor.class);
    private int style;
    private boolean isEditable;
    private IWorkspaceObject workspaceObject;
    /**
     * Current module: first set by adapting the property source, then replaced by whatever the
     * dialog returns.
     */
    private IWorkspaceProductModule workspaceProductModule;
    /**
     * Choices passed to the dialog; set to an empty array when there is no object or loading
     * fails.
     */
    private IWorkspaceProductModule[] workspaceProductModules;

    protected WorkspaceProductModuleFieldEditor()
    {
        super();
    }

    public WorkspaceProductModuleFieldEditor(String name, String labelText, Composite parent)
    {
        super(name, labelText, parent);
        // The superclass constructor has already created the button, so it can be relabelled and
        // setEditable can reach it.
        getChangeControl(parent).setText("Select...");
        setEditable(true);
        setStyle(SWT.SINGLE);
    }

    public void setStyle(int style)
    {
        this.style = style;
    }

    public int getStyle()
    {
        return style;
    }

    public void setEditable(boolean isEditable)
    {
        this.isEditable = isEditable;

        Text text = getTextControl();
        // The text is read-only whatever the flag says; values only arrive through the dialog.
        text.setEditable(false);

        Button button = getChangeControl(text.getParent());
        // This can only turn the button off; setEnabled is what turns it back on.
        button.setEnabled(button.isEnabled() && isEditable);
    }

    public boolean isEditable()
    {
        return isEditable;
    }

    public Class<IWorkspaceObject> getPropertySourceType()
    {
        return IWorkspaceObject.class;
    }

    public void setPropertySource(IWorkspaceObject workspaceObject)
    {
        this.workspaceObject = workspaceObject;
        if (workspaceObject == null)
        {
            workspaceProductModule = null;
            // With no object there is nothing to adapt, so the module is cleared and the dialog
            // would offer no choices.
            workspaceProductModules = new IWorkspaceProductModule[0];
        }
        else
        {
            try
            {
                workspaceProductModule = (IWorkspaceProductModule) PluginUtils.adapt(workspaceObject, IWorkspaceProductModule.class);
                workspaceProductModules = workspaceObject.getWorkspace().getValidWorkspaceProductModules();
            }
            catch (Exception e)
            {
                LOGGER.log(Level.WARNING, e.toString(), e);
                // On failure there is no current module and the choice list is empty.
                workspaceProductModule = null;
                workspaceProductModules = new IWorkspaceProductModule[0];
            }
        }
        // Editing stays on only if it already was and the object is central and active; for
        // example, an active object whose status is not CENTRAL turns editing off, and a later
        // CENTRAL object will not turn it back on because isEditable is now false.
        setEditable(isEditable && workspaceObject != null && workspaceObject.getObjectShareStatus() == ShareStatus.CENTRAL && workspaceObject.isActive());
    }

    public IWorkspaceObject getPropertySource()
    {
        return workspaceObject;
    }

    public IWorkspaceProductModule getWorkspaceProductModule()
    {
        return workspaceProductModule;
    }

    public void setEnabled(boolean isEnabled)
    {
        Label label = getLabelControl();
        label.setEnabled(isEnabled);

        Text text = getTextControl();
        text.setEnabled(isEnabled);

        Button button = getChangeControl(text.getParent());
        // The button needs both the enabled state and the editable flag, while the label and text
        // follow the enabled state alone.
        button.setEnabled(isEnabled && isEditable);
    }

    protected String changePressed()
    {
        WorkspaceProductModuleDialog workspaceProductModuleDialog = new WorkspaceProductModuleDialog(getShell(), workspaceProductModules);
        // The current module is passed in as the dialog's starting selection.
        workspaceProductModuleDialog.setWorkspaceProductModule(workspaceProductModule);
        workspaceProductModuleDialog.open();
        // The module is taken from the dialog after it closes, whatever button closed it.
        workspaceProductModule = workspaceProductModuleDialog.getWorkspaceProductModule();
        // The returned text becomes the field value; a null return is treated by
        // StringButtonFieldEditor as no change.
        return workspaceProductModuleDialog.getText();
    }

    @Override
    protected void doStore()
    {
        // Nothing is written to the preference store by this editor
    }
}
