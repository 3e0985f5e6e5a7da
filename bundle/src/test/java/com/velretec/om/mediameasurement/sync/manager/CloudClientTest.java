/*
 * Runs CloudClient against an HttpServer on a free loopback port that records each request and
 * answers every request with whatever JSON the current test put into reply. The tests check that
 * getValues posts the request envelope to measurement/getValues under the base URL and parses the
 * data entries into SyncModel objects. They also check that an error object in the reply raises
 * CloudException, and that validateProjectId raises IOException both for an error reply and once
 * the server is stopped. A new server is started before each test and stopped after it.
 */
package com.velretec.om.mediameasurement.sync.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.velretec.om.mediameasurement.sync.exception.CloudException;
import com.velretec.om.mediameasurement.sync.model.Header;
import com.velretec.om.mediameasurement.sync.model.Request;
import com.velretec.om.mediameasurement.sync.model.SyncModel;
import com.velretec.om.mediameasurement.sync.model.SyncRequest;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Measurement sync (issue 4, job 11), cloud side: values of a module are asked for and read
 * back; an error in the reply ends in CloudException. The cloud is a tiny server on loopback.
 */
class CloudClientTest {
    /**
     * Recreated for each test, so a server stopped inside a test does not affect the others.
     */
    private HttpServer server;
    /**
     * Read by the handler on every request, so each test sets it before calling the client.
     */
    private final AtomicReference<String> reply = new AtomicReference<>();
    /**
     * Last request as path, a space, then the UTF-8 body, so one string serves for checking both
     * the endpoint and the JSON sent.
     */
    private final AtomicReference<String> received = new AtomicReference<>();

    @BeforeEach
    void start() throws Exception {
        // Port 0 makes the system pick a free port; client() reads it back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sync-cloud/", exchange -> {
            received.set(exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] out = reply.get().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length given is the byte count of the UTF-8 body, not the string length, so the
            // declared length matches what is written.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    private CloudClient client() {
        // The base URL ends with a slash; the client's endpoint paths are expected to be appended
        // after it.
        return new CloudClient("http://127.0.0.1:" + server.getAddress().getPort() + "/sync-cloud/");
    }

    private static Request<SyncRequest> request() {
        // One module with a start of 900000 ms, a whole quarter hour after the epoch; the Header's
        // third argument is the system id later looked for in the sent body.
        SyncModel module = new SyncModel("0000ABCD", 1, null, null, 900000L, 3, 1);
        return new Request<>(new Header("1", "", "system-7"), new SyncRequest(900000L, Collections.singletonList(module)));
    }

    @Test
    void getsValuesOfModules() throws Exception {
        reply.set("{\"data\":[{\"name\":\"0000ABCD\",\"index\":1,\"header\":\"gA==\",\"body\":[1.5],"
                + "\"timestamp\":900000,\"type\":3,\"measurementType\":1}]}");
        List<SyncModel> models = client().getValues(request());
        assertEquals(1, models.size());
        assertEquals("0000ABCD", models.get(0).getName());
        assertEquals(1.5f, models.get(0).getBody().get(0), 1e-6);
        // The path shows which endpoint the client chose; the space separates it from the body
        // recorded by the handler.
        assertTrue(received.get().startsWith("/sync-cloud/measurement/getValues "));
        assertTrue(received.get().contains("\"systemId\":\"system-7\""), received.get());
        assertTrue(received.get().contains("\"type\":\"SYNC_REQUEST\""), received.get());
    }

    @Test
    void errorInReplyIsCloudException() {
        reply.set("{\"error\":{\"code\":3,\"message\":\"unknown project\"}}");
        // The reply has an error object and no data, which the client turns into CloudException
        // rather than an empty list.
        assertThrows(CloudException.class, () -> client().getValues(request()));
    }

    @Test
    void failedIdCheckIsNoInvalidId() {
        // an error reply (no data) and an unreachable cloud say nothing of the id: no "false"
        CloudClient client = client();
        reply.set("{\"error\":{\"code\":500,\"message\":\"busy\"}}");
        assertThrows(java.io.IOException.class, () -> client.validateProjectId("system-7"));
        // With the server gone the second call fails at connection time, the other case that must
        // raise IOException instead of returning false.
        server.stop(0);
        assertThrows(java.io.IOException.class, () -> client.validateProjectId("system-7"));
    }
}
