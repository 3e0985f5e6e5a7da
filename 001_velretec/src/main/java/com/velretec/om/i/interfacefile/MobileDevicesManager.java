/*
 * Holds the single shared registry of mobile devices and starts and stops the background work
 * around it. The eagerly created instance owns the device list, the interface file name and path,
 * and a per-IP error map. It drives the connection listener, stale-device check and multicast
 * reply jobs, plus two ServerController instances. Connection handlers and jobs call into it from
 * their own threads, so every method that reads or changes the device list synchronizes on that
 * list. Lookups match devices by IP address, and each device's interface, sent and rejected flags
 * decide what it receives on a ping.
 */
package com.velretec.om.i.interfacefile;

import com.velretec.om.cipher.CipherKey;
import com.velretec.om.network.ServerController;
import com.velretec.om.net.protocol.InterfaceListener;
import com.velretec.om.model.DeviceModel;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.utils.files.WorkbenchHelper;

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
import org.eclipse.ui.internal.WorkbenchWindow;

public class MobileDevicesManager implements InterfaceListener {
	
	private static final Logger logger = Logger.getLogger(MobileDevicesManager.class);
	
	// singleton
	private static MobileDevicesManager instance = new MobileDevicesManager();
	
	/**
	 * The one key used for every multicast reply cipher through getCipherKey.
	 */
	private static final CipherKey cipherKey = new CipherKey(new byte[0], new byte[0]);
	
	private ConnectionListenerJob connectionJob;
	private DeviceCheckJob checkJob;
	private MulticastHostJob hostJob;
	private InterfaceFileJob statusJob;
	
	private List<DeviceModel> devices;
	private String fileToSend;
	private String interfaceName;
	private Map<String, String> errorMessages = new HashMap<String, String>();

	private final ServerController defaultServer;
	private final ServerController httpServer;
	private InterfaceListener listener;

	
	/**
	 * initFields runs first so the device list and jobs exist before the server controllers
	 * receive this instance.
	 */
	private MobileDevicesManager() {
		initFields();
		this.defaultServer = new ServerController(this);
		// This controller listens on port 8762 and is switched to secure mode in start.
		this.httpServer = new ServerController(this, 8762);
	}

	public static MobileDevicesManager getInstance() {
		return instance;
	}
	
	public void scheduleConnectionJob(long delay) {
		connectionJob.schedule(delay);
		connectionJob.wakeUp();
	}

	private void kickConnectionJob() {
		connectionJob.schedule(ConnectionListenerJob.retryDelayMs);
		connectionJob.wakeUp();
	}

	private void cancelConnectionJob() {
		connectionJob.cancel();
	}
	
	public void scheduleCheckJob(long delay) {
		checkJob.schedule(delay);
		checkJob.wakeUp();
	}
	
	private void kickCheckJob() {
		checkJob.schedule(DeviceCheckJob.checkIntervalMs);
		checkJob.wakeUp();
	}

	private void cancelCheckJob() {
		checkJob.cancel();
	}
	
	private void startHostJob() {
		hostJob.schedule();
		hostJob.wakeUp();
	}
	
	private void cancelHostJob() {
		hostJob.cancel();
	}
	
	/**
	 * If the secure server fails to prepare or start, the default server is not started either,
	 * but the three jobs are still scheduled.
	 */
	public void start() {
		try {
			httpServer.setSecure(true);
			httpServer.prepare();
			httpServer.start();
			defaultServer.start();
		} catch (IOException e) {
			logger.error("Can't start http server", e);
		}
		
		kickConnectionJob();
		kickCheckJob();
		startHostJob();
	}
	
	public void stop() {
		defaultServer.stop();
		httpServer.stop();
		
		cancelConnectionJob();
		cancelCheckJob();
		cancelHostJob();
	}
	
	/**
	 * Returns the live list, not a copy; callers that iterate it must hold its lock themselves.
	 */
	public List<DeviceModel> getDevices() {
		synchronized (devices) {
			return devices;
		}
	}

	public String getFileToSend() {
		return fileToSend;
	}

