/*
 * Orders strings by passing each pair unchanged to JavaUtils.compare. The single shared INSTANCE
 * can be reused wherever this comparator is needed.
 */
package com.evrono.scm.eclipse.ui.comparator;

import com.evrono.scm.eclipse.util.JavaUtils;

import java.util.Comparator;

public class LowerCaseStringComparator implements Comparator<String> {

    public static final LowerCaseStringComparator INSTANCE = new LowerCaseStringComparator();

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(String s1, String s2) {
        return JavaUtils.compare(s1, s2);
    }
}
