/*
 * Picks a case handler from the bundle's "model_case_id" and runs it, and each handler reads its
 * own parameters from the same bundle and returns a CheckResult of error code and value. Ids 1701
 * to 1707 map to seven inner handler classes, and any other id yields (-3, -1). Most handlers read
 * a system setting or query a content table, then map a raw value onto slot numbers 1 or 2. Each
 * handler is a non-static inner class, so it is built from a factory instance.
 */
package quaranex.dualsim;

import static quaranex.dualsim.CloudDataParser.TYPE_BOOLEAN;
import static quaranex.dualsim.CloudDataParser.TYPE_INT;
import static quaranex.dualsim.CloudDataParser.TYPE_STRING;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import jalmerex.sdk.impl.SettingHelper;

/**
 * 根据model case id 创建具体的case
 *
 */
public class SimModelCaseFactory extends ModelCaseBase implements CaseContract.ModelCaseHandler {
	/*
	 * 1.在该函数中实现创建具体的case
	 * 2.具体的case的实现分逻辑分层放在不同的类里，在类里定义case id
	 */
    public CaseContract.ModelCaseHandler createCase(int id) {
        // A new handler is created on every call, and ids outside 1701 to 1707 leave it null.
        CaseContract.ModelCaseHandler caseHandler = null;
        switch(id) {
        case 1701:
            caseHandler = new SystemSettingCase();
            break;
        case 1702:
            caseHandler = new SettingTableCase();
            break;
        case 1703:
            caseHandler = new SettingDefaultSlotCase();
            break;
        case 1704:
            caseHandler = new TableSettingValueCase();
            break;
        case 1705:
            caseHandler = new SlotValueCase();
            break;
        case 1706:
            caseHandler = new TableSettingSlotCase();
            break;
        case 1707:
            caseHandler = new SecondTableSlotCase();
            break;
        }
        return caseHandler;
    }

    @Override
    public CheckResult check(Context context, Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, and 0 matches no case, so a bundle without an
        // id ends as (-3, -1).
        CaseContract.ModelCaseHandler caseHandler = createCase(bundle.getInt("model_case_id"));
        // 未知的case id返回-3
        return caseHandler == null ? new CheckResult(-3, -1) : caseHandler.check(context, bundle);
    }

    /**********
     * 具体case处理类
     * 1.处理流程： 获取参数值，决策，返回结果值
     * 2.具体case的实现类一定要继承自ModelCaseTemplate
     *
     ***********/
    /**
     * 直接返回配置的值
     * @Title: SlotValueCase
     */
    public class SlotValueCase extends ModelCaseTemplate implements CaseContract.ModelCaseHandler {
    	public SlotValueCase() {
    		super(1705, new String[]{"value"}, new int[]{TYPE_INT});
    	}

    	@Override
    	public CheckResult check(Context context, Bundle bundle) {
    		// A missing "value" key reads as 0, and the error code is always 0.
    		int value = bundle.getInt("value");
    		/**
    		 * 赋值操作，不判断错误码
    		 */
    		return new CheckResult(0, value);
    	}
    }

    /**
     * sim_id_type为1时直接比较取到的值，为2时再从第二张表查出slot再比较
     * @Title: SecondTableSlotCase
     */
    public class SecondTableSlotCase extends ModelCaseTemplate implements CaseContract.ModelCaseHandler {
    	public SecondTableSlotCase() {
    		super(1707,
    				new String[]{"sim_id_type", "setting_name", "first_table_uri", "column_name", "column_value",
						"sim_first", "sim_second", "second_table_uri", "column_id", "column_slot"},
					new int[]{TYPE_INT,  TYPE_STRING,  TYPE_STRING,
						TYPE_STRING,  TYPE_STRING,
						TYPE_INT,  TYPE_INT,
						TYPE_STRING,  TYPE_STRING,  TYPE_STRING});
    	}

