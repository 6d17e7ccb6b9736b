package kingcardsdk.common.gourd.config;

/**
 * SKELETON: the dual-SIM facts saved after a successful solution fetch.
 */
public class SharedSpConfig {
	public static SharedSpConfig getInstance() { throw new UnsupportedOperationException("SKELETON"); }

	public void setFirstSlotImsi(String imsi) { throw new UnsupportedOperationException("SKELETON"); }

	public void setSecondSlotImsi(String imsi) { throw new UnsupportedOperationException("SKELETON"); }

	public void setIsDualSimi(boolean dual) { throw new UnsupportedOperationException("SKELETON"); }
}
