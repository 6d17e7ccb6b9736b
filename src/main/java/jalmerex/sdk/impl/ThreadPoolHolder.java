/*
 * Singleton subclass whose create() returns a new ThreadPoolImpl via the protected, overridable
 * factory newThreadPool().
 */
package jalmerex.sdk.impl;

import kingcardsdk.common.gourd.utils.Singleton;
import kingcardsdk.common.gourd.vine.IThreadPool;

class ThreadPoolHolder extends Singleton {

	final CommandDispatcher owner;

	ThreadPoolHolder(CommandDispatcher owner) {
		this.owner = owner;
	}

	protected IThreadPool newThreadPool() {
		return new ThreadPoolImpl();
	}

	@Override
	protected Object create() {
		return this.newThreadPool();
	}

}
