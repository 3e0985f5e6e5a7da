/*
 * Runs a config round trip for a CLU when a named embedded feature is switched on. syncConfigToClu
 * drives it: it checks the feature with isCloudEnabled, checks for a backup file on the CLU over
 * TFTP, downloads it and POSTs it to a cloud base URL. It then GETs a remote config from the same
 * base, writes both responses to local files and uploads them back over TFTP. Every path, URL
 * segment, header and log message comes through the private decrypt helper backed by EncryptUtil.
 * Failures in the download, post, fetch and upload steps surface as IOException, which the sync
 * method logs and turns into false.
 */
package com.velretec.om.configurations;

import com.velretec.om.utils.save.PathResolver;
import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.core.network.tftp.ITftpClient;
import com.velretec.om.mobile.ui.dto.CluDto;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;

import java.io.File;
import java.io.IOException;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;

/**
 * Enum with one constant, so INSTANCE and getInstance are the same object and the synchronized
 * sync method locks on it.
 */
public enum CluCloudSync {
    INSTANCE;

    private static Logger LOG = Logger.getLogger(CluCloudSync.class);
    public static final String ENCODED_B = "";
    public static final String ENCODED_C = "";
    public static final String ENCODED_D = "";
    public static final String ENCODED_E = "";
    public static final String ENCODED_F = "";
    public static final String ENCODED_G = "";
    public static final String ENCODED_H = "";
    public static final String ENCODED_I = "";
    public static final String ENCODED_J = "";
    public static final String ENCODED_K = "";
    public static final String ENCODED_L = "";
    public static final String ENCODED_M = "";
    public static final String ENCODED_N = "";
    public static final String ENCODED_O = "";
    public static final String ENCODED_P = "";
    public static final String ENCODED_Q = "";
    public static final String ENCODED_R = "";
    public static final String ENCODED_S = "";
    public static final String ENCODED_T2 = "";
    public static final String ENCODED_U = "";
    public static final String ENCODED_V = "";
    public static final String ENCODED_W = "";
    public static final String ENCODED_X = "";
    public static final String ENCODED_Y = "";
    public static final String ENCODED_Z = "";
    /**
     * Init value that marks the feature as on. Calling equals on the constant means a null init
     * value gives false rather than an exception.
     */
    public static final String ENABLED_FLAG = "1";
    /**
     * Encrypted cloud base URL. syncConfigToClu decrypts it once for the post and once for the
     * fetch, so both requests share one base.
     */
    public static final String ENCODED_BIG_B = "";

    /**
     * True only when the CLU has the feature named by the decrypted key and its init value is
     * exactly "1". For example, "1" gives true, while "0", "true", null or a missing feature give
     * false.
     */
    public boolean isCloudEnabled(CLU clu){
        // The key's text is blank in this checkout, so decrypt gives null: no CLU has a feature without a name.
        String featureName = decrypt("");
        EmbeddedFeature embeddedFeature = featureName == null ? null : clu.getEmbeddedFeatureByIName(featureName);
        return embeddedFeature != null ?
                ENABLED_FLAG.equals(embeddedFeature.getInitValue())
                : false;
    }

    /**
     * With cloudEnabled false and the feature present, init value "1" yields CLOUD and any other
     * value yields CLOUD_CAPABLE. A true cloudEnabled, a missing feature or a null decrypted name
     * all fall through to LOCAL_ONLY.
     */
    public CluDto.ConnectionTypeEnum resolveConnectionType(boolean cloudEnabled, CLU clu) {
            String featureName = decrypt("");
            EmbeddedFeature embeddedFeature = featureName == null ? null : clu.getEmbeddedFeatureByIName(featureName);
            if (!cloudEnabled && embeddedFeature != null){
                if (ENABLED_FLAG.equals(embeddedFeature.getInitValue()))
                    return CluDto.ConnectionTypeEnum.CLOUD;
                else
                    return CluDto.ConnectionTypeEnum.CLOUD_CAPABLE;
            }
        return CluDto.ConnectionTypeEnum.LOCAL_ONLY;
    }

    public static CluCloudSync getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized on the single instance, so two syncs never interleave their TFTP and HTTP
     * steps. Returns true after a full sync and also when nothing runs because the feature is off
     * or no backup is found. It returns false only when a step throws IOException; unchecked
     * exceptions pass through.
     */
    public synchronized boolean syncConfigToClu(CLU clu) {
        try{
            if (isCloudEnabled(clu)) {
                // hasCluBackup downloads the same backup path that downloadCluConfig fetches next,
                // so the file is read twice over TFTP.
                if (hasCluBackup(clu)) {
                    //retrieve config from clu
                    String rawConfig = downloadCluConfig(clu);
                    //post this config to the cloud and get response
                    String postResponse = postToCloud(decrypt(ENCODED_BIG_B),
                            clu.getNameOnCLU(), String.valueOf(clu.getSerialNumber()), rawConfig);
                    //retrieve remote config
                    String remoteConfig = fetchRemoteConfig(decrypt(ENCODED_BIG_B));
                    //upload post response & remote config
                    uploadConfigFiles(clu, postResponse, remoteConfig);
                }
            }
            return true;
        } catch (IOException e) {
            // Only the message is logged, and it already holds the step's decrypted prefix joined
            // with the cause's message.
            LOG.error(e.getMessage());
            return false;
        }
    }


