/*
 * Builds a workbench preference page out of PreferenceGroup objects and fans the page's lifecycle
 * calls out to them. createContents makes a fresh group list and lets the subclass fill it through
 * createPreferenceGroups and addPreferenceGroup. It then hands each group the page's preference
 * store and the page as change listener before laying it out. Page validity is recomputed by
 * checkState after building, after defaults, OK and cancel, and on every property change a group
 * reports, taking the first invalid group's error message.
 */
package com.evrono.scm.eclipse.preference;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.SafeList;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * A reusable abstract class for preference groups in a preference page
 */
public abstract class PreferenceGroupPage extends PreferencePage implements IWorkbenchPreferencePage, IPropertyChangeListener
{
    /**
     * Created in createContents, so addPreferenceGroup works only from createPreferenceGroups or
     * later.
     */
    private List<PreferenceGroup> preferenceGroups;

    @Override
    public void init(IWorkbench workbench)
    {
        // Do Nothing
    }

    /**
     * The interface for creating the preference groups
     */
    protected abstract void createPreferenceGroups();

    @Override
    public final Control createContents(Composite parent)
    {
        // A new list on each call, so groups from an earlier createContents are dropped.
        preferenceGroups = new SafeList<PreferenceGroup>();
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginHeight = 0;
        layout.marginWidth = 0;

        Composite composite = new Composite(parent, SWT.NULL);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(layout);

        createPreferenceGroups();

        boolean separate = false;
        for (PreferenceGroup preferenceGroup : preferenceGroups) {
            // Store and listener are set before the group creates its contents, so the group can
            // read the store while building.
            preferenceGroup.setPreferenceStore(getPreferenceStore());
            preferenceGroup.setPropertyChangeListener(this);
            // Any non-NONE style puts the group in a framed Group that uses that style, e.g.
            // SWT.SHADOW_ETCHED_IN; style 0 places it straight on the page.
            if (preferenceGroup.getStyle() != SWT.NONE) {

                GridLayout gridLayout = new GridLayout();
                gridLayout.numColumns = 1;
                gridLayout.marginHeight = 5;
                gridLayout.marginWidth = 5;

                Group group = new Group(composite, preferenceGroup.getStyle());
                group.setLayout(gridLayout);
                if (preferenceGroup.getTitle() != null) {
                    group.setText(preferenceGroup.getTitle());
                }

                Control preferenceGroupContents = preferenceGroup.createContents(group);
                // The frame adopts a copy of the contents' layout data so it fills the same way the
                // contents ask for.
                Object contentsLayoutData = preferenceGroupContents.getLayoutData();
                if (contentsLayoutData instanceof GridData) {
                    contentsLayoutData = GridDataFactory.copyData((GridData) contentsLayoutData);
                }
                group.setLayoutData(contentsLayoutData);
                // A frame resets the flag, so no separator follows a framed group.
                separate = false;
            } else {
                // Separators go only between consecutive unframed groups: with A and B unframed, C
                // framed and D unframed, the page shows A, separator, B, C's frame, D.
                if (separate) {
                    Label separator = new Label(composite, SWT.HORIZONTAL | SWT.SEPARATOR);
                    GridData gridData = new GridData();
                    gridData.horizontalAlignment = GridData.FILL;
                    gridData.grabExcessHorizontalSpace = true;
                    separator.setLayoutData(gridData);
                }
                preferenceGroup.createContents(composite);
                separate = true;
            }
        }
        checkState();
        return composite;
    }

    /**
     * Adds the PreferenceGroup to the page
     * 
     * @param preferenceGroup The PreferenceGroup to be added to the page
     */
    protected final void addPreferenceGroup(PreferenceGroup preferenceGroup)
    {
        preferenceGroups.add(preferenceGroup);
    }

    protected void checkState()
    {
        // Starts valid with no message and stops at the first invalid group, so only its message
        // is shown even when later groups are also invalid.
        setValid(true);
        setErrorMessage(null);
        for (PreferenceGroup preferenceGroup : preferenceGroups) {
            preferenceGroup.checkState();
            if (!preferenceGroup.isValid()) {
                setValid(false);
                setErrorMessage(preferenceGroup.getErrorMessage());
                break;
            }
        }
    }

    public void setEnabled(boolean isEnabled)
    {
        for (PreferenceGroup preferenceGroup : preferenceGroups) {
            preferenceGroup.setEnabled(isEnabled);
        }
    }

    @Override
    protected void performDefaults()
    {
        // Groups reset first so that checkState judges the default values.
        for (PreferenceGroup preferenceGroup : preferenceGroups) {
            preferenceGroup.performDefaults();
        }
        checkState();
        super.performDefaults();
    }

    @Override
    public boolean performOk()
    {
        // A group that refuses its values keeps the page open with the group's message.
        for (PreferenceGroup preferenceGroup : preferenceGroups) {
            // Groups after the first refusal are not asked, so their performOk never runs for this
            // attempt.
            if (!preferenceGroup.performOk()) {
                setErrorMessage(preferenceGroup.getErrorMessage());
                return false;
            }
        }
        checkState();
        return isValid();
    }

    @Override
    public boolean performCancel()
    {
        // Group results are ignored; the page's answer comes only from checkState.
        for (PreferenceGroup preferenceGroup : preferenceGroups) {
            preferenceGroup.performCancel();
        }
        checkState();
        return isValid();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Any change in any group revalidates the whole page.
        checkState();
    }

    /**
     * Shows the exception's message on the page and logs the full throwable at the given level.
     * 
     * @param logger The logger to log the exception
     * @param level The preferred level to log
     * @param throwable The exception to handle
     */
    public final void handleException(Logger logger, Level level, Throwable throwable)
    {
        // The shown text comes from UIUtils, while the log record carries throwable.toString() as
        // its message plus the throwable itself.
        setErrorMessage(UIUtils.getMessage(throwable));
        logger.log(level, throwable.toString(), throwable);
    }
}
