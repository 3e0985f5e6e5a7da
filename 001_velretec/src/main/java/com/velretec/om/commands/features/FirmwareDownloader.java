package com.velretec.om.commands.features;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Downloads files from the update server: the interface base archive and firmware files. The
 * server address is the setting UPDATE_SERVER_URL_KEY (a system property, as "development.mode" is);
 * without it every download fails.
 */
public class FirmwareDownloader {

    public static final String UPDATE_SERVER_URL_KEY = "update.server.url";
    /** Name of the interface base archive on the update server. */
    public static final String INTERFACES_ARCHIVE = "interfaces.zip";

    private static final int TIMEOUT_MILLIS = 15000;

    private static Logger log = Logger.getLogger(FirmwareDownloader.class);

    /**
     * Downloads the interface base archive into targetPath. Returns null when the download failed.
     */
    public static File downloadDeviceInterfaces(String targetPath) {
        File target = new File(targetPath);
        try {
            download(INTERFACES_ARCHIVE, target);
            return target;
        } catch (IOException e) {
            log.error("Error while downloading the interfaces base", e);
            FileUtils.deleteQuietly(target);
            return null;
        }
    }

    /**
     * Downloads fileName from the update server into the temp directory, under the same name.
     */
    public static File downloadFile(String fileName) throws IOException {
        File target = new File(FileUtils.getTempDirectoryPath() + "/" + fileName);
        download(fileName, target);
        return target;
    }

    private static void download(String fileName, File target) throws IOException {
        String server = System.getProperty(UPDATE_SERVER_URL_KEY);
        if (server == null || server.trim().isEmpty()) {
            throw new IOException("No update server set (" + UPDATE_SERVER_URL_KEY + ")");
        }
        server = server.trim();
        URL url = new URL(server.endsWith("/") ? server + fileName : server + "/" + fileName);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Update server answered " + status + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                FileUtils.copyInputStreamToFile(in, target);
            }
        } finally {
            connection.disconnect();
        }
    }
}
