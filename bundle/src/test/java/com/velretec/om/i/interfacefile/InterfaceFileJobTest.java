package com.velretec.om.i.interfacefile;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.velretec.om.model.DeviceModel;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A phone downloads the interface file while the job removes a device that is done from its list.
 */
class InterfaceFileJobTest {

    @Test
    void downloadCompletesWhileTheJobRemovesADevice() throws Exception {
        byte[] content = {1, 2, 3};
        File file = File.createTempFile("interface", ".zip");
        file.deleteOnExit();
        Files.write(file.toPath(), content);
        MobileDevicesManager.getInstance().setFileToSend(file.getPath());
        InterfaceFileJob job = new InterfaceFileJob(MobileDevicesManager.getInstance());
        List<DeviceModel> devices = new ArrayList<DeviceModel>();
        // the first device is taken off the list (as the job thread does once it is sent) while the handler walks it
        devices.add(new DeviceModel("127.0.0.5", "phone1", "1", "") {
            @Override
            public void setInterfaceName(String interfaceName) {
                job.getDevices().remove(this);
            }
        });
        devices.add(new DeviceModel("127.0.0.6", "phone2", "1", ""));
        devices.add(new DeviceModel("127.0.0.7", "phone3", "1", ""));
        job.setDevices(devices);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", job);
        server.start();
        try (InputStream in = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/").openStream()) {
            assertArrayEquals(content, in.readAllBytes());
        } finally {
            server.stop(0);
        }
    }
}