		/**
		 * Finds the row whose columnId equals simId and returns its columnSlot as an int, or -1
		 * when the cursor is null or has no rows. The finally block closes the cursor on every
		 * return path.
		 */
		private int querySlotId(Context context, int simId, String tableUri, String columnId, String columnSlot) {
			Uri uri = Uri.parse(tableUri);
			ContentQueryHelper contentQueryHelper = new ContentQueryHelper(context);
			QueryCursor c = null;
			try {
				c = contentQueryHelper.query(uri, new String[] { columnId, columnSlot }, columnId + " = ?",
						new String[] { String.valueOf(simId) }, null);

				if(null == c) {
					return -1;
				}

				if (c.moveToFirst()) {
					return c.getInt(c.getColumnIndex(columnSlot));
				}
			} finally {
				if(null != c) {
					c.close();
				}
			}

			return -1;
		}

    	@Override
    	public CheckResult check(Context context, Bundle bundle) {
    		String table_uri = null;
    		String column_name = null;
    		String column_value = null;
    		int sim_first = 0;
    		// These defaults mirror the bundle defaults used below: slot value 0 means the first
    		// SIM and 1 means the second.
    		int sim_second = 1;
    		String settingName = null;
    		int value = -1;
    		int errCode = 0;
    		// A missing key reads as 0, which matches neither branch below, so the raw column
    		// value is returned unchanged.
    		int simIdType = bundle.getInt("sim_id_type");

    		settingName = bundle.getString("setting_name");
    		table_uri = bundle.getString("first_table_uri");
    		column_name = bundle.getString("column_name");
    		column_value = bundle.getString("column_value");
    		// Absent keys fall back to 0 and 1 here. In TableSettingSlotCase, absent keys both
    		// read as 0.
    		sim_first = bundle.getInt("sim_first", 0);
    		sim_second = bundle.getInt("sim_second", 1);
    		QueryCursor c = null;

    		ContentQueryHelper contentQueryHelper = new ContentQueryHelper(context);
    		try {
    			// Selects the row of the first table whose column_name equals the setting name.
    			c = contentQueryHelper.query(Uri.parse(table_uri), new String[] {column_name, column_value},
    					column_name + " = ?", new String[] {settingName}, null);

    			if(null != c && c.moveToFirst()) {
	    			int columnIndex = c.getColumnIndex(column_value);
	    			if(columnIndex > -1) {
	    				value = c.getInt(columnIndex);
	    				// Example with sim_first 0 and sim_second 1: a stored 1 becomes 2, and a
	    				// stored 5 matches neither and stays 5.
	    				if(1 == simIdType) {
		    				if (sim_first == value) {
		    					value = 1;
		    				} else if(sim_second == value) {
		    					value = 2;
		    				}
	    				} else if(2 == simIdType) {
	    					String second_table_uri = bundle.getString("second_table_uri");
	    					String column_id = bundle.getString("column_id");
	    					String column_slot = bundle.getString("column_slot");
	    					int slot = querySlotId(context, value, second_table_uri, column_id, column_slot);
	    					if(sim_first == slot) {
		    					value = 1;
		    				} else if(sim_second == slot) {
		    					value = 2;
		    				}
	    				}
	    			} else {
	    				// -1 means the value column is missing, and the same value at the else
	    				// below means no matching row.
	    				value = -1;
	    			}
    			} else {
    				value = -1;
    			}
    		} catch(Throwable tt) {
    			// Only the error code changes here, so value keeps whatever was set before the
    			// throw, such as the raw id if querySlotId threw.
    			errCode = -1;
    		} finally {
    			if(null != c) {
    				c.close();
    			}
    		}

    		return new CheckResult(errCode, value);
    	}
    }

    /**
     * from query
     * @Title: TableSettingSlotCase
     */
    public class TableSettingSlotCase extends ModelCaseTemplate implements CaseContract.ModelCaseHandler {
    	public TableSettingSlotCase() {
    		super(1706,
    				new String[]{"setting_name", "table_uri", "column_name", "column_value", "sim_first", "sim_second"},
    				new int[]{TYPE_STRING, TYPE_STRING,
    				          TYPE_STRING, TYPE_STRING,
    				          TYPE_INT, TYPE_INT});
    	}

