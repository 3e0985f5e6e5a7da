/*
 * Launches PhoneLan with --once, polls DeviceManager for up to 20 seconds until a device
 * registers, sends a small zip through sendTask, then checks the status text and the file the
 * phone saved, and finally stops the manager and the phone.
 */
package com.velretec.om.net.protocol;

// Belongs in bundle/src/test/java/com/velretec/om/net/protocol/ once om/net/protocol is in the build
// (it waits on model/CLUCommand, utils/save/AppContext, NetworkUtils, MessageBox2, SendZipWizard).

import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.utils.save.AppContext;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.model.DeviceModel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Sends an interface zip to the phone stand-in (stubs/phone-lan) on 127.0.0.1 through the manager's
 * own TCP protocol job and the send job.
 */
class SendInterfaceJobTest {

	@Test
	void phoneReceivesTheZipAndIsReportedAsSent(@TempDir Path dir) throws Exception {
		Path zip = dir.resolve("home.zip");
		byte[] bytes = "PK\3\4 interface".getBytes();
		Files.write(zip, bytes);
		Path stub = Paths.get("../stubs/phone-lan/PhoneLan.java");
		if (!Files.exists(stub)) {
			stub = Paths.get("stubs/phone-lan/PhoneLan.java");
		}
		Process phone = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), stub.toString(),
				"--host", "127.0.0.1", "--ip", "127.0.0.1", "--once", "--out", dir.resolve("phone").toString()).inheritIO().start();
		DeviceManager manager = DeviceManager.getInstance();
		try {
			manager.schedulePing(0);
			long start = System.currentTimeMillis();
			while (manager.getDevices().isEmpty() && System.currentTimeMillis() - start < 20000) {
				Thread.sleep(100);
			}
			assertFalse(manager.getDevices().isEmpty(), "the phone did not register");
			manager.setInterfaceName(zip.toString());
			manager.setInterfaceFileName("home.zip");
			manager.sendTask.setDevices(new ArrayList<DeviceModel>(manager.getDevices()));

			String status = manager.sendTask.sendToDevices(new NullProgressMonitor());

			assertTrue(status.contains(" - 127.0.0.1 [Phone]"), status);
			assertFalse(status.contains("\n - 127.0.0.1 [" + com.velretec.Messages.message_sendingstatus_lblCause), status);
			assertArrayEquals(bytes, Files.readAllBytes(dir.resolve("phone").resolve("home.zip")));
		} finally {
			manager.stop();
			phone.destroy();
		}
	}
}
