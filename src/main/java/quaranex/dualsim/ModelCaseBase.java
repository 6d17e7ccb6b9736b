package quaranex.dualsim;

/**
 * Base of the three case families (SimModelCaseFactory, DualSimAdapterRouter,
 * PermissionCheckRegistry), each of which picks its case by the bundle's "model_case_id".
 */
public abstract class ModelCaseBase {
	// SKELETON
}