    	@Override
    	public CheckResult check(Context context, Bundle bundle) {
    		String table_uri = null;
    		String column_name = null;
    		String column_value = null;
    		// Both keys default to 0 when absent. Then a stored 0 equals sim_first and maps to 1,
    		// because the first branch wins.
    		int sim_first = bundle.getInt("sim_first");
    		int sim_second = bundle.getInt("sim_second");
    		String settingName = null;
    		int value = -1;
    		int errCode = 0;

    		settingName = bundle.getString("setting_name");
    		table_uri = bundle.getString("table_uri");
    		column_name = bundle.getString("column_name");
    		column_value = bundle.getString("column_value");
    		QueryCursor c = null;

    		ContentQueryHelper contentQueryHelper = new ContentQueryHelper(context);
    		try {
    			c = contentQueryHelper.query(Uri.parse(table_uri), new String[] {column_name, column_value},
    					column_name + " = ?", new String[] {settingName}, null);

    			if(null != c && c.moveToFirst()) {
	    			int columnIndex = c.getColumnIndex(column_value);
	    			if(columnIndex > -1) {
	    				value = c.getInt(columnIndex);
	    				// Example with sim_first 0 and sim_second 1: stored 0 gives 1, stored 1
	    				// gives 2, and stored 3 is returned as 3.
	    				if (sim_first == value) {
	    					value = 1;
	    				} else if (sim_second == value) {
	    					value = 2;
	    				}
	    			}
    			}
    		} catch(Throwable tt) {
    			// Unlike SecondTableSlotCase, a throw resets the value to -1 as well as setting
    			// the error code.
    			value = -1;
    			errCode = -1;
    		} finally {
    			if(null != c) {
    				c.close();
    			}
    		}

    		return new CheckResult(errCode, value);
    	}
    }

    /**
     * 对于setting table内的值为0/1值，用该case取值
     * @Title: TableSettingValueCase
     */
    public class TableSettingValueCase extends ModelCaseTemplate implements CaseContract.ModelCaseHandler {
    	public TableSettingValueCase() {
    		super(1704,
    				new String[]{"setting_name", "table_uri", "column_name", "column_value"},
    				new int[]{TYPE_STRING, TYPE_STRING,
    				          TYPE_STRING, TYPE_STRING});
    	}

    	@Override
    	public CheckResult check(Context context, Bundle callToken) {
    		QueryCursor c = null;
    		int value = -1;
    		int errorCode = 0;

    		String settingName = callToken.getString("setting_name");
    		String table_uri = callToken.getString("table_uri");
    		String column_name = callToken.getString("column_name");
    		String column_value = callToken.getString("column_value");

    		ContentQueryHelper contentQueryHelper = new ContentQueryHelper(context);
    		try {
    			c = contentQueryHelper.query(Uri.parse(table_uri), new String[] {column_name, column_value},
    					column_name + " = ?", new String[] {settingName}, null);

    			if(null != c && c.moveToFirst()) {
	    			int columnIndex = c.getColumnIndex(column_value);
	    			if(columnIndex > -1) {
	    				value = c.getInt(columnIndex);

	    				// Maps 0 to 1 and 1 to 2, and any other stored value, such as 3, is
	    				// returned unchanged.
	    				if(0 == value) {
	    					value = 1;
	    				} else if (1 ==  value) {
	    					value = 2;
	    				}
	    			}
    			}

    		} catch(Throwable tt) {
    			// The finally block still closes the cursor after this return, and the value is
    			// whatever was read before the throw.
    			return new CheckResult(-1, value);
    		} finally {
    			if(null != c) {
    				c.close();
    			}
    		}

    		return new CheckResult(errorCode, value);
    	}
    }

    /**
     * 根据setting name取值，值为"0"时返回1，否则返回2
     * @Title: SettingDefaultSlotCase
     */
    public class SettingDefaultSlotCase extends ModelCaseTemplate implements CaseContract.ModelCaseHandler {
    	public SettingDefaultSlotCase() {
    		super(1703, new String []{"setting_name"}, new int [] {TYPE_STRING});
    	}

    	@Override
    	public CheckResult check(Context context, Bundle callToken) {
    	    String settingName = callToken.getString("setting_name");
    	    String slotDefault= "0";
    	    // "0" is passed as the fallback value, so a missing setting counts as slot 1.
    	    slotDefault = SettingHelper.getValue(settingName, slotDefault);
    	    // Only the exact string "0" maps to 1, and any other value, such as "1" or "2", maps
    	    // to 2. The error code is always 0.
    	    if(slotDefault.equals("0")) {
    	    	return new CheckResult(0, 1);
    	    }

    		return new CheckResult(0, 2);
    	}
    }

