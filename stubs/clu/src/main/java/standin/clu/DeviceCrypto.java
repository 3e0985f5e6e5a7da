// Stand-in for the CLU device: its side of the encryption that the program's om/cipher and
// utils/AesCipherUtils define (AES/CBC/PKCS5Padding, 16-byte key and IV, whole datagram encrypted).
package standin.clu;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Crypto helpers of the CLU stand-in.
 * Values the program's code fixes: the cipher (AES/CBC/PKCS5), the factory key (16 zero bytes, zero IV:
 * AppConstants.KEY_BYTES / DERIVED_KEY_BYTES / IV_BYTES), xorBlocks (AesCipherUtils.xorBlocks).
 * Values the program's code leaves open (ImageSuffixes.INIT_KEY, ImageSuffixes.PRIVATE_KEY_SALT,
 * CipherKeys.digest, CryptoUtils.deriveKey are missing classes): the stand-in takes INIT_KEY = 16 zero bytes,
 * salt = empty, digest = MD5 (16 bytes: its AES block is the 32-byte proof the discovery compares),
 * deriveKey(salt, key) = first 16 bytes of SHA-256(salt || key). The program side must use the same.
 */
public final class DeviceCrypto {
    public static final byte[] ZERO16 = new byte[16];
    /** Set once at start (options --init-key, --salt) when the program's ImageSuffixes take other values. */
    public static byte[] INIT_KEY = new byte[16];
    public static byte[] PRIVATE_KEY_SALT = new byte[0];

    private DeviceCrypto() {
    }

    /** One key and IV pair, as the program's CipherKey. */
    public record Key(String name, byte[] key, byte[] iv) {
        @Override
        public String toString() {
            return name;
        }
    }

    public static byte[] encrypt(Key k, byte[] plain) {
        return run(Cipher.ENCRYPT_MODE, k, plain);
    }

    /** Returns null when the data does not decrypt under the key (bad length or padding). */
    public static byte[] decrypt(Key k, byte[] data) {
        if (data.length == 0 || data.length % 16 != 0) {
            return null;
        }
        return run(Cipher.DECRYPT_MODE, k, data);
    }

    private static byte[] run(int mode, Key k, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(k.key(), "AES"), new IvParameterSpec(k.iv()));
            return c.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** As AesCipherUtils.xorBlocks: bytes 0-7 ^ iv[0..7], bytes 8-15 ^ iv[7..0]. */
    public static byte[] xorBlocks(byte[] source, byte[] iv) {
        byte[] out = new byte[16];
        for (int q = 0; q < 8; q++) {
            out[q] = (byte) (source[q] ^ iv[q]);
            out[q + 8] = (byte) (source[q + 8] ^ iv[8 - q - 1]);
        }
        return out;
    }

    public static byte[] digest(byte[] data) {
        return hash("MD5", data);
    }

    public static byte[] deriveKey(byte[] salt, byte[] key) {
        byte[] in = new byte[salt.length + key.length];
        System.arraycopy(salt, 0, in, 0, salt.length);
        System.arraycopy(key, 0, in, salt.length, key.length);
        return Arrays.copyOf(hash("SHA-256", in), 16);
    }

    private static byte[] hash(String alg, byte[] data) {
        try {
            return MessageDigest.getInstance(alg).digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The private key as the program holds it: the text typed in the CLU secret key dialog (8 characters), or,
     * for a CLU without a secret, the 16 zero bytes the program probes a CLU it does not know with.
     */
    public static byte[] privateKeyBytes(String secret) {
        return secret.isEmpty() ? new byte[16] : secret.getBytes(StandardCharsets.US_ASCII);
    }
}
