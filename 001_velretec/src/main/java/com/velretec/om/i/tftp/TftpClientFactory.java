/*
 * Hands out one cached TFTP client per host and serial number pair. The real client is created on
 * first use and kept; in developer mode, when the serial's mock directory exists, a cached
 * MockTftpClient wrapping that same real client is returned instead.
 */
package com.velretec.om.i.tftp;

import com.velretec.om.core.DevMode;
import com.velretec.om.core.network.tftp.ITftpClient;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javafx.util.Pair;

import org.apache.log4j.Logger;

/*
 * Jeśli w trybie deweloperskim istnieje katalog ./clu-mock/<sn>/, używany jest Mock
 * otwierający pliki do odczytu/zapisu z tego katalogu.
 */
public class TftpClientFactory {
    private static final Logger LOG = Logger.getLogger(TftpClientFactory.class);
    /**
     * Keys are javafx Pairs, which compare by host and serial, so a new Pair finds the earlier
     * entry.
     */
    private final Map<Pair<String,Long>, ITftpClient> remoteClients = new HashMap<>();
    private final Map<Pair<String,Long>, ITftpClient> mockClients = new HashMap<>();

    /**
     * Synchronized so concurrent callers share a single instance per key.
     */
    public synchronized ITftpClient getClient(String host, long serialNumber) {
        Pair<String, Long> credentials = new Pair<>(host, serialNumber);
        ITftpClient tftpClient;
        if (!remoteClients.containsKey(credentials)) {
            tftpClient = new RemoteTftpClient(host, serialNumber);
            remoteClients.put(credentials, tftpClient);
        }
        else {
            tftpClient = remoteClients.get(credentials);
        }
        // Checked on each call, so creating or removing the directory switches between mock and
        // real without a restart.
        if (DevMode.isEnabled() && hasMockFiles(serialNumber)) {
            LOG.debug("Using mock TFTP client for CLU sn: " + serialNumber);
            if (!mockClients.containsKey(credentials)) {
                ITftpClient mockTftpClient = new MockTftpClient(getMockDirectory(serialNumber), tftpClient);
                mockClients.put(credentials, mockTftpClient);
            }

            return mockClients.get(credentials);
        }

        return tftpClient;
    }

    private boolean hasMockFiles(long serialNumber) {
        return Files.exists(Paths.get(getMockDirectory(serialNumber)));
    }

    private String getMockDirectory(long serialNumber) {
        // Relative to the process working directory, e.g. serial 1234 gives ./clu-mock/1234.
        return "./clu-mock/" + serialNumber;
    }
}
