/*
 * Each operation is returned as a JavaFX Task, which a caller runs off the FX thread. The tasks
 * talk JSON over HTTP with the share endpoint. The tasks read the shared file id from the
 * interface entity. The create and disable tasks write that id back through rememberSharedFile,
 * which signals the data change on the FX thread. The update task sends a new body to the same id
 * and leaves the stored id as it is.
 */
package com.velretec.om.mobile.gui.share;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.om.mobile.entity.CloudSharingEntity;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.service.IDataFacade;
import com.velretec.om.mobile.service.RestDataDto;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.stage.Window;

/**
 * Shares the interface of the editor by a link in the cloud: the interface (JSON and zip, as sent to
 * a phone) is uploaded with an expiration date; the cloud answers with the link. The id of the
 * shared file is kept in the interface (cloudSharing), so later shares update or deactivate it.
 * The cloud address is the setting {@value #CLOUD_URL_PROPERTY}.
 */
public class ShareInterface {

    public static final String CLOUD_URL_PROPERTY = "velretec.cloud.url";
    private static final String DEFAULT_CLOUD_URL = "https://home-cloud.example/";
    /**
     * This path sits under the base address. Calls about a single file add "/" and the file id
     * after it.
     */
    private static final String SHARE_PATH = "share";

    private final Window owner;
    private final IDataFacade dataFacade;
    /**
     * One client is shared by every task. Connecting may take 5 seconds; the limit for a whole
     * request is set separately in send.
     */
    private final HttpClient httpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();
    private final ObjectMapper mapper = new ObjectMapper();

    public ShareInterface(Window owner, IDataFacade dataFacade) {
        this.owner = owner;
        this.dataFacade = dataFacade;
    }

    /**
     * Each call opens a new dialog. If the owner is null, the dialog has no owner window.
     */
    public void showDialog() {
        ShareInterfaceDialog dialog = new ShareInterfaceDialog(this);
        if (owner != null) {
            dialog.initOwner(owner);
        }
        dialog.show();
    }

    static String cloudUrl() {
        String url = System.getProperty(CLOUD_URL_PROPERTY, DEFAULT_CLOUD_URL);
        // The system property is read again on every call, and a missing trailing slash is added.
        // For example, a setting ending in "api" becomes "api/", so adding SHARE_PATH gives
        // "api/share".
        return url.endsWith("/") ? url : url + "/";
    }

