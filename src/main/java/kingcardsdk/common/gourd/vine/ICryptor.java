/*
 * Encrypts and decrypts bytes under a key; makePassword derives a key from roomKey.
 */
package kingcardsdk.common.gourd.vine;

public interface ICryptor {
	byte[] decrypt(byte[] data, byte[] key);

	byte[] encrypt(byte[] src, byte[] key);

	byte[] makePassword(byte[] roomKey);
}
