package com.velretec.om.app;

import com.velretec.cloud.dto.ProjectDto;
import com.velretec.om.core.IAppContext;
import com.velretec.om.core.data.IDataContext;
import com.velretec.om.core.network.INetworkContext;
import com.velretec.om.core.network.NetworkContext;
import com.velretec.om.core.network.tftp.ITftpClient;
import com.velretec.om.core.network.tftp.TftpClientManagerFX;
import com.velretec.om.view.diagnostic.tabs.logs.telnet.TelnetConnectionManager;
import com.velretec.om.view.firmware.model.FwDevice;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Context of the stand-alone JavaFX tools (GetConfigApp, UpgradeFirmwareApp), which run without a
 * workbench project: the CLUs come from the settings, not from a project tree.
 * <ul>
 * <li>{@value #LOCAL_ADDRESS} - local address the tools talk from (default: the loopback address)</li>
 * <li>{@value #CLU_KEY}, {@value #CLU_IV} - AES key and IV (hex) of the CLUs (project cipher)</li>
 * <li>{@value #CLU_ADDRESSES} - comma separated addresses of the CLUs whose firmware is upgraded</li>
 * </ul>
 */
public class LocalAppContext implements IAppContext {

    public static final String LOCAL_ADDRESS = "velretec.local.address";
    public static final String CLU_KEY = "velretec.clu.key";
    public static final String CLU_IV = "velretec.clu.iv";
    public static final String CLU_ADDRESSES = "velretec.clu.addresses";

    private static final Logger logger = Logger.getLogger(LocalAppContext.class);

    private final NetworkContext network;
    private final TftpClientManagerFX tftpClientManager;
    private String projectId;

    public LocalAppContext() {
        network = new NetworkContext(localAddress(), hexSetting(CLU_KEY, 16), hexSetting(CLU_IV, 16));
        tftpClientManager = new TftpClientManagerFX(network);
    }

    private static InetAddress localAddress() {
        try {
            String address = System.getProperty(LOCAL_ADDRESS);
            return address == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("Wrong " + LOCAL_ADDRESS, e);
        }
    }

    /** The setting as bytes (hex), or zero bytes of the given length when it is not set. */
    private static byte[] hexSetting(String name, int defaultLength) {
        String value = System.getProperty(name);
        return value == null ? new byte[defaultLength] : HexFormat.of().parseHex(value);
    }

    /** The stand-alone tools have no project tree: an empty project (no CLUs, no objects). */
    @Override
    public ProjectDto getProjectDto() {
        return new ProjectDto().id(projectId).cluDevices(new ArrayList<>());
    }

    @Override
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public String getDeviceName(Long hwType, Long hwVersion, Long fwType) {
        return String.format("%d-%d-%d", hwType, hwVersion, fwType);
    }

    /** The CLUs of the setting {@value #CLU_ADDRESSES}; type and version are read from each CLU. */
    @Override
    public List<FwDevice> getParentDevices() {
        List<FwDevice> devices = new ArrayList<>();
        String addresses = System.getProperty(CLU_ADDRESSES, "");
        for (String address : addresses.split(",")) {
            if (!address.isBlank()) {
                devices.add(new FwDevice(0L, 0L, 0L, null, address.trim(), 0L, new ArrayList<>(), null, false));
            }
        }
        return devices;
    }

    @Override
    public INetworkContext getNetwork() {
        return network;
    }

    /** The stand-alone tools keep no local database. */
    @Override
    public IDataContext getData() {
        throw new UnsupportedOperationException("No local database in the stand-alone tools");
    }

    @Override
    public void execute(Runnable run) {
        Thread thread = new Thread(run);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void close() {
        network.close();
    }

    @Override
    public TelnetConnectionManager getTelnetConnectionManager() {
        return TelnetConnectionManager.INSTANCE;
    }

    @Override
    public ITftpClient getTftpClient(String ipAddress, long serialNumber) {
        return tftpClientManager.getTftpClient(ipAddress);
    }
}
