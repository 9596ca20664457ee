/*
 * Supplies a date as a search field's default value. setInitializationData changes a calendar,
 * created at construction time, according to a colon-separated configuration string, and
 * getDefault returns that calendar's time.
 */
package com.evrono.scm.views.search.handler;

import com.evrono.scm.views.search.SearchFieldHandler;

import java.util.Calendar;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IConfigurationElement;

public class DateHandler extends SearchFieldHandler
{
	public static final String ADD = "+";
	public static final String SET = "=";

	/**
	 * Created with the current time when the handler is built, so additions count from that
	 * moment.
	 */
	private Calendar calendar = Calendar.getInstance();

	@Override
	public void setInitializationData(IConfigurationElement configurationElement, String name, Object value)
	{
		// A null value leaves the calendar at its creation time.
		if (value == null)
		{
			return;
		}
		StringTokenizer st1 = new StringTokenizer(value.toString(), ":");
		// Each entry is "action,field,amount"; "+" adds to the field, anything else sets it
		while (st1.hasMoreTokens())
		{
			StringTokenizer st2 = new StringTokenizer(st1.nextToken(), ",");
			// An entry with fewer than three comma-separated tokens makes nextToken throw
			// NoSuchElementException, and a non-numeric field or amount throws
			// NumberFormatException.
			String action = st2.nextToken();
			String field = st2.nextToken();
			String amount = st2.nextToken();
			if (action.equals(ADD))
			{
				calendar.add(Integer.valueOf(field), Integer.valueOf(amount));
			}
			else
			{
				calendar.set(Integer.valueOf(field), Integer.valueOf(amount));
			}
		}
	}

	@Override
	protected Object getDefault()
	{
		return calendar.getTime();
	}
}
