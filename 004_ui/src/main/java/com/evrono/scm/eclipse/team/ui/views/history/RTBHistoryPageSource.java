/*
 * Decides which objects get this history page and creates the pages. A single instance serves all
 * callers through getInstance. createPage ignores its argument and returns a new page without
 * input; the input reaches the page later through inputSet.
 */
package com.evrono.scm.eclipse.team.ui.views.history;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRepository;

import org.eclipse.team.ui.history.HistoryPageSource;
import org.eclipse.ui.part.Page;

public class RTBHistoryPageSource extends HistoryPageSource
{
    // Singleton
    private static final RTBHistoryPageSource INSTANCE = new RTBHistoryPageSource();

    public static RTBHistoryPageSource getInstance()
    {
        return INSTANCE;
    }

    private RTBHistoryPageSource()
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canShowHistoryFor(Object object)
    {
        // Objects carrying the IHistoryPageItem marker are refused, even if they adapt to a node.
        if (object instanceof IHistoryPageItem)
        {
            return false;
        }
        // Any other object qualifies if it adapts to a node or a repository. Adapting only to a
        // branch or a tag is not enough.
        if (PluginUtils.adapt(object, IRTBNode.class) != null || PluginUtils.adapt(object, IRTBRepository.class) != null)
        {
            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Page createPage(Object object)
    {
        return new RTBHistoryPage();
    }
}
