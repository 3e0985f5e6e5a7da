package com.velretec.om.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.AppPaths;
import com.velretec.om.utils.diff.InterfaceHelper;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tools > Interfaces base > Reload: it checks the folder that the update unpacks into and CLUIOMInterface loads. */
class DeviceInterfaceDiffTest {

    @Test
    void reloadLooksAtTheFolderTheUpdateFillsEvenOnAFreshDataFolder(@TempDir Path data) {
        String before = System.getProperty(AppPaths.DATA_DIR_PROPERTY);
        System.setProperty(AppPaths.DATA_DIR_PROPERTY, data.resolve("fresh").toString());
        try {
            String updated = InterfaceHelper.getInterfacesFolder();
            assertTrue(new File(updated).isDirectory());
            assertEquals(updated, DeviceInterfaceDiff.getInterfacesFolderPath());
            assertTrue(DeviceInterfaceDiff.interfacesFolderExists());
        } finally {
            if (before == null) {
                System.clearProperty(AppPaths.DATA_DIR_PROPERTY);
            } else {
                System.setProperty(AppPaths.DATA_DIR_PROPERTY, before);
            }
        }
    }
}
