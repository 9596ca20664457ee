/*
 * A single shared marker that both content providers here pass to Globber.glob.
 */
package com.evrono.scm.eclipse.team.ui.views.history;

public class HistoryPageItem implements IHistoryPageItem
{
    public static final HistoryPageItem INSTANCE = new HistoryPageItem();

    private HistoryPageItem()
    {
    }
}
