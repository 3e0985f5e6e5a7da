/*
 * Keeps the shared list of DeviceModel entries and runs the network side around it: two
 * ServerController instances, one plain and one made secure on PORT_HTTPS_SERVER, plus ping,
 * reconnect and discovery jobs that start() schedules and stop() cancels. The list object is never
 * replaced after construction, and most methods that read or change it synchronize on it, so its
 * monitor acts as the shared lock. Sending an interface takes two steps: sendInterface hands the
 * wizard a list of the known devices, then sendInterfaceToDevices stores the chosen devices and
 * zip names and runs SendInterfaceJob under a ProgressDialog. Flags set by markInterface,
 * rejectInterface and setSendInterfaceFlag feed the filtered getters and decide which entries
 * removeOutdatedDevices may drop.
 */
package com.velretec.om.net.protocol;

import com.velretec.om.utils.NetworkUtils;
import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.DeviceModel;
import com.velretec.om.network.ServerController;
import com.velretec.om.sendinterface.SendZipWizard;
import com.velretec.om.utils.save.AppContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

/**
 * Class which is keeping current device list, it sends pings to all the devices and it and listen
 * for new devices
 * 
 * 
 */
public class DeviceManager implements InterfaceListener {
  private static final Logger LOG = Logger.getLogger(DeviceManager.class);

  /**
   * Created eagerly when the class loads; with the private constructor, getInstance is the only
   * way to reach the manager.
   */
  private static DeviceManager INSTANCE = new DeviceManager();

  /**
   * Currently known devices
   */
  private List<DeviceModel> devices;

  /**
   * Path of the interface being sent
   */
  private String interfaceName;
  private String interfaceFileName;

  private Map<String, String> properties = new HashMap<String, String>();

  private static final CipherKey EMPTY_KEY = new CipherKey(new byte[0], new byte[0]);
  private final ServerController primaryServer;
  private final ServerController secondaryServer;

  private PingJob pingTask;
  private ReconnectJob reconnectTask;
  private DiscoveryJob discoveryTask;
  /**
   * Package-private so SendInterfaceOperation can call sendTask.run from the progress dialog.
   */
  SendInterfaceJob sendTask;
  private InterfaceListener listener;

  private DeviceManager() {
    // Runs before the servers are built, so the list and jobs already exist when the
    // ServerControllers receive this manager.
    initialize();

    primaryServer = new ServerController(this);
    // The secondary server gets the HTTPS port here; start() then marks it secure and prepares it
    // before starting it.
    secondaryServer = new ServerController(this, ProtocolConstants.PORT_HTTPS_SERVER);
  }

  /**
   * One-time initialization of members.
   */
  private void initialize() {
    devices = new ArrayList<DeviceModel>();
    pingTask = new PingJob(this);
    reconnectTask = new ReconnectJob(this);
    discoveryTask = new DiscoveryJob();
    sendTask = new SendInterfaceJob(this);
  }

  public static DeviceManager getInstance() {
    return INSTANCE;
  }

  /**
   * The wizard receives a new list holding the same DeviceModel objects, so changes to that list
   * do not alter the stored one; the empty-list branch covers a null field.
   */
  public void sendInterface(final SendZipWizard callback) {
    List<DeviceModel> devicesList = null;

    if (devices != null) {
      devicesList = new ArrayList<DeviceModel>(devices);
    } else {
      devicesList = new ArrayList<DeviceModel>();
    }

    notifyCallback(devicesList, callback);

  }
  
  public void sendToInterfaceDevices(final SendZipWizard callback){    
    // callback must not be null here, because getSelectedDevices is called on it before any null
    // check.
    sendInterfaceToDevices(callback, callback.getSelectedDevices());
  }

  public void sendInterfaceToDevices(final SendZipWizard callback, List<DeviceModel> devicesList) {
    // If either argument is null, the devices and names from the previous send are kept and the
    // send still runs with them.
    if (callback != null && devicesList != null) {
      sendTask.setDevices(devicesList);
      setInterfaceName(callback.getZipFilePath());
      String filename = callback.getZipFileName();
      // The check is case-sensitive: "panel" becomes "panel.zip", "panel.zip" stays as is, and
      // "panel.ZIP" becomes "panel.ZIP.zip".
      if (filename != null && !filename.endsWith(".zip")) {
        filename = filename + ".zip";
      }
      setInterfaceFileName(filename);
    }
    LOG.info("Sending interface: " + interfaceName);

    Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    ProgressDialog progressDialog = new ProgressDialog(shell, Messages.common_lblSendingZipInterface);
    // The dialog runs SendInterfaceOperation, which passes the dialog's progress monitor to
    // sendTask.run.
    progressDialog.runInBackground(false, new SendInterfaceOperation(this));
  }

  /**
   * Schedule ping job to start after specified delay (in milliseconds).
   */
  public void schedulePing(long delay) {
    pingTask.schedule(delay);
    pingTask.wakeUp();
  }

