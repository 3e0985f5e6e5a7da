/*
 * Writes a small ZIP repository in a temporary directory and loads it through
 * FirmwareRepositoryClient from a file URL. It then checks which image is chosen for a device and
 * which bytes are read for that image. The test calls loadRepository before any lookup.
 */
package com.velretec.om.view.firmware.repo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.velretec.om.view.firmware.model.Firmware;
import com.velretec.om.view.firmware.model.FwDevice;
import com.velretec.om.view.firmware.model.FwVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tools > Upgrade firmware (issue 7, job 1): the target firmware of a CLU is the newest image of its
 * type in the repository (here a local ZIP, as picked in the panel).
 */
class FirmwareRepositoryClientTest {

    @TempDir
    File dir;

    /**
     * Every entry gets the same three bytes, so a length of 3 from getFirmwareBytes shows that the
     * chosen entry's content was read.
     */
    private File zip(String... names) throws Exception {
        File zip = new File(dir, "repo.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(new byte[] {1, 2, 3});
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    void newestFirmwareOfTheDeviceTypeIsTheTarget() throws Exception {
        // Two images carry the device's numbers 19-1-3, with versions 5.10.01-2219 and
        // 5.11.02-2301. The test expects the later one, and neither the entry with other numbers
        // nor the one without the name pattern is picked.
        File zip = zip("CLU_ZWAVE-19-1-3-5.10.01-2219.fw", "CLU_ZWAVE-19-1-3-5.11.02-2301.fw",
                "CLU_OTHER-20-1-3-9.00.00-2301.fw", "not-a-firmware.fw");
        FirmwareRepositoryClient client = new FirmwareRepositoryClient(zip.toURI().toURL());
        client.loadRepository();

        FwDevice clu = new FwDevice(19L, 1L, 3L, "CLU", "127.0.0.1", 1L, new ArrayList<>(), null, false);
        // The device's current version is set below both matching images.
        clu.setSourceFwVersion(new FwVersion("5.09.00-2201"));
        Firmware latest = client.findLatestFirmware(clu, null);
        assertEquals("5.11.02-2301", latest.getFwVer());
        assertEquals(3, client.getFirmwareBytes(latest).length);

        // A device whose type number 7 matches no entry gets null rather than an exception.
        FwDevice unknown = new FwDevice(7L, 1L, 3L, "X", "127.0.0.1", 2L, new ArrayList<>(), null, false);
        assertNull(client.findLatestFirmware(unknown, null));
    }
}