    /** SHA-256 (hex) of the interface as the phone receives it (the JSON object). */
    public String calculateChecksum() {
        try {
            RestDataDto restData = dataFacade.getRestData();
            // The hash is taken over the serialized bytes, not the object, so any change that
            // alters the JSON output also changes the checksum.
            byte[] json = mapper.writeValueAsBytes(restData.getMobileInterface());
            // A 32-byte digest becomes 64 lowercase hex characters.
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(json));
        } catch (IOException | NoSuchAlgorithmException e) {
            // The checked failures are turned into an unchecked one. Inside a task, this exception
            // fails the task.
            throw new IllegalStateException("Cannot compute the interface checksum", e);
        }
    }

    private String sharedFileId() {
        CloudSharingEntity sharing = dataFacade.getMobileInterfaceEntity().getCloudSharing();
        // This is null both when the entity has no cloud sharing and when the sharing holds a null
        // id.
        return sharing == null ? null : sharing.getFileId();
    }

    private void rememberSharedFile(String fileId) {
        MobileInterfaceEntity entity = dataFacade.getMobileInterfaceEntity();
        // A null id removes the sharing completely. After that, the get and update tasks return
        // null without sending anything.
        entity.setCloudSharing(fileId == null ? null : new CloudSharingEntity(fileId));
        // the tasks run off the FX thread; the facade marks the editor and tree on the UI thread
        Platform.runLater(dataFacade::dataChanged);
    }

    /** The link of the shared file, or null when the interface is not shared (or no longer is). */
    public Task<FileDetailsDto> createGetLinkDetailsTask() {
        return new Task<FileDetailsDto>() {
            @Override
            protected FileDetailsDto call() throws Exception {
                // With no stored id, no request is sent, and a null result means the interface is
                // not shared.
                String fileId = sharedFileId();
                if (fileId == null) {
                    return null;
                }
                HttpResponse<String> response = send(HttpRequest.newBuilder(URI.create(cloudUrl() + SHARE_PATH + "/" + fileId)).GET());
                // A 404 counts as no longer shared and gives null, but the stored id is not
                // cleared. Any other status outside 2xx fails in readDetails.
                if (response.statusCode() == 404) {
                    return null;
                }
                return readDetails(response);
            }
        };
    }

    public Task<FileDetailsDto> getCreateLinkTask(long expirationDate) {
        return new Task<FileDetailsDto>() {
            @Override
            protected FileDetailsDto call() throws Exception {
                HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(cloudUrl() + SHARE_PATH))
                        .POST(HttpRequest.BodyPublishers.ofString(uploadBody(expirationDate), StandardCharsets.UTF_8));
                FileDetailsDto details = readDetails(send(request));
                // If the answer has an empty body, details is null, so rememberSharedFile(null)
                // clears the sharing instead of storing an id.
                rememberSharedFile(details == null ? null : details.getId());
                return details;
            }
        };
    }

    public Task<FileDetailsDto> getUpdateLinkTask(long expirationDate) {
        return new Task<FileDetailsDto>() {
            @Override
            protected FileDetailsDto call() throws Exception {
                String fileId = sharedFileId();
                if (fileId == null) {
                    return null;
                }
                HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(cloudUrl() + SHARE_PATH + "/" + fileId))
                        .PUT(HttpRequest.BodyPublishers.ofString(uploadBody(expirationDate), StandardCharsets.UTF_8));
                // The same file id is used again; this task does not call rememberSharedFile.
                return readDetails(send(request));
            }
        };
    }

    public Task<Void> createDisableLinkTask() {
        return new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                String fileId = sharedFileId();
                if (fileId != null) {
                    HttpResponse<String> response = send(HttpRequest.newBuilder(URI.create(cloudUrl() + SHARE_PATH + "/" + fileId)).DELETE());
                    // Any 2xx status and 404 both count as success. For example, 204 goes on to
                    // clear the sharing, while 500 throws and the stored id stays.
                    if (response.statusCode() / 100 != 2 && response.statusCode() != 404) {
                        throw new IOException("Cloud answered " + response.statusCode());
                    }
                }
                // This is reached after a successful delete or when nothing was shared, so the
                // entity always ends without cloud sharing.
                rememberSharedFile(null);
                return null;
            }
        };
    }

    /**
     * The interface object is put into the body as nested JSON, not as a string. The zip is
     * Base64-encoded and added under "data" only when it exists.
     */
    private String uploadBody(long expirationDate) throws IOException {
        RestDataDto restData = dataFacade.getRestData();
        Map<String, Object> body = new HashMap<>();
        body.put("name", dataFacade.getMobileInterfaceEntity().getLabel());
        body.put("expirationDate", expirationDate);
        body.put("checksum", calculateChecksum());
        body.put("interface", restData.getMobileInterface());
        byte[] zip = restData.getMyVelretecData();
        if (zip != null) {
            body.put("data", Base64.getEncoder().encodeToString(zip));
        }
        return mapper.writeValueAsString(body);
    }

    private HttpResponse<String> send(HttpRequest.Builder request) throws IOException, InterruptedException {
        // Every request gets the JSON content type, even a GET or DELETE with no body. If the
        // 20-second limit passes, send throws an IOException, which fails the task.
        return httpClient.send(request.header("Content-Type", "application/json").timeout(Duration.ofSeconds(20)).build(),
                HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
    }

    private FileDetailsDto readDetails(HttpResponse<String> response) throws IOException {
        // Dividing by 100 keeps the hundreds digit, so 201 gives 2 and passes, while 302 gives 3
        // and throws.
        if (response.statusCode() / 100 != 2) {
            throw new IOException("Cloud answered " + response.statusCode());
        }
        String body = response.body();
        // A blank body gives null instead of a parse error. Fields unknown to FileDetailsDto are
        // skipped because of its annotation.
        return body == null || body.isBlank() ? null : mapper.readValue(body, FileDetailsDto.class);
    }
}
