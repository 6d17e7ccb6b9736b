package quaranex.dualsim;

/**
 * Builds a reflected call's arguments from the solution's parallel arrays.
 */
public final class InvokeArgs {
	private InvokeArgs() {
	}

	/**
	 * Argument i is values[i] read as types[i] ("int", "long", "boolean" or "string", in any
	 * letter case), or, where froms[i] is true, the source values[i] names: "context" is
	 * sources[0], "slot" sources[1]. A missing froms takes every value as written.
	 */
	public static Object[] build(String[] types, String[] values, boolean[] froms, Object[] sources) {
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			if (froms != null && froms[i]) {
				args[i] = fromSource(values[i], sources);
			} else {
				args[i] = read(types[i], values[i]);
			}
		}
		return args;
	}

	private static Object fromSource(String name, Object[] sources) {
		if ("context".equals(name)) {
			return sources[0];
		}
		if ("slot".equals(name)) {
			return sources[1];
		}
		throw new IllegalArgumentException("no source " + name);
	}

	private static Object read(String type, String value) {
		if ("int".equalsIgnoreCase(type)) {
			return Integer.valueOf(value);
		}
		if ("long".equalsIgnoreCase(type)) {
			return Long.valueOf(value);
		}
		if ("boolean".equalsIgnoreCase(type)) {
			return Boolean.valueOf(value);
		}
		if ("string".equalsIgnoreCase(type)) {
			return value;
		}
		throw new IllegalArgumentException("no type " + type);
	}
}
