/*
 * Singleton subclass whose create() returns a new SharkQueueImpl via the protected, overridable
 * factory newSharkQueue().
 */
package jalmerex.sdk.impl;

import kingcardsdk.common.gourd.utils.Singleton;
import kingcardsdk.common.gourd.vine.ISharkQueue;

class SharkQueueHolder extends Singleton {

	final CommandDispatcher owner;

	SharkQueueHolder(CommandDispatcher owner) {
		this.owner = owner;
	}

	protected ISharkQueue newSharkQueue() {
		return new SharkQueueImpl();
	}

	@Override
	protected Object create() {
		return this.newSharkQueue();
	}

}
