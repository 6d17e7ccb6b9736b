package quaranex.dualsim;

import java.util.Map;

/**
 * One stored adapter point of the cloud solution, with its parameters by key.
 */
public class CloudData {
	/**
	 * A parameter's type (one of CloudDataParser's type codes) and its value as text.
	 */
	public static class KeyParam {
		public final int type;
		public final String value;

		public KeyParam(int type, String value) {
			this.type = type;
			this.value = value;
		}

		@Override
		public String toString() {
			return type + ":" + value;
		}
	}

	public final int adapterId;
	public final int modelId;
	public final int solutionId;
	public final int newCondId;
	public final Map params;

	public CloudData(int adapterId, int modelId, int solutionId, int newCondId, Map params) {
		this.adapterId = adapterId;
		this.modelId = modelId;
		this.solutionId = solutionId;
		this.newCondId = newCondId;
		this.params = params;
	}
}
