package com.evrono.scm.eclipse.team.ui.views.history;

/**
 * Marker interface used to identify glob objects that are part of a history page.
 */
public interface IHistoryPageItem
{
}
