package com.evrono.scm.eclipse.proxy;

/**
 * A glob: one proxy over several objects, made by {@link Globber}
 */
public interface IGlob
{
    /**
     * @param isPermanent true to keep the glob whole when it is unglobbed
     */
    void setPermanent(boolean isPermanent);

    /**
     * @return true if the glob is kept whole when it is unglobbed
     */
    boolean isPermanent();
}
