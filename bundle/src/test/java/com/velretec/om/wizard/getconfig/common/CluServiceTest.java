package com.velretec.om.wizard.getconfig.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.velretec.clu.model.DeviceInfo;
import com.velretec.om.core.data.entity.Device;
import com.velretec.om.wizard.getconfig.page4.ConfigCreator;
import com.velretec.om.wizard.getconfig.page4.DeviceModel;

import java.net.InetAddress;

import org.junit.jupiter.api.Test;

/**
 * Get-config wizard: the base URL of a CLU found by mDNS at an IPv6 address, whose address carries
 * the CLU's host name; the device built from the info a CLU gives.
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

    @Test
    void createdDeviceKeepsItsInfoAndConfiguration() {
        DeviceInfo info = new DeviceInfo().hardwareType(19L).hardwareVersion(1L).firmwareType(3L).firmwareApiVersion(5L);

        Device device = new ConfigCreator(new DeviceModel()).createDevice(info);

        assertEquals(19L, device.getHwType());
        assertEquals(1L, device.getHwVersion());
        assertEquals(5L, device.getCurrentConfig().getFwApiVersion());
        assertSame(device, device.getCurrentConfig().getDevice());
    }
}
