package jalmerex.sdk.impl;

/**
 * The kind of client that sends requests: platform type, its sub type and the sub platform.
 */
public class BaseRequest {
	public int type = 0;
	public int subType = 0;
	public int subPlatform = 0;
}
