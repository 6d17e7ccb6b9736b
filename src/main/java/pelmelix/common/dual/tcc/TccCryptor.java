package pelmelix.common.dual.tcc;

/**
 * SKELETON: the SDK's cipher for its stored and sent secrets.
 */
public final class TccCryptor {
    private TccCryptor() {
    }

    public static byte[] encrypt(byte[] data, byte[] key) { throw new UnsupportedOperationException("SKELETON"); }

    public static byte[] decrypt(byte[] data, byte[] key) { throw new UnsupportedOperationException("SKELETON"); }

    public static byte[] makePassword(byte[] seed) { throw new UnsupportedOperationException("SKELETON"); }
}
