package quaranex.dualsim;

/**
 * SKELETON: builds a reflected call's arguments from the solution's parallel arrays.
 */
public final class InvokeArgs {
	private InvokeArgs() {
	}

	public static Object[] build(String[] types, String[] values, boolean[] froms, Object[] sources) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
