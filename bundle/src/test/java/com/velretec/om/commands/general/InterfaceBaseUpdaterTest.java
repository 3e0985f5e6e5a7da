/*
 * Checks how InterfaceBaseUpdater compares a downloaded interfaces zip with a local
 * device-interfaces folder. A download whose content matches the folder is reported up to date,
 * and its report is empty. A file that is not a zip must not make the local file show up in the
 * report. Each test builds its folders under its own temporary directory and calls setSilent(true)
 * before check().
 */
package com.velretec.om.commands.general;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.commands.features.FirmwareDownloader;
import com.velretec.om.commands.features.UpdateServerStandIn;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tools > Interfaces base > Update: the base downloaded from the update server is compared with the local folder. */
class InterfaceBaseUpdaterTest {

    @TempDir
    Path tmp;

    @Test
    void downloadedBaseEqualToTheLocalFolderIsUpToDate() throws Exception {
        Path served = Files.createDirectories(tmp.resolve("server/device-interfaces"));
        Path local = Files.createDirectories(tmp.resolve("local/device-interfaces"));
        // Both folders get the same file name with the same content, so the served base equals the
        // local one.
        for (Path dir : new Path[] {served, local}) {
            Files.writeString(dir.resolve("clu_test.xml"), "<clu/>");
        }
        // The download runs inside the try block, while the server built over tmp/server is open.
        try (UpdateServerStandIn server = new UpdateServerStandIn(tmp.resolve("server"))) {
            File zip = FirmwareDownloader.downloadDeviceInterfaces(tmp.resolve("interfaces.zip").toString());
            InterfaceBaseUpdater updater = new InterfaceBaseUpdater(null, zip, local.toString());
            updater.setSilent(true);
            updater.check();
            assertTrue(updater.isUpToDate());
            assertTrue(updater.buildReport().isEmpty());
        }
    }

    @Test
    void unreadableDownloadMarksNoLocalFileRemoved() throws Exception {
        Path local = Files.createDirectories(tmp.resolve("local/device-interfaces"));
        Files.writeString(local.resolve("clu_test.xml"), "<clu/>");
        // This file holds plain text, not a zip archive, so reading it fails; that failure must
        // not be reported as clu_test.xml being removed.
        Path zip = Files.writeString(tmp.resolve("interfaces.zip"), "not a zip");
        InterfaceBaseUpdater updater = new InterfaceBaseUpdater(null, zip.toFile(), local.toString());
        updater.setSilent(true);
        updater.check();
        assertFalse(updater.buildReport().contains("clu_test.xml"));
    }
}