  /**
   * Schedule ping immediately
   */
  private void schedulePingSoon() {
    pingTask.schedule(50l);
    pingTask.wakeUp();
  }

  /**
   * Cancels ping job
   */
  private void cancelPing() {
    pingTask.cancel();
  }

  /**
   * Schedule reconnect job to start after specified delay (in milliseconds).
   */
  public void scheduleReconnect(long delay) {
    reconnectTask.schedule(delay);
    reconnectTask.wakeUp();
  }

  /**
   * Schedule reconnect to start after one second.
   */
  private void scheduleReconnectSoon() {
    reconnectTask.schedule(1000l);
    reconnectTask.wakeUp();
  }

  /**
   * Cancel scheduled reconnect job.
   */
  private void cancelReconnect() {
    reconnectTask.cancel();
  }

  /**
   * Schedule discovery and run it immediately.
   */
  private void scheduleDiscovery() {
    discoveryTask.schedule();
    discoveryTask.wakeUp();
  }

  /**
   * Cancel the discovery.
   */
  private void cancelDiscovery() {
    discoveryTask.cancel();
  }

  /**
   * Start starts listening to the devices and pinging them
   */
  public void start() {
    try {
      // The order is secure flag, prepare, then start. Any IOException skips the remaining steps,
      // so a failure in the secondary server leaves the primary unstarted. The jobs below are
      // scheduled either way.
      secondaryServer.setSecure(true);
      secondaryServer.prepare();
      secondaryServer.start();
      primaryServer.start();
    } catch (IOException e1) {
      LOG.error("Can't start http server", e1);
    }
    schedulePingSoon();
    scheduleReconnectSoon();
    scheduleDiscovery();
  }

  /**
   * Stop stops listening to the devices and pinging them
   */
  public void stop() {
    // Servers stop first, then the three jobs are cancelled; every step runs because none of these
    // calls is wrapped in a try.
    primaryServer.stop();
    secondaryServer.stop();
    cancelPing();
    cancelReconnect();
    cancelDiscovery();
  }

  /**
   * @return List<DeviceModel> current device list
   */
  public List<DeviceModel> getDevices() {
    // return a reference to the main list
    synchronized (devices) {
      // The lock is released on return and callers get the live list, so code that iterates it
      // should hold the list's monitor, as the methods here do.
      return devices;
    }
  }

  /**
   * 
   * @return {@link String} path of the interface being sent
   */
  public String getInterfaceName() {
    return interfaceName;
  }

  public void setInterfaceName(String interfaceName) {
    this.interfaceName = interfaceName;
  }

  public String getInterfaceFileName() {
    return interfaceFileName;
  }

  public void setInterfaceFileName(String interfaceFileName) {
    this.interfaceFileName = interfaceFileName;
  }

  /**
   * Remove outdated devices
   * 
   * @return remaining devices count
   */
  protected int removeOutdatedDevices() {
    synchronized (devices) {
      List<DeviceModel> toRemove = new ArrayList<DeviceModel>();
      for (DeviceModel device : devices) {
        // Age is now minus the last contact time. For example, a device last heard from 20000 ms
        // ago gives 20000 > 16000 and is dropped unless it is flagged as an interface device,
        // which is never dropped here.
        float timeOutdated = System.currentTimeMillis() - device.getLastTime();
        if (!device.isInterface() && timeOutdated > 16000.0f) {
          LOG.debug(device.getDeviceName() + " disconnected after not responding "
              + (timeOutdated / 1000.f) + " s   [model.isInterface()] " + device.isInterface());
          toRemove.add(device);
        }
      }
      // Removal happens in a second pass because removing inside the for-each above would throw
      // ConcurrentModificationException.
      for (DeviceModel dev : toRemove) {
        devices.remove(dev);
      }
      return devices.size();
    }
  }

  /**
   * Add device to the list of devices (if it's not already there) and return device count
   * 
   * @param device
   * @return int devices count
   */
  protected int addDevice(DeviceModel device) {
    synchronized (devices) {
      devices.add(device);
      // Duplicates are judged by DeviceModel equals and hashCode. HashSet keeps the first of equal
      // elements, so an equal device already in the list stays and the new instance is discarded.
      // The set loses the order, hence the sort that follows.
      Set<DeviceModel> noDuplicates = new HashSet<DeviceModel>(devices);
      devices.clear();
      devices.addAll(noDuplicates);

      // The comparator defers to DeviceModel.compareTo, so the list ends in the model's natural
      // order.
      Collections.sort(devices, new DeviceModelComparator(this));
      return devices.size();

    }
  }