    /**
     * 先取一个settings的值，得到对应的setting表里的行id, 再取这个行id对应的行，找到slot id
     * @Title: SettingTableCase
     */
    public class SettingTableCase extends ModelCaseTemplate implements CaseContract.ModelCaseHandler {
    	public SettingTableCase() {
    		super(1702,
    				new String[]{"setting_name", "table_uri", "column_id", "column_slot"},
    				new int[]{TYPE_STRING, TYPE_STRING,
    				          TYPE_STRING, TYPE_STRING});
    	}

    	private int querySlotId(Context context, int simId, String tableUri, String columnId, String columnSlot) {
			Uri uri = Uri.parse(tableUri);
			ContentQueryHelper contentQueryHelper = new ContentQueryHelper(context);
			QueryCursor c = null;
			try {
				c = contentQueryHelper.query(uri, new String[] { columnId, columnSlot }, columnId + " = ?",
						new String[] { String.valueOf(simId) }, null);

				if(null == c) {
					return -1;
				}

				if (c.moveToFirst()) {
					return c.getInt(c.getColumnIndex(columnSlot));
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}

			return -1;
		}

    	@Override
		public CheckResult check(Context context, Bundle callToken) {
			String value = null;
			// The error code starts at -1 and becomes 0 only after both lookups complete without
			// throwing.
			int errorCode = -1;
			int id;

            String settingName = callToken.getString("setting_name");
            String table_uri = callToken.getString("table_uri");
            String column_id = callToken.getString("column_id");
            String column_slot = callToken.getString("column_slot");

            try {
				// Settings.System.getInt without a default throws SettingNotFoundException for an
				// absent setting, which is caught below and returns (-1, -1).
				id = Settings.System.getInt(context.getContentResolver(), settingName);

				// The setting's integer is used as a row id in the given table to find that row's
				// slot.
				int slotId = querySlotId(context, id, table_uri, column_id, column_slot);

				// Slot 0 gives "1", slot 1 gives "2", and anything else, including -1 from a
				// failed lookup, gives "-1". The string is parsed back to an int at the return.
				if(0 == slotId) {
		    		value = "1";
		    	} else if (1 == slotId) {
		    		value = "2";
		    	} else {
		    		value = "-1";
		    	}

				errorCode = 0;
			} catch (Throwable e) {
				e.printStackTrace();
				return new CheckResult(-1, -1);
			}

            return new CheckResult(errorCode, Integer.parseInt(value));
		}
    }

    /**
     * 从系统setting中取值，return_value为false时把0/1转换成1/2
     * @Title: SystemSettingCase
     */
    public class SystemSettingCase extends ModelCaseTemplate implements CaseContract.ModelCaseHandler {
    	public SystemSettingCase() {
    		super(1701,
    				new String[]{"setting_name", "return_value"},
    				new int[]{TYPE_STRING, TYPE_BOOLEAN});
    	}

    	@Override
    	public CheckResult check(Context context, Bundle bundle) {
    		int errCode = -1;
    		int intValue = -1;
    		int first_value = 0;
    		int second_value = 1;
    		String settingName = bundle.getString("setting_name");
            // Defaults to false, so the 0/1 to 1/2 mapping applies unless the bundle asks for the
            // raw value.
            boolean needReturnValue = bundle.getBoolean("return_value", false);

    		try {
    			// An absent setting throws SettingNotFoundException, which leaves the result at
    			// (-1, -1).
    			intValue = Settings.System.getInt(context.getContentResolver(), settingName);

    			if(needReturnValue) {
    				// With return_value true the raw integer is returned as is, for example 4
    				// stays 4.
    				return new CheckResult(0, intValue);
    			}

    			// Example: 0 gives 1 and 1 gives 2, while 4 gives -1 with error code 0, unlike the
    			// table cases that pass unknown values through.
    			if(first_value == intValue) {
    				intValue = 1;
    			} else if (second_value ==  intValue) {
    				intValue = 2;
    			} else {
    				intValue = -1;
    			}
    			errCode = 0;
    		} catch (Throwable e) {
    			e.printStackTrace();
    		}
    		return new CheckResult(errCode, intValue);
    	}
    }
}
