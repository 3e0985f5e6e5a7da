package com.velretec.om.commands.clu.transferconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.clu.CluConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * CLU discovery (issue 4, job 1), its last step: the config.txt a CLU gives over TFTP names the CLU type
 * and its TF-Bus modules; with the interface base (the entries served by the update-server stand-in) the
 * CLU type is known and every module brings its IOs.
 */
class CluModulesFromConfigTest {

    @Test
    void configOfTheCluGivesItsTypeModulesAndIos(@TempDir Path dir) throws Exception {
        // the interface base is one instance per run: another test may have loaded another folder
        java.lang.reflect.Field instance = CLUIOMInterface.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        CLUIOMInterface base = CLUIOMInterface
            .getInstanceForPath(new File("../stubs/update-server/interfaces/device-interfaces").getAbsolutePath());
        Path config = dir.resolve("config.txt");
        Files.write(config, ("CLU config\r\n0d1f0002\r\n02007f000002\r\n3\r\n1fb\r\n13\r\n1\r\n"
            + "20000201:11:2:1f4\r\n20000202:12:2:1f4\r\n").getBytes(StandardCharsets.US_ASCII));
        CluConfig cluConfig = new CluConfig();
        cluConfig.load(config.toFile());
        assertEquals(0x0d1f0002L, cluConfig.getSerialNumber());

        CLU clu = new CLU("CLU220135426", "127.0.0.2");
        clu.setHwTypeHex(cluConfig.getHwTypeHex());
        clu.setHwVersionHex(cluConfig.getHwVersionHex());
        clu.setFwTypeHex(cluConfig.getFwTypeHex());
        clu.setFwApiVersionHex(cluConfig.getFwApiVersionHex());
        assertNotNull(base.getClu(clu));

        GrabCLUInputsOutputsAction.addModulesAndInputsOutputsListToClu(clu, cluConfig.getDevices());
        assertEquals(2, clu.getModules().size());
        assertEquals(8, clu.getIOList(true).size());
        for (ModuleObject io : clu.getIOList(true)) {
            assertTrue(io.getName().contains("_DIN_") || io.getName().contains("_DOUT_"), io.getName());
        }
    }
}
