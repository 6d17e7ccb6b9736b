package jalmerex.sdk.impl;

import android.text.TextUtils;

public class SimCheckUtil {
	/**
	 * Returns 1 for a code in the deny list, 2 for one in the upel list, and 0 otherwise. A
	 * configured list replaces its built-in codes entirely. Deny is checked first, so a code in
	 * both lists yields 1.
	 */
	public static int matchCode(int code) {
		try {
			String code_deny = ConfigStore.getInstance().getKcfTk();
			if (!TextUtils.isEmpty(code_deny)) {
				String[] codes = code_deny.split(",");
				if (codes != null && codes.length > 0) {
					for (String cd : codes) {
						// A blank or non-numeric entry, such as "" from "1,,2" or " 2", throws
						// here. The catch then returns 0 even if a later entry would match.
						int cdInt = Integer.parseInt(cd);
						if (cdInt == code) {
							return 1;
						}
					}
				} 
			} else {
				switch (code) {
				case 90063345:
				case 90155946:
				case 90350506:
					return 1;
				default:
					break;
				}
			}

			String code_upel = ConfigStore.getInstance().getKcfTup();
			if (!TextUtils.isEmpty(code_upel)) {
				String[] codes = code_upel.split(",");
				if (codes != null && codes.length > 0) {
					for (String cd : codes) {
						int cdInt = Integer.parseInt(cd);
						if (cdInt == code) {
							return 2;
						}
					}
				}
			} else {
				switch (code) {
				case 90273612:
				case 90332243:
				case 90350781:
					return 2;
				default:
					break;
				}
			}

			return 0;
		} catch (Throwable t) {
			return 0;
		}
	}

    /**
     * Starts as allowed. "#off" skips both policies, and an unknown policy value also leaves the
     * number allowed.
     */
    public static boolean isNumberAllowed(String number) {
		boolean isAllowed = true;
		String failAllowNumbers = ConfigStore.getInstance().getMncFail();
		int failStrategy = ConfigStore.getInstance().getMncFailPolicy();

		if (failAllowNumbers != null && "#off".equals(failAllowNumbers)) {
			isAllowed = true;
		} else {
			// a matching prefix from the configured list rejects the number
			switch (failStrategy) {
			case 0:
				// A null number stays allowed. Number types 0 and 2 are rejected before the prefix
				// list is consulted.
				if (number != null) {
					int numberOperator = DeviceInfo.getNumberType(number);
					if (numberOperator == 0 || numberOperator == 2) {
						isAllowed = false;
					} else {
						if (failAllowNumbers != null && !TextUtils.isEmpty(number)) {
							String[] allows = failAllowNumbers.split(",");
							if (allows != null && allows.length > 0) {
								for (String s : allows) {
									if (number.startsWith(s)) {
										isAllowed = false;
										break;
									}
								}
							}
						}
					}
				}
				break;
			case 1:
				// Policy 1 tests the operator prefix rather than the number. An empty prefix
				// leaves the number allowed, and with no list configured, "ct" and "cm" prefixes
				// are rejected.
				String prefix = NetworkMonitor.getOperatorPrefix();
				if (!TextUtils.isEmpty(prefix)) {
					if (!TextUtils.isEmpty(failAllowNumbers)) {
						String[] allows = failAllowNumbers.split(",");
						if (allows != null && allows.length > 0) {
							for (String s : allows) {
								if (prefix.startsWith(s)) {
									isAllowed = false;
									break;
								}
							}
						}
					}else {
						if (prefix.startsWith("ct") || prefix.startsWith("cm")) {
							isAllowed = false;
						} else {
							isAllowed = true;
						}
					}
				}
				break;
			default:
				break;
			}
		}
		return isAllowed;
	}
}
