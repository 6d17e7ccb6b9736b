package quaranex.dualsim;

import android.content.Context;

/**
 * Obtains a system service object by name and calls its methods.
 */
public final class ServiceReflector {
	private ServiceReflector() {
	}

	/**
	 * The context's system service of the name; args[0] is the context.
	 */
	public static Object getService(String serviceName, Object[] args) throws Exception {
		return ((Context) args[0]).getSystemService(serviceName);
	}

	/**
	 * Calls the method of the name for these arguments (null for none), public or hidden.
	 */
	public static Object invokeMethod(Object target, String methodName, Object[] args) throws Exception {
		return MethodReflector.invokeDeclared(target, methodName, args);
	}
}
