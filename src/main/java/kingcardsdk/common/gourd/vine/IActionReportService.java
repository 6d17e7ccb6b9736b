package kingcardsdk.common.gourd.vine;

import java.util.List;

/**
 * Action report service: an action id with an int value or a string value (a list is joined into
 * one string).
 */
public interface IActionReportService {
	boolean rtActData(int eActionId, int eValue);

	boolean rtActData(int eActionId, int eValue, boolean sync, boolean priority);

	boolean rtStrData(int eActionId, String sValue);

	boolean rtStrData(int eActionId, String sValue, boolean sync, boolean priority);

	boolean rtStrData(int eActionId, List list);

	boolean rtStrData(int eActionId, List list, String join);

	boolean rtStrData(int eActionId, List list, String join, boolean sync, boolean priority);
}
