package com.evrono.scm.actions.compare;

/**
 * Defines the interface for compare part nodes
 *
 */
public interface IComparePartNode
{
    /**
     * @return the part number this node is associated with
     */
    int getPartNumber();
}
