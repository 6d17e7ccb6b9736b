/*
 * Mutable holder with public fields and no methods; a new instance starts at these defaults, with
 * resultCode at -1.
 */
package jalmerex.sdk.impl;

public class TaskKey
{
	public int resultCode = -1;
	public int netType = 1;
	public int protocolVersion = 101;
	public int flags = 0;
	public String entityClassName = "com.tmsdual.roach.REntity";
	public int retryCount = 0;
	public long lastUpdateTime = 0L;
	public int mode = 0;
	public String tag = "";
	public String extra = "";
}
