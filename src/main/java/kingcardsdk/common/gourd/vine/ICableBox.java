package kingcardsdk.common.gourd.vine;

/**
 * Named cables that one part pushes and another gets.
 */
public interface ICableBox {
	/**
	 * A connection handed from one part of the SDK to another; its content is the two parts'
	 * business.
	 */
	interface ICable {
	}

	ICable getCable(String key);

	void pull(String key);

	void push(String key, ICable cable);
}
