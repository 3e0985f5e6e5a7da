package com.velretec.om.wizard.getconfig.page3.qrcode.smartStart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.enums.SmartStartParsingError;

import java.security.MessageDigest;

import org.junit.jupiter.api.Test;

/**
 * Get-config wizard, SmartStart (issue 7, job 5): a scanned Z-Wave QR code is accepted only with the
 * lead-in 90 and a checksum that matches the SHA-1 of the rest of the code.
 */
class SmartStartParserTest {

    private static final String DSK = "1234512345123451234512345123451234512345";

    /** A code: lead-in, version 00, checksum, S2 unauthenticated key, DSK and a product-type TLV. */
    private static String code() throws Exception {
        return code("001");
    }

    /** The same code with the given requested keys field. */
    private static String code(String requestedKeys) throws Exception {
        String following = requestedKeys + DSK + "0010" + "0123456789";
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(following.getBytes());
        int leading = ((sha1[0] & 0xFF) << 8) | (sha1[1] & 0xFF);
        return "9000" + String.format("%05d", leading) + following;
    }

    @Test
    void scannedCodeIsCheckedByLeadInAndChecksum() throws Exception {
        String code = code();
        assertTrue(SmartStartParser.Companion.isValidate(code));
        assertEquals(DSK, SmartStartParser.Companion.decodeDSKFromData(code));

        String changedDsk = code.substring(0, 20) + (code.charAt(20) == '9' ? '8' : '9') + code.substring(21);
        InvalidSmartStartParsingException checksum = assertThrows(InvalidSmartStartParsingException.class,
                () -> SmartStartParser.Companion.isValidate(changedDsk));
        assertEquals(SmartStartParsingError.INVALID_CHECKSUM, checksum.getError());
    }

    @Test
    void codeRequestingNoKeyIsRefused() throws Exception {
        InvalidSmartStartParsingException noKey = assertThrows(InvalidSmartStartParsingException.class,
                () -> SmartStartParser.Companion.isValidate(code("000")));
        assertEquals(SmartStartParsingError.INVALID_REQUESTED_KEY, noKey.getError());
    }
}
