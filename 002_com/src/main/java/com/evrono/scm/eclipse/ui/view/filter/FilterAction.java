package com.evrono.scm.eclipse.ui.view.filter;

import com.evrono.scm.eclipse.ui.action.PluginAction;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Provides a check box action that toggles a filter
 */
public class FilterAction extends PluginAction implements ChangeListener, IPropertyChangeListener {

    private IFilter filter;

    /**
     * @param workbenchPart the part to be associated with this action
     * @param filter the filter associated with this action
     */
    public FilterAction(IWorkbenchPart workbenchPart, IFilter filter) {
        // A check box whose checked state mirrors the filter's enablement in both directions.
        super(IAction.AS_CHECK_BOX, workbenchPart);
        this.filter = filter;
        setText(filter.getLabel());
        setImageDescriptor(filter.getImageDescriptor());
        setEnabled(true);
        setChecked(filter.isEnabled());
        filter.addChangeListener(this);
        // track the state
        addPropertyChangeListener(this);
    }

    /**
     * @return always true
     */
    @Override
    public boolean isEnabled() {
        // Always true, so the user can toggle the filter whatever the state passed to setEnabled.
        return true;
    }

    /*
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    @Override
    public void stateChanged(ChangeEvent evt) {
        // synchronize the filter and the action
        if (isChecked() != filter.isEnabled()) {
            // Comparing before setting ends the loop between the two listeners. The resulting
            // CHECKED event finds the states equal and stops.
            setChecked(filter.isEnabled());
        }
    }

    /*
     * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // synchronize the filter and the action
        if (evt.getProperty().equals(IAction.CHECKED) && filter.isEnabled() != isChecked()) {
            // Only CHECKED changes are synchronized. Text or image changes are ignored.
            filter.setEnabled(isChecked());
        }
    }
}
