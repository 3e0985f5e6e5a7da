/*
 * Pushes a controller's stored configuration to a cloud web service and writes the service's
 * replies back onto the controller over TFTP, but only when the CLU has a particular embedded
 * feature. syncWithCloud runs the steps in order: check the feature, probe the CLU for a stored
 * file, download it, POST it as plain text, GET a second resource, then upload both replies as
 * temp files. Every URL part, header, query name, file name and log message comes from a key
 * constant passed through decrypt. HTTP and TFTP failures are rethrown as IOException, so the
 * single catch in syncWithCloud turns any of them into a false result.
 */
package com.velretec.om.configurations;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.core.network.tftp.ITftpClient;
import com.velretec.om.mobile.ui.dto.CluDto;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.utils.files.ProjectFiles;

import java.io.File;
import java.io.IOException;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;

public enum CloudConfigSync {
	INSTANCE;

	private static Logger logger = Logger.getLogger(CloudConfigSync.class);
	/**
	 * Each key below is only used after passing through decrypt, and the result becomes the URL,
	 * path, header, query name, file name or log text.
	 */
	public static final String cloudUrlKey = "";
	public static final String cloudPathKey = "";
	public static final String cloudQueryKey = "";
	public static final String cloudHeaderKey = "";
	public static final String cloudHeaderValueKey = "";
	public static final String nameQueryKey = "";
	public static final String serialQueryKey = "";
	public static final String typeQueryKey = "";
	public static final String tftpNameKey = "";
	public static final String tftpConfigFileKey = "";
	public static final String tftpTempPrefixKey = "";
	public static final String tftpDownloadNameKey = "";
	public static final String cloudStatusKey = "";
	public static final String cloudOkKey = "";
	public static final String cloudErrorKey = "";
	public static final String cloudFeatureKey = "";
	public static final String cloudEnabledKey = "";
	public static final String cloudDisabledKey = "";
	public static final String cloudLogKey = "";
	public static final String cloudFetchKey = "";
	public static final String cloudPostKey = "";
	public static final String cloudResultKey = "";
	public static final String cloudMessageKey = "";
	public static final String cloudTimeoutKey = "";
	public static final String cloudRetryKey = "";
	/**
	 * Compared with the cloud feature's init value: only an init value of exactly "1" counts as
	 * cloud switched on, and a null init value never matches.
	 */
	public static final String cloudDefaultVersion = "1";
	public static final String cloudEmptyKey = "";

	/**
	 * True only when the CLU carries the cloud feature and its init value equals
	 * cloudDefaultVersion. A missing feature gives false. getConnectionType repeats the same
	 * lookup, so the two methods agree on which feature they test.
	 */
	public boolean isCloudEnabled(CLU clu) {
		// The key's text is blank in this checkout, so decrypt gives null: no CLU has a feature without a name.
		String cloudFeatureName = decrypt(cloudFeatureKey);
		EmbeddedFeature cloudFeature = cloudFeatureName == null ? null : clu
				.getEmbeddedFeatureByIName(cloudFeatureName);
		if (cloudFeature != null) {
			return cloudDefaultVersion.equals(cloudFeature.getInitValue());
		} else {
			return false;
		}
	}

	/**
	 * Local mode or a missing cloud feature gives LOCAL_ONLY. Otherwise an init value of "1" gives
	 * CLOUD, and any other value, for example "0", gives CLOUD_CAPABLE.
	 */
	public CluDto.ConnectionTypeEnum getConnectionType(boolean local, CLU clu) {
		// The key's text is blank in this checkout, so decrypt gives null: no CLU has a feature without a name.
		String cloudFeatureName = decrypt(cloudFeatureKey);
		EmbeddedFeature cloudFeature = cloudFeatureName == null ? null : clu
				.getEmbeddedFeatureByIName(cloudFeatureName);
		if (!local && cloudFeature != null) {
			if (cloudDefaultVersion.equals(cloudFeature.getInitValue())) {
				return CluDto.ConnectionTypeEnum.CLOUD;
			} else {
				return CluDto.ConnectionTypeEnum.CLOUD_CAPABLE;
			}
		} else {
			return CluDto.ConnectionTypeEnum.LOCAL_ONLY;
		}

	}

