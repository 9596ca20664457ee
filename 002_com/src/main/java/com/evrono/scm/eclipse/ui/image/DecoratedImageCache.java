package com.evrono.scm.eclipse.ui.image;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;

/**
 * Keeps the decorated images one owner creates, so each combination of image, decorator and
 * position is drawn once. The owner disposes all of them at once with {@link #dispose()}.
 */
public class DecoratedImageCache
{
    private Map<Image, Map<Image, Map<DecoratedImageDescriptor.Position, Image>>> cache = new HashMap<Image, Map<Image, Map<DecoratedImageDescriptor.Position, Image>>>();

    /**
     * @param image the image to decorate
     * @param decorator the decoration drawn over it
     * @param position where the decoration is drawn
     * @return the decorated image, owned by this cache
     */
    public Image getDecoratedImage(Image image, Image decorator, DecoratedImageDescriptor.Position position)
    {
        Map<Image, Map<DecoratedImageDescriptor.Position, Image>> decoratorMap = cache.get(image);
        if (decoratorMap == null)
        {
            decoratorMap = new HashMap<Image, Map<DecoratedImageDescriptor.Position, Image>>();
            cache.put(image, decoratorMap);
        }
        Map<DecoratedImageDescriptor.Position, Image> positionMap = decoratorMap.get(decorator);
        if (positionMap == null)
        {
            positionMap = new HashMap<DecoratedImageDescriptor.Position, Image>();
            decoratorMap.put(decorator, positionMap);
        }
        Image decoratedImage = positionMap.get(position);
        if (decoratedImage == null)
        {
            decoratedImage = new DecoratedImageDescriptor(image, decorator, position).createImage();
            positionMap.put(position, decoratedImage);
        }
        return decoratedImage;
    }

    /**
     * Disposes every image this cache created and empties it
     */
    public void dispose()
    {
        for (Map<Image, Map<DecoratedImageDescriptor.Position, Image>> decoratorMap : cache.values())
        {
            for (Map<DecoratedImageDescriptor.Position, Image> positionMap : decoratorMap.values())
            {
                for (Image decoratedImage : positionMap.values())
                {
                    decoratedImage.dispose();
                }
            }
        }
        cache.clear();
    }
}
