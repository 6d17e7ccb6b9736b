package pelmelix.common.sharknetwork;

/**
 * The extended reply callback that sendShark accepts beside ISharkCallBack; every caller here
 * passes null.
 */
public interface ISharkCallBackPro {
}
