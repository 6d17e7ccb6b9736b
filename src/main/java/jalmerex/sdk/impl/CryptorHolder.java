/*
 * Singleton subclass whose create() returns a new CryptorImpl via the protected factory
 * newCryptor(), which subclasses can override.
 */
package jalmerex.sdk.impl;

import kingcardsdk.common.gourd.utils.Singleton;
import kingcardsdk.common.gourd.vine.ICryptor;

class CryptorHolder extends Singleton {

	final CommandDispatcher owner;

	CryptorHolder(CommandDispatcher owner) {
		this.owner = owner;
	}

	protected ICryptor newCryptor() {
		return new CryptorImpl();
	}

	@Override
	protected Object create() {
		return this.newCryptor();
	}

}
