/*
 * Plugin activator for the Roundtable UI. When the bundle starts, it hands ten adapter factories
 * to a Transformer, which registers them together. It then registers two more factories straight
 * with the platform adapter manager: one for RTBRepositoryProvider and one for the compare
 * framework's DiffNode. getInstance gives the running instance to other code, such as the RTBIcon
 * constructors.
 */
package com.evrono.scm.eclipse.team.ui;

import com.evrono.scm.eclipse.adapter.Transformer;
import com.evrono.scm.eclipse.plugin.BaseUIPlugin;
import com.evrono.scm.eclipse.team.RTBRepositoryProvider;
import com.evrono.scm.eclipse.team.ui.factory.BranchAdapterFactory;
import com.evrono.scm.eclipse.team.ui.factory.DiffNodeAdapterFactory;
import com.evrono.scm.eclipse.team.ui.factory.EntityAdapterFactory;
import com.evrono.scm.eclipse.team.ui.factory.FileNodeAdapterFactory;
import com.evrono.scm.eclipse.team.ui.factory.FolderNodeAdapterFactory;
import com.evrono.scm.eclipse.team.ui.factory.NodeAccessorAdapterFactory;
import com.evrono.scm.eclipse.team.ui.factory.NodeAdapterFactory;
import com.evrono.scm.eclipse.team.ui.factory.RTBRepositoryProviderAdapterFactory;
import com.evrono.scm.eclipse.team.ui.factory.ResourceAdapterFactory;
import com.evrono.scm.eclipse.team.ui.factory.ResourceProviderAdapterFactory;
import com.evrono.scm.eclipse.team.ui.factory.RevisionsInputAdapterFactory;
import com.evrono.scm.eclipse.team.ui.factory.TagAdapterFactory;

import org.eclipse.compare.structuremergeviewer.DiffNode;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.BundleContext;

/**
 * The UI plugin class for Roundtable
 */
public class RTBTeamUIPlugin extends BaseUIPlugin
{
    /**
     * ID
     */
    public static final String ID = RTBTeamUIPlugin.class.getPackage().getName();

    /**
     * @return this plugin's singleton instance
     */
    public static RTBTeamUIPlugin getInstance()
    {
        // Asks the base class's class-keyed instance lookup for the instance and casts it to this
        // type.
        return (RTBTeamUIPlugin)getInstance(RTBTeamUIPlugin.class);
    }

    /*
     * (non-Javadoc)
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    @Override
    public void start(BundleContext context) throws Exception
    {
        // The base bundle start runs first, so the plugin is started before any adapter factory is
        // registered.
        super.start(context);
        // The Transformer only collects factories as they are added; they are not active until
        // register() is called after the last one.
        Transformer transformer = new Transformer();
        transformer.addAdapterFactory(new ResourceAdapterFactory());
        transformer.addAdapterFactory(new ResourceProviderAdapterFactory());
        transformer.addAdapterFactory(new BranchAdapterFactory());
        transformer.addAdapterFactory(new TagAdapterFactory());
        transformer.addAdapterFactory(new FileNodeAdapterFactory());
        transformer.addAdapterFactory(new FolderNodeAdapterFactory());
        transformer.addAdapterFactory(new NodeAccessorAdapterFactory());
        transformer.addAdapterFactory(new NodeAdapterFactory());
        transformer.addAdapterFactory(new EntityAdapterFactory());
        transformer.addAdapterFactory(new RevisionsInputAdapterFactory());
        // Registers every factory added above in one step.
        transformer.register();
        // Registered directly rather than through the Transformer, with RTBRepositoryProvider as
        // the only adaptable type.
        Platform.getAdapterManager().registerAdapters(new RTBRepositoryProviderAdapterFactory(),
                RTBRepositoryProvider.class);
        // DiffNode comes from the Eclipse compare framework, so comparison nodes get adapters too.
        Platform.getAdapterManager().registerAdapters(new DiffNodeAdapterFactory(),
                DiffNode.class);
    }
}
