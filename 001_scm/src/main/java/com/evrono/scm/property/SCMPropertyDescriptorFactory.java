package com.evrono.scm.property;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.property.PropertyDescriptorFactory;

/**
 * This class implements a property descriptor factory
 */
public class SCMPropertyDescriptorFactory {
    /**
     * Created once when the class loads, so the plugin instance must exist by then.
     */
    public static final PropertyDescriptorFactory INSTANCE = new PropertyDescriptorFactory(SCMPlugin.getInstance());
}
