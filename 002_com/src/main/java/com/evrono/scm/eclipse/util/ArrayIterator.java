package com.evrono.scm.eclipse.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over an array, so an array can be passed where an Iterable is taken. It can be
 * iterated more than once; remove is not supported.
 * 
 * @param <E> the element type
 */
public class ArrayIterator<E> implements Iterable<E>, Iterator<E>
{
    private E[] array;
    private int index;

    /**
     * @param array the array to iterate over
     */
    public ArrayIterator(E[] array)
    {
        this.array = array;
    }

    @Override
    public Iterator<E> iterator()
    {
        return new ArrayIterator<E>(array);
    }

    @Override
    public boolean hasNext()
    {
        return index < array.length;
    }

    @Override
    public E next()
    {
        if (!hasNext())
        {
            throw new NoSuchElementException();
        }
        return array[index++];
    }
}
