/*
 * Both tests point the AppPaths data folder property at a temporary folder and restore the old
 * value in a finally block, so later tests see the earlier setting. The first test checks that
 * InterfaceHelper and DeviceInterfaceDiff agree on the interfaces folder and that the folder
 * exists even when the data folder is new. The second writes a clu_t.xml with one method and
 * reloads CLUIOMInterface, keeping that instance. It registers a CLU matching the file, rewrites
 * the file with a different method, reloads again and diffs the new base against the kept one.
 */
package com.velretec.om.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.AppPaths;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.model.CLU;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.diff.InterfaceHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tools > Interfaces base > Reload: it checks the folder that the update unpacks into and CLUIOMInterface loads,
 * and lists the methods the reload adds and removes.
 */
class DeviceInterfaceDiffTest {

    @Test
    void reloadLooksAtTheFolderTheUpdateFillsEvenOnAFreshDataFolder(@TempDir Path data) {
        // A null here means the property was unset, so the finally block clears it;
        // System.setProperty throws on a null value.
        String before = System.getProperty(AppPaths.DATA_DIR_PROPERTY);
        // The "fresh" folder does not exist yet; after the call to getInterfacesFolder it must be
        // a directory.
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

    /**
     * Builds a clu_t.xml with one method at index 5, using the same hardware and firmware values
     * as the CLU registered in the second test.
     */
    private static String cluFile(String method) {
        return "<clu firmwareType=\"3\" firmwareVersion=\"1fb\" hardwareType=\"13\" hardwareVersion=\"1\">\n"
                + "<interface>\n<features>\n</features>\n<methods>\n<method name=\"" + method + "\" index=\"5\" call=\"execute\"/>\n"
                + "</methods>\n<events>\n</events>\n</interface>\n</clu>\n";
    }

    /**
     * Flattens the method lists of every map entry into their names, giving for example "[Added]".
     */
    private static String names(Map<?, List<MethodSignature>> methods) {
        return methods.values().stream().flatMap(List::stream).map(MethodSignature::getName).toList().toString();
    }

    /** ReloadInterfacesAction keeps the base from before the reload; against it the added method is project-only. */
    @Test
    void methodsAddedAndRemovedByAReloadAgainstTheBaseFromBefore(@TempDir Path data) throws Exception {
        String before = System.getProperty(AppPaths.DATA_DIR_PROPERTY);
        System.setProperty(AppPaths.DATA_DIR_PROPERTY, data.toString());
        try {
            // The folder is looked up only after the property is set, so the file lands in the
            // temporary data folder.
            Path file = Path.of(InterfaceHelper.getInterfacesFolder(), "clu_t.xml");
            Files.writeString(file, cluFile("Removed"));
            CLUIOMInterface.reload();
            // Holds the base that still has "Removed"; the second reload replaces the current
            // instance but not this reference.
            CLUIOMInterface old = CLUIOMInterface.getInstance();
            // Emptying the model first leaves CLU_r as the only CLU in the project.
            TreeModel.getInstance().clearModels();
            CLU clu = new CLU("CLU_r", "127.0.0.2", null);
            clu.setHwTypeHex("13");
            clu.setHwVersionHex("01");
            clu.setFwTypeHex("3");
            clu.setFwApiVersionHex("1fb");
            TreeObject node = new TreeObject(7101, "CLU_r", ObjectType.CLU);
            node.setSpecificObject(clu);
            TreeModel.getInstance().addObject(node);

            Files.writeString(file, cluFile("Added"));
            CLUIOMInterface.reload();
            // Against the kept base, "Added" counts as project-only and "Removed" as
            // interface-only.
            assertEquals("[Added]", names(DeviceInterfaceDiff.getProjectOnlyMethods(old)));
            assertEquals("[Removed]", names(DeviceInterfaceDiff.getInterfaceOnlyMethods(old)));
        } finally {
            // Clearing the model again keeps CLU_r out of the shared TreeModel for the tests that
            // follow.
            TreeModel.getInstance().clearModels();
            if (before == null) {
                System.clearProperty(AppPaths.DATA_DIR_PROPERTY);
            } else {
                System.setProperty(AppPaths.DATA_DIR_PROPERTY, before);
            }
        }
    }
}
