package quaranex.dualsim;

/**
 * The outcome of a model case: resultCode 0 when the case ran, negative when it could not, and
 * the value it found.
 */
public class CheckResult {
	public final int resultCode;
	public final Object value;

	public CheckResult(int resultCode, Object value) {
		this.resultCode = resultCode;
		this.value = value;
	}
}
