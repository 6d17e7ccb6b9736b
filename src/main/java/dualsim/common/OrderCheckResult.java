package dualsim.common;

/**
 * SKELETON: the result of an order check. errCode is 0 when the cloud answered.
 */
public class OrderCheckResult {
	public int errCode;

	public OrderCheckResult(int errCode) {
		this.errCode = errCode;
	}
}
