/*
 * Implements ILog by mapping each level method to the Logger call of the same level: d to debug, e
 * to error, i to info, v to verbose and w to warn.
 */
package jalmerex.sdk.impl;

import kingcardsdk.common.gourd.utils.ILog;

public class LogAdapter
implements ILog
{
	@Override
	public void d(String tag, String msg)
	{
		Logger.debug(tag, msg);
	}
	
	@Override
	public void e(String tag, String msg)
	{
		Logger.error(tag, msg);
	}
	
	@Override
	public void e(String tag, String msg, Throwable throwable)
	{
		Logger.error(tag, msg, throwable);
	}
	
	@Override
	public void e(String tag, Throwable throwable)
	{
		// Overloads without a message pass an empty string, so Logger still gets a message
		// argument.
		Logger.error(tag, "", throwable);
	}
	
	@Override
	public void i(String tag, String msg)
	{
		Logger.info(tag, msg);
	}
	
	@Override
	public void v(String tag, String msg)
	{
		Logger.verbose(tag, msg);
	}
	
	@Override
	public void w(String tag, String msg)
	{
		Logger.warn(tag, msg);
	}
	
	@Override
	public void w(String tag, String msg, Throwable throwable)
	{
		Logger.warn(tag, msg, throwable);
	}
	
	@Override
	public void w(String tag, Throwable throwable)
	{
		Logger.warn(tag, "", throwable);
	}
}
