package com.evrono.scm.eclipse.ui.image;

import com.evrono.scm.eclipse.CorePlugin;
import com.evrono.scm.eclipse.plugin.PluginUtils;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;

/**
 * Defines CorePlugin images that need to be shared with multiple plug-ins
 */
public enum SharedImage
{
    // @formatter:off
    ROUNDTABLE_LOGO("roundtable_logo.png");
    // @formatter:on

    private ImageDescriptor enabledImageDescriptor;
    /**
     * This is null for constants built from one image name; getImageDescriptor(false) then falls
     * back to the enabled descriptor.
     */
    private ImageDescriptor disabledImageDescriptor;

    private SharedImage(String imageName)
    {
        // The descriptor is resolved once, during enum class initialization, using whatever
        // CorePlugin.getInstance() returns at that moment.
        this(getImageDescriptor(imageName));
    }

    private SharedImage(String enabledImageName, String disabledImageName)
    {
        this(getImageDescriptor(enabledImageName), getImageDescriptor(disabledImageName));
    }

    private SharedImage(ImageDescriptor imageDescriptor)
    {
        this(imageDescriptor, null);
    }

    private SharedImage(ImageDescriptor enabledImageDescriptor, ImageDescriptor disabledImageDescriptor)
    {
        this.enabledImageDescriptor = enabledImageDescriptor;
        this.disabledImageDescriptor = disabledImageDescriptor;
    }

    /**
     * Obtains the enabled image associated with this shared image
     * 
     * @return - the image
     */
    public Image getImage()
    {
        return getImage(true);
    }

    /**
     * Obtains the image associated with this shared image, registering it in the plug-in image registry if needed.
     * 
     * @param isEnabled
     *            - if true gets the enabled image; otherwise gets the disabled image
     * @return - the image
     */
    public Image getImage(boolean isEnabled)
    {
        ImageDescriptor imageDescriptor = getImageDescriptor(isEnabled);
        ImageRegistry imageRegistry = CorePlugin.getInstance().getImageRegistry();
        // The registry is keyed by the descriptor's toString(), so only the first call for a key
        // creates and registers the image.
        Image image = imageRegistry.get(imageDescriptor.toString());
        if (image != null)
        {
            return image;
        }
        // Putting the descriptor lets the registry create the image and keep ownership of it, so
        // callers should not dispose the returned image.
        imageRegistry.put(imageDescriptor.toString(), imageDescriptor);
        return imageRegistry.get(imageDescriptor.toString());
    }

    /**
     * Obtains the enabled image descriptor associated with this shared image
     * 
     * @return - the image descriptor
     */
    public ImageDescriptor getImageDescriptor()
    {
        return getImageDescriptor(true);
    }

    /**
     * Obtains the image descriptor associated with this shared image.
     * 
     * @param isEnabled
     *            - if true gets the enabled image descriptor; otherwise gets the disabled image descriptor, falling
     *            back to the enabled one if there is none
     * @return - the image descriptor
     */
    public ImageDescriptor getImageDescriptor(boolean isEnabled)
    {
        // For example, ROUNDTABLE_LOGO has no disabled descriptor, so passing false still returns
        // the enabled one.
        return isEnabled | (disabledImageDescriptor == null) ? enabledImageDescriptor : disabledImageDescriptor;
    }

    /**
     * Creates the image descriptor for an image under the CorePlugin /images/ folder.
     * 
     * @param imageName
     *            - the image file name
     * @return - the image descriptor
     */
    private static ImageDescriptor getImageDescriptor(String imageName)
    {
        // Paths are relative to CorePlugin; roundtable_logo.png becomes
        // /images/roundtable_logo.png.
        return PluginUtils.getImageDescriptor(CorePlugin.getInstance(), "/images/" + imageName);
    }
}
