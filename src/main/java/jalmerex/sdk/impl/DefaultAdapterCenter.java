package jalmerex.sdk.impl;

import kingcardsdk.common.gourd.vine.IAdapterCenter;

/**
 * SKELETON: the SDK's own answers to the dual-SIM requests by id.
 */
public class DefaultAdapterCenter implements IAdapterCenter {
	@Override
	public Object getAdapterResult(int eAdapterNum, Object... arrayOfObject) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