	public void setFileToSend(String fileToSend) {
		this.fileToSend = fileToSend;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	/**
	 * @return devices list size
	 */
	protected int removeStaleDevices() {
		synchronized (devices) {
			List<DeviceModel> remove = new ArrayList<DeviceModel>();
			
			for (DeviceModel device : devices) {
				// Age in ms since the device was last seen. For a device seen 20 s ago, 20000 >
				// 16000, so it is dropped unless it is an interface device; interface devices are
				// never pruned here.
				float ms = System.currentTimeMillis() - device.getLastTime();

				if (!device.isInterface() && ms > 16000.0F) {					
					logger.debug(device.getDeviceName() + " disconnected after not responding " + (ms/1000) + " s   [model.isInterface()] " + device.isInterface());
					remove.add(device);
				}
			}

			// Removal happens after the scan so the list is not modified while it is being
			// iterated.
			for (DeviceModel model : remove) {
				devices.remove(model);
			}

			return devices.size();
		}
	}
	
	/**
	 * @param model
	 * @return devices list size
	 */
	protected int addDevice(DeviceModel model) {
		synchronized (devices) {
			devices.add(model);
			// applying set over list removes duplicates
			Set<DeviceModel> set = new HashSet<DeviceModel>(devices);
			devices.clear();
			devices.addAll(set);
			// sort list:
			Collections.sort(devices, new DeviceComparator(this));

			return devices.size();
		}
	}
	
	public void markInterfaceDevices(List<DeviceModel> models) {
		synchronized (devices) {
			for(DeviceModel m1 : models) {
				for(DeviceModel m2 : devices) {
					// Matches by identity or equal IP and updates both objects, so the caller's
					// models and the registry's models agree.
					if(m1 == m2 || m1.getIpAddress().equals(m2.getIpAddress())) {
						m2.setInterfaceName(interfaceName);
						m2.setInterface(true);
						m2.setLastTime(System.currentTimeMillis());
						
						// update fields in current object and object found
						m1.setInterfaceName(interfaceName);
						m1.setInterface(true);
						m1.setLastTime(System.currentTimeMillis());
					}
				}
			}
		}
	}
	
	/**
	 * @return interface devices marked as rejected
	 */
	public List<DeviceModel> getRejectedInterfaceDevices() {
		// The returned list is new, but its elements are the registry's own objects.
		List<DeviceModel> models = new ArrayList<DeviceModel>();
		synchronized (devices) {
			for (DeviceModel device : devices) {
				if (device.isInterface() && device.isRejectInterface()) {					
					models.add(device);
				}
			}
			return models;
		}
	}
	
	/**
	 * @return interface devices marked as sent
	 */
	public List<DeviceModel> getSendInterfaceDevices() {
		List<DeviceModel> models = new ArrayList<DeviceModel>();
		synchronized (devices) {
			for (DeviceModel device : devices) {
				if (device.isInterface() && device.isSendInterface()) {					
					models.add(device);
				}
			}
			return models;
		}
	}
	
	/**
	 * Clears the interface flag of all devices and refreshes their last time.
	 */
	protected void clearInterfaceFlags() {
		synchronized (devices) {
			for (DeviceModel device : devices) {
				device.setInterface(false);
				device.setLastTime(System.currentTimeMillis());
			}
		}
	}

	
	/**
	 * A rejected device gets the reject flag and no interface name, so buildResponse stops
	 * offering it the file on later pings.
	 */
	public void rejectInterface(String rejectedIp) {
		synchronized (devices) {
			for (DeviceModel device : devices) {
				if (device.getIpAddress().equals(rejectedIp)) {
					device.setLastTime(System.currentTimeMillis());
					device.setRejectInterface(true);
					device.setInterfaceName(null);
				}
			}
		}
	}

	/**
	 * With true, the device is no longer offered the file; with false, it is offered again on its
	 * next ping unless rejected. Both cases clear the interface name.
	 */
	protected void markSendInterface(String sentIp, boolean sendInterface) {
		synchronized (devices) {
			if (sentIp != null) {
				for (DeviceModel device : devices) {
					if (device.getIpAddress().equals(sentIp)) {
						device.setLastTime(System.currentTimeMillis());
						device.setSendInterface(sendInterface);
						device.setInterfaceName(null);
					}
				}
			}
		}
	}

	/**
	 * @param deviceIp
	 * @return found device model (update lastTime) or <code>null</code>
	 */
	protected DeviceModel findDeviceByIp(String deviceIp) {
		synchronized (devices) {
			if (deviceIp != null) {				
				for (DeviceModel device : devices) {
					if (device.getIpAddress().equals(deviceIp)) {
						// This refresh is what keeps a pinging device from being removed by
						// removeStaleDevices.
						device.setLastTime(System.currentTimeMillis());
						return device;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Replacing a missing map keeps getErrorMessages non-null for the handlers that store errors.
	 */
	protected void clearErrorMessages() {
		if (errorMessages != null) {
			errorMessages.clear();
		} else {
			errorMessages = new HashMap<String, String>();
		}
	}

	/**
	 * Returns the map itself; handlers store one message per IP, and a later error for the same IP
	 * replaces the earlier one.
	 */
	public Map<String, String> getErrorMessages() {
		return errorMessages;
	}

	/**
	 * Requires the workbench window to be a WorkbenchWindow; otherwise the cast throws
	 * ClassCastException.
	 */
	protected IContributionItem findStatusLineItem(String itemObjectId) {
		return ((WorkbenchWindow)WorkbenchHelper.getWindow())
				.getStatusLineManager().find(itemObjectId);
	}
	
	private void initFields() {
		devices = new ArrayList<DeviceModel>();
		connectionJob = new ConnectionListenerJob(this);
		checkJob = new DeviceCheckJob(this);
		// MulticastHostJob binds its socket in its constructor, so binding happens when this
		// singleton is created.
		hostJob = new MulticastHostJob();
		statusJob = new InterfaceFileJob(this);
	}
	
	public static CipherKey getCipherKey() {
		return cipherKey;
	}

	public InterfaceListener getListener() {
		return listener;
	}

	public void setListener(InterfaceListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDeviceUpdated(DeviceModel model) {
		synchronized (devices) {
			devices.remove(model);
			devices.add(model);
		}
		if (listener != null) {
			listener.onDeviceUpdated(model);
		}
	}

	public void applyNetworkConfig() {
		// Both servers get the same local address from NetworkUtils.
		defaultServer.setHostname(NetworkUtils.getLocalHostAddress());
		httpServer.setHostname(NetworkUtils.getLocalHostAddress());
	}
}
