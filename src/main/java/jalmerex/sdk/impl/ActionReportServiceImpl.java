/*
 * Reports actions by sending integer values to StatReporter and string values to the action stats
 * manager. Overloads without sync and priority pass false for both. Every overload returns true,
 * whatever the reporter does.
 */
package jalmerex.sdk.impl;

import java.util.List;

import kingcardsdk.common.gourd.vine.IActionReportService;

import pelmelix.common.TMDUALSDKContext;

public class ActionReportServiceImpl
implements IActionReportService
{
	public boolean rtActData(int eActionId, int eValue)
	{
		return rtActData(eActionId, eValue, false, false);
	}
	
	public boolean rtActData(int eActionId, int eValue, boolean sync, boolean priority)
	{
		StatReporter.getInstance().reportAction(eActionId, eValue);
		return true;
	}
	
	public boolean rtStrData(int eActionId, String sValue)
	{
		return rtStrData(eActionId, sValue, false, false);
	}
	
	public boolean rtStrData(int eActionId, String sValue, boolean sync, boolean priority)
	{
		TMDUALSDKContext.getActionStatsManager().reportString(eActionId, sValue);
		return true;
	}
	
	public boolean rtStrData(int eActionId, List list)
	{
		// A list given without a separator is joined with a semicolon.
		return rtStrData(eActionId, list, ";", false, false);
	}
	
	public boolean rtStrData(int eActionId, List list, String join)
	{
		return rtStrData(eActionId, list, join, false, false);
	}
	
	public boolean rtStrData(int eActionId, List list, String join, boolean sync, boolean priority)
	{
		// Joins the items in list order with join between them; for example, [a, b, c] with ";"
		// gives "a;b;c". A null or empty list leaves str null, and that null is still reported.
		String str = null;
		if ((list != null) && (list.size() > 0)) {
			for (String item : (List<String>) list)
			{
				if (str != null) str = str + join + item;
				else
				{
					str = item;
				}
			}
		}
		return rtStrData(eActionId, str, sync, priority);
	}
}
