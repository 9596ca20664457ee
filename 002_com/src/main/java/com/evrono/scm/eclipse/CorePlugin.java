package com.evrono.scm.eclipse;

import com.evrono.scm.eclipse.plugin.BaseUIPlugin;

/**
 * The activator of the common bundle: it keeps the shared images, decorators and icons, and the
 * plug-in actions its extension point contributes.
 */
public class CorePlugin extends BaseUIPlugin {

    public static final String ID = CorePlugin.class.getPackage().getName();

    public static CorePlugin getInstance() {
        return (CorePlugin) getInstance(CorePlugin.class);
    }
}
