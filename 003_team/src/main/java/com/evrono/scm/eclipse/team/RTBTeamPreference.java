/*
 * Preference keys for the team plug-in. Each instance records itself in ALL when it is built, and
 * each one resolves its storage through RTBTeamPlugin. Each one also names OVERRIDE as its
 * override preference.
 */
package com.evrono.scm.eclipse.team;

import com.evrono.scm.eclipse.preference.PluginPreference;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Plugin;

public class RTBTeamPreference extends PluginPreference {
    /**
     * Declared before the constants below, because static fields initialize in textual order.
     * Placed after them, ALL would still be null when a constant's constructor added itself to it.
     */
    public final static List<RTBTeamPreference> ALL = new ArrayList<RTBTeamPreference>();
    public final static RTBTeamPreference OVERRIDE = new RTBTeamPreference("Override");

    public final static RTBTeamPreference DEBUG_DIR = new RTBTeamPreference("debug.Directory");

    /**
     * Constructor
     * 
     * @param localName
     */
    protected RTBTeamPreference(String localName) {
        this(false, localName);
    }

    /**
     * Constructor
     * 
     * @param isDialogPreference
     * @param localName
     */
    protected RTBTeamPreference(boolean isDialogPreference, String localName) {
        super(isDialogPreference, localName);
        // Every instance created through either constructor is added, so ALL holds every
        // preference defined here.
        ALL.add(this);
    }

    @Override
    protected Plugin getPlugin() {
        return RTBTeamPlugin.getInstance();
    }

    @Override
    protected PluginPreference getOverride() {
        return OVERRIDE;
    }
}
