package com.velretec.om.core.zwave.cmd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.core.zwave.core.ReceivedData;

import org.junit.jupiter.api.Test;

/**
 * The NODE_ADD_STATUS a Z/IP gateway sends once a node was added (Z-Wave pairing tab): its node id
 * and device classes are unsigned bytes.
 */
class AddNodeStartResponseTest {

    @Test
    void nodeIdAndClassesAbove127AreReadUnsigned() {
        // class, command, sequence, status (done), reserved, node id 200, info length, capability,
        // security, basic 0x04, generic 0xA1 (alarm sensor), specific 0x05
        byte[] bytes = {0x34, 0x02, 0x01, 0x06, 0x00, (byte) 200, 0x03, 0x00, 0x00, 0x04, (byte) 0xA1, 0x05};
        AddNodeStartResponse response = new AddNodeStartResponse();
        response.setReceivedData(new ReceivedData(bytes));

        response.processReceivedData();

        assertEquals(200, response.getNodeId());
        assertEquals(0x04, response.getBasicDeviceClass());
        assertEquals(0xA1, response.getGenericDeviceClass());
        assertEquals(0x05, response.getSpecificDeviceClass());
    }
}
