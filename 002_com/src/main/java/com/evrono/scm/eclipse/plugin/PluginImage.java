package com.evrono.scm.eclipse.plugin;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * A simple implementation of IPluginImage that handles the caching of images.
 */
public class PluginImage implements IPluginImage {

    private AbstractUIPlugin plugin;
    private ImageDescriptor enabledImageDescriptor;
    private ImageDescriptor disabledImageDescriptor;

    /**
     * Constructor.
     * @param plugin the plugin from which the image is located
     * @param imageName the name of the image
     */
    public PluginImage(AbstractUIPlugin plugin, String imageName) {
        this(plugin, getImageDescriptor(plugin, imageName));
    }
        
    /**
     * Constructor.
     * @param plugin the plugin from which the images are located
     * @param enabledImageName the name of the enabled image
     * @param disabledImageName the name of the disabled image
     */
    public PluginImage(AbstractUIPlugin plugin, String enabledImageName, String disabledImageName) {
        this(plugin, getImageDescriptor(plugin, enabledImageName), getImageDescriptor(plugin, disabledImageName));
    }
    
    /**
     * Constructor.
     * @param plugin the plugin from which the image is located
     * @param imageDescriptor the image
     */
    public PluginImage(AbstractUIPlugin plugin, ImageDescriptor imageDescriptor) {
        // With no disabled descriptor, the enabled image is used for both states.
        this(plugin, imageDescriptor, null);
    }
    
    /**
     * Constructor.
     * @param plugin the plugin from which the image is located
     * @param enabledImageDescriptor the enabled image
     * @param disabledImageDescriptor the disabled image
     */
    public PluginImage(AbstractUIPlugin plugin, ImageDescriptor enabledImageDescriptor, ImageDescriptor disabledImageDescriptor) {
        this.plugin = plugin;
        this.enabledImageDescriptor = enabledImageDescriptor;
        this.disabledImageDescriptor = disabledImageDescriptor;
    }
    
    /**
     * Returns the enabled image.
     * @return the enabled image
     */
    @Override
    public Image getImage() {
        return getImage(true);
    }
    
    /**
     * Returns the image for the specified state.
     * @param isEnabled the enabled state of the image
     * @return the image
     */
    @Override
    public Image getImage(boolean isEnabled) {
        // The chosen descriptor must be non-null, because its toString is used as the registry
        // key.
        ImageDescriptor imageDescriptor = getImageDescriptor(isEnabled);
        ImageRegistry imageRegistry = this.plugin.getImageRegistry();
        // Descriptors with equal toString values share one registry image, across all PluginImage
        // instances of the plugin.
        Image image = imageRegistry.get(imageDescriptor.toString());
        if (image != null) {
            return image;
        }
        // The registry creates the image from the descriptor and owns it, so callers must not
        // dispose the returned image.
        imageRegistry.put(imageDescriptor.toString(), imageDescriptor);
        return imageRegistry.get(imageDescriptor.toString());
    }
    
    /**
     * Returns the enabled image descriptor.
     * @return the enabled image descriptor
     */
    @Override
    public ImageDescriptor getImageDescriptor() {
        return this.getImageDescriptor(true);
    }
    
    /**
     * Returns the image descriptor for the specified state.
     * The disabled image may be null. In which case, the enabled version is returned.
     * @param isEnabled the enabled state of the image
     * @return the image descriptor
     */
    @Override
    public ImageDescriptor getImageDescriptor(boolean isEnabled) {
        // Both operands are side-effect-free booleans, so the non-short-circuit | gives the same
        // result as ||. The enabled descriptor is returned whenever enabled is requested or no
        // disabled one exists.
        return isEnabled | (this.disabledImageDescriptor == null) 
            ? this.enabledImageDescriptor 
            : this.disabledImageDescriptor;
    }
    
    /**
     * Convenience method to return the image specified by the given plugin and relative path in
     * the form of an ImageDescriptor
     * @param plugin the plugin
     * @param name the name of the image to retrieve within the plugin directories
     * @return the image descriptor for the given image or null if it cannot be located.
     */
    private static ImageDescriptor getImageDescriptor(Plugin plugin, String name) {
        // May return null when the image cannot be located.
        return PluginUtils.getImageDescriptor(plugin, name);
    }


}
