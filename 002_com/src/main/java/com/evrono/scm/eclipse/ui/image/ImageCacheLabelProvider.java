package com.evrono.scm.eclipse.ui.image;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * A label provider (or decorator) that keeps the decorated images it makes and disposes them
 * with itself
 */
public class ImageCacheLabelProvider extends LabelProvider
{
    private DecoratedImageCache decoratedImageCache = new DecoratedImageCache();

    /**
     * @param image the image to decorate
     * @param decorator the decoration drawn over it
     * @param position where the decoration is drawn
     * @return the decorated image, owned by this label provider
     */
    protected Image getCachedImage(Image image, Image decorator, DecoratedImageDescriptor.Position position)
    {
        return decoratedImageCache.getDecoratedImage(image, decorator, position);
    }

    @Override
    public void dispose()
    {
        decoratedImageCache.dispose();
        super.dispose();
    }
}
