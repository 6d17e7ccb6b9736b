package quaranex.dualsim;

/**
 * SKELETON: calls a method of an object by name.
 */
public final class MethodReflector {
	private MethodReflector() {
	}

	public static Object invokeDeclared(Object target, String methodName, Object[] args) throws Exception {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static Object invoke(Object target, String methodName, Class[] paramTypes, Object[] args) throws Exception {
		throw new UnsupportedOperationException("SKELETON");
	}
}