	public static CloudConfigSync getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns true after a full sync and also when it skips because cloud is off or no stored file
	 * exists. It returns false only when a step threw IOException, which is logged. Being
	 * synchronized on the single instance keeps two syncs from interleaving their TFTP and HTTP
	 * steps.
	 */
	public synchronized boolean syncWithCloud(CLU clu) {
		try {
			if (isCloudEnabled(clu)) {
				if (hasStoredConfig(clu)) {
					String clu_config = downloadStoredConfig(clu);
					// Order matters here: the POST reply becomes the config file and the GET reply
					// becomes the second file, so both network calls must succeed before anything
					// is written back to the CLU.
					String json_config = postCloudConfig(decrypt(cloudUrlKey), clu.getNameOnCLU(), String.valueOf(clu.getSerialNumber()), clu_config);
					String cloud_url = fetchCloudConfig(decrypt(cloudUrlKey));
					uploadConfigFiles(clu, json_config, cloud_url);
				}
			}
		} catch (IOException e) {
			logger.error(e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Sends a GET to the decrypted path with the decrypted header. Any status other than 200, or a
	 * null or empty body, is a failure. The JAX-RS client's ProcessingException is converted to
	 * IOException so callers need only one catch.
	 */
	private String fetchCloudConfig(String cloudUrl) throws IOException {
		try {
			Response response = ClientBuilder.newClient().target(cloudUrl)
					.path(decrypt(cloudPathKey)).request(MediaType.APPLICATION_JSON)
					.header(decrypt(cloudHeaderKey), decrypt(cloudHeaderValueKey))
					.get();
			int status = response.getStatus();
			String resp = response.readEntity(String.class);
			if (status != 200 || resp == null || resp.isEmpty()) {
				throw new IOException(decrypt(cloudFetchKey));
			}
			logger.info(decrypt(cloudFetchKey));
			return resp;
		} catch (IOException | ProcessingException e) {
			throw new IOException(decrypt(cloudFetchKey) + " - " + e.getMessage());
		}
	}

	/**
	 * POSTs the stored config as text/plain, with the name, a type parameter taken from
	 * cloudEmptyKey and the serial as query parameters. It returns the response body, which
	 * syncWithCloud uploads as the CLU's config file, and applies the same 200 and non-empty rules
	 * as fetchCloudConfig.
	 */
	private String postCloudConfig(String cloudUrl, String cluName, String cluSerial, String cluConfig) throws IOException {
		try {
			Response response = ClientBuilder.newClient().target(cloudUrl)
					.path(decrypt(cloudPathKey))
					.queryParam(decrypt(nameQueryKey), cluName)
					.queryParam(decrypt(typeQueryKey), decrypt(cloudEmptyKey))
					.queryParam(decrypt(serialQueryKey), cluSerial)
					.request(MediaType.APPLICATION_JSON)
					.header(decrypt(cloudHeaderKey), decrypt(cloudHeaderValueKey))
					.post(Entity.entity(cluConfig, MediaType.TEXT_PLAIN));
			int status = response.getStatus();
			String resp = response.readEntity(String.class);
			if (status != 200 || resp == null || resp.isEmpty()) {
				throw new IOException(decrypt(cloudPostKey));
			}
			logger.info(decrypt(cloudPostKey));
			return resp;
		} catch (IOException | ProcessingException e) {
			throw new IOException(decrypt(cloudPostKey) + " - " + e.getMessage());
		}
	}

	/**
	 * Writes each string to a fresh temp file in UTF-8 and uploads it through the CLU's TFTP
	 * client, with the config file first. If the first upload throws, the second file is never
	 * sent.
	 */
	private void uploadConfigFiles(CLU clu, String config, String cloud_url) throws IOException {
		try {
			ITftpClient tClient = CluAppContext.getInstance().getTftpClient(clu.getIpAddress(), clu.getSerialNumber());
			File cluCFile = ProjectFiles.createTempFile(decrypt(tftpConfigFileKey));
			Files.write(config, cluCFile, Charsets.UTF_8);
			tClient.uploadFile(cluCFile);
			File cloudCFile = ProjectFiles.createTempFile(decrypt(tftpNameKey));
			Files.write(cloud_url, cloudCFile, Charsets.UTF_8);
			tClient.uploadFile(cloudCFile);
			logger.info(decrypt(cloudResultKey));
		} catch (IOException e) {
			throw new IOException(decrypt(cloudResultKey) + " - " + e.getMessage());
		}
	}

	/**
	 * Reads the file named by tftpDownloadNameKey from the CLU and returns the buffer's toString
	 * text. Empty text is treated as an error rather than as an empty config.
	 */
	private String downloadStoredConfig(CLU clu) throws IOException {
		try {
			final String FILE_DIR = "" + decrypt(tftpDownloadNameKey);
			ITftpClient.IFileInput file_buffer = CluAppContext.getInstance().getTftpClient(clu.getIpAddress(), clu.getSerialNumber()).downloadFile(FILE_DIR);
			String out_data = file_buffer.toString();
			if (out_data == null || out_data.isEmpty()) {
				throw new IOException(decrypt(cloudFetchKey));
			}
			logger.info(decrypt(cloudFetchKey));
			return out_data;
		} catch (IOException e) {
			throw new IOException(decrypt(cloudFetchKey) + " - " + e.getMessage());
		}
	}

	/**
	 * Performs the same download as downloadStoredConfig but only reports whether it gave
	 * non-empty text. An IOException during the probe is caught and gives false, so syncWithCloud
	 * sees it as "no stored config" rather than a failure.
	 */
	private boolean hasStoredConfig(CLU clu) throws IOException {
		try {
			final String FILE_DIR = "" + decrypt(tftpDownloadNameKey);
			ITftpClient.IFileInput file_buffer = CluAppContext.getInstance().getTftpClient(clu.getIpAddress(), clu.getSerialNumber()).downloadFile(FILE_DIR);
			String out_data = file_buffer.toString();
			if (out_data == null || out_data.isEmpty()) {
				logger.info(decrypt(cloudErrorKey));
			} else {
				logger.info(decrypt(cloudOkKey));
				return true;
			}
		} catch (IOException e) {

		}
		return false;
	}

	/**
	 * Every key constant goes through here, and it delegates to the EncryptUtil singleton.
	 */
	private String decrypt(String enc_val) {
		return EncryptUtil.getInstance().decrypt(enc_val);
	}

}
