/*
 * Singleton subclass whose create() returns a new ConchManagerImpl from newConchManager();
 * overriding that protected factory changes which IConchManager is made.
 */
package jalmerex.sdk.impl;

import kingcardsdk.common.gourd.utils.Singleton;
import kingcardsdk.common.gourd.vine.IConchManager;

class ConchManagerHolder extends Singleton {

	final CommandDispatcher owner;

	ConchManagerHolder(CommandDispatcher owner) {
		this.owner = owner;
	}

	protected IConchManager newConchManager() {
		return new ConchManagerImpl();
	}

	@Override
	protected Object create() {
		return this.newConchManager();
	}

}
