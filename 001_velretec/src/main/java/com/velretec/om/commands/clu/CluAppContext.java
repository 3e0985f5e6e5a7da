/*
 * Holds the application-wide context used by the firmware and device views: one shared instance
 * with a network context, a data context and a TFTP client factory. getInstance creates it lazily
 * under the class lock, and resetInstance closes the old one before building a new one.
 * getParentDevices turns each supported project CLU into a firmware device record with its live
 * firmware version and connection state, while the other methods delegate to the device interface,
 * the DTO factory and the project's tree model.
 */
package com.velretec.om.commands.clu;

import com.velretec.cloud.dto.ProjectDto;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.core.IAppContext;
import com.velretec.om.core.data.DataContext;
import com.velretec.om.core.data.IDataContext;
import com.velretec.om.core.network.INetworkContext;
import com.velretec.om.core.network.NetworkContext;
import com.velretec.om.core.network.tftp.ITftpClient;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.i.tftp.TftpClientFactory;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.view.diagnostic.tabs.logs.telnet.TelnetConnectionManager;
import com.velretec.om.view.firmware.model.FwDevice;
import com.velretec.om.view.firmware.model.FwVersion;

import java.util.ArrayList;
import java.util.List;

import javafx.util.Pair;

import org.apache.log4j.Logger;

public class CluAppContext implements IAppContext {

  private static final Logger logger = Logger.getLogger(CluAppContext.class);

  private final DataContext dataContext;
  private static CluAppContext instance;
  /**
   * Stays null while the project has no cipher key; getNetwork retries creation on each call until
   * one exists.
   */
  private NetworkContext network;
  private final TftpClientFactory tftpClientProvider;

  public synchronized static CluAppContext getInstance() {
    if (instance == null) {
      instance = new CluAppContext();
    }
    return instance;
  }

  public synchronized static void resetInstance() {
    // The old instance's network and data context are closed before it is replaced, so callers
    // still holding it see closed contexts.
    if (instance != null ) {
      instance.close();
    }
    instance = new CluAppContext();
  }

  private CluAppContext() {
    // Runs first, so a project cipher key must already be loaded for the network context to exist
    // at construction.
    initNetwork();
    dataContext = new DataContext();
    tftpClientProvider = new TftpClientFactory();
  }

  @Override
  public List<FwDevice> getParentDevices() {
    List<FwDevice> devices = new ArrayList<>();
    for (CLU clu : ObjectManagerModel.getInstance().getAllCluList(false)) {
      try {
        // The model keeps these codes as hex strings; for example "1A" parses to 26.
        long hwType =  Long.parseLong(clu.getHwTypeHex(), 16);
        long hwVersion = Long.parseLong(clu.getHwVersionHex(), 16);
        long fwType = Long.parseLong(clu.getFwTypeHex(), 16);
        IfCluType cluType = CLUIOMInterface.getInstance().getClu(clu);
        // The pair carries the connected flag and the firmware version text reported for the CLU's
        // name and IP address.
        Pair<Boolean, String> state = CluDtoFactory.queryFirmwareVersion(clu.getNameOnCLU(), clu.getIpAddress());
        boolean connected = state.getKey();
        String fwVersion = state.getValue();
        long serialNumber = Long.parseLong(clu.getSerialNumberHex(), 16);
        // Built with an empty child list; the source firmware version and connection state are set
        // afterwards.
        FwDevice fwDevice = new FwDevice(hwType, hwVersion, fwType, cluType.getTypeName(), clu.getIpAddress(), serialNumber, new ArrayList<>(), null, clu.isLogLevelParameterPresent());
        fwDevice.setSourceFwVersion(new FwVersion(fwVersion));
        fwDevice.setConnected(connected);
        devices.add(fwDevice);
      } catch (UnsupportedCLUException e) {
        // A CLU the device interface rejects is logged and left out, so the list can hold fewer
        // devices than the project has CLUs.
        logger.warn("Getting master devices for firmware update", e);
      }
    }
    return devices;
  }

  @Override
  public String getDeviceName(Long hwType, Long hwVersion, Long fwType) {
    return CLUIOMInterface.getInstance().getModuleNameByCodes(hwType, hwVersion, fwType);
  }

  @Override
  public ProjectDto getProjectDto() {
    return CluDtoFactory.createProjectDto();
  }

  @Override
  public void setProjectId(String objectId) {
    String id = TreeModel.getInstance().getProjectProperties().getProjectId();
    // An id already stored is kept and a second id only logs an inconsistency; a null or empty
    // stored id is replaced.
    if (id != null && !id.isEmpty()) {
      logger.error(String.format("Inconsistency of project id, prevId=%s, newId=%s", id, objectId));
      return;
    }

    TreeModel.getInstance().getProjectProperties().setProjectId(objectId);
  }

  @Override
  public void execute(Runnable job) {
    Thread jobThread = new Thread(job);
    // Daemon threads do not keep the JVM running at shutdown.
    jobThread.setDaemon(true);
    jobThread.start();
  }

  @Override
  public synchronized INetworkContext getNetwork() {
    if (network == null) {
      initNetwork();
    }
    return network;
  }

  private void initNetwork() {
    CipherKey key = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();
    if (key != null) {
      byte[] aesKey = key.getKey().getEncoded();
      byte[] iv = key.getIvSpec().getIV();
      network = new NetworkContext(NetworkUtils.getLocalInetAddress(), aesKey, iv);
    }
  }

  @Override
  public IDataContext getData() {
    return dataContext;
  }

  @Override
  public void close() {
    if (network != null) {
      network.close();
    }
    if (dataContext != null) {
      dataContext.close();
    }
  }

  public TelnetConnectionManager getTelnetConnectionManager() {
    return TelnetConnectionManager.INSTANCE;
  }

  @Override
  public synchronized ITftpClient getTftpClient(String ipAddress, long serialNumber) {
    // Synchronized so concurrent callers reach the factory one at a time.
    return tftpClientProvider.getClient(ipAddress, serialNumber);
  }

}
