package com.velretec.om.wizard.getconfig.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetAddress;

import org.junit.jupiter.api.Test;

/**
 * Get-config wizard: the base URL of a CLU found by mDNS at an IPv6 address, whose address carries
 * the CLU's host name.
 */
class CluServiceTest {

    @Test
    void ipv6CluUrlHoldsTheAddressInBrackets() throws Exception {
        byte[] address = new byte[16];
        address[0] = (byte) 0xFD;
        address[14] = (byte) 0xBB;
        address[15] = 0x02;
        DeviceGui device = new DeviceGui(10000002L);
        device.setIpAddress(InetAddress.getByAddress("clu-10000002.local.", address));

        assertEquals("https://[fd00:0:0:0:0:0:0:bb02]:9999/", CluService.Companion.getBaseUrl(device));
    }
}
