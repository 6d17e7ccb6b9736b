package kingcardsdk.common.gourd.jce;

/**
 * The client's platform type and sub type, as the components see them.
 */
public final class PhoneType {
	public int phonetype = 0;
	public int subplatform = 0;

	public PhoneType(int phonetype, int subplatform) {
		this.phonetype = phonetype;
		this.subplatform = subplatform;
	}
}
