/*
 * Keeps at most one of a fixed set of IEnableable objects enabled. The constructor registers the
 * group as a change listener on each member. When a member reports a change and is now enabled,
 * every other enabled member is switched off.
 */
package com.evrono.scm.eclipse.ui.enableable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements an exclusive group of IEnableable objects.
 * At most only one IEnableable can have its isEnabled() attribute set.
 */
public class ExclusiveEnableableGroup
    implements ChangeListener
{
    private IEnableable[] enableables;

    public ExclusiveEnableableGroup(IEnableable... enableables)
    {
        this.enableables = enableables;
        for (IEnableable enableable : enableables)
        {
            enableable.addChangeListener(this);
        }
    }

    @Override
    public void stateChanged(ChangeEvent evt)
    {
        IEnableable source = (IEnableable) evt.getSource();

        if (source.isEnabled())
        {
            for (IEnableable enableable : enableables)
            {
                // Disabling another member makes that member fire its own event back to this
                // group. Because that member is now disabled, the handler does nothing more.
                if ((source != enableable) && enableable.isEnabled())
                {
                    enableable.setEnabled(false);
                }
            }
        }
    }
}
