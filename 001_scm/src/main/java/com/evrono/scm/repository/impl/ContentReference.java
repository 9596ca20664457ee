/*
 * Abstract base for cross-reference records in the rtbXref table, exposing the reference kind
 * parsed from the "XrefType" property.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IContentReference;
import com.evrono.scm.repository.XRefType;

public abstract class ContentReference extends CachedObject implements IContentReference
{
    ContentReference()
    {
        super(RTB.rtbXref);
    }

    @Override
    public XRefType getXRefType()
    {
        return XRefType.getXRefType(getProperty("XrefType").toString());
    }

}
