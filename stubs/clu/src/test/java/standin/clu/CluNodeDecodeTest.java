// Test of the CLU stand-in (a stand-in for the CLU device): it reads requests under the key they were sent with.
package standin.clu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CluNodeDecodeTest {

    @Test
    void setKeyUnderPrivateKeyAndPlainLuaAreReadAsSent() throws Exception {
        CluState state = new CluState(Files.createTempDirectory("clu"), 0, "127.0.0.2");
        DeviceCrypto.Key transport = new DeviceCrypto.Key("t",
            DeviceCrypto.xorBlocks(DeviceCrypto.ZERO16, DeviceCrypto.privateKeyBytes(state.secret)), state.cluIv);
        // SetProjectKeyTask layout: nonce(32) ':' iv(16) ':' req_set_key ':' key(16) CRLF
        byte[] msg = new byte[80];
        Arrays.fill(msg, (byte) 0x7f);
        msg[32] = ':';
        msg[49] = ':';
        System.arraycopy("req_set_key:".getBytes(StandardCharsets.US_ASCII), 0, msg, 50, 12);
        CluNode.Decoded d = CluNode.decode(DeviceCrypto.encrypt(transport, msg), state.keys());
        // a factory CLU's private key is the zero key, which the default key also is: either reads it
        assertEquals("req_set_key:", d.text().substring(50, 62));
        // 32 bytes of plaintext (a multiple of the AES block) must not be taken for ciphertext.
        byte[] lua = "req:127.0.0.1:00abcd:checkAlive()".substring(0, 32).getBytes(StandardCharsets.US_ASCII);
        assertNull(CluNode.decode(lua, state.keys()).key());
    }
}
