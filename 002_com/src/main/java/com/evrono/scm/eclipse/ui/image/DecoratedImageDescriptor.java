/*
 * Builds an image by drawing a decorator image over a base image at one of nine positions, and
 * caches the results. getDecoratedImage walks a three-level cache keyed by base image, then
 * decorator, then position. It builds an image with this descriptor only on a miss, so repeated
 * calls with the same three arguments return the same Image. Cached images stay live until dispose
 * releases them and empties the cache. Images made by calling createImage directly on a descriptor
 * are not tracked.
 */
package com.evrono.scm.eclipse.ui.image;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * An image descriptor that can decorate an image with another image in one of nine positions (N,NW, NE, S, SW, SE, E, W, CENTER).
 */
public class DecoratedImageDescriptor extends CompositeImageDescriptor {

    /**
     * The nine values form a 3x3 grid: top, middle and bottom rows, each with left, center and
     * right.
     */
    public static enum Position {
        NORTH_WEST,
        NORTH,
        NORTH_EAST,
        WEST,
        CENTER,
        EAST,
        SOUTH_WEST,
        SOUTH,
        SOUTH_EAST,
    }

    /**
     * Shared static cache, keyed by the Image objects themselves; its entries persist until
     * dispose is called.
     */
    public static final Map<Image, Map<Image, Map<Position, Image>>> cache = new HashMap<Image, Map<Image, Map<Position, Image>>>();
    private Image image;
    private Image decorator;
    private Point imageSize;
    private Point decoratorSize;
    private Position position;

    /**
     * @param image
     * @param decorator
     * @param position
     * @return the image decorated
     */
    public static Image getDecoratedImage(Image image, Image decorator, Position position) {
        // Inner maps are created empty on demand, so a first call for a new base image or
        // decorator adds both levels.
        Map<Image, Map<Position, Image>> decoratorMap = cache.get(image);
        if (decoratorMap == null) {
            decoratorMap = new HashMap<Image, Map<Position, Image>>();
            cache.put(image, decoratorMap);
        }
        Map<Position, Image> positionMap = decoratorMap.get(decorator);
        if (positionMap == null) {
            positionMap = new HashMap<Position, Image>();
            decoratorMap.put(decorator, positionMap);
        }
        Image decoratedImage = positionMap.get(position);
        if (decoratedImage == null) {
            // createImage runs only on the first request for this image, decorator and position
            // triple; later calls reuse the result.
            decoratedImage = new DecoratedImageDescriptor(image, decorator, position).createImage();
            positionMap.put(position, decoratedImage);
        }
        return decoratedImage;
    }
    
    /**
     * Disposes of all created images
     */
    public static void dispose() {
        for (Map<Image, Map<Position, Image>> decoratorMap : cache.values()) {
            for (Map<Position, Image> positionMap : decoratorMap.values()) {
                for (Image decoratedImage : positionMap.values()) {
                    // Only decorated images are disposed; the base and decorator images passed in
                    // are left to their callers.
                    decoratedImage.dispose();
                }
            }
        }
        // Cleared after disposing, so later calls rebuild images instead of returning disposed
        // ones.
        cache.clear();
    }

    /**
     * Constructor
     *
     * @param image the bottom image that will be decorated
     * @param decorator the top decoration that will overlay the image
     * @param position the position to overlay the decorator on the image
     */
    public DecoratedImageDescriptor(Image image, Image decorator, Position position) {
        this.image = image;
        this.decorator = decorator;
        this.position = position;
        // Sizes are read once here; the composed image takes the base image's size through
        // getSize.
        imageSize = new Point(image.getBounds().width, image.getBounds().height);
        decoratorSize = new Point(decorator.getBounds().width, decorator.getBounds().height);
    }

    @Override
    protected Point getSize() {
        return imageSize;
    }

    @Override
    protected void drawCompositeImage(int width, int height) {
        // width and height hold the free space left beside the decorator, and x and y hold half of
        // it. For example, a 16x16 base with an 8x8 decorator gives width = height = 8 and x = y =
        // 4. An offset of 8 puts the decorator flush with the right or bottom edge, and an offset
        // of 4 centers it.
        Rectangle rec = new Rectangle();
        rec.width = width - decoratorSize.x;
        rec.height = height - decoratorSize.y;
        rec.x = rec.width / 2;
        rec.y = rec.height / 2;

        // The base image is drawn first at the origin, so the decorator paints over it.
        drawImage(image.getImageData(), 0, 0);

        switch (position) {
            case NORTH_WEST:
                drawImage(decorator.getImageData(), 0, 0);
                break;
            case NORTH:
                drawImage(decorator.getImageData(), rec.x, 0);
                break;
            case NORTH_EAST:
                drawImage(decorator.getImageData(), rec.width, 0);
                break;
            case WEST:
                drawImage(decorator.getImageData(), 0, rec.y);
                break;
            case CENTER:
                drawImage(decorator.getImageData(), rec.x, rec.y);
                break;
            case EAST:
                drawImage(decorator.getImageData(), rec.width, rec.y);
                break;
            case SOUTH_WEST:
                drawImage(decorator.getImageData(), 0, rec.height);
                break;
            case SOUTH:
                drawImage(decorator.getImageData(), rec.x, rec.height);
                break;
            case SOUTH_EAST:
                drawImage(decorator.getImageData(), rec.width, rec.height);
                break;
        }
    }
}
