/*
 * Starts RestServer on a free loopback port with a minimal IDataFacade that returns one fixed
 * RestDataDto, then acts as a phone with java.net.http. The hash path ending in object returns the
 * interface JSON, the bare hash path returns the raw bytes given in the data, and an unknown hash
 * is answered with 400. The port and hash in the RestConfig are the ones the requests use, so the
 * server takes its port from that config. The server is stopped in a finally block so its port is
 * released even when an assertion fails.
 */
package com.velretec.om.mobile.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.gui.IMainGui;
import com.velretec.om.mobile.gui.icon.MyVelretecImages;
import com.velretec.om.mobile.gui.template.TemplateManager;
import com.velretec.om.mobile.ui.dto.MobileInterfaceDto;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Send the interface to a phone (issue 7, job 4): the phone fetches the interface (JSON object and
 * zip) from the REST server by the hash of the QR code; any other hash is refused.
 */
class RestServerTest {

    /** The interface as the editor hands it to the REST server. */
    private static RestDataDto restData(int port) {
        // The config is the only place the port is given, so the server must listen on the port
        // set here for the requests to reach it.
        RestConfig config = new RestConfig();
        config.setIp("127.0.0.1");
        config.setPort(port);
        // Only requests whose hash segment equals this value are served; the request with other is
        // refused below.
        config.setHash("h4sh");
        MobileInterfaceDto dto = new MobileInterfaceDto();
        dto.setName("Home");
        RestDataDto data = new RestDataDto();
        data.setRestConfig(config);
        data.setMobileInterface(dto);
        // The bytes served on the bare hash path, compared byte for byte with the response below.
        data.setMyVelretecData(new byte[] {'P', 'K', 3, 4});
        return data;
    }

    @Test
    void phoneFetchesInterfaceByHash() throws Exception {
        int port;
        // Binding to port 0 and closing the socket yields a port number free at that moment,
        // handed on to the server through the config.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        RestDataDto data = restData(port);
        RestServer server = new RestServer(new Facade(data), "127.0.0.1");
        server.start();
        try {
            HttpClient client = HttpClient.newHttpClient();
            String base = "http://127.0.0.1:" + port + "/api/v1/interface/hash/";
            // The object path is expected to return the interface DTO as JSON, hence the search
            // for the name field.
            HttpResponse<String> object = client.send(HttpRequest.newBuilder(URI.create(base + "h4sh/object")).build(),
                    HttpResponse.BodyHandlers.ofString());
            assertEquals(200, object.statusCode());
            assertTrue(object.body().contains("\"name\":\"Home\""), object.body());
            // The same hash without the object suffix returns the stored bytes unchanged.
            HttpResponse<byte[]> zip = client.send(HttpRequest.newBuilder(URI.create(base + "h4sh")).build(),
                    HttpResponse.BodyHandlers.ofByteArray());
            assertArrayEquals(data.getMyVelretecData(), zip.body());
            HttpResponse<String> wrong = client.send(HttpRequest.newBuilder(URI.create(base + "other/object")).build(),
                    HttpResponse.BodyHandlers.ofString());
            // An unknown hash gets 400, not 404, on the same path shape that succeeded above.
            assertEquals(400, wrong.statusCode());
        } finally {
            server.stop();
        }
    }

    /** Facade of the editor reduced to the data the server serves. */
    private static final class Facade implements IDataFacade {
        /**
         * The one RestDataDto both getRestData overloads return.
         */
        private final RestDataDto data;

        Facade(RestDataDto data) {
            this.data = data;
        }

        @Override
        public RestDataDto getRestData(String contextIp) {
            return data;
        }

        @Override
        public RestDataDto getRestData() {
            return data;
        }

        @Override
        public MobileInterfaceEntity getMobileInterfaceEntity() {
            // Like every method here other than the getRestData pair and dataChanged, it throws
            // UnsupportedOperationException, so any use of it by the server surfaces as an
            // exception.
            throw new UnsupportedOperationException();
        }

        @Override
        public Long createId(Class<?> objectClass) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String createWidgetDtoId() {
            throw new UnsupportedOperationException();
        }

        /**
         * Left empty rather than throwing, the only no-op in the facade.
         */
        @Override
        public void dataChanged() {
        }

        @Override
        public IMainGui getGui() {
            throw new UnsupportedOperationException();
        }

        @Override
        public TemplateManager getTemplateManager() {
            throw new UnsupportedOperationException();
        }

        @Override
        public MyVelretecImages getMyVelretecImages() {
            throw new UnsupportedOperationException();
        }

        @Override
        public IDeviceRepository getDeviceRepository() {
            throw new UnsupportedOperationException();
        }

        @Override
        public IFileAccess getFileAccess() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getContextId() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getConfigPath() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Set<String> getExistingInterfaceNames() {
            throw new UnsupportedOperationException();
        }
    }
}
