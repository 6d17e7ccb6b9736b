/*
 * Implements ICryptor by passing decrypt, encrypt and makePassword straight to the matching static
 * TccCryptor methods, with no checks of its own.
 */
package jalmerex.sdk.impl;

import kingcardsdk.common.gourd.vine.ICryptor;

import pelmelix.common.dual.tcc.TccCryptor;

public class CryptorImpl
implements ICryptor
{
	@Override
	public byte[] decrypt(byte[] data, byte[] key)
	{
		return TccCryptor.decrypt(data, key);
	}
	
	@Override
	public byte[] encrypt(byte[] src, byte[] key)
	{
		return TccCryptor.encrypt(src, key);
	}
	
	@Override
	public byte[] makePassword(byte[] roomKey)
	{
		return TccCryptor.makePassword(roomKey);
	}
}
