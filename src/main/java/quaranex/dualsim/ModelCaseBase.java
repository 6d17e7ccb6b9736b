package quaranex.dualsim;

/**
 * Base of the three case families (SimModelCaseFactory, DualSimAdapterRouter,
 * PermissionCheckRegistry), each of which picks its case by the bundle's "model_case_id".
 * CloudModelRunner picks the family by the id's hundreds (17, 33, 41); each family answers
 * through its own CaseContract interface, so they share only this kind.
 */
public abstract class ModelCaseBase {
}
