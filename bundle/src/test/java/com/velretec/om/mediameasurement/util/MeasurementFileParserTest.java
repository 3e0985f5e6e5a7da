/*
 * Builds measurement files in memory with little-endian ByteBuffers, an 8-byte header, then
 * 17-byte module records, then body records, and feeds them to MeasurementFileParser. The tests
 * call parseHeader, then getModulesList, then parseBody, in that order. They check the module
 * fields read from the header, the values scaled per module, and that a bad module size or a body
 * cut short raises IllegalStateException.
 */
package com.velretec.om.mediameasurement.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.velretec.om.mediameasurement.db.model.Measurement;
import com.velretec.om.mediameasurement.db.model.Module;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Measurement sync (issue 4, job 11): p:\meas.bin as fetched from a CLU is parsed into modules
 * and quarter-hour values.
 */
class MeasurementFileParserTest {

    /** Header: name, type, LE16 header length, then one 17-byte record per module. */
    private static ByteBuffer header(int modules, int extra) {
        // Eight bytes are the 4-byte marker, 2-byte type and 2-byte length; each record is 2 id +
        // 1 type + 1 size + 4 load + 8 serial + 1 index = 17. For two modules with 7 extra bytes
        // the buffer holds 8 + 34 + 7 = 49 bytes.
        ByteBuffer b = ByteBuffer.allocate(8 + 17 * modules + extra).order(ByteOrder.LITTLE_ENDIAN);
        b.put("MEAS".getBytes(StandardCharsets.US_ASCII)).put("01".getBytes(StandardCharsets.US_ASCII));
        // The length covers the header and all records, for example 42 for two modules, the offset
        // where the body begins.
        b.putShort((short) (8 + 17 * modules));
        return b;
    }

    /**
     * The serial must be exactly eight ASCII characters, or the record is no longer 17 bytes and
     * every later offset shifts.
     */
    private static void module(ByteBuffer b, int id, int type, int size, float load, String serial, int index) {
        b.putShort((short) id).put((byte) type).put((byte) size).putFloat(load);
        b.put(serial.getBytes(StandardCharsets.US_ASCII)).put((byte) index);
    }

    @Test
    void parsesModulesAndScaledValues() {
        // Seven extra bytes: a 4-byte timestamp, 2 bytes for the first module (size 2) and 1 byte
        // for the second (size 1).
        ByteBuffer b = header(2, 4 + 2 + 1);
        module(b, 0, 3, 2, 0.5f, "0000ABCD", 1);
        module(b, 1, 4, 1, 2.0f, "0000BEEF", 2);
        // one record: seconds since the epoch (a whole quarter hour), then one value per module
        b.putInt(900 * 1000).putShort((short) 20).put((byte) 100);

        MeasurementFileParser parser = new MeasurementFileParser(b.array());
        parser.parseHeader();
        List<Module> modules = parser.getModulesList();
        assertEquals("0000ABCD", modules.get(0).getName());
        assertEquals(1, modules.get(0).getIndex());
        assertEquals(4, modules.get(1).getType());
        // parseBody ties each value to its module's id, so ids are set by hand; 7 and 8 are then
        // checked on the values.
        modules.get(0).setId(7);
        modules.get(1).setId(8);

        List<Measurement> values = parser.parseBody();
        assertEquals(2, values.size());
        assertEquals(7, values.get(0).getModuleId());
        assertEquals(10.0f, values.get(0).getValue(), 1e-6); // 20 * load 0.5
        assertEquals(0.25f, values.get(1).getValue(), 1e-6); // 100 / 200 * load 2 / 4
        // The record's timestamp comes back on a quarter-hour boundary of 900000 ms.
        assertEquals(0, values.get(0).getTimestamp() % 900000);
    }

    @Test
    void rejectsBadModuleSizeAndTruncatedBody() {
        ByteBuffer bad = header(1, 0);
        // A value size of 9 makes parseHeader throw, while the sizes 1 and 2 used above are
        // accepted.
        module(bad, 0, 3, 9, 1f, "00000001", 0);
        MeasurementFileParser parser = new MeasurementFileParser(bad.array());
        assertThrows(IllegalStateException.class, parser::parseHeader);

        // Room for the timestamp and only one of the two bytes a size-2 module needs, so parseBody
        // runs out of data.
        ByteBuffer cut = header(1, 4 + 1);
        module(cut, 0, 3, 2, 1f, "00000001", 0);
        cut.putInt(900 * 1000).put((byte) 1);
        MeasurementFileParser truncated = new MeasurementFileParser(cut.array());
        truncated.parseHeader();
        truncated.getModulesList();
        assertThrows(IllegalStateException.class, truncated::parseBody);
    }
}
