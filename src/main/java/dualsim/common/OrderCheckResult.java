package dualsim.common;

/**
 * The result of an order check: whether the number holds the plan, and with which product.
 * <p>
 * errCode: 0 the answer is known (from the cloud, from its cache, or a no for a number whose
 * operator the cloud's config rules out); -1 no manager, or a failure on the way; -2 the SDK's
 * start did not finish while the check waited for it; -3 the manager threw; -10001 no channel to
 * the cloud; -10002 the channel failed (no connection, time-out, cancel); -10003 the cloud refused
 * the check (for example a SIM whose number it does not know); -10004 no answer within the
 * synchronous check's wait; -10005 this device's number and IMSI are both unknown; -10011 the
 * number is not 11 characters long. The other fields are set only with 0.
 */
public class OrderCheckResult {
	public int errCode;
	/** True when the number holds the plan. */
	public boolean kingcard;
	/** The number checked; for an automatic check, the number the cloud found for this SIM. */
	public String phoneNumber;
	/** The plan's product code as the cloud gave it, 0 without one. */
	public int productCode;
	/** The product's class in the cloud-set code lists (SimCheckUtil.matchCode): 0 none, 1 deny, 2 upel. */
	public int product;

	public OrderCheckResult(int errCode) {
		this.errCode = errCode;
	}
}
