package com.evrono.scm.eclipse.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * A Collection that is safe for use with iterating collection whose elements are modified 
 * during iteration such as removed or added.  
 */
public class SafeList<E> extends Vector<E>
{
    private static final long serialVersionUID = 2205091670026002165L;

    public SafeList()
    {
    }
    
    /**
     * Elements are added in array order.
     */
    public SafeList(E[] c)
    {
        for (E e : c)
        {
            add(e);
        }
    }
    
    public SafeList(Collection<? extends E>... collections)
    {
        for (Collection<? extends E> c : collections)
        {
            addAll(c);
        }
    }
    
    /**
     * @see java.util.List#iterator()
     */
    @Override
    public Iterator<E> iterator()
    {
        // Iterates over a snapshot copy. Adding or removing during the loop therefore never throws
        // ConcurrentModificationException, the running loop does not see those changes, and
        // iterator.remove only affects the copy.
        return new Vector<E>(this).iterator();        
    }
}
