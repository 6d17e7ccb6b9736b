package quaranex.dualsim;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

/**
 * Turns stored cloud data into the bundle a model case reads. The type codes are those of the
 * cases' keyTypes; an array's code is its element's code plus one.
 */
public final class CloudDataParser {
	static final int TYPE_INT = 2102273;
	static final int TYPE_INT_ARRAY = 2102274;
	static final int TYPE_BOOLEAN = 2102275;
	static final int TYPE_BOOLEAN_ARRAY = 2102276;
	static final int TYPE_STRING = 2102277;
	static final int TYPE_STRING_ARRAY = 2102278;

	private CloudDataParser() {
	}

	/**
	 * The code of a parameter typed "int", "boolean" or "string" (in any letter case), or of an
	 * array of it; -1 for any other type name.
	 */
	public static int toParamType(String typeName, boolean isArray) {
		int type;
		if ("int".equalsIgnoreCase(typeName)) {
			type = TYPE_INT;
		} else if ("boolean".equalsIgnoreCase(typeName)) {
			type = TYPE_BOOLEAN;
		} else if ("string".equalsIgnoreCase(typeName)) {
			type = TYPE_STRING;
		} else {
			return -1;
		}
		return isArray ? type + 1 : type;
	}

	/**
	 * Puts the point's adapter_id, solution_id and rule_id (its newCondId) into the bundle, then
	 * each parameter under its key as its type, model_case_id among them. An array's values are
	 * joined by ';'. Returns 0, or -1 for an unknown type and -2 for a value that is not of its
	 * type; the bundle is then incomplete.
	 */
	public static int parse(CloudData cloudData, Bundle bundle) {
		bundle.putInt("adapter_id", cloudData.adapterId);
		bundle.putInt("solution_id", cloudData.solutionId);
		bundle.putInt("rule_id", cloudData.newCondId);
		for (Iterator it = cloudData.params.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = (String) entry.getKey();
			CloudData.KeyParam param = (CloudData.KeyParam) entry.getValue();
			try {
				switch (param.type) {
				case TYPE_INT:
					bundle.putInt(key, Integer.parseInt(param.value));
					break;
				case TYPE_INT_ARRAY: {
					String[] texts = split(param.value);
					int[] values = new int[texts.length];
					for (int i = 0; i < texts.length; i++) {
						values[i] = Integer.parseInt(texts[i]);
					}
					bundle.putIntArray(key, values);
					break;
				}
				case TYPE_BOOLEAN:
					bundle.putBoolean(key, toBoolean(param.value));
					break;
				case TYPE_BOOLEAN_ARRAY: {
					String[] texts = split(param.value);
					boolean[] values = new boolean[texts.length];
					for (int i = 0; i < texts.length; i++) {
						values[i] = toBoolean(texts[i]);
					}
					bundle.putBooleanArray(key, values);
					break;
				}
				case TYPE_STRING:
					bundle.putString(key, param.value);
					break;
				case TYPE_STRING_ARRAY:
					bundle.putStringArray(key, split(param.value));
					break;
				default:
					return -1;
				}
			} catch (IllegalArgumentException e) {
				// NumberFormatException is one too
				return -2;
			}
		}
		return 0;
	}

	private static String[] split(String text) {
		return text == null || text.length() == 0 ? new String[0] : text.split(";");
	}

	private static boolean toBoolean(String text) {
		if ("true".equalsIgnoreCase(text)) {
			return true;
		}
		if ("false".equalsIgnoreCase(text)) {
			return false;
		}
		throw new IllegalArgumentException("not a boolean: " + text);
	}
}
