package com.velretec.om.commands.clu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.ImageSuffixes;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.KeyType;
import com.velretec.om.utils.AesCipherUtils;
import com.velretec.om.utils.CluHelper;

import java.lang.reflect.Method;
import java.security.SecureRandom;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * CLU discovery (issue 4, job 1): the key type of a CLU is read from the 32-byte proof at the head of its
 * discovery reply. A CLU that holds the project key encrypts the digest of the request's nonce with the key
 * derived from its private key; a CLU on the temporary init key encrypts the digest of that digest with the
 * init key; anything else is a CLU without a known key.
 */
class DiscoveryKeyTypeTest {
    private static final byte[] CLU_IV = "0123456789abcdef".getBytes();
    private static final byte[] PRIVATE_KEY = "8TQ4UNCU".getBytes();

    @BeforeAll
    static void provider() throws Exception {
        AesCipherUtils.initProvider();
    }

    /** The reply head: proof (32) ':' CLU IV (16) ':'. */
    private static byte[] reply(byte[] proof) {
        byte[] r = new byte[50];
        System.arraycopy(proof, 0, r, 0, 32);
        r[32] = ':';
        System.arraycopy(CLU_IV, 0, r, 33, 16);
        r[49] = ':';
        return r;
    }

    private static KeyType detect(byte[] reply, byte[] nonce) throws Exception {
        Method m = CluDiscoveryJob.class.getDeclaredMethod("detectKeyType", byte[].class, byte[].class, byte[].class,
            byte[].class, byte[].class);
        m.setAccessible(true);
        return (KeyType) m.invoke(new CluDiscoveryJob(null, null), reply, nonce, new byte[16], ImageSuffixes.INIT_KEY,
            PRIVATE_KEY);
    }

    private static CipherKey key(byte[] key) {
        CipherKey k = new CipherKey(key, CLU_IV);
        k.initSpecs();
        return k;
    }

    @Test
    void proofTellsProjectKeyInitKeyOrNone() throws Exception {
        byte[] nonce = new byte[30];
        new SecureRandom().nextBytes(nonce);
        byte[] digest = CluHelper.digest(nonce);

        CipherKey derived = key(AesCipherUtils.deriveKey(ImageSuffixes.PRIVATE_KEY_SALT, PRIVATE_KEY));
        assertEquals(KeyType.PROJECT_KEY, detect(reply(AesCipherUtils.encrypt(derived, digest, true)), nonce));

        CipherKey init = key(ImageSuffixes.INIT_KEY);
        byte[] initProof = AesCipherUtils.encrypt(init, CluHelper.digest(digest), true);
        assertEquals(KeyType.VELRETEC_KEY, detect(reply(initProof), nonce));

        byte[] random = new byte[32];
        new SecureRandom().nextBytes(random);
        assertEquals(KeyType.NONE, detect(reply(random), nonce));
    }
}
