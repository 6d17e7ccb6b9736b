package kingcardsdk.common.gourd.vine;

/**
 * Answers a dual-SIM request by its numeric id, with the request's arguments.
 */
public interface IAdapterCenter {
	Object getAdapterResult(int eAdapterNum, Object... args);
}
