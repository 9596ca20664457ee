/*
 * Plugs XRefType into the SearchFieldHandler hooks: the current value is adapted from the input,
 * and the choices are all XRefType constants. Each constant is shown by its getText() while its
 * getValue() is what the search receives.
 */
package com.evrono.scm.views.search.handler;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.XRefType;
import com.evrono.scm.views.search.SearchFieldHandler;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Handles binding cross-reference type data to search field widgets
 */
public class XRefTypeHandler extends SearchFieldHandler {

    @Override
    protected Object getObject(IAdaptable adaptable) {
        return PluginUtils.adapt(adaptable, XRefType.class);
    }

    @Override
    protected Object[] getObjectsFor(IAdaptable adaptable) {
        // Ignores the adaptable, so every input gets the same full list.
        return XRefType.values();
    }

    @Override
    protected String getDisplayValue(Object object) {
        return ((XRefType) object).getText();
    }

    @Override
    protected Object getSearchValue(Object object) {
        return ((XRefType) object).getValue();
    }
}
