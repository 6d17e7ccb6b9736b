/*
 * Singleton subclass whose create() returns the object from
 * PreferenceServiceProvider.getInstance() via newPreferenceService(), reusing that provider's
 * instance instead of constructing one.
 */
package jalmerex.sdk.impl;

import kingcardsdk.common.gourd.utils.Singleton;
import kingcardsdk.common.gourd.vine.IPreferenceService;

class PreferenceServiceHolder extends Singleton {

	final CommandDispatcher owner;

	PreferenceServiceHolder(CommandDispatcher owner) {
		this.owner = owner;
	}

	protected IPreferenceService newPreferenceService() {
		return PreferenceServiceProvider.getInstance();
	}

	@Override
	protected Object create() {
		return this.newPreferenceService();
	}

}
