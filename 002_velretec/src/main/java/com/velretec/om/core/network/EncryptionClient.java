/*
 * Holds a pair of AES/CBC/PKCS5Padding ciphers from the Bouncy Castle provider, one for encryption
 * and one for decryption, both built from the same key and IV. Each call handles one whole message
 * with doFinal, which leaves the cipher ready for the next message under the same key and IV.
 * update rebuilds both ciphers in place, so every holder of this instance switches keys at once.
 */
package com.velretec.om.core.network;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class EncryptionClient implements IEncryptionClient {

    private Cipher encryptCipher;
    private Cipher decryptCipher;
    Logger logger = Logger.getLogger(EncryptionClient.class);

    public EncryptionClient(byte[] key, byte[] iv) {
        init(key, iv);
    }

    private void init(byte[] key, byte[] iv) {
        try {
            SecretKeySpec keyParam = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParam = new IvParameterSpec(iv);

            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding", new BouncyCastleProvider());
            encryptCipher.init(Cipher.ENCRYPT_MODE, keyParam, ivParam);

            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding", new BouncyCastleProvider());
            decryptCipher.init(Cipher.DECRYPT_MODE, keyParam, ivParam);
        } catch (Exception e) {
            // Any setup failure, such as a key length AES rejects, surfaces as an unchecked
            // exception from the constructor or from update.
            throw new RuntimeException(e);
        }
    }

    @Override
    public byte[] decrypt(byte[] data) {
        try {
            return decryptCipher.doFinal(data);
        } catch (IllegalBlockSizeException | BadPaddingException ex) {
            logger.error("Cannot decrypt data", ex);
            // An empty array signals failure to callers; TcpConnection relies on it to tell an
            // incomplete ciphertext from a finished message.
            return new byte[0];
        }
    }

    @Override
    public byte[] encrypt(byte[] data) {
        try {
            return encryptCipher.doFinal(data);
        } catch (IllegalBlockSizeException | BadPaddingException ex) {
            logger.error("Cannot encrypt data", ex);
            return data;
        }
    }

    @Override
    public void update(byte[] newKey, byte[] newIv) {
        init(newKey, newIv);
    }
}
