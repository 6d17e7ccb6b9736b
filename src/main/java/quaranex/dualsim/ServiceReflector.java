package quaranex.dualsim;

/**
 * SKELETON: obtains a system service object by name and calls its methods.
 */
public final class ServiceReflector {
	private ServiceReflector() {
	}

	public static Object getService(String serviceName, Object[] args) throws Exception {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static Object invokeMethod(Object target, String methodName, Object[] args) throws Exception {
		throw new UnsupportedOperationException("SKELETON");
	}
}