  /**
   * Mark those devices that are belongs to interface.
   * 
   * @param deviceList
   */
  public void markInterface(List<DeviceModel> deviceList) {
    synchronized (devices) {
      // A device matches by identity or by equal IP, so each device in deviceList needs a non-null
      // IP. The interface flag and time are set on both the passed-in and the stored device.
      for (DeviceModel rc : deviceList) {

        for (DeviceModel d : devices) {
          if (rc == d || rc.getIpAddress().equals(d.getIpAddress())) {
            d.setInterfaceName(interfaceFileName);
            d.setInterface(true);
            d.setLastTime(System.currentTimeMillis());
            rc.setInterfaceName(interfaceFileName);
            rc.setInterface(true);
            rc.setLastTime(System.currentTimeMillis());
          }
        }
      }
    }
  }

  /**
   * Returns a new list, so callers can walk the result without holding the lock; entries must have
   * both the interface and reject flags set.
   */
  public List<DeviceModel> getRejectedInterfaceDevices() {
    List<DeviceModel> result = new ArrayList<DeviceModel>();
    synchronized (devices) {
      for (DeviceModel model : devices) {
        if (model.isInterface() && model.isRejectInterface()) {
          result.add(model);
        }
      }
    }
    return result;
  }

  /**
   * Same pattern as the rejected list, but it selects interface devices whose send flag is set.
   */
  public List<DeviceModel> getSendInterfaceDevices() {
    List<DeviceModel> result = new ArrayList<DeviceModel>();
    synchronized (devices) {
      for (DeviceModel model : devices) {
        if (model.isInterface() && model.isSendInterface()) {
          result.add(model);
        }
      }
    }
    return result;
  }

  /**
   * Clear interface flags - which allows to clear selection of items on the list
   */
  protected void clearInterfaceFlags() {
    // clear flags
    synchronized (devices) {

      for (DeviceModel model : devices) {
        // The last-contact time is refreshed together with clearing the flag, so devices that lose
        // interface status get a full 16 s before removeOutdatedDevices can drop them.
        model.setInterface(false);
        model.setLastTime(System.currentTimeMillis());
      }

    }
  }

  public void rejectInterface(String ip) {
    synchronized (devices) {
      for (DeviceModel model : devices) {
        // A null ip matches no device, and every stored model must have a non-null IP for equals
        // to be called on it. Each device with that IP is updated.
        if (model.getIpAddress().equals(ip)) {
          model.setLastTime(System.currentTimeMillis());
          model.setRejectInterface(true);
          model.setInterfaceName(null);
        }
      }
    }
  }

  protected void setSendInterfaceFlag(String ip, boolean send) {
    synchronized (devices) {
      // A null ip leaves every device unchanged; setting the flag also clears the stored interface
      // name.
      if (ip != null) {
        for (DeviceModel model : devices) {
          if (model.getIpAddress().equals(ip)) {
            model.setLastTime(System.currentTimeMillis());
            model.setSendInterface(send);
            model.setInterfaceName(null);
          }
        }
      }
    }
  }

  protected DeviceModel findDeviceByIp(String ip) {
    synchronized (devices) {
      if (ip != null) {
        for (DeviceModel model : devices) {
          if (model.getIpAddress().equals(ip)) {
            // A lookup counts as contact: it refreshes the time and so delays removal by age. The
            // first match in list order is returned.
            model.setLastTime(System.currentTimeMillis());
            return model;
          }
        }
      }
      return null;
    }
  }

  protected void clearProperties() {
    if (properties != null) {
      properties.clear();
    } else {
      properties = new HashMap<String, String>();
    }
  }

  public Map<String, String> getProperties() {
    return properties;
  }

  protected IContributionItem findStatusLineItem(String id) {
    // Casts to the internal WorkbenchWindow class to reach its status line manager, then finds the
    // contribution item by id, which may be null.
    IStatusLineManager slm = ((WorkbenchWindow) AppContext.getWorkbenchWindow()).getStatusLineManager();
    return slm.find(id);
  }

  private void notifyCallback(List<DeviceModel> devList, final SendZipWizard callback) {

    // With no wizard there is nothing to notify.
    if (callback == null) {
      return;
    }

    if (callback != null && devList != null) {
      callback.setDevices(devList);
    }

  }

  public static CipherKey getCipherKey() {
    return EMPTY_KEY;
  }

  public InterfaceListener getListener() {
    return listener;
  }

  public void setListener(InterfaceListener listener) {
    this.listener = listener;
  }

  @Override
  public void onDeviceUpdated(DeviceModel device) {
    synchronized (devices) {
      // Removing and then adding replaces an equal entry with the incoming instance and moves it
      // to the end of the list, which stays out of sorted order until the next addDevice. The
      // listener is called after the lock is released.
      devices.remove(device);
      devices.add(device);
    }
    if (listener != null) {
      listener.onDeviceUpdated(device);
    }
  }

  public void refreshLocalAddress() {
    // Both servers get the same address, looked up once for each server.
    primaryServer.setHostname(NetworkUtils.getLocalHostAddress());
    secondaryServer.setHostname(NetworkUtils.getLocalHostAddress());
  }

}
