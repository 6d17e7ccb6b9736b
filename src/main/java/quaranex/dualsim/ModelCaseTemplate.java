/*
 * Abstract base for model cases: it fixes a case's id and the parallel settingKeys and keyTypes
 * arrays, in which keyTypes[i] gives the type of settingKeys[i]. The arrays are stored as passed
 * and not copied.
 */
package quaranex.dualsim;

/**
 * 分情况case模板
 */
public abstract class ModelCaseTemplate implements CaseContract {
	/**
	 * 该case的id
	 */
	public final int caseId;
	/**
	 * 需要从情景描述中获取的数据字段名列表，和keyTypes共享index
	 * eg: {"setting_name"}
	 */
	public final String [] settingKeys;
	/**
	 * 对应settingKeys类型
	 */
	public final int [] keyTypes;

	public ModelCaseTemplate(int caseId, String [] keys, int [] types) {
		this.caseId = caseId;
		this.settingKeys = keys;
		this.keyTypes = types;
	}
}