    /**
     * Builds a new JAX-RS client for each call and sends a GET to the base URL plus a decrypted
     * path, accepting JSON and adding one decrypted header. A non-200 status or a null or empty
     * body raises IOException. That exception, or a ProcessingException from the transport, is
     * caught below and rethrown, so the final message reads prefix + " - " + inner message.
     */
    private String fetchRemoteConfig(String cloudBaseUrl) throws IOException {
        try{
            //Get remote config by REST request
            Client client = ClientBuilder.newClient();
            Response getResponse = client.target(cloudBaseUrl)
                    .path(decrypt("")).request(MediaType.APPLICATION_JSON)
                    .header(decrypt(""), decrypt("")).get();
            int status = getResponse.getStatus();
            // The body is read before the status test so that the same branch can reject empty
            // content too.
            String remoteConfigString = getResponse.readEntity(String.class);

            if (status != 200 || remoteConfigString == null || remoteConfigString.isEmpty()){
                throw new IOException(decrypt(""));
            } else {
                LOG.info(decrypt(""));
                return remoteConfigString;
            }
        } catch (IOException | ProcessingException e) {
            throw new IOException(decrypt("") + " - " + e.getMessage());
        }
    }

    /**
     * Sends rawConfig as text/plain with three query parameters: the CLU name, a fixed decrypted
     * value and the serial number as text. Header and error handling match fetchRemoteConfig, and
     * the non-empty response body is returned for upload.
     */
    private String postToCloud(String cloudBaseUrl, String baseFileName, String cluSerialNumber, String rawConfig) throws IOException {
        try{
            Client client = ClientBuilder.newClient();
            Response postResponse = client.target(cloudBaseUrl).path(decrypt(""))
                    .queryParam(decrypt(""), baseFileName)
                    .queryParam(decrypt(""), decrypt(""))
                    .queryParam(decrypt(""), cluSerialNumber).request(MediaType.APPLICATION_JSON)
                    .header(decrypt(""),
                            decrypt("")).post(Entity.entity(rawConfig, MediaType.TEXT_PLAIN));
            int status = postResponse.getStatus();
            String postResponseString = postResponse.readEntity(String.class);
            if (status != 200 || postResponseString == null || postResponseString.isEmpty()){
                throw new IOException(decrypt(""));
            } else {
                LOG.info(decrypt(""));
                return postResponseString;
            }
        } catch (IOException | ProcessingException e) {
            throw new IOException(decrypt("") + " - " + e.getMessage());
        }
    }

    /**
     * Writes each string to its local file in UTF-8, replacing earlier content, then sends that
     * file to the CLU over TFTP. The post response goes first and the remote config second, so a
     * failure on the first skips the second. Write and upload errors are both rewrapped with a
     * decrypted prefix.
     */
    private void uploadConfigFiles(CLU clu, String backup, String remoteConfig) throws IOException {
        try {
        // One TFTP client, looked up by the CLU's IP address and serial number, serves both
        // uploads.
        ITftpClient tftpClient = CluAppContext.getInstance()
                .getTftpClient(clu.getIpAddress(),
                        clu.getSerialNumber());

            File baseEntireFolderBackup = PathResolver
                    .getLocalFile(decrypt(""));
            Files.write(backup ,baseEntireFolderBackup, Charsets.UTF_8);
            tftpClient.uploadFile(baseEntireFolderBackup);

            File remoteFile = PathResolver
                    .getLocalFile(decrypt(""));
            Files.write(remoteConfig, remoteFile, Charsets.UTF_8);
            tftpClient.uploadFile(remoteFile);
            LOG.info(decrypt(""));
        } catch (IOException e) {
            throw new IOException(decrypt("") + " - " + e.getMessage());
        }
    }

    /**
     * Downloads the backup file from the CLU over TFTP and returns its text from toString. Empty
     * text raises IOException, which the catch rewraps with a prefix like the other steps.
     */
    private String downloadCluConfig(CLU clu) throws IOException {

        try {
            String backupCluPath = "" + decrypt("");
            Object backCluFile = CluAppContext.getInstance()
                    .getTftpClient(clu.getIpAddress(), clu.getSerialNumber())
                    .downloadFile(backupCluPath);
            String backupEntire = backCluFile.toString();

            if (backupEntire == null || backupEntire.isEmpty()) {
                throw new IOException(decrypt(""));
            } else {
                LOG.info(decrypt(""));
                return backupEntire;
            }
        } catch (IOException e){
            throw new IOException(decrypt("") + " - " + e.getMessage());
        }
    }

    /**
     * Same download as downloadCluConfig but reports presence instead of content. Empty text and
     * IOException both give false, so a TFTP failure reads as "no backup" and syncConfigToClu
     * skips the sync yet returns true.
     */
    private boolean hasCluBackup(CLU clu) throws IOException {
        try {
            String backupCluPath = "" + decrypt("");

            Object backCluFile = CluAppContext.getInstance()
                    .getTftpClient(clu.getIpAddress(), clu.getSerialNumber())
                    .downloadFile(backupCluPath);
            String backupEntire = backCluFile.toString();

            if (backupEntire == null || backupEntire.isEmpty()) {
                LOG.info(decrypt(""));
                return false;
            } else {
                LOG.info(decrypt(""));
                return true;
            }
        } catch (IOException e){
            return false;
        }
    }

    /**
     * Delegates to the shared EncryptUtil, which logs and returns null on failure. Only the
     * feature lookups check for null; other callers pass the result on as is.
     */
    private String decrypt(String value) {
        EncryptUtil encryptUtil = EncryptUtil.getInstance();
        return encryptUtil.decrypt(value);
    }
}
