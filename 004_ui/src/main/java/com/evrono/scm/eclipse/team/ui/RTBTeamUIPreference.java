package com.evrono.scm.eclipse.team.ui;

import com.evrono.scm.eclipse.team.RTBTeamPreference;

import java.util.List;

import org.eclipse.core.runtime.Plugin;

/**
 * An enumerator of supported UI preference values
 */
public class RTBTeamUIPreference extends RTBTeamPreference
{
    /**
     * This is the parent's list object itself, not a copy, so both classes expose the same list.
     */
    public static final List<RTBTeamPreference> ALL = RTBTeamPreference.ALL;
    /**
     * This uses the one-argument constructor, so it is not a dialog preference; the three checks
     * below are dialog preferences.
     */
    public static final RTBTeamUIPreference BATCH_SIZE = new RTBTeamUIPreference("BatchSize");
    public static final RTBTeamUIPreference CHECKOUT_CONFLICT_CHECK = new RTBTeamUIPreference(true,
            "CheckoutConflictCheck");
    public static final RTBTeamUIPreference CONNECTION_PASSED_CHECK = new RTBTeamUIPreference(true,
            "ConnectionPassedCheck");
    public static final RTBTeamUIPreference CONFIRM_REVERT_CHECK = new RTBTeamUIPreference(true,
            "ConfirmRevertCheck");

    /**
     * Creates a preference that is not also a dialog preference.
     * 
     * @param localName The name prefix of this preference
     */
    protected RTBTeamUIPreference(String localName)
    {
        this(false, localName);
    }

    /**
     * Creates a preference and declares whether it is a dialog preference and what its name is
     * 
     * @param dialog The indicator of whether or not this preference is also a dialog preference
     * @param localName The name prefix of this preference
     */
    protected RTBTeamUIPreference(boolean dialog, String localName)
    {
        super(dialog, localName);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.RTBTeamPreference#getPlugin()
     */
    protected Plugin getPlugin()
    {
        // Ties the preferences declared here to the UI plugin instead of the plugin the parent
        // class uses.
        return RTBTeamUIPlugin.getInstance();
    }
}
