package quaranex.dualsim;

import java.lang.reflect.Method;

/**
 * Calls a method of an object by name, for the cases that reach hidden telephony methods.
 */
public final class MethodReflector {
	private MethodReflector() {
	}

	/**
	 * Calls the method the object's class, or a class above it, declares under the name for these
	 * arguments (null for none), even when it is not public.
	 */
	public static Object invokeDeclared(Object target, String methodName, Object[] args) throws Exception {
		for (Class type = target.getClass(); type != null; type = type.getSuperclass()) {
			for (Method method : type.getDeclaredMethods()) {
				if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), args)) {
					method.setAccessible(true);
					return method.invoke(target, args);
				}
			}
		}
		throw new NoSuchMethodException(methodName);
	}

	/**
	 * Calls the public method of the given parameter types (null for none).
	 */
	public static Object invoke(Object target, String methodName, Class[] paramTypes, Object[] args) throws Exception {
		return target.getClass().getMethod(methodName, paramTypes).invoke(target, args);
	}

	private static boolean accepts(Class[] paramTypes, Object[] args) {
		int count = args == null ? 0 : args.length;
		if (paramTypes.length != count) {
			return false;
		}
		for (int i = 0; i < count; i++) {
			if (args[i] == null ? paramTypes[i].isPrimitive() : !box(paramTypes[i]).isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * InvokeArgs gives ints, longs and booleans boxed.
	 */
	private static Class box(Class type) {
		if (type == int.class) {
			return Integer.class;
		}
		if (type == long.class) {
			return Long.class;
		}
		if (type == boolean.class) {
			return Boolean.class;
		}
		return type;
	}
}
